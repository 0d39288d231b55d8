/*
 * Shows one allergen group as a list row: its localized name as a heading and its child allergens
 * as wrapped chips in a nested RecyclerView. The outer adapter's "mids" field is a JSON integer
 * array passed to the chip adapter. A chip tap is forwarded through bindOtherListener with the
 * chip position stored as the nested list's tag.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopAllergenBean;
import com.welberix.food_knowledge_c.staff.adapter.AllergenAdapter;

import java.util.List;

public class ShopAllergenViewHolder extends BaseViewHolder<ShopAllergenBean> implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_type_select)
    RecyclerView  mRvTypeSelect;
    @BindView(R.id.tv_content)
    MediumBoldTextView mTvContent;

    public ShopAllergenViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_type_allergen, parent, false));
        // mContext is assigned only after super has inflated item_type_allergen, so it is set
        // before bindTo uses it.
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int pos, ShopAllergenBean info, RecyclerAdapter mAdapter) {
        mTvContent.setText(CommonUtil.getTextString(mContext, info.chname, info.enname));

        // "mids" must be a JSON integer array string such as "[3,7]", which Gson turns into the
        // list [3, 7] for AllergenAdapter.
        String mids = (String) mAdapter.getField("mids");
        List<Integer> midsList = new Gson().fromJson(mids, new TypeToken<List<Integer>>() {
        }.getType());

        AllergenAdapter allergenAdapter = new AllergenAdapter(midsList, info.children);
        // A new adapter and layout manager are built on each bind, so a recycled row shows only
        // the current group's chips.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                .build();
        mRvTypeSelect.setLayoutManager(chipsLayoutManager);
        mRvTypeSelect.setAdapter(allergenAdapter);
        allergenAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // bindOtherListener receives only a view, so the tapped position travels as its tag;
        // tapping the third chip sets tag 2.
        mRvTypeSelect.setTag(position);
        bindOtherListener(mRvTypeSelect);
    }
}
