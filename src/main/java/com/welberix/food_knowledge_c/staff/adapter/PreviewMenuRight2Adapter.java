/*
 * Binds menu items in the right-hand list of the menu preview: the price, a photo, optional
 * nutrition and edit icons, and a column of name lines. Set meals (setmeal == 1) get a fixed image
 * resource and split their name on commas into one line per part. Other items load their photo
 * through GlideUtil and get a single name line. Taps on the row and on the nutrition icon go to
 * the caller through the BaseQuickAdapter child-click listener.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryItemBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class PreviewMenuRight2Adapter extends BaseQuickAdapter<MenuCategoryItemBean, BaseViewHolder> {

    public PreviewMenuRight2Adapter() {
        super(R.layout.preview_right_rv_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryItemBean item) {
        // Both views are registered on every bind, so the owner's item child click listener gets
        // taps on either view with this row's position.
        helper.addOnClickListener(R.id.item_right);
        helper.addOnClickListener(R.id.iv_icon);
        int count = item.showNutCal;
        // The nutrition icon is shown only when showNutCal is exactly 1. Its image follows
        // isSelect.
        helper.setVisible(R.id.iv_icon, count == 1);
        RoundedImageView user_head_img = helper.getView(R.id.user_head_img);
        if (item.setmeal != 1) {
            GlideUtil.load(mContext, user_head_img,item.photo,R.mipmap.tyt_img_tpzwt);
        }
        helper.setImageResource(R.id.iv_icon, item.isSelect ? R.mipmap.icon_nutrition_dw : R.mipmap.icon_nutrition_nm);
        helper.setText(R.id.tv_pric, item.price + "");

        // The edit icon is shown only for items with temporaryType 2, and only while
        // LoginUtils.isShow is true. Every other item hides it.
        if (item.temporaryType==2){
            helper.setVisible(R.id.iv_edit, LoginUtils.isShow);
        }else{
            helper.setVisible(R.id.iv_edit, false);
        }

        LinearLayout ll_name = helper.getView(R.id.ll_name);
        //containerLayout  设置之前移除之前所有的View，防止复用View 出现重影现象
        ll_name.removeAllViews();
        // This view is inflated in advance for the single-line cases. The comma branch inflates
        // its own view for each part and does not use this one.
        View name_item = View.inflate(mContext, R.layout.name_item, null);
        if (item.setmeal == 1) {
            String sarray = CommonUtil.getTextString(mContext,item.chname,item.enname);
            //判断是否含有分隔符
            if (sarray.contains(",")) {
                // Example: the name "Rice,Soup,Fruit" gives three name rows in that order.
                // String.split drops trailing empty parts, so "Rice," gives a single row.
                String[] splist = sarray.split(",");
                for (int i = 0; i < splist.length; i++) {
                    View name_item_ = View.inflate(mContext, R.layout.name_item, null);
                    TextView tv_user_name = name_item_.findViewById(R.id.tv_user_name);
                    tv_user_name.setText(splist[i]);
                    ll_name.addView(name_item_);
                }
            } else {
                TextView tv_user_name = name_item.findViewById(R.id.tv_user_name);
                tv_user_name.setText(CommonUtil.getTextString(mContext,item.chname,item.enname));
                ll_name.addView(name_item);
            }

            // A set meal always shows this fixed resource in place of a photo.
            user_head_img.setImageResource(R.mipmap.sp_img_tctbal);
        } else {
            TextView tv_user_name = name_item.findViewById(R.id.tv_user_name);
            // A non-set item loads its photo here with the same fallback resource argument as
            // above, followed by its single name line.
            GlideUtil.load(mContext, user_head_img,item.photo,R.mipmap.tyt_img_tpzwt);
            tv_user_name.setText(CommonUtil.getTextString(mContext,item.chname,item.enname));
            ll_name.addView(name_item);
        }
    }
}
