/*
 * Shows classification tags in a pop-up flow and marks the tag at the chosen position: its
 * view_line is hidden, and its text uses colorAmount at 16sp instead of text_color at 14sp.
 * setNowSelect stores the position and rebinds every row, so the previously marked tag reverts.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;

public class PopTagAdapter extends BaseQuickAdapter<ClassifcationBean.ChildrenBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first tag is marked until setNowSelect is called.
     */
    private int mPosition;

    public PopTagAdapter(Context context) {
        super(R.layout.select_pop_flow_item);
        this.context = context;
    }

    public void setNowSelect(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifcationBean.ChildrenBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        helper.setGone(R.id.view_line, helper.getAdapterPosition() == mPosition);

        textView.setText(CommonUtil.getTextString(mContext, item.chtype, item.entype));
        textView.setTextColor(CommonUtil.getColor(mContext, helper.getAdapterPosition() == mPosition ? R.color.colorAmount : R.color.text_color));
        if (helper.getAdapterPosition() == mPosition) {
            // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so the resource's
            // sp scaling is kept and not applied twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
        }
    }
}
