/*
 * Renders one bill record as a list row and forwards taps on it to the list. bindTo chooses the
 * display language from a stored setting, falling back to CommonUtil. It then fills the name,
 * avatar, signed amount, colour and status text according to the order type, reading the user's
 * nickname, phone and avatar from stored preferences. The click handler on the row container
 * passes the tap to the base holder, and BillDetailsActivity receives it in onItemClick.
 */
package com.welberix.food_knowledge_c.bill;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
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
    ConstraintLayout clBillDetails;

    /**
     * Inflates with attachToRoot set to false, because the RecyclerView adds the row itself. The
     * context is kept for resources and image loading.
     */
    public BillDetailsHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_bill_details, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, BillDetailsModel mModel, RecyclerAdapter mAdapter) {
        // A stored value of -1 means no language has been chosen, so CommonUtil.getLanguage
        // supplies it. Below, 0 selects chname and any other value selects enname.
        int language = SPUtils.getInt(mContext, "heibajiao.com");
        if(language == -1){
            language = CommonUtil.getLanguage();
        }
        tvTime.setText(mModel.getCreateTime());
        // The status colour is reset on every bind because rows are reused. Recharge and refund
        // rows rely on this reset, since they never set the colour themselves.
        tvState.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
        //1:充值；2:消费 3:退款;4:学校退款
        if ("1".equals(mModel.getOrderType())) {
            // Recharge rows name the current user: the nickname if it is set, otherwise the stored
            // phone number.
            if (TextUtils.isEmpty(SPUtils.getString("userNick"))) {
                tvName.setText(SPUtils.getString("phone"));
            } else {
                tvName.setText(SPUtils.getString("userNick"));
            }
            tvAmount.setText("+" + mModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.recharge_success));
            GlideUtil.load(mContext, ivMineImg, mModel.getParentAvatar(), R.mipmap.img_tjxs);
            // Writes the stored avatar and nickname into the row's model object itself, not only
            // into the views.
            mModel.setAvatar(SPUtils.getString("userAvatar"));
            mModel.setRealname(SPUtils.getString("userNick"));
            // Consume pattern 2 counts uses rather than money, so the pay number is shown with the
            // times suffix, for example +5 followed by that suffix. Any other pattern shows the
            // pay amount. Either way this replaces the amount text set above.
            if("2".equals(mModel.getConsumePattern())){
                tvAmount.setText("+" + mModel.getPayNumber() + mContext.getString(R.string.times));
            }else{
                tvAmount.setText("+" + mModel.getPayAmount());
            }
        } else if ("2".equals(mModel.getOrderType())) {
            tvName.setText(language == 0 ? mModel.getChname() : mModel.getEnname());
            // A parent sees the student's avatar, and a staff user sees their own stored avatar.
            if(LoginUtils.getInstance().isParentLogin()){
                GlideUtil.load(mContext, ivMineImg, mModel.getStuAvatar(), R.mipmap.img_tjxs);
            }else{
                GlideUtil.load(mContext, ivMineImg, SPUtils.getString("userAvatar"), R.mipmap.img_tjxs);
            }
            if("2".equals(mModel.getConsumePattern())){
                tvAmount.setText("-" + mModel.getPayNumber() + mContext.getString(R.string.times));
            }else{
                tvAmount.setText("-" + mModel.getPayAmount());
            }
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setTextColor(mContext.getResources().getColor(R.color.msg_color_hint));
            tvState.setText(mContext.getString(R.string.consume_success));//消费成功
            // Refund type 1 or 2 replaces the consume-success status. Any other value keeps it.
            if ("1".equals(mModel.getRefundType())) {
                tvState.setText(mContext.getString(R.string.full_refund)); //全额退款
            } else if ("2".equals(mModel.getRefundType())) {
                tvState.setText(mContext.getString(R.string.rebates)); //反款
            }
        } else if ("3".equals(mModel.getOrderType())) {
            if(LoginUtils.getInstance().isParentLogin()){
                GlideUtil.load(mContext, ivMineImg, mModel.getStuAvatar(), R.mipmap.img_tjxs);
            }else{
                GlideUtil.load(mContext, ivMineImg, SPUtils.getString("userAvatar"), R.mipmap.img_tjxs);
            }
            tvName.setText(language == 0 ? mModel.getChname() : mModel.getEnname());
            if("2".equals(mModel.getConsumePattern())){
                tvAmount.setText("+" + mModel.getPayNumber() + mContext.getString(R.string.times));
            }else{
                tvAmount.setText("+" + mModel.getPayAmount());
            }
            // Refund rows add value back, so they use the plus sign and the amount colour, unlike
            // consumption rows.
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.refund));//退款
        }else if ("4".equals(mModel.getOrderType())) {
            // School refunds use the user's own avatar and name, like recharges. They show a minus
            // sign but keep the amount colour.
            GlideUtil.load(mContext, ivMineImg, SPUtils.getString("userAvatar"), R.mipmap.img_tjxs);
            if (TextUtils.isEmpty(SPUtils.getString("userNick"))) {
                tvName.setText(SPUtils.getString("phone"));
            } else {
                tvName.setText(SPUtils.getString("userNick"));
            }
            if("2".equals(mModel.getConsumePattern())){
                tvAmount.setText("-" + mModel.getPayNumber() + mContext.getString(R.string.times));
            }else{
                tvAmount.setText("-" + mModel.getPayAmount());
            }
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvState.setText(mContext.getString(R.string.school_refund));//学校退款
        }
    }

    /**
     * The base bindOtherListener passes the view on, and BillDetailsActivity.onItemClick branches
     * on this same cl_bill_details id.
     */
    @OnClick(R.id.cl_bill_details)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
