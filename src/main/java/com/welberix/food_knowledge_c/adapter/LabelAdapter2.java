/*
 * Shows FilterBean labels in cells a seventh of the parent's width, styled from each bean's isAdd
 * and isSelected flags. Beans with isAdd set are drawn with btn_day_ds and color_d9 and their cell
 * is disabled; other cells use btn_day_dw and colorAmount when selected, or btn_day_nm and
 * color_29 when not. Taps on enabled cells report the bean and index to the registered
 * OnLabelClickListener. notifyItemChanged with the UPDATE_STATE or UPDATE_NAME payload refreshes
 * only the selected flag or the text.
 */
package com.welberix.food_knowledge_c.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FilterBean;

import java.util.List;

public class LabelAdapter2 extends RecyclerView.Adapter<LabelAdapter2.LabelHolder> {
    /**
     * Payload codes read by the three-argument onBindViewHolder for partial refreshes.
     */
    public static final int UPDATE_STATE = 101;
    public static final int UPDATE_NAME = 102;
    private LayoutInflater inflater;
    private List<FilterBean> list;
    private Activity activity;

    private OnLabelClickListener onLabelClickListener;

    public LabelAdapter2(List<FilterBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<FilterBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LabelHolder holder = new LabelHolder(inflater.inflate(R.layout.item_pos_type, parent, false));

        // Cell width is parent width over 7 with the remainder dropped, e.g. 350 px gives 50 px; a
        // parent with width 0 gives 0-width cells.
        int w = parent.getWidth();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        lp.width = w / 7;
        holder.layout.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {

        // Uses the position passed in for this bind. The list lookup and
        // the click callback both use this value.

        if (list != null && list.get(position) != null) {
            FilterBean bean = list.get(position);

            // Disabling the layout stops it from performing clicks, so isAdd beans never reach the
            // listener.
            if (bean.isAdd()) {
                holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_ds));
                holder.textView.setTextColor(activity.getResources().getColor(R.color.color_d9));
                holder.layout.setEnabled(false);
            } else {
                // Re-enabling is needed because a recycled holder may come from a disabled isAdd
                // cell.
                holder.layout.setEnabled(true);
                if (bean.isSelected()) {
                    holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_dw));
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.colorAmount));
                } else {
                    holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_nm));
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.color_29));
                }
            }

            // The selected state is mirrored onto the text view even for isAdd beans, whose colors
            // ignore it.
            holder.textView.setSelected(bean.isSelected());
            holder.textView.setText(bean.getName());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(bean, position);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads run the full bind; otherwise only the first payload is checked, and
        // unknown codes or non-Integer payloads change nothing.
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
        // A null list counts as zero items.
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
