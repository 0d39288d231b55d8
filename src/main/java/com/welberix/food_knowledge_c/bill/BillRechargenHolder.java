/*
 * Fills one row of the recharge bill list. The avatar and display name come from values stored in
 * SPUtils, not from the item. The order number and the amount come from the BillDetailsModel being
 * bound.
 */
package com.welberix.food_knowledge_c.bill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 充值
 *
 */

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
    public BillRechargenHolder(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the
        // RecyclerView attaches the row itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_recharge_bill, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int i, BillDetailsModel item, RecyclerAdapter adapter) {
        // Every row shows the same avatar, since the source is the stored "userAvatar" value
        // rather than a field of item.
        GlideUtil.load(mContext,ivMineImg, SPUtils.getString("userAvatar"), R.mipmap.img_tjxs);

        tvOddNum.setText(mContext.getString(R.string.merchant_order_number)+item.getOrderId());
        // TextUtils.isEmpty is true for null or "", so a user without a nickname is shown by the
        // stored phone value.
        if (TextUtils.isEmpty(SPUtils.getString("userNick"))){
            tvName.setText(SPUtils.getString("phone"));
        }else {
            tvName.setText(SPUtils.getString("userNick"));
        }

        // A consume pattern of "1" shows money, for example payAmount 20 gives "¥ 20". Any other
        // value, including null, shows a count, for example payNumber 3 followed by the times
        // string.
        if ("1".equals(item.getConsumePattern())){
            tvAmount.setText("¥ "+item.getPayAmount());
        }else {
            tvAmount.setText(item.getPayNumber()+mContext.getString(R.string.times));
        }

    }
}
