/*
 * Builds one tag view for each child entry of a classification, for the TagFlowLayout that
 * SelectPopAdapter2 fills. Each call inflates a new TextView and gives it margins in dp, converted
 * to pixels. It sets the label from the entry's two name fields and styles the view by the entry's
 * isSeclet flag. No view is kept between calls, so a change to isSeclet shows only when getView
 * runs again.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class PopTagAdapter2 extends TagAdapter<ClassifcationBean.ChildrenBean> {
    public PopTagAdapter2(List<ClassifcationBean.ChildrenBean> mValues) {
        super(mValues);
    }

    @Override
    public View getView(FlowLayout parent, int position, ClassifcationBean.ChildrenBean childrenBean) {
        // The view is inflated with a null root, so the layout file's own root params are dropped.
        // The MarginLayoutParams built below replace them.
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.select_pop_flow_item2, null);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rightSpace =10;
        int leftSpace =00;
        int bottomSpace = 02;
        int topSpace = 00;

        // Each margin is converted from dp to pixels separately: 10 dp on the right, 2 dp below,
        // and none on the top or left. This puts space between tags in a row and between rows.
        params.setMargins((int)CommonUtil.convertDPToPixel(parent.getContext(),leftSpace),
                (int)CommonUtil.convertDPToPixel(parent.getContext(),topSpace),
                (int)CommonUtil.convertDPToPixel(parent.getContext(),rightSpace),
                (int)CommonUtil.convertDPToPixel(parent.getContext(),bottomSpace));
        tv.setLayoutParams(params);
        tv.setText(CommonUtil.getTextString(parent.getContext(),childrenBean.chtype,childrenBean.entype));
        // Both branches set the background and the text color together. A selected child gets the
        // highlight shape and color, and any other child gets the neutral shape and the default
        // text color.
        if (childrenBean.isSeclet){
            tv.setBackground(CommonUtil.getDrawable(parent.getContext(),R.drawable.bg_fb7064_15_shape));
            tv.setTextColor(CommonUtil.getColor(parent.getContext(),R.color.color_FA7064));
        }else{
            tv.setBackground(CommonUtil.getDrawable(parent.getContext(),R.drawable.bg_button_f5f7f9_15dp_shape));
            tv.setTextColor(CommonUtil.getColor(parent.getContext(),R.color.text_color));

        }

        return tv;
    }

}
