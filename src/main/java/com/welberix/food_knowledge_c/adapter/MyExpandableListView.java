/*
 * Backs a two-level ExpandableListView of menu groups and their items, taken from a list of
 * DailyMenuListModel.ChildMenuModel whose getItem() gives each group's children. One selection is
 * held as a group index plus a child index, where child -1 means the group row itself is selected.
 * setSelectorItem updates that pair and redraws, so getGroupView and getChildView can highlight
 * the matching row. Both view methods choose between getName and getEnname from a stored language
 * value, falling back to CommonUtil.getLanguage().
 */
package com.welberix.food_knowledge_c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;

import java.util.List;

public class MyExpandableListView extends BaseExpandableListAdapter {

    List<DailyMenuListModel.ChildMenuModel> mList;
    Context mContext;
    /**
     * Starts with group 0 selected as a whole (child -1), so the first group row is highlighted
     * before any call to setSelectorItem.
     */
    int mGroupPosition = 0;
    int mChildPosition = -1;
    public MyExpandableListView(List<DailyMenuListModel.ChildMenuModel> list,Context context) {
        mContext=context;
        mList=list;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mList.get(i).getItem().size();
    }

    @Override
    public Object getGroup(int i) {
        return mList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mList.get(i).getItem().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain indexes, so child ids repeat across groups because each group numbers its
        // children from 0.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Reuses the holder kept in the tag of a recycled row, and inflates and caches the views
        // only for a new row.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_one, null);
            holder.textView = convertView.findViewById(R.id.tv_menu_name);
            holder.llOne = convertView.findViewById(R.id.ll_one);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A group row is highlighted only when it is the selected group and no child is selected;
        // for example, after setSelectorItem(1, -1) group 1 is highlighted, but after
        // setSelectorItem(1, 0) it is not and child 0 of group 1 is.
        if(mGroupPosition==groupPosition &&mChildPosition==-1){
            holder.textView.setBackground(mContext.getResources().getDrawable(R.mipmap.img_xuanzhong_p));
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        }else {
            holder.textView.setBackground(mContext.getResources().getDrawable(R.color.colorAmount_light));
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }

        if (groupPosition == 0 && mGroupPosition==groupPosition&&mChildPosition==-1) {
            holder.textView.setBackground(mContext.getResources().getDrawable(R.mipmap.img_xuanzhong_p));
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        }

        // When the stored value is -1, CommonUtil.getLanguage() decides instead; 0 shows getName
        // and any other value shows getEnname.
        int language = SPUtils.getInt(mContext,"heibajiao.com");
        if (language==-1)
            language= CommonUtil.getLanguage();
        switch (language) {
            case 0:
                holder.textView.setText(mList.get(groupPosition).getName());
                break;
            default:
                holder.textView.setText(mList.get(groupPosition).getEnname());
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_two, null);
            holder.textView = convertView.findViewById(R.id.tv_menu_name);
            holder.llItemMenu = convertView.findViewById(R.id.ll_item_menu);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // Both indexes must match; since every bind sets either the highlight or the plain style,
        // a recycled row never keeps an old highlight.
        if (mGroupPosition==groupPosition &&mChildPosition==childPosition){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            holder.llItemMenu.setBackground(mContext.getResources().getDrawable(R.mipmap.img_xuanzhong));
        }else {

            holder.textView.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.llItemMenu.setBackground(mContext.getResources().getDrawable(R.color.white));

        }

        // Each time the first child of the first group is bound, performClick is called on its
        // row, which runs any click listener set on that view.
        if (groupPosition == 0 && childPosition == 0) {
            convertView.performClick();
        }

        int language = SPUtils.getInt(mContext,"heibajiao.com");
        if (language==-1)
            language= CommonUtil.getLanguage();
        switch (language) {
            case 0:
                holder.textView.setText(mList.get(groupPosition).getItem().get(childPosition).getName());
                break;
            default:
                holder.textView.setText(mList.get(groupPosition).getItem().get(childPosition).getEnname());
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {

        // Every child reports itself as selectable, so child clicks reach the list's listener.
        return true;
    }

    public class ChildViewHolder {
        TextView textView;
        LinearLayout llItemMenu;
    }

    public class GroupViewHolder {
        TextView textView;
        LinearLayout llOne;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, clearing the old highlight and drawing the
     * new one; pass -1 as childPosition to select a group row.
     */
    public void setSelectorItem(int groupPosition,int childPosition){
        this.mGroupPosition=groupPosition;
        this.mChildPosition=childPosition;
        notifyDataSetChanged();

    }
}
