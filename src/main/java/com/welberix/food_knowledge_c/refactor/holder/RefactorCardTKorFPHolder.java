/*
 * Binds a CardModel into an item_tk_or_kfp row showing the avatar, school logo, name, school name
 * and balance. A tap on ll_layout is passed to bindOtherListener, so the screen that owns the list
 * decides what the tap does.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorCardTKorFPHolder extends BaseViewHolder<RefactorCardsBean.CardModel> {


    @BindView(R.id.iv_school_logo)
    ImageView ivSchoolLogo;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_account)
    RelativeLayout llAccount;
    @BindView(R.id.tv_name)
    MediumBoldTextView1 tvName;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    public RefactorCardTKorFPHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_tk_or_kfp, parent, false));
        // The context is kept in mContext for the image loads in bindTo.
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int index, RefactorCardsBean.CardModel item, RecyclerAdapter adapter) {
        GlideUtil.load(mContext, ivAvatar, item.avatar, R.mipmap.icon_user);
        GlideUtil.load(mContext, ivSchoolLogo, item.cardBackground, R.mipmap.icon_school);
        tvName.setText(item.name);
        // There are two spaces after the currency sign here; for example, balance "12.50" is shown
        // as "¥  12.50".
        tvAmount.setText("¥  "+item.balance);
        tvSchoolName.setText(item.schoolName);


    }

    /**
     * Only ll_layout is wired for clicks; the other bound views respond to no taps.
     */
    @OnClick(R.id.ll_layout)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
