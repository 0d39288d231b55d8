/*
 * Shows a list of classifications in a popup. Each row has a title and a TagFlowLayout of the
 * row's children, built by PopTagAdapter2. The isShow flag expands the tag area and isSeclet
 * colors the title; this adapter changes neither flag. Tag taps go to OnSelectTagClick with the
 * row position, tag position and child entry. Title taps go through the child-click listener, so
 * the caller updates the flags and rebinds.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectPopAdapter2 extends BaseQuickAdapter<ClassifcationBean, BaseViewHolder> {
    private OnSelectTagClick onSelectTagClick;

    public SelectPopAdapter2() {
        super(R.layout.item_pop_select2);
    }
    public void setOnSelectTagClick(OnSelectTagClick onSelectTagClick) {
        this.onSelectTagClick = onSelectTagClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassifcationBean item) {
        // Saved at bind time for the tag listener, so the row must be rebound if rows above it
        // change.
        final int layoutPosition = helper.getLayoutPosition();
        final TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(CommonUtil.getTextString(mContext,item.chtype,item.entype));
        View view = helper.getView(R.id.view);
        // The divider is hidden only on the last row and keeps its space. With 4 rows, position 3
        // gets INVISIBLE and positions 0 to 2 get VISIBLE.
        view.setVisibility(layoutPosition == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        tagFlowLayout.setVisibility(!item.isShow?View.GONE:View.VISIBLE);
       tvContent.setTextColor(CommonUtil.getColor(mContext, item.isSeclet?R.color.colorAmount:R.color.text_color));
        // A new tag adapter over the item's children is built on each bind, so tag styling follows
        // the children's current isSeclet flags.
        PopTagAdapter2 tagAdapter = new PopTagAdapter2(item.children);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (onSelectTagClick != null) {
                    // Example: a tap on the second tag in the first row passes (0, 1,
                    // children.get(1)).
                    onSelectTagClick.onSelectOnTagClickListener(layoutPosition, position,item.children.get(position));
                }
                return false;
            }
        });
        helper.addOnClickListener(R.id.tv_content);
    }

    public interface OnSelectTagClick {
        void onSelectOnTagClickListener(int parentPos, int childPos, ClassifcationBean.ChildrenBean childrenBean);
    }
}
