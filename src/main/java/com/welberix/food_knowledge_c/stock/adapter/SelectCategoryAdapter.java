/*
 * Lists categories by name, taking the label either from the category type fields or from the
 * child item fields of a ClassificationBean.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;

import java.util.List;

public class SelectCategoryAdapter extends BaseQuickAdapter<ClassificationBean, BaseViewHolder> {

    public SelectCategoryAdapter(List<ClassificationBean> data) {
        super(R.layout.item_rv_select_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        // A non-empty chtype takes precedence and the child item names are the fallback. If both
        // Chinese fields are empty, no text is set and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.chtype)) {
            tvName.setText(CommonUtil.getTextString(mContext, item.chtype, item.entype));
        } else if (!TextUtils.isEmpty(item.chChildItemName)) {
            tvName.setText(CommonUtil.getTextString(mContext, item.chChildItemName, item.enChildItemName));
        }

    }
}
