/*
 * Binds one food line of a bill to a list row: image, name, quantity and price. The name follows
 * the stored language setting. If the line's setmeal flag is "1", the name is replaced by its
 * sub-items' names, one per line. The price becomes a dash when the consume pattern, copied onto
 * each line by BillConsumptionActivity, is "2".
 */
package com.welberix.food_knowledge_c.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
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

    public BillConsumptionHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_food_bill_details, parent, false));
        // Set after super so that bindTo can use it for image loading and reading preferences.
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, BillConsumptionModel.FoodModel item, RecyclerAdapter adapter) {
        GlideUtil.load(mContext, imgFood, item.getPhoto(), R.mipmap.img_tp);
        // Reset on every bind because rows are reused, and a set-meal row may have turned the name
        // multiline.
        tvFoodName.setSingleLine(true);

        int languageCode = SPUtils.getInt(mContext,"heibajiao.com");
        if (languageCode == -1){
            languageCode = CommonUtil.getLanguage();
        }
        if (languageCode == 0){
            tvFoodName.setText(item.getChname());
        }else {
            tvFoodName.setText(item.getEnname());
        }
        tvFoodNum.setText("x " + item.getFoodNum());

        //Consumepattern String POS消费类型(1.消费金额 2.商品数量)
        if("2".equals(item.getConsumePattern())){
            tvAmount.setText("\u00A5 --");
        }else {
            tvAmount.setText("\u00A5" + item.getPrice());
        }

        if (item.getSetmeal().equals("1")){
            tvFoodName.setSingleLine(false);
            StringBuffer stringBuffer = new StringBuffer();
            ArrayList<BillConsumptionModel.FoodModel> mList;
            mList = item.getItem();
            // Sub-items A, B and C give "A\nB\nC", with no newline after the last one. An empty
            // sub-item list leaves the name blank.
            for (int i = 0;i<mList.size();i++){
                if (languageCode == 0){
                    stringBuffer.append(mList.get(i).getChname());
                }else {
                    stringBuffer.append(mList.get(i).getEnname());
                }
                if (i != mList.size()-1){
                    stringBuffer.append("\n");
                }
            }
            tvFoodName.setText(stringBuffer.toString());
        }

    }
}
