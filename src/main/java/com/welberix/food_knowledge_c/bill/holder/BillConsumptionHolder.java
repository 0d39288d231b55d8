/*
 * Binds one food line of a consumption bill: the photo loads through GlideUtil with a fallback,
 * the name is chosen in Chinese or English by the language setting, and the quantity shows as "x
 * N" next to the price. For a set meal, the name is replaced by the names of its items, one per
 * line.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillConsumptionModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class BillConsumptionHolder extends BaseViewHolder<BillConsumptionModel.FoodModel> {

    @BindView(R.id.img_food)
    RoundedImageView imgFood;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_food_num)
    TextView tvFoodNum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    public BillConsumptionHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.item_food_bill_details, root, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, BillConsumptionModel.FoodModel model, RecyclerAdapter adapter) {
        GlideUtil.load(mContext, imgFood, model.getPhoto(), R.mipmap.img_tp);
        // Reset on each bind because a reused holder may still be multi-line from an earlier
        // set-meal row.
        tvFoodName.setSingleLine(true);
        int languageId = LanguageUtils.getLanguageCnEn(mContext);
        if (languageId == 0) {
            tvFoodName.setText(model.getChname());
        } else {
            tvFoodName.setText(model.getEnname());
        }
        tvFoodNum.setText("x "+model.getFoodNum());
        // Pattern "2" hides the price as "¥ --". Otherwise the price follows the ¥ sign with no
        // space, for example "¥12".
        if ("2".equals(model.getConsumePattern())) {
            tvAmount.setText("\u00A5 --");
        } else {
            tvAmount.setText("\u00A5" + model.getPrice());
        }
        // getSetmeal is dereferenced directly, so it must be non-null. When it is "1", getItem
        // must also be non-null.
        if (model.getSetmeal().equals("1")) {
            // set meal: list each item on its own line
            tvFoodName.setSingleLine(false);
            StringBuffer sb = new StringBuffer();
            ArrayList<BillConsumptionModel.FoodModel> data1 = model.getItem();
            // Newlines go only between names: items A, B and C give "A\nB\nC", and an empty item
            // list gives an empty name.
            for (int i = 0; i < data1.size(); i++) {
                if (languageId == 0) {
                    sb.append(data1.get(i).getChname());
                } else {
                    sb.append(data1.get(i).getEnname());
                }
                if (i != data1.size() - 1) {
                    sb.append("\n");
                }
            }
            tvFoodName.setText(sb.toString());
        }
    }

}
