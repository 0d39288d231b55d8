/*
 * Binds one outbound stock record row: the constructor inflates the row layout, and bindTo fills
 * its text views from an OutStockBean each time the RecyclerView shows or reuses the row. Rows
 * with vendorType 2 relabel the three caption views and shift which bean fields appear under them.
 * Other rows restore the captions the layout first had. Those original captions are saved lazily
 * on the first bind, so the order matters: they must be captured before any relabelling happens.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.OutStockBean;

/**
 * @desc 出库记录
 */

public class OutStockRecordViewHolder extends BaseViewHolder<OutStockBean> {

    @BindView(R.id.tvOutStockName)
    TextView tvOutStockName;
    @BindView(R.id.tvOutStockDate)
    TextView tvOutStockDate;
    @BindView(R.id.tvItemNo)
    TextView tvItemNo;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvLabel1)
    TextView tvLabel1;
    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.tvLabel3)
    TextView tvLabel3;

    /**
     * Caption texts read from the inflated layout on the first bind and null until then. They undo
     * vendor-type-2 relabelling when the holder is reused for another row.
     */
    private CharSequence defaultLabel1;
    private CharSequence defaultLabel2;
    private CharSequence defaultLabel3;

    public OutStockRecordViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_out_stock_record, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, OutStockBean outStockBean, RecyclerAdapter recyclerAdapter) {
        tvOutStockName.setText(outStockBean.goodsName);
        tvOutStockDate.setText(outStockBean.outboundTime);
        tvItemNo.setText(outStockBean.articleNumber);
        // Runs once per holder, before any caption is overwritten, so the saved values are the
        // layout's own texts. Checking only defaultLabel1 is enough because all three are set
        // together.
        if (defaultLabel1 == null) {
            defaultLabel1 = tvLabel1.getText();
            defaultLabel2 = tvLabel2.getText();
            defaultLabel3 = tvLabel3.getText();
        }
        // For vendorType 2 the captions become brand, specification and quantity, and the values
        // move one slot: tvItemNo shows brand, tvBrand shows specification and tvSpecification
        // shows number, replacing the article number set above.
        if(2 == outStockBean.vendorType){
            tvLabel1.setText(mContext.getString(R.string.brand_tips));
            tvLabel2.setText(mContext.getString(R.string.specification_tips));
            tvLabel3.setText(mContext.getString(R.string.quantity_tips));
            tvSpecification.setText(outStockBean.number+"");
            tvBrand.setText(outStockBean.specification);
            tvItemNo.setText(outStockBean.brand);
            tvUnit.setText(outStockBean.unit);
        }else {
            tvLabel1.setText(defaultLabel1);
            tvLabel2.setText(defaultLabel2);
            tvLabel3.setText(defaultLabel3);
            tvSpecification.setText(outStockBean.specification);
            tvBrand.setText(outStockBean.brand);
            tvUnit.setText(outStockBean.unit);
        }
    }
}
