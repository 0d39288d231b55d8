/*
 * Binds each RecordsBean to select_flow_item as its name, picked by CommonUtil.getTextString from
 * the Chinese and English fields, followed by "x" and the quantity.
 */
package com.welberix.food_knowledge_c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;

public class PackgeProductSelectAdapter extends BaseQuickAdapter<ShopManagementBean.RecordsBean, BaseViewHolder> {
    public PackgeProductSelectAdapter() {
        super(R.layout.select_flow_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManagementBean.RecordsBean item) {
        // Example: a name of Rice with number 2 is shown as "Ricex2".
        helper.setText(R.id.tv_name, CommonUtil.getTextString(mContext, item.chname, item.enname)+"x"+item.number);
    }
}
