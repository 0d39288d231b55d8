/*
 * Binds a stock-count row: the goods name, the unit and the storage date with caption strings
 * prefixed, plus a counted or not-counted icon, label and colour. All three status choices test
 * the same condition, getIsTake equal to 1, so they always agree with each other.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.InventoryGoodsModel;

/**
 * @desc 库存盘点
 */

public class StockInventoryViewHolder extends BaseViewHolder<InventoryGoodsModel> {

    @BindView(R.id.tv_inventory_name)
    MediumBoldTextView tvInventoryName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_storage_time)
    TextView tvStorageTime;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;

    public StockInventoryViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_stock_inventory, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, InventoryGoodsModel model, RecyclerAdapter recyclerAdapter) {
        tvInventoryName.setText(model.getGoodsName());
        // The caption resource is joined directly to the value by string concatenation, with
        // nothing inserted between them.
        tvUnit.setText(CommonUtil.getString(mContext, R.string.unit_tips)+model.getUnit());
        tvStorageTime.setText(CommonUtil.getString(mContext, R.string.storage_time_tips)+model.getWarehousingDate());
        // Example: getIsTake 1 gives ic_inventory_counted, already_counted and colorAmount. A
        // value of 0, or any other value, gives ic_inventory_not_counted, not_counted and
        // color_c2.
        ivIcon.setImageResource(1 == model.getIsTake() ? R.mipmap.ic_inventory_counted : R.mipmap.ic_inventory_not_counted);
        tvInventory.setText(CommonUtil.getString(mContext, 1 == model.getIsTake() ? R.string.already_counted : R.string.not_counted));
        tvInventory.setTextColor(CommonUtil.getColor(mContext, 1 == model.getIsTake() ? R.color.colorAmount : R.color.color_c2));
    }
}
