/*
 * Shows FilterBean labels as equal cells, each a seventh of the parent's width. Binding styles a
 * cell in one of two ways: a non-empty bean gets the btn_day_ds background with a text color
 * chosen by its selected flag, while an empty bean is highlighted only when its index equals
 * mPosition. setNewDate swaps the whole list and setPosition moves the highlight, and both redraw
 * every cell. notifyItemChanged calls that pass UPDATE_STATE or UPDATE_NAME as payload refresh
 * only the selected flag or the text. Taps report the bound bean and its index to the registered
 * OnLabelClickListener.
 */
package com.welberix.food_knowledge_c.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FilterBean;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder> {
    /**
     * Payload codes read by the three-argument onBindViewHolder to refresh only part of a cell.
     */
    public static final int UPDATE_STATE = 101;
    public static final int UPDATE_NAME = 102;
    private LayoutInflater inflater;
    private List<FilterBean> list;
    private Activity activity;

    private OnLabelClickListener onLabelClickListener;


    public void setNewDate(List<FilterBean> beans) {
        list = beans;
        notifyDataSetChanged();
    }

    /**
     * Redraws every cell, not just the new one, so the previously highlighted empty cell returns
     * to btn_day_nm.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Index of the highlighted cell; it affects only beans whose isEmpty is true.
     */
    private int mPosition;


    public LabelAdapter(List<FilterBean> list, Activity activity, int mPosition) {
        this.list = list;
        this.activity = activity;
        this.mPosition = mPosition;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<FilterBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LabelHolder holder = new LabelHolder(inflater.inflate(R.layout.item_pos_type, parent, false));

        // Integer division drops the remainder: a 700 px parent gives 100 px cells, a 705 px
        // parent also gives 100 px. A parent not yet laid out has width 0, which gives 0-width
        // cells.
        int w = parent.getWidth();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        lp.width = w / 7;
        holder.layout.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position1) {

        // A null list or null entry leaves the holder showing whatever it held before recycling.
        if (list != null && list.get(position1) != null) {
            FilterBean bean = list.get(position1);

            holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_nm));
            Log.e("e", "position1 == " + position1);
            Log.e("e", "selected == " + bean.isSelected());
            Log.e("e", "isEmpty == " + bean.isEmpty());
            // Example: with mPosition 3, an empty bean at 3 gets btn_day_dw and colorAmount, an
            // empty bean at 4 gets btn_day_nm and color_29, and a non-empty selected bean anywhere
            // gets btn_day_ds and colorAmount.
            if (!bean.isEmpty()) {
                if (bean.isSelected()) {
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.colorAmount));
                } else {
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.color_d9));
                }
                holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_ds));
            } else {
                if (mPosition == position1) {
                    holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_dw));
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.colorAmount));
                } else {
                    holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_nm));
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.color_29));
                }
            }

            holder.textView.setSelected(bean.isSelected());
            holder.textView.setText(bean.getName());
            // The listener captures the bean and index from this bind; setNewDate or setPosition
            // rebind everything, so the captured values follow the current list.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(bean, position1);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall back to the full bind; otherwise only the first payload is read, and
        // only if it is an Integer matching one of the two codes.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0) instanceof Integer) {
                switch ((int) payloads.get(0)) {
                    case UPDATE_STATE:
                        holder.textView.setSelected(list.get(position).isSelected());
                        break;
                    case UPDATE_NAME:
                        holder.textView.setText(list.get(position).getName());
                        break;
                }
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind runs.
        return list == null ? 0 : list.size();
    }

    final class LabelHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout layout;

        public LabelHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            textView = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnLabelClickListener {
        void onClick(FilterBean bean, int position);
    }
}
