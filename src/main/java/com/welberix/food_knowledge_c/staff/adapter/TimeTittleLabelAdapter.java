/*
 * Shows a horizontal strip of day cells, each sized to one seventh of the parent's width and
 * labelled with a weekday name over a month-day taken from a yyyyMMdd string. The caller fills the
 * strip through setNewDate. Full binds paint a cell as selected or not from bean.isSelect and
 * forward clicks to the registered OnLabelClickListener with the bean and its position. Partial
 * refreshes go through the payload overload of onBindViewHolder, keyed by UPDATE_STATE or
 * UPDATE_NAME. getWeekDay picks Chinese or English names from LanguageUtils.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeTittleLabelAdapter extends RecyclerView.Adapter<TimeTittleLabelAdapter.LabelHolder> {
    /**
     * Payload codes for notifyItemChanged(position, payload); only the payload overload of
     * onBindViewHolder reads them.
     */
    public static final int UPDATE_STATE = 101;
    public static final int UPDATE_NAME = 102;
    private OnLabelClickListener onLabelClickListener;
    private Activity activity;
    private LayoutInflater inflater;
    private List<DatesBean> list;

    public TimeTittleLabelAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LabelHolder holder = new LabelHolder(inflater.inflate(R.layout.item_pos_type, parent, false));
        int width = parent.getWidth();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        // Seven cells fill the parent exactly, e.g. a 1050 px parent gives 150 px cells; the width
        // is read when the holder is created, so a parent not yet laid out reports 0.
        layoutParams.width = width / 7;
        holder.layout.setLayoutParams(layoutParams);
        return holder;
    }

    public List<DatesBean> getList() {
        return list;
    }

    public DatesBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The list is kept by reference, not copied, and every row is rebound.
     */
    public void setNewDate(List<DatesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        DatesBean bean = list.get(position);
        if (bean.isSelect) {
            holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_dw));
            holder.textView.setTextColor(activity.getResources().getColor(R.color.colorAmount));
        } else {
            holder.layout.setBackground(activity.getResources().getDrawable(R.mipmap.btn_day_nm));
            holder.textView.setTextColor(activity.getResources().getColor(R.color.color_29));
        }
        // bean.date must be at least six characters in yyyyMMdd form: characters 5–6 become the
        // month and the rest the day, so an eight-digit value shows as "MM-dd" under the weekday.
        holder.textView.setText(getWeekDay(bean.date) + "\n" + bean.date.substring(4, 6) + "-" + bean.date.substring(6, bean.date.length()));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null) {
                    // position is the value captured when this holder was last bound.
                    onLabelClickListener.onClick(bean, position);
                }
            }
        });
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public int getItemCount() {
        // Before setNewDate runs, the list is null and the strip shows no cells.
        return list == null ? 0 : list.size();
    }

    public interface OnLabelClickListener {
        void onClick(DatesBean bean, int position);
    }

    final class LabelHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout layout;

        public LabelHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            textView = itemView.findViewById(R.id.tv_type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a plain notifyItemChanged, so the full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //payloads目前只有一个值
            Object o = payloads.get(0);
            // Only the first payload is read, and anything that is not an Integer is ignored.
            if (o instanceof Integer) {
                switch ((int) o) {
                    case UPDATE_STATE:
                        //更改item状态状态
                        holder.textView.setSelected(list.get(position).isSelect);
                        break;
                    case UPDATE_NAME:
                        //更改item显示文字
                        holder.textView.setText(list.get(position).date);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0
     * for Sunday through 6 for Saturday; e.g. Monday (2) becomes 1 and gives "Mon". A language
     * code of 0 selects the Chinese names, and any other code selects English.
     */
    public String getWeekDay(String dateTime) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date parse = null;
        try {
            parse = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(parse);//设置一个时间
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        int language = LanguageUtils.getLanguageCnEn(activity);
        if (weekDay == 1) {
            return language == 0 ? "周一" : "Mon";
        } else if (weekDay == 2) {
            return language == 0 ? "周二" : "Tue";
        } else if (weekDay == 3) {
            return language == 0 ? "周三" : "Wed";
        } else if (weekDay == 4) {
            return language == 0 ? "周四" : "Thu";
        } else if (weekDay == 5) {
            return language == 0 ? "周五" : "Fri";
        } else if (weekDay == 6) {
            return language == 0 ? "周六" : "Sat";
        } else if (weekDay == 0) {
            return language == 0 ? "周日" : "Sun";
        }
        return "";
    }
}
