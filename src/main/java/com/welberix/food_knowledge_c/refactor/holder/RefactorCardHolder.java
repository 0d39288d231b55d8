/*
 * Binds a CardModel into an item_refactor_card row that shows the card's owner, number, balance,
 * remaining count and school. Only the last row also shows the add-card entry. Taps on the
 * add-card entry and on the card body both reach onViewClicked, which passes the clicked view to
 * bindOtherListener. The caller can then tell the two apart by the view's id.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorCardHolder extends BaseViewHolder<RefactorCardsBean.CardModel> {


    @BindView(R.id.iv_school_logo)
    ImageView ivSchoolLogo;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_times_sy)
    TextView tvTimesSy;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_add_card)
    LinearLayout llAddCard;
    @BindView(R.id.cl_card)
    ConstraintLayout clCard;

    public RefactorCardHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refactor_card, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int index, RefactorCardsBean.CardModel item, RecyclerAdapter adapter) {
        // Only the final position shows the add-card entry. With 3 items, index 2 shows it and
        // indexes 0 and 1 hide it.
        if (index == adapter.getItems().size() - 1) {
            llAddCard.setVisibility(View.VISIBLE);
        } else {
            llAddCard.setVisibility(View.GONE);
        }
        // An empty item hides the card body but still shows the add-card entry when it is last, so
        // a list holding a single empty item shows only the add entry. The loads and text below
        // still run for it.
        if(item.isEmpty){
            clCard.setVisibility(View.GONE);
        }else{
            clCard.setVisibility(View.VISIBLE);
        }
        GlideUtil.load(mContext, ivAvatar, item.avatar, R.mipmap.icon_user);
        GlideUtil.load(mContext, ivSchoolLogo, item.cardBackground, R.mipmap.icon_school);
        tvName.setText(item.name);
        tvCardNum.setText(item.cardNo);
        tvBalance.setText(item.balance);
        // Appending "" turns the frequency into text; for example, 5 becomes "5". Passing an int
        // directly would be read as a string resource id.
        tvTimesSy.setText(item.frequency + "");
        tvSchoolName.setText(item.schoolName);


    }

    @OnClick({R.id.ll_add_card, R.id.cl_card})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
