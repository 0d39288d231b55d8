/*
 * Binds the list of positions used to pick a staff member's role. Each row shows a checked or
 * unchecked image according to isSelect, and a label from the role's two name fields. The adapter
 * changes no selection flag, so the caller toggles isSelect and refreshes the list.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.VenderRolesBean;

/**
 * 描述：员工管理,选择职位
 */
public class SelectPositionAdapter extends BaseQuickAdapter<VenderRolesBean, BaseViewHolder> {

    public SelectPositionAdapter() {
        super(R.layout.item_rv_secelt_position);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenderRolesBean item) {

        ImageView iv_select = helper.getView(R.id.iv_select);
        iv_select.setImageResource(item.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
        helper.setText(R.id.tv_content, CommonUtil.getTextString(mContext,item.name,item.ename));

    }
}
