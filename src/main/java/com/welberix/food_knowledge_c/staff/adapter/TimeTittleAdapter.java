/*
 * Binds date tabs the same way as PreviewTimeTittleAdapter, but registers no clicks. Each tab
 * shows its date from CommonUtil.getTimeText. When isSelect is set, it gets the highlight
 * background and text color. A tip icon shows for every date of type 2.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;

/**
 * 描述：时间适配器
 */
public class TimeTittleAdapter extends BaseQuickAdapter<DatesBean, BaseViewHolder> {

    public TimeTittleAdapter() {
        super(R.layout.item_rv_time_tittle);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatesBean item) {
        helper.setText(R.id.tv_content,CommonUtil.getTimeText(item.date));
        LinearLayout item_ll= helper.getView(R.id.item_ll);
        TextView tv_content = helper.getView(R.id.tv_content);
        item_ll.setBackground(CommonUtil.getDrawable(mContext,item.isSelect?R.drawable.bg_fb7064_15_shape:R.drawable.bg_15_fff_shape));
        tv_content.setTextColor(CommonUtil.getColor(mContext,item.isSelect?R.color.colorAmount:R.color.text_color));
        ImageView iv=helper.getView(R.id.iv_tips);
        // Unlike the preview tabs, this icon depends only on type and not on LoginUtils.isShow.
        // The visibility is set in both cases, so reused rows are reset.
        iv.setVisibility(item.type==2?View.VISIBLE:View.GONE);
    }


}
