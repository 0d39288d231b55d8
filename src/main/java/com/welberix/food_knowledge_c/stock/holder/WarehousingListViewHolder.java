/*
 * Shows one warehousing entry from a WarehousingListBean.WarehousingBean, with its supplierName,
 * poSn and deliveryDate. Taps on the row are passed on to the base holder.
 * WarehousingListViewHolder_ViewBinding assigns the views and routes clicks on
 * llWarehousingListShow to onViewClicked.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.WarehousingListBean;

public class WarehousingListViewHolder extends BaseViewHolder<WarehousingListBean.WarehousingBean> {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;
    @BindView(R.id.tvSingleNumber)
    TextView tvSingleNumber;
    @BindView(R.id.tvDeliveryDate)
    TextView tvDeliveryDate;

    public WarehousingListViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_rv_warehousing, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, WarehousingListBean.WarehousingBean bean, RecyclerAdapter adapter) {
        // The divider line is shown only on the first row, position 0, and every later row hides
        // it with GONE.
        viewLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvSupplier.setText(bean.supplierName);
        tvSingleNumber.setText(bean.poSn);
        tvDeliveryDate.setText(bean.deliveryDate);
    }

    @OnClick(R.id.llWarehousingListShow)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
