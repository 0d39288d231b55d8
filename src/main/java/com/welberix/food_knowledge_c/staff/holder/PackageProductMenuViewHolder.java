/*
 * Renders one selectable product row used when building a package, and reports taps on its select,
 * minus and plus controls. On each bind it reads the adapter's "ids" field, a JSON list of already
 * chosen items. It copies the selection and quantity of the entry whose baseItemId matches the
 * row's id onto the bean, then draws everything from the bean. Taps only pass through
 * bindOtherListener, so the "ids" JSON has to reflect those changes for a later rebind to show
 * them.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welberix.food_knowledge_c.bean.AddMenuProductParmsBean;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PackageProductMenuViewHolder extends BaseViewHolder<ShopManagementBean.RecordsBean> {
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
    @BindView(R.id.iv_detle)
    ImageView mIvDetle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.add_ll)
    LinearLayout mAddLl;

    public PackageProductMenuViewHolder(Context aContext, ViewGroup view) {
        super(LayoutInflater.from(aContext).inflate(R.layout.package_product_rv_item, view, false));
        mContext = aContext;
    }

    @Override
    public void bindTo(int position, ShopManagementBean.RecordsBean bean, RecyclerAdapter aAdapter) {
        mRatingstartview.addGoogleStarRating(bean.score);

        // Restore selection and quantity from the already chosen items kept on the adapter as JSON
        String ids = (String) aAdapter.getField("ids");
        // The TypeToken keeps the generic element type, so each JSON entry becomes an
        // AddMenuProductParmsBean rather than a map.
        Gson gson = new Gson();
        List<AddMenuProductParmsBean> parmsBeans = gson.fromJson(ids, new TypeToken<List<AddMenuProductParmsBean>>() {
        }.getType());
        // Each match overwrites the bean, so if several entries share an id the last one wins.
        // Rows with no match keep the isSelect and number they already carry.
        for (AddMenuProductParmsBean b : parmsBeans) {
            if (b.baseItemId == bean.id) {
                bean.isSelect = true;
                bean.number = b.number;
                // Minus is enabled only above one. Number 3 gives isSub true and number 1 gives
                // false, so this row offers no way below 1.
                if(bean.number>1){
                    bean.isSub = true;
                }else{
                    bean.isSub = false;
                }
            }
        }
        GlideUtil.load(mContext, mUserHeadImg,bean.photo, R.mipmap.tyt_img_tpzwt);
        mIvSelect.setImageResource(bean.isSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
        // The quantity controls are shown only for selected rows.
        mAddLl.setVisibility(bean.isSelect?View.VISIBLE:View.GONE);

        mTvUserName.setText(CommonUtil.getTextString(mContext,bean.chname,bean.enname));
        mTvShopName.setText("("+CommonUtil.getString(mContext,R.string.sales_amount)+bean.salesCnt30+")");
        // The number is turned into a String first, because TextView.setText with an int would
        // treat the value as a resource id.
        mTvNum.setText(bean.number+"");
        // Both the icon and the enabled state follow isSub, so a minus button that cannot be used
        // also looks disabled.
        mIvDetle.setImageResource(bean.isSub?R.mipmap.lb_icon_jssl:R.mipmap.lb_icon_bnjssl);
        mIvDetle.setEnabled(bean.isSub);
    }

    /**
     * The three ids share this method. The tapped view is handed to BaseViewHolder's
     * bindOtherListener, so the receiver must branch on the view's id.
     */
    @OnClick({R.id.iv_select, R.id.iv_detle, R.id.iv_add})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
