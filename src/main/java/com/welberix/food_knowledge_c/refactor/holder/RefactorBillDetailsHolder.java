/*
 * Binds a bill-history entry into an item_refund row. The row is laid out according to the order
 * type, which arrives as a numeric string. Type 1 shows a recharge line with a large amount in
 * colorAmount and no status. Type 3 shows the school name, a smaller amount in color_29 and a
 * status label taken from the status code. Views are found through ButterKnife bindings, and
 * bindTo runs for each position.
 */
package com.welberix.food_knowledge_c.refactor.holder;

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

public class RefactorBillDetailsHolder extends BaseViewHolder<BillDetailsModel> {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    public RefactorBillDetailsHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refund, parent, false));
        // The context is kept in the holder's mContext field, which bindTo uses for strings,
        // colours and language lookup.
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, BillDetailsModel billDetailsModel, RecyclerAdapter adapter) {
        tvTime.setText(billDetailsModel.getCreateTime());
        // Codes are parsed as floats and then truncated, so "1", "1.0" and "1.9" all count as 1. A
        // non-numeric string throws NumberFormatException, and a null string throws
        // NullPointerException.
        if ((int) Float.parseFloat(billDetailsModel.getOrderType()) == 1) {
            name.setText(mContext.getString(R.string.recharge_to) + billDetailsModel.getRealname() + mContext.getString(R.string.fanka));
            tvAmount.setText(billDetailsModel.getPayAmount());
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            // Each branch sets the size, colour and status visibility itself. For order types
            // other than 1 and 3, no view is changed, so the row keeps what its previous binding
            // set.
            tvAmount.setTextSize(17);
            tvStatus.setVisibility(View.GONE);
        } else if ((int) Float.parseFloat(billDetailsModel.getOrderType()) == 3) {
            name.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? billDetailsModel.getSchoolCname() : billDetailsModel.getSchoolEname());
            tvAmount.setText(billDetailsModel.getAmount());
            tvAmount.setTextSize(14);
            tvStatus.setVisibility(View.VISIBLE);
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_29));
            // The status is parsed again for each comparison. Codes outside 1 to 5 leave tvStatus
            // holding its previous text.
            if ((int) Float.parseFloat(billDetailsModel.getStatus()) == 1) {
                tvStatus.setText(mContext.getString(R.string.examining));
            } else if ((int) Float.parseFloat(billDetailsModel.getStatus()) == 2) {
                tvStatus.setText(mContext.getString(R.string.application_rejected));
            } else if ((int) Float.parseFloat(billDetailsModel.getStatus()) == 3) {
                tvStatus.setText(mContext.getString(R.string.refunding));
            } else if ((int) Float.parseFloat(billDetailsModel.getStatus()) == 4) {
                tvStatus.setText(mContext.getString(R.string.refund_successful));
            } else if ((int) Float.parseFloat(billDetailsModel.getStatus()) == 5) {
                tvStatus.setText(mContext.getString(R.string.application_withdrawn));
            }
        }
    }
}
