/*
 * Fills one invoice record row from an InvoiceModel and passes row taps on. The constructor
 * inflates item_invoice_record. bindTo sets the vendor name, the time, an amount rounded to two
 * places and a status label. A tap on ll_layout reaches onViewClicked through the click listener
 * that the binding class installs.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.InvoiceRecordModel;

import java.math.BigDecimal;

public class InvoiceRecordHolder extends BaseViewHolder<InvoiceRecordModel.InvoiceModel> {
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;
    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    public InvoiceRecordHolder(Context context, ViewGroup parent) {
        // 上下文，item的布局
        super(LayoutInflater.from(context).inflate(R.layout.item_invoice_record, parent, false));
        // 保存上下文
        mContext = context;
    }

    @Override
    public void bindTo(int position, InvoiceRecordModel.InvoiceModel data, RecyclerAdapter adapter) {
        // When getLanguageCnEn returns 0 the VendorName field is used; any other value uses
        // VendorEName.
        tvVendorName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getVendorName() : data.getVendorEName());
        tvTime.setText(data.getCreateTime());
        // The amount is rounded half-up to two decimals before the yuan sign is prefixed, so 12.5
        // is shown as ¥12.50.
        tvAmount.setText("¥" + new BigDecimal(data.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // Status codes 1 to 5 map to the examin, canceled, no_pass, to_be_invoiced and invoiced
        // strings. Any other value leaves the current text of tvInvoiceStatus unchanged.
        if (data.getStatus() == 1) {
            tvInvoiceStatus.setText(mContext.getString(R.string.examin));
        } else if (data.getStatus() == 2) {
            tvInvoiceStatus.setText(mContext.getString(R.string.canceled));
        } else if (data.getStatus() == 3) {
            tvInvoiceStatus.setText(mContext.getString(R.string.no_pass));
        } else if (data.getStatus() == 4) {
            tvInvoiceStatus.setText(mContext.getString(R.string.to_be_invoiced));
        } else if (data.getStatus() == 5) {
            tvInvoiceStatus.setText(mContext.getString(R.string.invoiced));
        }
    }

    /**
     * Only the row container ll_layout is wired for clicks. The tapped view is handed to
     * bindOtherListener, which BaseViewHolder defines.
     */
    @OnClick({R.id.ll_layout})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
