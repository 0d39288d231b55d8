/*
 * Binds payment-card rows into item_pay_card layouts through BaseQuickAdapter: convert fills each
 * row from a CardModel, and a tap on the row's ll_layout goes to the listener given to
 * setOnItemCardListener. The adapter keeps no selection state of its own. The check mark only
 * mirrors item.isSelect, so callers change that flag and then refresh the list.
 */
package com.welberix.food_knowledge_c.refactor.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PayCardAdapter extends BaseQuickAdapter<RefactorCardsBean.CardModel, BaseViewHolder> {
    List<RefactorCardsBean.CardModel> data;
    OnItemCardClickedListener listener;

    public PayCardAdapter(@Nullable List<RefactorCardsBean.CardModel> data) {
        super(R.layout.item_pay_card, data);
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, RefactorCardsBean.CardModel item) {
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtil.load(mContext, ivAvatar, item.avatar, R.mipmap.img_tx);
        // Both branches set both image views and the name text, so a recycled row never keeps the
        // other branch's layout.
        if (item.roleType == 6) {
            helper.setVisible(R.id.iv_avatar, false);
            helper.setVisible(R.id.iv_normal, true);
            helper.setText(R.id.tv_name, mContext.getString(R.string.balance_payment));
        } else {
            helper.setVisible(R.id.iv_avatar, true);
            helper.setVisible(R.id.iv_normal, false);
            helper.setText(R.id.tv_name, item.name + mContext.getString(R.string.somebody_cards));
        }
        // The label is built from three parts; for example, balance "20" gives the balance string,
        // then 20, then the yuan string.
        helper.setText(R.id.tv_balance,
                mContext.getString(R.string.balance) + item.balance + mContext.getString(R.string.yuan));
        // setVisible hides a view as INVISIBLE rather than GONE, so the check mark keeps its space
        // when isSelect is false.
        helper.setVisible(R.id.iv_select, item.isSelect);

        LinearLayout linearLayout = helper.getView(R.id.ll_layout);
        // A fresh listener is attached on every bind so it captures the item now shown in this
        // row. setOnItemCardListener must be called before the first tap, because onClick calls
        // the listener directly.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCardClick(item);
            }
        });
    }

    public void setOnItemCardListener(OnItemCardClickedListener l) {
        listener = l;
    }

    public interface OnItemCardClickedListener {
        void onCardClick(RefactorCardsBean.CardModel item);
    }
}
