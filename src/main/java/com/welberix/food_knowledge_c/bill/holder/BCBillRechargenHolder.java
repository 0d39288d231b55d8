/*
 * Binds one recharge bill row. The student avatar loads through GlideUtil with a fallback image,
 * the name comes from the stored "userNick" preference, and the order number follows the
 * merchant_order_number label. The amount format depends on the consume pattern.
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
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class BCBillRechargenHolder extends BaseViewHolder<BillDetailsModel> {

    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.v_view)
    View vView;

    public BCBillRechargenHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.item_recharge_bill, root, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, BillDetailsModel model, RecyclerAdapter adapter) {
        GlideUtil.load(mContext, ivMineImg, model.getStuAvatar(), R.mipmap.img_tjxs);
        LanguageUtils.getLanguageCnEn(mContext);
        // There is no phone fallback here, so an empty nick leaves the name blank.
        tvName.setText(SPUtils.getString("userNick"));
        tvOddNum.setText(mContext.getString(R.string.merchant_order_number) + model.getOrderId());
        // Here pattern "1" is the money case: payAmount 20 shows "¥ 20". Any other value, null
        // included, shows payNumber followed by the times string.
        if ("1".equals(model.getConsumePattern())) {
            tvAmount.setText("¥ "+model.getPayAmount());
        } else {
            tvAmount.setText(model.getPayNumber()+mContext.getString(R.string.times));
        }
    }

}
