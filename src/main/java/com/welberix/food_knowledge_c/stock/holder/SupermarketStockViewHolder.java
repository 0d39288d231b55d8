/*
 * Fills one stock-in record row from a SupermarketStockBean with its date, purchase price,
 * operator name and quantity. The constructor inflates the row layout and stores the context, and
 * SupermarketStockViewHolder_ViewBinding supplies the four text views before bindTo is called.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;

public class SupermarketStockViewHolder extends BaseViewHolder<SupermarketStockBean> {

    @BindView(R.id.tvWarehousingDate)
    TextView tvWarehousingDate;
    @BindView(R.id.tvPurchasePrices)
    TextView tvPurchasePrices;
    @BindView(R.id.tvOperatorName)
    TextView tvOperatorName;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;

    public SupermarketStockViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_rv_supermarket_stock, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, SupermarketStockBean bean, RecyclerAdapter adapter) {
        tvWarehousingDate.setText(bean.getDate());
        // The price is prefixed with the yuan sign, e.g. 12.5 becomes "¥12.5".
        tvPurchasePrices.setText("¥" + bean.getPrice());
        // Text that is empty or the literal "null" clears the operator label.
        if (!TextUtils.isEmpty(bean.getVendorStaffName()) && !"null".equals(bean.getVendorStaffName())) {
            tvOperatorName.setText(bean.getVendorStaffName());
        } else {
            // Writing an empty string rather than skipping the call means a rebound row never
            // keeps an earlier bean's operator.
            tvOperatorName.setText("");
        }
        // Concatenation renders the number as text, e.g. 40 becomes "40".
        tvQuantity.setText(bean.getNumber() + "");
    }
}
