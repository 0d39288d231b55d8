/*
 * Binds a category group row: a title and a nested RecyclerView that lays out the group's child
 * categories as chips. The holder is itself the click listener for those chips. Both a chip tap
 * and a title tap are passed on through bindOtherListener. A chip tap first stores the tapped
 * position in the nested list's tag, so the receiver can read which chip was chosen.
 */
package com.welberix.food_knowledge_c.stock.holder;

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
import com.welberix.food_knowledge_c.stock.adapter.SelectCategoryAdapter;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;

/**
 * @desc 选择分类适配器
 */

public class SelectCategoryViewHolder extends BaseViewHolder<ClassificationBean> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_content)
    MediumBoldTextView mTvContent;
    @BindView(R.id.rv_type_select)
    RecyclerView mRvTypeSelect;

    public SelectCategoryViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_type_select, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, ClassificationBean classificationBean, RecyclerAdapter recyclerAdapter) {
        // The title text comes from CommonUtil.getTextString, given both chtype and entype.
        mTvContent.setText(CommonUtil.getTextString(mContext, classificationBean.chtype, classificationBean.entype));
        mTvContent.setTextColor(CommonUtil.getColor(mContext, R.color.text_color));
        // Each bind builds a fresh adapter over classificationBean.children and a fresh
        // ChipsLayoutManager, replacing whatever a recycled holder showed for its previous group.
        SelectCategoryAdapter adapter = new SelectCategoryAdapter(classificationBean.children);
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(mContext).build();
        mRvTypeSelect.setLayoutManager(manager);
        mRvTypeSelect.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //商品分类的某一项
        mRvTypeSelect.setTag(position);
        // The tag must be set before bindOtherListener runs, because the chip position travels on
        // the view rather than as an argument. The position is an index within this group's
        // children.
        bindOtherListener(mRvTypeSelect);
    }

    /**
     * The binding class wires this to a debounced click listener on tv_content. The clicked view
     * itself is forwarded, so the receiver gets the title view rather than the nested list, and no
     * position tag is set.
     */
    @OnClick(R.id.tv_content)
    public void onViewClicked(View view) {
        //商品分类标题
        bindOtherListener(view);
    }
}
