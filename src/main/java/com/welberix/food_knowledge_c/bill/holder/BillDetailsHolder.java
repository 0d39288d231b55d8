/*
 * Renders one bill row: the student avatar, the school name in the app language, the creation
 * time, and a signed, coloured amount with a status label chosen by the order type. The matching
 * binding class fills in the view fields. bindTo rewrites them each time the list reuses the row.
 * A tap on the row is passed on through bindOtherListener from the base holder.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillDetailsHolder extends BaseViewHolder<BillDetailsModel> {

    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.cl_bill_details)
    LinearLayout clBillDetails;
    public BillDetailsHolder(Context context, ViewGroup group) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is passed so the row root's layout params are resolved against it.
        super(LayoutInflater.from(context).inflate(R.layout.item_bill_details,group,false));
        // mContext comes from the base holder, and bindTo reads it for language, resources and
        // image loading, so it must be set before any bind.
        this.mContext = context;

    }


    @Override
    public void bindTo(int position, BillDetailsModel billDetailsModel, RecyclerAdapter adapter) {

        // A result of 0 picks getSchoolName and any other value picks getSchoolEname.
        int lan = LanguageUtils.getLanguageCnEn(mContext);
        // Loads the student avatar, with img_tjxs as the placeholder image.
        GlideUtil.load(mContext,  ivMineImg,  billDetailsModel.getStuAvatar(), R.mipmap.img_tjxs);

        if (lan == 0){
            tvName.setText(billDetailsModel.getSchoolName());
        }else {
            tvName.setText(billDetailsModel.getSchoolEname());
        }
        tvTime.setText(billDetailsModel.getCreateTime());
        // The state colour is reset on every bind because rows are reused and no branch below sets
        // it; each order-type branch sets the amount colour itself.
        tvState.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
        // Order types are the string codes "1" to "9": types 1, 3, 8 and 9 show a plus sign in
        // colorAmount, and types 2 and 4 to 7 show a minus sign in msg_color_hint. For example,
        // type "1" with consume pattern "2" and payNumber 3 shows "+3" followed by the times
        // string.
        if ("1".equals(billDetailsModel.getOrderType())){
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            // Consume pattern "2" shows a count of uses instead of money; only types 1 to 4 check
            // it, and types 5 to 9 always show payAmount.
            if ("2".equals(billDetailsModel.getConsumePattern())){
                tvAmount.setText("+"+billDetailsModel.getPayNumber() + mContext.getString(R.string.times));
            }else {
                tvAmount.setText("+"+billDetailsModel.getPayAmount());
            }
             // A non-empty recharge channel replaces the generic recharge-success label.
             if (!TextUtils.isEmpty(billDetailsModel.rechargeChannels)){
                 tvState.setText(billDetailsModel.rechargeChannels);
             }else {
                 tvState.setText(mContext.getString(R.string.recharge_success));
             }

        }else if ("2".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("-"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.consume_success));
            if ("2".equals(billDetailsModel.getConsumePattern())){
                tvAmount.setText("-"+billDetailsModel.getPayNumber() + mContext.getString(R.string.times));
            }else {
                tvAmount.setText("-"+billDetailsModel.getPayAmount());
            }
            // A refund type overrides the consume-success label set above: "1" gives full_refund,
            // "2" gives rebates, and anything else keeps consume_success. For example, payAmount
            // 12.5 with refund type "2" shows "-12.5" and the rebates label.
            if ("1".equals(billDetailsModel.getRefundType())){
                tvState.setText( mContext.getString(R.string.full_refund));
            }else if ("2".equals(billDetailsModel.getRefundType())){
                tvState.setText( mContext.getString(R.string.rebates));
            }

        }else if ("3".equals(billDetailsModel.getOrderType())){
            if ("2".equals(billDetailsModel.getConsumePattern())){
                tvAmount.setText("+"+billDetailsModel.getPayNumber() + mContext.getString(R.string.times));
            }else {
                tvAmount.setText("+"+billDetailsModel.getPayAmount());
            }
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.refund));
        }else if ("4".equals(billDetailsModel.getOrderType())){

            if ("2".equals(billDetailsModel.getConsumePattern())){
                tvAmount.setText("-"+billDetailsModel.getPayNumber() + mContext.getString(R.string.times));
            }else {
                tvAmount.setText("-"+billDetailsModel.getPayAmount());
            }

            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.school_refund_hand));
        }else if ("5".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("-"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.meal_card_cost));
        }else if ("6".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("-"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.mobile_deduction));
        }else if ("7".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("-"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.backstage_deduction));
        }else if ("8".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("+"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.charge_back));
        }else if ("9".equals(billDetailsModel.getOrderType())){
            tvAmount.setText("+"+billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.subsidy));
        }

    }

    /**
     * Row clicks reach this method through the debounced listener that the binding class puts on
     * cl_bill_details.
     */
    @OnClick(R.id.cl_bill_details)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
