/*
 * Binds the left-hand category column of a menu preview. Each category row holds a nested list of
 * its children, which does not scroll and is drawn by PreviewMenuLeftInAdapter. The row's look
 * comes from the item's flags: isShowRv expands the nested list, isSelect shows a marker line, and
 * type together with the static LoginUtils.isShow flag decides a tip icon. A tap on a nested child
 * is passed through onClickInAdapterListener as a pair of parent and child positions. This adapter
 * changes no flags itself, so the caller updates them and refreshes.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

public class PreviewMenuLeftAdapter extends BaseQuickAdapter<MenuCategoryListBean, BaseViewHolder> {

    /**
     * Optional receiver for taps on nested children. While it is null, those taps are ignored.
     */
    private onClickInAdapterListener mOnClickInAdapterListener;

    public void setOnClickInAdapterListener(onClickInAdapterListener mOnClickInAdapterListener) {
        this.mOnClickInAdapterListener = mOnClickInAdapterListener;
    }

    public PreviewMenuLeftAdapter() {
        super(R.layout.item_rv_preview_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryListBean item) {
        // Saved as final for the click listener below. It holds the position at bind time, so the
        // row must be rebound if rows above it are inserted or removed.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_content, CommonUtil.getTextString(mContext,item.chname,item.enname));
        ImageView iv = helper.getView(R.id.iv_tips);
        ImageView iv1 = helper.getView(R.id.iv_tips1);
        // A category without children shows iv_tips1 only for type 2 and only while
        // LoginUtils.isShow is true. A category with children always hides iv_tips1 and shows
        // iv_tips only while it is expanded.
        if (CommonUtil.isEmpty(item.children)) {
            iv.setVisibility(View.GONE);
            if (item.type==2){
                iv1.setVisibility(LoginUtils.isShow?View.VISIBLE:View.GONE);
            }else {
                iv1.setVisibility(View.GONE);
            }

        } else {
            iv1.setVisibility(View.GONE);
            iv.setVisibility(item.isShowRv ? View.VISIBLE : View.GONE);
        }

        RecyclerView rvInLeft = helper.getView(R.id.rv_in_left);
        View viewLine1 = helper.getView(R.id.view_line_1);
        // Vertical scrolling is turned off so the nested list measures to its full height inside
        // the outer row, and scrolling stays with the outer list.
        rvInLeft.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvInLeft.setVisibility(item.isShowRv ? View.VISIBLE : View.GONE);
        // A new inner adapter is made on every bind, so the nested list always shows the current
        // children list of this item.
        PreviewMenuLeftInAdapter adapter = new PreviewMenuLeftInAdapter();
        rvInLeft.setAdapter(adapter);
        adapter.setNewData(item.children);
        viewLine1.setVisibility(item.isSelect? View.VISIBLE:View.GONE);

        // Example: a tap on the third child of the row at position 1 calls
        // onInItemClickListener(1, 2).
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int inPostion) {
                if (mOnClickInAdapterListener != null) {
                   mOnClickInAdapterListener.onInItemClickListener(position,inPostion);
                }
            }
        });
    }

    /**
     * Callback for taps on a nested child. parentPosition is the outer row's layout position, and
     * inPosition is the child's position in the nested list.
     */
    public interface onClickInAdapterListener {
        void onInItemClickListener(int parentPosition, int inPosition);
    }
}
