/*
 * Shows a list of classifications in a popup and marks one row as current by its position, not by
 * a flag in the data. setNowSelect stores that position and redraws every row. convert then gives
 * the matching row the highlight color and 16sp text, gives the other rows the default color and
 * 14sp text, and sets view_line from the same comparison.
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

public class SelectPopAdapter extends BaseQuickAdapter<ClassifcationBean, BaseViewHolder> {
    private OnSelectTagClick onSelectTagClick;
    private Context context;
    /**
     * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
     * until setNowSelect is called.
     */
    private int mPosition;

    public SelectPopAdapter(Context context) {
        super(R.layout.item_pop_select);
        this.context = context;
    }

    /**
     * A full refresh is used because both the old and the new highlighted row must be rebound.
     */
    public void setNowSelect(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifcationBean item) {
        final TextView tvContent = helper.getView(R.id.tv_content);
        helper.setGone(R.id.view_line, helper.getAdapterPosition() == mPosition);
        tvContent.setText(CommonUtil.getTextString(mContext,item.chtype,item.entype));
        if (helper.getAdapterPosition() == mPosition) {
            tvContent.setTextColor(CommonUtil.getColor(mContext,R.color.colorAmount));

            // The size is read in pixels from the dimension resource and applied with
            // COMPLEX_UNIT_PX, so it is not scaled a second time as sp.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        } else {
            tvContent.setTextColor(CommonUtil.getColor(mContext,R.color.text_color));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
        }
    }

    public void setOnSelectTagClick(OnSelectTagClick onSelectTagClick) {
        this.onSelectTagClick = onSelectTagClick;
    }

    /**
     * sp转px
     * @param spVal
     */
    private int sp2px(int spVal) {
        // Scales the value by the display metrics and truncates the result. For example, 14 sp at
        // a scaled density of 2.0 gives 28 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, mContext.getResources().getDisplayMetrics());

    }

    /**
     * Callback that carries the classification's position, the child's position and the child
     * entry.
     */
    public interface OnSelectTagClick {
        void onSelectOnTagClickListener(int parentPos, int childPos,  ClassifcationBean.ChildrenBean childrenBean);
    }


}
