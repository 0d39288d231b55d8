/*
 * Shows the model's entries as a four-column grid inside one home screen row. A fresh
 * RefactorHomeChildAdapter is built from dataBeans.getList() on every bind.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorHomeModelBean;
import com.welberix.food_knowledge_c.refactor.adapter.RefactorHomeChildAdapter;

public class RefactorHomeModelHolder extends BaseViewHolder<RefactorHomeModelBean> {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Inflates the row unattached to parent and keeps the context needed for the grid layout
     * manager.
     */
    public RefactorHomeModelHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refactor_main_model, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, RefactorHomeModelBean dataBeans, final RecyclerAdapter adapter) {
        // With four columns, eight entries fill two rows and a ninth starts a third. Replacing the
        // manager and adapter on each bind keeps a recycled row from showing older entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        RefactorHomeChildAdapter   adapter2 = new RefactorHomeChildAdapter(dataBeans.getList());
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter2);
    }
}
