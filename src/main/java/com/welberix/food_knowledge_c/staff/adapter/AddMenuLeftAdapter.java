/*
 * Shows menu categories as rows, each holding its own nested, non-scrolling list of child entries
 * drawn by AddMenuLeftInAdapter. Taps on a child's delete icon or body are forwarded to one
 * onClickInAdapterListener, together with the row's position. The row's own add and delete buttons
 * are exposed as item child clicks. Each row also gets an ItemTouchHelper so its children can be
 * dragged up or down within that category: drag start is reported through onItemSortListener, and
 * on release the dragged child's id and a neighbouring child's id go to onMenuItemSortListener.
 * The drag bookkeeping fields belong to the adapter and are shared by every row's helper.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.Collections;
import java.util.List;

public class AddMenuLeftAdapter extends BaseQuickAdapter<MenuCategoryListBean, BaseViewHolder> {
    /**
     * Adapter position of the child when the current drag began; it is compared with mEndPosition
     * on release to decide whether anything moved.
     */
    private int mStartPosition;
    /**
     * Id of the child being dragged, read from the category's children at drag start, before any
     * swap.
     */
    private int mFromMenuItemId;
    /**
     * Id of the child next to the dropped child's new slot, sent together with mFromMenuItemId on
     * release.
     */
    private int mToMenuItemId;
    private int mEndPosition;

    /**
     * Only one listener is held, so a later call replaces the earlier one; every call site checks
     * for null, so null silences all callbacks.
     */
    public void setOnClickInAdapterListener(onClickInAdapterListener onClickInAdapterListener) {
        mOnClickInAdapterListener = onClickInAdapterListener;
    }

    private onClickInAdapterListener mOnClickInAdapterListener;

    public AddMenuLeftAdapter() {
        super(R.layout.item_rv_left);
    }



    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryListBean item) {
        // Captured at bind time and closed over by the click and drag callbacks below, which use
        // it to find this row's category in getData() and to tell the listener which category was
        // touched.
        int layoutPosition = helper.getLayoutPosition();
        RecyclerView recyclerViewIn = helper.getView(R.id.rv_in_left);
        ImageView ivDelete = helper.getView(R.id.iv_delte);
        ImageView ivTips = helper.getView(R.id.iv_tips);

        // The tips icon shows only for a category that has children and is expanded (isShowRv).
        if (CommonUtil.isEmpty(item.children)) {
            ivTips.setVisibility(View.GONE);
        } else {
            ivTips.setVisibility(item.isShowRv ? View.VISIBLE : View.GONE);
        }

        TextView tvAdd = helper.getView(R.id.tv_add_menu);
        View viewLine = helper.getView(R.id.view_line_1);
        boolean edit = LoginUtils.isEdit;
        ivDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        // In edit mode the add button appears only for categories whose haveItemFlag is false.
        tvAdd.setVisibility(edit && !item.haveItemFlag ? View.VISIBLE : View.GONE);

        recyclerViewIn.setVisibility(item.isShowRv ? View.VISIBLE : View.GONE);


        // Vertical scrolling is switched off so the nested list lays out inside the outer list
        // instead of scrolling on its own.
        recyclerViewIn.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter is made on every bind, so the nested list always shows the children
        // of the item currently bound.
        AddMenuLeftInAdapter addMenuLeftInAdapter = new AddMenuLeftInAdapter();
        recyclerViewIn.setAdapter(addMenuLeftInAdapter);
        ImageView ivTips1 = helper.getView(R.id.iv_tips1);
        ivTips1.setVisibility(item.type==2 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_content, CommonUtil.getTextString(mContext, item.chname, item.enname));
        addMenuLeftInAdapter.setNewData(item.children);
        viewLine.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
        // Child-view clicks in the nested list become the outer listener's calls, passed as
        // (category position, child position).
        addMenuLeftInAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delte) {
                    if (mOnClickInAdapterListener != null) {
                        mOnClickInAdapterListener.onClickDeleteListener(layoutPosition, position);
                    }
                } else if (view.getId() == R.id.in_item) {

                    if (mOnClickInAdapterListener != null) {
                        mOnClickInAdapterListener.onInItemClickListener(layoutPosition, position);
                    }
                }

            }
        });
        helper.addOnClickListener(R.id.tv_add_menu);
        helper.addOnClickListener(R.id.iv_delte);

        // Drags go up or down only; the swipe flags are 0, so onSwiped has nothing to handle.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP |
                ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Returns true only for holders of the same view type and only while
                // LoginUtils.isEdit is false, so no reordering happens in edit mode;
                // ItemTouchHelper calls onMoved only after onMove returns true.
                boolean equal=viewHolder.getItemViewType()== target.getItemViewType();
                return equal&&!LoginUtils.isEdit;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, fromViewHolder, fromPos, target, toPos, x, y);
                int originINPosition = fromViewHolder.getAdapterPosition();
                int targetINPistion = target.getAdapterPosition();
                Log.d("test", "originINPosition=" + originINPosition);
                Log.d("test", "targetINPistion=" + targetINPistion);

                // Swaps the bean's children list in step with the drag and notifies the inner
                // adapter, so the index lookups in clearView see the new order.
                addMenuLeftInAdapter.move(getData().get(layoutPosition).children, originINPosition, targetINPistion);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Runs as a drag begins and records the start position and the dragged child's id
                // before any swap has taken place.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    List<MenuCategoryChildrenBean> children = getData().get(layoutPosition).children;
                    mStartPosition = viewHolder.getAdapterPosition();
                    mFromMenuItemId = children.get(mStartPosition).id;
                    Log.d("test", "onItemINDragStart " + viewHolder.getAdapterPosition());
                    Log.d("test", "layoutPosition===== " + layoutPosition);

                    if (mOnClickInAdapterListener != null) {
                        Log.e("test", "00000");
                        mOnClickInAdapterListener.onItemSortListener(true);
                    }
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // On release the holder's position is its new index. If it differs from the start,
                // a neighbour id is picked: the item before it at the last index, the item after
                // it at index 0, otherwise the item after it when moved up and the item before it
                // when moved down. Example: start 1, end 3 among six children gives the id now at
                // index 2. Equal positions send no callback.
                mEndPosition = viewHolder.getAdapterPosition();
                List<MenuCategoryChildrenBean> children = getData().get(layoutPosition).children;
                Log.d("test", "onItemINDragEnd" + viewHolder.getAdapterPosition());
                if (mEndPosition != mStartPosition) {
                    if (mEndPosition == children.size() - 1) {
                        mToMenuItemId = children.get(mEndPosition - 1).id;
                    } else if (mEndPosition == 0) {
                        mToMenuItemId = children.get(mEndPosition + 1).id;
                    } else {
                        if (mStartPosition > mEndPosition) {
                            mToMenuItemId = children.get(mEndPosition + 1).id;
                        } else if (mStartPosition < mEndPosition) {
                            mToMenuItemId = children.get(mEndPosition - 1).id;
                        }
                    }

                    if (mOnClickInAdapterListener != null) {
                        mOnClickInAdapterListener.onMenuItemSortListener(mFromMenuItemId, mToMenuItemId);
                    }
                }

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });

        // The helper is kept as a tag on the nested list, so the helper left by a recycled row's
        // previous binding is detached first and only one helper handles drags on that list.
        Object oldTouchHelper = recyclerViewIn.getTag(R.id.rv_in_left);
        if (oldTouchHelper instanceof ItemTouchHelper) {
            ((ItemTouchHelper) oldTouchHelper).attachToRecyclerView(null);
        }
        itemTouchHelper.attachToRecyclerView(recyclerViewIn);
        recyclerViewIn.setTag(R.id.rv_in_left, itemTouchHelper);
    }

    /**
     * 移动位置
     *
     * @param fromPosition
     * @param toPosition
     */
    public void move(int fromPosition, int toPosition) {
        // Moves one category by successive adjacent swaps, shifting the items in between by one:
        // from 1 to 3 swaps (1,2) then (2,3), so the item at 1 lands at 3 and the old 2 and 3 move
        // to 1 and 2. Equal positions swap nothing but still notify.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        }
        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Callbacks for the host screen: drag start, the drag result as two child ids, and a child's
     * delete or tap, each given as (category position, child position).
     */
    public interface onClickInAdapterListener {
        void onItemSortListener(boolean isStartSelected);

        void onMenuItemSortListener(int startItemId, int endItemId);

        void onClickDeleteListener(int layoutPosition, int position);

        void onInItemClickListener(int layoutPosition, int position);
    }
}
