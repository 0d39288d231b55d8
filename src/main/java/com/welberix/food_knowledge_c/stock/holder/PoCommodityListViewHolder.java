/*
 * Binds a PO commodity row that shows the goods name and an arrow icon. The styling depends on an
 * int stored under "tag" in the adapter's fields. Tag 1 shows every name in color_29 with no
 * arrow. Any other tag shows the arrow and colours the name by the bean's isInventory flag.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.PoCommodityBean;

/**
 * @desc PO商品列表
 */

public class PoCommodityListViewHolder extends BaseViewHolder<PoCommodityBean> {

    @BindView(R.id.mbtvPoCommodityName)
    MediumBoldTextView mbtvPoCommodityName;
    @BindView(R.id.img_stock_arrow)
    ImageView imgStockArrow;

    public PoCommodityListViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_po_commodity, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, PoCommodityBean poCommodityBean, RecyclerAdapter recyclerAdapter) {
        // The adapter must hold a "tag" entry whose value can be cast to int. It is read on every
        // bind, so a changed value affects every row bound afterwards.
        int tag = (int) recyclerAdapter.getField("tag");
        if (1 == tag) {
            mbtvPoCommodityName.setTextColor(CommonUtil.getColor(mContext,R.color.color_29));
            imgStockArrow.setVisibility(View.GONE);
        } else {
            imgStockArrow.setVisibility(View.VISIBLE);
            // Example: tag 0 with isInventory 1 gives color_d3, while isInventory 0 or any other
            // value gives color_29.
            mbtvPoCommodityName.setTextColor(CommonUtil.getColor(mContext, 1 == poCommodityBean.isInventory ? R.color.color_d3 : R.color.color_29));
        }
        mbtvPoCommodityName.setText(poCommodityBean.goodsName);

    }
}
