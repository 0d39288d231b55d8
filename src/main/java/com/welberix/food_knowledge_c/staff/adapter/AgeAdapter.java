/*
 * Binds GenerationBean entries to item_age rows, each showing only the entry's generation text.
 * The list and context are kept in fields, but binding uses only the item passed in.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.GenerationBean;

import java.util.List;

public class AgeAdapter extends BaseQuickAdapter<GenerationBean, BaseViewHolder> {
    List<GenerationBean> list;
    Context context;

    public AgeAdapter(@Nullable List<GenerationBean> data, Context context) {
        super(R.layout.item_age, data);
        list = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GenerationBean item) {
        helper.setText(R.id.tv_age, item.generation);
    }
}
