/*
 * Fills one food row with a name, image, price and arrow icon, reading the language and two stored
 * switches from SPUtils on each bind. For a set meal, the name line instead lists the meal's
 * components, one per line. A tap on the row goes to bindOtherListener, and the fragment's
 * onItemClick handles the same cl_daily_menu id.
 */
package com.welberix.food_knowledge_c.menu;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DailyMenuListHolder extends BaseViewHolder<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel> {
    @BindView(R.id.iv_food_img)
    RoundedImageView ivFoodImg;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_food_price)
    TextView tvFoodPrice;
    @BindView(R.id.cl_daily_menu)
    ConstraintLayout clDailyMenu;
    @BindView(R.id.iv_icon_you)
    ImageView ivIconYou;


    /**
     * Used for the language lookup and for image loading in bindTo.
     */
    Context mContext;


    public DailyMenuListHolder(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_daily_menu_list, parent, false));
        this.mContext = context;
    }

    @Override
    public void bindTo(final int position, DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel model, RecyclerAdapter adapter) {
        String menuPriceCSwitch = SPUtils.getString("menuPriceCSwitch");


        // 0 selects Chinese names; any other value selects English.
        int languageCnEn = LanguageUtils.getLanguageCnEn(mContext);

        if(languageCnEn == 0){
            tvFoodName.setText(model.getChname());
        }else{
            tvFoodName.setText(model.getEnname());
        }
        // For setmeal "1" the component names are joined with newlines and no trailing one: meals
        // A, B, C give "A\nB\nC".
        if (model.getSetmeal().equals("1")) {
            tvFoodName.setSingleLine(false);
            StringBuffer strBuffer = new StringBuffer();
            ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal> item = model.getItem();
            for (int i = 0; i < item.size(); i++) {
                if(languageCnEn == 0){
                    strBuffer.append(item.get(i).getChname());
                }else{
                    strBuffer.append(item.get(i).getEnname());
                }
                if (i != item.size() - 1) {
                    strBuffer.append("\n");
                }
            }
            tvFoodName.setText(strBuffer.toString());
        } else {
            // Single-line mode is reset here because a recycled view may still be multi-line from
            // an earlier set-meal row.
            tvFoodName.setSingleLine(true);

            if (languageCnEn == 0) {
                tvFoodName.setText(model.getChname());
            } else {
                tvFoodName.setText(model.getEnname());
            }
        }
        // R.mipmap.img_tp is passed as the fallback image for the photo.
        GlideUtil.load(mContext, ivFoodImg, model.getPhoto(), R.mipmap.img_tp);
        // The price text is set when menuPriceCSwitch is "1" and cleared otherwise.
        if (menuPriceCSwitch.equals("1")) {
            // The price is shown with a yen sign and a space before it, e.g. "¥ 12".
            tvFoodPrice.setText("¥ " + model.getPrice());
        } else {
            // Cleared so a recycled row never shows the price of an earlier item.
            tvFoodPrice.setText("");
        }
        //0为隐藏  1为展示
        String itemCSwitch = SPUtils.getString("itemCSwitch");
        // With the switch on, every row gets the arrow. With it off, only set-meal rows do, and
        // those still open SetMealActivity from the fragment.
        if (itemCSwitch.equals("1")) {
            ivIconYou.setVisibility(View.VISIBLE);
        }else{
            if("1".equals(model.getSetmeal())){
                ivIconYou.setVisibility(View.VISIBLE);
            }else{
                ivIconYou.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Row clicks are forwarded with the clicked view, whose id the fragment switches on.
     */
    @OnClick(R.id.cl_daily_menu)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
