/*
 * Binds each RecordsBean to select_flow_item, showing only the name that CommonUtil.getTextString
 * picks from its Chinese and English fields.
 */
package com.welberix.food_knowledge_c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;

public class SingleProductSelectAdapter extends BaseQuickAdapter<ShopManagementBean.RecordsBean, BaseViewHolder> {
    public SingleProductSelectAdapter() {
        super(R.layout.select_flow_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManagementBean.RecordsBean item) {
        // Unlike the package adapter, no quantity is appended here.
        helper.setText(R.id.tv_name, CommonUtil.getTextString(mContext, item.chname, item.enname));
    }
}
