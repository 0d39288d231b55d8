/*
 * Shows one invoice merchant per list row by name, and shows the invoicing-history entry only
 * under the last row. Taps on the row and on that entry are handed to bindOtherListener.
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
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.InvoiceMerchantModel;

public class InvoiceMerchantHolder extends BaseViewHolder<InvoiceMerchantModel> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;
    @BindView(R.id.iv_img_next1)
    ImageView ivImgNext1;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.ll_invoicing_history)
    LinearLayout llInvoicingHistory;

    /**
     * mContext is kept for the language lookup in bindTo.
     */
    public InvoiceMerchantHolder(Context mContext, ViewGroup group) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_invoice_merchant, group, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, InvoiceMerchantModel data, RecyclerAdapter adapter) {
        tvName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getChname() : data.getEnname());
        // Only the last position shows the history entry; with 4 items, only position 3 does. The
        // else branch hides it again on recycled rows.
        if (position == adapter.getItemCount() - 1) {
            llInvoicingHistory.setVisibility(View.VISIBLE);
        }else {
            llInvoicingHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Both views share one handler; the receiver can tell them apart by view id.
     */
    @OnClick({R.id.ll_layout, R.id.ll_invoicing_history})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
