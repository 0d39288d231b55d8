/*
 * Shows one classification group: its localized type name as a heading, highlighted when its id
 * equals the adapter's "typeId", and its child types as chips in a nested RecyclerView. Taps on
 * the heading and on a chip both go through bindOtherListener. For a chip tap, the tapped position
 * is first stored as the nested list's tag.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.staff.adapter.ClassificationAdapter;

public class ShopClassificationViewHolder extends BaseViewHolder<ClassifcationBean> implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_content)
    MediumBoldTextView mTvContent;
    @BindView(R.id.rv_type_select)
    RecyclerView mRvTypeSelect;

    public ShopClassificationViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_type_select, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int pos, ClassifcationBean info, RecyclerAdapter mAdapter) {
        mTvContent.setText(CommonUtil.getTextString(mContext, info.chtype, info.entype));
        // The adapter must hold a non-null Integer under "typeId", since the cast value is unboxed
        // to int.
        int typeId = (Integer) mAdapter.getField("typeId");

        // Recomputed on every bind: with typeId 5, the group with id 5 is selected and gets
        // color_FA7064, and every other group gets text_color.
        info.isSeclet = info.id == typeId;
        mTvContent.setTextColor(CommonUtil.getColor(mContext, info.isSeclet ? R.color.color_FA7064 : R.color.text_color));

        // ClassificationAdapter gets the same typeId the heading check used.
        ClassificationAdapter classificationAdapter = new ClassificationAdapter(typeId, info.children);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                .build();
        mRvTypeSelect.setLayoutManager(chipsLayoutManager);
        mRvTypeSelect.setAdapter(classificationAdapter);
        classificationAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.tv_content)
    public void onViewClicked(View view) {
        // The clicked heading itself is handed on, while chip taps hand on mRvTypeSelect.
        bindOtherListener(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the first chip sets tag 0 before the RecyclerView is handed to
        // bindOtherListener.
        mRvTypeSelect.setTag(position);
        bindOtherListener(mRvTypeSelect);
    }
}
