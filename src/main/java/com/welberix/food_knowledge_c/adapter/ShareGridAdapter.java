/*
 * Feeds the share sheet's grid one cell per ShareModel. A cell is inflated only when the grid has
 * none to recycle. Its icon and name views are cached in a ViewHolder stored as the cell's tag, so
 * a recycled cell is refilled without searching its views again.
 */
package com.welberix.food_knowledge_c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShareModel;

import java.util.List;

/**
 * Grid cells of the share sheet: the target's icon above its name. Positions follow the list, so
 * the dialog's item click position is the index into it.
 */
public class ShareGridAdapter extends BaseAdapter {

    private Context context;
    private List<ShareModel> list;

    public ShareGridAdapter(Context context, List<ShareModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing. getItem and
        // getView skip this check because the grid only asks for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public ShareModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a ShareModel only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null the first time a cell is built; after that the grid hands back a
        // cell whose tag already holds its ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareModel model = list.get(position);
        // icon is a drawable resource id, not a URL.
        holder.ivIcon.setImageResource(model.icon);
        holder.tvName.setText(model.shareType);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
