/*
 * List adapter over a caller-supplied list of BLDfood entries. When no recycled row is passed in,
 * getView inflates an item_food_time row and looks up its button and linear layout into a
 * ViewHolder.
 */
package com.welberix.food_knowledge_c.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BLDfood;

import java.util.List;

/**
 * 内容摘要: 时间餐
 */
public class DailyMenuListBLDAdapter extends BaseAdapter {

    Context context;
    List<BLDfood> mList;

    public DailyMenuListBLDAdapter(Context context, List<BLDfood> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BLDfood getItem(int position) {
        // Returns null only when the list is empty; on a non-empty list an out-of-range position
        // still throws from List.get.
        return mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BLDfood food = getItem(position);
        // Inflation and view lookup happen only for a fresh row; a recycled convertView skips this
        // block.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_food_time, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.btnFoodTime = convertView.findViewById(R.id.btn_food_time);
            viewHolder.llFoodListItem = convertView.findViewById(R.id.ll_food_list_item);

        }
        return null;
    }

    class ViewHolder {
        Button btnFoodTime;
        LinearLayout llFoodListItem;
    }

}
