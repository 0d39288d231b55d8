/*
 * Shows a shop record in a pick list that reuses the shop management row layout, with the delete
 * button hidden and the selection icon always shown. Records whose id appears in the adapter's
 * "baseItemIds" JSON array are marked selected. Taps on the icon or the row container go to
 * bindOtherListener; no long-press handling is set up.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SingleProductMenuViewHolder extends BaseViewHolder<ShopManagementBean.RecordsBean> {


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
    Button btnDelete;


    public SingleProductMenuViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.shop_management_rv_item, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int pos, ShopManagementBean.RecordsBean info, RecyclerAdapter mAdapter) {
        // Set on every bind because the layout is shared with ShopManagementViewHolder, which
        // shows the delete button.
        btnDelete.setVisibility(View.GONE);
        // The adapter must hold a JSON integer array string under "baseItemIds", because the
        // parsed list is queried straight away.
        String baseItemIds = (String) mAdapter.getField("baseItemIds");

        List<Integer> baseItemIdsList = new Gson().fromJson(baseItemIds, new TypeToken<List<Integer>>() {
        }.getType());

        // With "[4,9]", a record with id 9 is marked selected. A record absent from the list keeps
        // whatever isSelect it already had, since this only ever sets the flag to true.
        if (baseItemIdsList.contains(info.id))
            info.isSelect = true;
        mRatingstartview.addGoogleStarRating(info.score);
        GlideUtil.load(mContext, mUserHeadImg, info.photo, R.mipmap.tyt_img_tpzwt);
        // Forced visible here, unlike ShopManagementViewHolder, which ties it to the adapter's
        // choose mode.
        mIvSelect.setVisibility(View.VISIBLE);
        mIvSelect.setImageResource(info.isSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
        mTvUserName.setText(CommonUtil.getTextString(mContext, info.chname, info.enname));
        mTvShopName.setText("(" + CommonUtil.getString(mContext, R.string.sales_amount)
                + info.salesCnt30 + ")");

    }

    /**
     * Only the icon and the row container get click handling; the photo, name, sales and rating
     * views get no handler here.
     */
    @OnClick({R.id.iv_select, R.id.cl_menu})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
