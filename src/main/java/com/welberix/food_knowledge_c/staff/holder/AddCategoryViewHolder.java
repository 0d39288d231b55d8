/*
 * Shows one selectable menu-category row for a RecyclerAdapter, inflated from
 * add_category_rv_item. bindTo swaps the check image according to isSelect, loads the category
 * photo through GlideUtil and shows the Chinese or English name through CommonUtil.getTextString.
 * The annotated view fields are filled by AddCategoryViewHolder_ViewBinding.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddCategoryViewHolder extends BaseViewHolder<MenuCategoryBean> {

    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.user_head_img)
    RoundedImageView mUserHeadImg;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.item)
    ConstraintLayout mItem;

    public AddCategoryViewHolder ( Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.add_category_rv_item, parent, false));
        // bindTo uses mContext for image loading and for choosing the name, so it has to be set
        // here, before any bind.
        this.mContext = mContext;
    }

    @Override
    public void bindTo ( int position, MenuCategoryBean bean, RecyclerAdapter mAdapter ) {
        // The check image is set on every bind, so a recycled row never keeps the previous item's
        // selection.
        mIvSelect.setImageResource(bean.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
        GlideUtil.load(mContext, mUserHeadImg, bean.photo, R.mipmap.sp_img_tctbal);
        mTvShopName.setText(CommonUtil.getTextString(mContext, bean.chname, bean.enname));
    }

}
