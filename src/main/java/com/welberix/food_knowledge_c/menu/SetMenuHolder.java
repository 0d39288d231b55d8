/*
 * Draws one meal row of the set menu list and forwards taps on the row container. bindTo picks the
 * Chinese or English name from the current app language, shows the count prefixed with "X", and
 * loads the photo through GlideUtil. It shows the trailing arrow icon only while the "itemCSwitch"
 * preference equals "1". The constructor inflates item_daily_menu_list without attaching it to the
 * parent, which leaves attachment to the RecyclerView.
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

public class SetMenuHolder extends BaseViewHolder<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal> {
    @BindView(R.id.iv_food_img)
    RoundedImageView ivFoodImg;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_food_price)
    TextView tvFoodPrice;
    @BindView(R.id.cl_pa)
    ConstraintLayout clPa;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.cl_daily_menu)
    ConstraintLayout clDailyMenu;
    @BindView(R.id.iv_icon_you)
    ImageView ivIconYou;

    /**
     * Kept for the language lookup and image loading in bindTo.
     */
    Context mContext;



    public SetMenuHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_daily_menu_list, parent, false));
        this.mContext = context;
    }

    @Override
    public void bindTo(int position, DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal data, RecyclerAdapter adapter) {
        // Language code 0 selects the Chinese name, and any other value selects the English name.
        if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
            tvFoodName.setText(data.getChname());
        } else {
            tvFoodName.setText(data.getEnname());
        }
        // The text is a quantity: for example, a meal with number 2 shows "X2".
        tvFoodPrice.setText("X"+data.getNumber());
        GlideUtil.load(mContext,ivFoodImg,data.getPhoto(),R.mipmap.img_tp);
        // Both branches set visibility because holders are recycled, and setting only one state
        // would leave the icon from a previously bound row.
        if (SPUtils.getString("itemCSwitch").equals("1")) {
            ivIconYou.setVisibility(View.VISIBLE);
        } else {
            ivIconYou.setVisibility(View.GONE);
        }

    }

    @OnClick({ R.id.cl_daily_menu})
    public void onViewClicked(View view) {
        // The row's click goes to the base holder's bindOtherListener, and the view passed along
        // carries the cl_daily_menu id that SetMealActivity.onItemClick checks for.
        bindOtherListener(view);

    }

}
