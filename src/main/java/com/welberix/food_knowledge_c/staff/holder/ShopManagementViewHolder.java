/*
 * Shows one shop record in the shop management list: photo, localized name, 30-day sales count,
 * star score, and a selection icon whose visibility follows the adapter's "isChooseShow" flag.
 * Taps on any of the seven bound views are forwarded to bindOtherListener with the tapped view.
 * Long presses on five of them post a "longClick_shop" MessageEvent on the default EventBus. The
 * adapter owns the choose mode and the record owns isSelect; bindTo only reflects both.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class ShopManagementViewHolder extends BaseViewHolder<ShopManagementBean.RecordsBean> {


    @BindView(R.id.ratingstartview)
    RatingStartView mRatingstartview;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.user_head_img)
    RoundedImageView mUserHeadImg;
    @BindView(R.id.tv_user_name)
    MediumBoldTextView mTvUserName;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.btn_delete)
    Button btnDelete;//删除
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;

    public ShopManagementViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.shop_management_rv_item, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int pos, ShopManagementBean.RecordsBean info, RecyclerAdapter mAdapter) {

        // The adapter must hold a non-null Boolean under "isChooseShow", because the ternary
        // unboxes it.
        Boolean isChooseShow = (Boolean) mAdapter.getField("isChooseShow");
        mIvSelect.setVisibility(isChooseShow ? View.VISIBLE : View.GONE);
        mRatingstartview.addGoogleStarRating(info.score);
        GlideUtil.load(mContext, mUserHeadImg, info.photo, R.mipmap.tyt_img_tpzwt);
        // The icon is set even while hidden, so it already matches isSelect when choose mode turns
        // on.
        mIvSelect.setImageResource(info.isSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
        mTvUserName.setText(CommonUtil.getTextString(mContext, info.chname, info.enname));
        // The count and the sales_amount string are wrapped in parentheses; with salesCnt30 of 12
        // the text is "(" plus that string plus "12)".
        mTvShopName.setText("(" + CommonUtil.getString(mContext, R.string.sales_amount)
                + info.salesCnt30 + ")");

        // Long-click listeners are set again on every bind and use nothing from the record, so
        // every row posts the same event whatever shop it shows.
        clMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new MessageEvent("longClick_shop"));
                // Returning true reports the long press as consumed.
                return true;
            }
        });

        // The photo, name, sales line and stars post the same event as the row container;
        // iv_select and btn_delete get no long-click listener.
        mUserHeadImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new MessageEvent("longClick_shop"));
                return true;
            }
        });
        mTvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new MessageEvent("longClick_shop"));
                return true;
            }
        });
        mTvShopName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new MessageEvent("longClick_shop"));
                return true;
            }
        });
        mRatingstartview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new MessageEvent("longClick_shop"));
                return true;
            }
        });
    }

    @OnClick({R.id.cl_menu, R.id.ratingstartview, R.id.iv_select, R.id.user_head_img, R.id.tv_user_name, R.id.tv_shop_name, R.id.btn_delete})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
