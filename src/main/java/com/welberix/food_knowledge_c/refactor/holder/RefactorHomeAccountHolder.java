/*
 * Binds a RefactorHomeAccountModel into an account row. It decides whether the cards container is
 * shown, then fills an inner vertical list with the model's bind entries or, in one case, with a
 * single placeholder entry marked empty.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.RefactorHomeAccountModel;
import com.welberix.food_knowledge_c.refactor.adapter.RefactorHomeAccountChildAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefactorHomeAccountHolder extends BaseViewHolder<RefactorHomeAccountModel> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.llCards)
    LinearLayout llCards;

    /**
     * Inflates the row without attaching it to parent and stores the context that bindTo needs for
     * the layout manager.
     */
    public RefactorHomeAccountHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refactor_main_account, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, RefactorHomeAccountModel dataBeans, final RecyclerAdapter adapter) {
        boolean empty = CommonUtil.isEmpty(dataBeans.getList()) || dataBeans.getList().size() == 0;

        // The cards are hidden only when the list is empty and the model's isEmpty flag is true.
        if (!empty || !dataBeans.isEmpty()) {
          llCards.setVisibility(View.VISIBLE);
        } else {
          llCards.setVisibility(View.GONE);
        }

        RefactorHomeAccountChildAdapter adapter2;
        // Example: no entries with the flag false gives visible cards and one placeholder. Two
        // entries gives those two, whatever the flag. No entries with the flag true hides the
        // cards and passes the model's own list.
        if (!empty || dataBeans.isEmpty()) {
          adapter2 = new RefactorHomeAccountChildAdapter(dataBeans.getList());
        } else {
          List<BCUserInfo.BCUserBindInfo> list = new ArrayList<>();
          BCUserInfo.BCUserBindInfo value = new BCUserInfo.BCUserBindInfo();
          value.setEmpty(true);
          list.add(value);
          adapter2 = new RefactorHomeAccountChildAdapter(list);
        }

        // A new layout manager and adapter are set on every bind, so a recycled row keeps no
        // entries from an earlier model.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter2);
    }
}
