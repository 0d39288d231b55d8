/*
 * Fills one read-only row of a package's item list with a star rating, a photo, a name, the 30-day
 * sales count and the quantity, all taken from the ItemsBean it is bound to.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.PackageInformationBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PackageInformationViewHolder extends BaseViewHolder<PackageInformationBean.ItemsBean> {
    @BindView(R.id.ratingstartview)
    RatingStartView mRatingstartview;
    @BindView(R.id.user_head_img)
    RoundedImageView mUserHeadImg;
    @BindView(R.id.tv_user_name)
    MediumBoldTextView mTvUserName;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    /**
     * The layout is inflated without attaching it to the parent, since the RecyclerView adds it.
     * mContext must be set here because bindTo uses it for strings and image loading.
     */
    public PackageInformationViewHolder(Context aContext, ViewGroup view) {
        super(LayoutInflater.from(aContext).inflate(R.layout.package_information_rv_item, view, false));
        mContext = aContext;
    }

    @Override
    public void bindTo(int position, PackageInformationBean.ItemsBean bean, RecyclerAdapter aAdapter) {
        // The score is passed unchanged to the rating view, which draws the stars.
        mRatingstartview.addGoogleStarRating(bean.score);
        // The localized sales label is joined directly to salesCnt30 inside parentheses with no
        // separator, giving "(<label>25)" for a count of 25.
        mTvShopName.setText("("+ CommonUtil.getString(mContext,R.string.sales_amount)+bean.salesCnt30+")");
        GlideUtil.load(mContext, mUserHeadImg,bean.photo, R.mipmap.tyt_img_tpzwt);
        mTvUserName.setText(CommonUtil.getTextString(mContext,bean.chname,bean.enname));
        // The quantity gets an X prefix, so number 3 shows as X3.
        mTvNum.setText("X"+bean.number);
    }
}
