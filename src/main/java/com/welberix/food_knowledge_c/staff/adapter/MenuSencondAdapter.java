/*
 * Binds menu categories as rows, each with a photo, a name, a select mark and a nested list of its
 * children that can be reordered by dragging. Taps on the row, the select mark and the add button
 * go through the base adapter's child-click handling. Taps inside the nested list go to the
 * listener with both the row and child positions. When a drag ends somewhere new, the dragged
 * child's id and the id of a neighbour at its drop spot go to onMenuItemSortListener. move
 * reorders the top-level rows themselves.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.Collections;
import java.util.List;

public class MenuSencondAdapter extends BaseQuickAdapter<MenuCategoryListBean, BaseViewHolder> {
    /**
     * May be null; every callback checks it before use.
     */
    private OnInItemChildClickListener OnInItemChildClickListener;
    /**
     * Shared by the drag callbacks of all rows. Set when a drag starts and read when it ends.
     */
    private int mFromMenuItemId;
    private int mToMenuItemId;

    public interface OnInItemChildClickListener {
        void onInItemChildClick(int position, int childItempositon, View view);


        void onMenuItemSortListener(int fromMenuItemId, int toMenuItemId);
    }

    public void setOnInItemChildClickListener(OnInItemChildClickListener OnInItemChildClickListener) {
        this.OnInItemChildClickListener = OnInItemChildClickListener;
    }


    public MenuSencondAdapter() {
        super(R.layout.item_rv_add_menu);

    }

    //菜单第二级
    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryListBean item) {
        // Captured at bind time. The nested callbacks read the row's current position from the holder.
        int position = helper.getLayoutPosition();
        ImageView iv = helper.getView(R.id.user_head_img);
        helper.setText(R.id.tv_shop_name, CommonUtil.getTextString(mContext, item.chname, item.enname));
        GlideUtil.load(mContext, iv, item.photo, R.mipmap.sp_img_tctbal);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setImageResource(item.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
        RecyclerView recyclerView = helper.getView(R.id.rv_second_in);
        // canScrollVertically returning false stops the nested list from scrolling vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {//禁止滚动
                return false;
            }
        });
        // A new inner adapter is made on every bind and given this item's children list.
        AddMenuSecondInAdapter rvMenuSecondIn = new AddMenuSecondInAdapter();
        recyclerView.setAdapter(rvMenuSecondIn);
        rvMenuSecondIn.setNewData(item.children);
        OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int childPosition) {
                if (MenuSencondAdapter.this.OnInItemChildClickListener != null) {
                    // The row position is read at tap time from the holder, so it stays right
                    // after rows shift.
                    MenuSencondAdapter.this.OnInItemChildClickListener.onInItemChildClick(helper.getAdapterPosition(), childPosition, view);
                }
            }
        };
        // These ids report through the outer adapter's own child-click listener, not the one set
        // on the nested list.
        helper.addOnClickListener(R.id.item_1);
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.tv_add_second_item);
        rvMenuSecondIn.setOnItemChildClickListener(onItemChildClickListener);
        // Only up and down drags; no swipe directions.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            private int mStartPosition;
            private int mEndPosition;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // A move is accepted only between children of the same view type.
                return viewHolder.getItemViewType() == viewHolder1.getItemViewType();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // At drag start, the dragged child's index and id are recorded. The row is found
                // by its current adapter position so that the right children list is used.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    List<MenuCategoryChildrenBean> childList = getData().get(helper.getAdapterPosition()).children;
                    mStartPosition = viewHolder.getAdapterPosition();
                    mFromMenuItemId = childList.get(mStartPosition).id;
                    Log.d("test", "onItemINDragStart " + viewHolder.getAdapterPosition());
                    Log.d("test", "layoutPosition===== " + position);
                }


            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mEndPosition = viewHolder.getAdapterPosition();
                List<MenuCategoryChildrenBean> mChildList = getData().get(helper.getAdapterPosition()).children;
                Log.d("test", "onItemINDragEnd" + viewHolder.getAdapterPosition());
                // The neighbour chosen depends on the drop spot. At the end it is the child
                // before; at the start it is the child after; otherwise it is the child after when
                // moved up and the child before when moved down. For example, dragging index 3 to
                // 1 in five children reports the child now at index 2.
                if (mEndPosition != mStartPosition) {
                    if (mEndPosition == mChildList.size() - 1) {
                        mToMenuItemId = mChildList.get(mEndPosition - 1).id;
                    } else if (mEndPosition == 0) {
                        mToMenuItemId = mChildList.get(mEndPosition + 1).id;
                    } else if (mStartPosition > mEndPosition) {
                        mToMenuItemId = mChildList.get(mEndPosition + 1).id;
                    } else if (mStartPosition < mEndPosition) {
                        mToMenuItemId = mChildList.get(mEndPosition - 1).id;
                    }
                    if (MenuSencondAdapter.this.OnInItemChildClickListener != null) {
                        MenuSencondAdapter.this.OnInItemChildClickListener.onMenuItemSortListener(mFromMenuItemId, mToMenuItemId);
                    }
                }


            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                int originINPosition = viewHolder.getAdapterPosition();
                int targetINPosition = target.getAdapterPosition();
                Log.d("test", "originINPosition=" + originINPosition);
                Log.d("test", "targetINPistion=" + targetINPosition);
                // Each step of the drag hands the current row's children list and the two holder
                // indexes to the inner adapter's move.
                rvMenuSecondIn.move(getData().get(helper.getAdapterPosition()).children, originINPosition, targetINPosition);


            }
        });

        // A rebound row reuses its RecyclerView, so the helper from the earlier bind is detached
        // before the new one is attached and stored under the same tag. Otherwise two helpers
        // would handle the same drags.
        Object oldTouchHelper = recyclerView.getTag(R.id.rv_second_in);
        if (oldTouchHelper instanceof ItemTouchHelper) {
            ((ItemTouchHelper) oldTouchHelper).attachToRecyclerView(null);
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setTag(R.id.rv_second_in, itemTouchHelper);
    }

    /**
     * Collections.swap原理  交换list中原始和目的地的值
     *
     * @param originPosition 原地址
     * @param targetPosition 目的地址
     */
    public void move(int originPosition, int targetPosition) {
        // Shifts the row one step at a time, so the rows in between keep their order. For example,
        // move(1, 4) on A B C D E gives A C D E B. Equal positions change nothing but still send
        // the notification.
        if (originPosition < targetPosition) {
            for (int i = originPosition; i < targetPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        }
        if (originPosition > targetPosition) {
            for (int i = originPosition; i > targetPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(originPosition, targetPosition);
    }

}
