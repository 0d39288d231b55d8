/*
 * Binds each child of a left-menu category inside the nested list that PreviewMenuLeftAdapter
 * creates. A selected child shows its marker line and the highlight text color. A type 2 child
 * shows a tip icon only while the static LoginUtils.isShow flag is true. Clicks are handled by the
 * item click listener that the outer adapter sets.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

/**
 * 描述：左侧菜单内层适配器
 */
public class PreviewMenuLeftInAdapter extends BaseQuickAdapter<MenuCategoryChildrenBean, BaseViewHolder> {

    public PreviewMenuLeftInAdapter() {
        super(R.layout.item_rv_preview_left_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryChildrenBean item) {
        TextView tv = helper.getView(R.id.tv_content);
        View v = helper.getView(R.id.view_line);
        // INVISIBLE is used rather than GONE so the marker keeps its space and the text does not
        // shift when the selection changes.
        v.setVisibility(item.isSelect ? View.VISIBLE : View.INVISIBLE);
        tv.setTextColor(CommonUtil.getColor(mContext,item.isSelect?R.color.colorAmount:R.color.text_color));
        helper.setText(R.id.tv_content, CommonUtil.getTextString(mContext,item.chname,item.enname));
        ImageView iv = helper.getView(R.id.iv_tips);
        // The icon is hidden first so that a reused row from a type 2 item does not keep its icon.
        iv.setVisibility(View.GONE);
        if (item.type==2){
            iv.setVisibility(LoginUtils.isShow?View.VISIBLE:View.GONE);
        }

    }


}
