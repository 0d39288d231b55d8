/*
 * Renders the home-screen module grid into item_refacotor_main_model_item cells. Each cell shows
 * the module's name and an icon chosen from its numeric id. A tap posts a "model_item_click"
 * MessageEvent on the default EventBus, and the module id travels in the bundle under
 * "model_item_id". Receivers therefore work out which module was tapped from that id alone.
 */
package com.welberix.food_knowledge_c.refactor.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.event.MessageEvent;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorHomeChildModelBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefactorHomeChildAdapter extends BaseQuickAdapter<RefactorHomeChildModelBean, BaseViewHolder> {
    List<RefactorHomeChildModelBean> list;

    public RefactorHomeChildAdapter(@Nullable List<RefactorHomeChildModelBean> data) {
        super(R.layout.item_refacotor_main_model_item, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefactorHomeChildModelBean item) {
        // The name is set first on purpose. The id 136 branch below replaces it with the
        // menu_approval string, and that later setText is the one that shows.
        helper.setText(R.id.tv_model, item.modelName);
        // Only the ids listed in this chain set an icon. Any other id clears the iv_model
        // background.
        if (item.id == 63) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_staff_refactor);
        } else if (item.id == 64) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_commodity_refactor);
        } else if (item.id == 65) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_menu_refactor);
        } else if (item.id == 66) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_approve_refactor);
        } else if (item.id == 136) {
            helper.setText(R.id.tv_model, mContext.getString(R.string.menu_approval));
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_menu_approval);
        } else if (item.id == 397) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_meal_management);
        } else if (item.id == 425) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.ic_stock_management);
        } else if (item.id == 426) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.ic_home_stock_inventory);
        } else if (item.id == 429) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.ic_home_warehousing);
        } else if (item.id == 431) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.ic_home_outstock);
        } else if (item.id == 437) {
            helper.setBackgroundRes(R.id.iv_model, R.mipmap.icon_commodity_management);
        } else {
            // Resource 0 removes any icon left from a recycled cell. Without this line, an unknown
            // id would show the previous module's picture.
            helper.setBackgroundRes(R.id.iv_model, 0);
        }
        LinearLayout llModel = helper.getView(R.id.ll_model);
        // The listener is attached again on each bind so it reads the id of the item bound now,
        // not of an earlier item that used this recycled cell.
        llModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("model_item_id", item.id);
                EventBus.getDefault().post(new MessageEvent(bundle, "model_item_click"));
            }
        });
    }
}
