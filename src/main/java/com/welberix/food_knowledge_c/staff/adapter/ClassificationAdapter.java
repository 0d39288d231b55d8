/*
 * Shows classification choices as tag-style labels, highlighting every item whose id equals the
 * type id fixed at construction. Each bind recomputes the item's selected flag from that id.
 * Because the id is final, showing a different choice takes a new adapter.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;

import java.util.List;

public class ClassificationAdapter extends BaseQuickAdapter<ClassifcationBean.ChildrenBean, BaseViewHolder> {

    private final int mtypeId;

    public ClassificationAdapter(int typeId, List<ClassifcationBean.ChildrenBean> data) {
        super(R.layout.select_shop_classification_rv_item, data);
        this.mtypeId = typeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifcationBean.ChildrenBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Any isSeclet value set on the item from outside is overwritten here, so it does not
        // survive a rebind.
        if (item.id == mtypeId) {
            item.isSeclet = true;
        } else {
            item.isSeclet = false;
        }
        if(item.isSeclet){
            textView.setBackground(CommonUtil.getDrawable(mContext,R.drawable.bg_fb7064_15_shape));
            textView.setTextColor(CommonUtil.getColor(mContext,R.color.color_FA7064));
        }else{
            textView.setBackground(CommonUtil.getDrawable(mContext,R.drawable.bg_button_f5f7f9_15dp_shape));
            textView.setTextColor(CommonUtil.getColor(mContext,R.color.text_color));
        }
        textView.setText(CommonUtil.getTextString(mContext, item.chtype, item.entype));
    }
}
