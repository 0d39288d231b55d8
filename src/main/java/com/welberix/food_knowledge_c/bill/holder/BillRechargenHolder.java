/*
 * Renders one recharge bill row: an avatar, the school name in the app language, the merchant
 * order number, and the amount as money or as a count of uses. The matching binding class fills in
 * the view fields. bindTo rewrites every shown value on each bind.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillRechargenHolder extends BaseViewHolder<BillDetailsModel> {

    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    public BillRechargenHolder(Context context, ViewGroup group) {
        super(LayoutInflater.from(context).inflate(R.layout.item_recharge_bill,group,false));
        this.mContext = context;

    }


    @Override
    public void bindTo(int position, BillDetailsModel model, RecyclerAdapter adapter) {

        // Order type "6" shows model.getAvatar, and every other type shows the student avatar;
        // both use the same placeholder.
        if ("6".equals(model.getOrderType())){
            GlideUtil.load(mContext, ivMineImg, model.getAvatar(), R.mipmap.img_tjxs);
        }else {
            GlideUtil.load(mContext, ivMineImg, model.getStuAvatar(), R.mipmap.img_tjxs);
        }

        int lan = LanguageUtils.getLanguageCnEn(mContext);
        if (lan == 0){
            tvName.setText(model.getSchoolName());
        }else {
            tvName.setText(model.getSchoolEname());
        }

        // The order id is appended directly after the localized label, with no separator added.
        tvOddNum.setText(mContext.getString(R.string.merchant_order_number)+model.getOrderId());
        //消费模式  1 金额 / 其他 次数
        if ("1".equals(model.getConsumePattern())){
            // Pattern "1" with payAmount 20 shows "¥ 20"; a null pattern falls through to the
            // count branch.
            tvAmount.setText("¥ "+model.getPayAmount());
        }else {
            tvAmount.setText(model.getPayNumber() + mContext.getString(R.string.times));
        }

    }
}
