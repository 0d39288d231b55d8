/*
 * Fills one row of a bill list from a BillDetailsModel. The avatar loads through GlideUtil with a
 * fallback image and the creation time is shown as given. The order type string then picks the
 * name, the signed amount, the colors and the state text. Types "1" and "4" show the stored nick
 * or phone, while types "2" and "3" show the model's Chinese or English name. In every branch, a
 * consume pattern of "2" shows a count followed by the times string, and any other pattern shows
 * the pay amount. A tap on the row is passed on to bindOtherListener.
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
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class BCBillDetailsHolder extends BaseViewHolder<BillDetailsModel> {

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

    /**
     * Inflates item_bill_details against root without attaching it, then keeps the context so
     * bindTo can read strings, colors and the language setting.
     */
    public BCBillDetailsHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.item_bill_details, root, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, BillDetailsModel model, RecyclerAdapter adapter) {
        GlideUtil.load(mContext, ivMineImg, model.getUserAvatar(), R.mipmap.img_tjxs);
        // Read once per bind. In the name branches, 0 selects getChname and any other value
        // selects getEnname.
        int languageId = LanguageUtils.getLanguageCnEn(mContext);
        tvTime.setText(model.getCreateTime());
        // The state color is reset here because holders are reused. Order types "1", "3" and "4"
        // keep this hint color for the state text.
        tvState.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
        if ("1".equals(model.getOrderType())) {
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            // TextUtils.isEmpty treats null and "" alike, so a missing nick falls back to the
            // stored phone.
            if (TextUtils.isEmpty(SPUtils.getString("userNick"))) {
                tvName.setText(SPUtils.getString("phone"));
            } else {
                tvName.setText(SPUtils.getString("userNick"));
            }
            //充值成功
            if ("1".equals(model.getStatus())) {
                tvState.setText(mContext.getString(R.string.recharge_success));
                // For example, pattern "2" with payNumber 3 shows "+3" followed by the times
                // string, and pattern "1" with payAmount 20 shows "+20".
                if ("2".equals(model.getConsumePattern())) {
                    tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
                } else {
                    tvAmount.setText("+" + model.getPayAmount());
                }
            } else if ("6".equals(model.getStatus())) {
                //待付款
                tvState.setText(mContext.getString(R.string.unpaid));
                if ("2".equals(model.getConsumePattern())) {
                    tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
                } else {
                    tvAmount.setText("+" + model.getPayAmount());
                }
            } else if ("7".equals(model.getStatus())) {
                //支付失败
                tvState.setText(mContext.getString(R.string.payment_failure));
                if ("2".equals(model.getConsumePattern())) {
                    tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
                } else {
                    tvAmount.setText("+" + model.getPayAmount());
                }
            } else {
                //订单关闭
                tvState.setText(mContext.getString(R.string.order_closed));
                if ("2".equals(model.getConsumePattern())) {
                    tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
                } else {
                    tvAmount.setText("+" + model.getPayAmount());
                }
            }
        } else if ("2".equals(model.getOrderType())) {
            //堂食消费
            tvAmount.setText("-" + model.getPayAmount());
            // Consumption rows use the hint color for the amount, while the recharge and refund
            // branches use colorAmount.
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.consume_success));
            if (languageId == 0) {
                tvName.setText(model.getChname());
            } else {
                tvName.setText(model.getEnname());
            }
            // This replaces the amount set just above with the pattern-specific text, so "-" plus
            // payAmount remains only when the pattern is not "2".
            if ("2".equals(model.getConsumePattern())) {
                tvAmount.setText("-" + model.getPayNumber() + mContext.getString(R.string.times));
            } else {
                tvAmount.setText("-" + model.getPayAmount());
            }
            // The refund type overrides consume_success: "1" shows full_refund, "2" shows rebates,
            // and any other value keeps the success text.
            if ("1".equals(model.getRefundType())) {
                tvState.setText(mContext.getString(R.string.full_refund));
            } else if ("2".equals(model.getRefundType())) {
                tvState.setText(mContext.getString(R.string.rebates));
            }
        } else if ("3".equals(model.getOrderType())) {
            //退款
            if (languageId == 0) {
                tvName.setText(model.getChname());
            } else {
                tvName.setText(model.getEnname());
            }
            // Refunds show a "+" amount in colorAmount, the same format as a recharge.
            if ("2".equals(model.getConsumePattern())) {
                tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
            } else {
                tvAmount.setText("+" + model.getPayAmount());
            }
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.refund));
        } else if ("4".equals(model.getOrderType())) {
            //学校退款
            if (TextUtils.isEmpty(SPUtils.getString("userNick"))) {
                tvName.setText(SPUtils.getString("phone"));
            } else {
                tvName.setText(SPUtils.getString("userNick"));
            }

            // School refunds reuse the stored nick-or-phone name and the "+" amount format of a
            // recharge, with school_refund_hand as the state.
            if ("2".equals(model.getConsumePattern())) {
                tvAmount.setText("+" + model.getPayNumber() + mContext.getString(R.string.times));
            } else {
                tvAmount.setText("+" + model.getPayAmount());
            }
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.school_refund_hand));
        }
    }

    /**
     * ButterKnife calls this on a tap of cl_bill_details, and the tapped view is forwarded to
     * bindOtherListener from BaseViewHolder.
     */
    @OnClick(R.id.cl_bill_details)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
