/*
 * Fills one row of an invoice's order list from an OrderInInvoiceModel. The constructor inflates
 * item_invoice_order into the parent without attaching it. bindTo then writes the vendor name,
 * creation time, amount and item count into the bound views.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.OrderInInvoiceModel;

public class InvoiceOrderHolder extends BaseViewHolder<OrderInInvoiceModel> {
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    public InvoiceOrderHolder(Context context, ViewGroup parent) {
        // 上下文，item的布局
        super(LayoutInflater.from(context).inflate(R.layout.item_invoice_order, parent, false));
        // Set after super so that bindTo can read the language setting through this context.
        mContext = context;
    }

    @Override
    public void bindTo(int position, OrderInInvoiceModel data, RecyclerAdapter adapter) {
        // When getLanguageCnEn returns 0 the Chname vendor name is shown; any other value shows
        // the Enname one.
        tvVendorName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getVendorChname() : data.getVendorEnname());
        tvTime.setText(data.getCreateTime());
        // The amount is appended exactly as the model returns it, with no rounding or scaling.
        tvAmount.setText("¥" + data.getAmount());
        // For 3 items this gives "共3件" when the language value is 0, and "3Pieces" otherwise.
        String content = LanguageUtils.getLanguageCnEn(mContext) == 0 ? "共" + data.getItemsCount() + "件" : data.getItemsCount() + "Pieces";
        tvNum.setText(content);
    }
}
