/*
 * Shows a day's menu as an expandable list of groups and their sub-sets, with a recycler list
 * underneath showing the foods of whichever entry is selected. onViewCreated sets up the recycler
 * and its adapter, and setData must come after it because it uses both lvMenu and mAdapter.
 * setData keeps the models, school id and switch in fields, then attaches listeners that keep one
 * group open and load the clicked group's or child's food list. A tap on a food row arrives in
 * onItemClick, which opens a detail screen or a set-meal screen depending on the item's setmeal
 * value and the stored switch.
 */
package com.welberix.food_knowledge_c.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;
import com.welberix.food_knowledge_c.adapter.MyExpandableListView;

import java.util.List;

public class DailyMenuListFragment extends BaseLoadFragment {
    @BindView(R.id.ev_menu)
    ExpandableListView lvMenu;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * The same list passed to setData; the child-click handler reads the selected sub-set's foods
     * from it.
     */
    private List<DailyMenuListModel.ChildMenuModel> mModels;
    String schoolId;


    /**
     * Checked against "1" in onItemClick; for items whose setmeal is "2" it decides whether the
     * detail screen opens at all.
     */
    String itemCSwitch;

    @Override
    protected int getContentView() {
        return R.layout.fragment_daily_menu_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Food rows are drawn by DailyMenuListHolder, and pull-to-refresh is off; rows come in
        // through setData and the list listeners.
        buildConfig(new RecyclerConfig.Builder()
                .bind(DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.class, DailyMenuListHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
    }


    public void setData(final List<DailyMenuListModel.ChildMenuModel> models, String schoolId, String itemCSwitch) {
        this.schoolId = schoolId;
        mModels = models;
        this.itemCSwitch = itemCSwitch;
        // The adapter for the expandable list, built from the same models; the listeners below
        // also use it to mark the current selection.
        final MyExpandableListView listView = new MyExpandableListView(models, getActivity());
        lvMenu.setAdapter(listView);
        // The first group opens on load, so the check below fills the recycler with that group's
        // foods to match.
        lvMenu.expandGroup(0, true);

        //如果第一个手风琴的不为空
        if (CommonUtil.isEmpty(models)) {
            showNoData();
        } else {
            if (CommonUtil.isEmpty(mModels.get(0).getFoodList())) {
                showNoData();
            } else {
                mAdapter.addAll(mModels.get(0).getFoodList());
            }
        }
        //只保留一个分组展开
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: with three groups, expanding group 1 collapses
                // groups 0 and 2.
                int groupCount = listView.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        lvMenu.collapseGroup(i);
                    }
                }
            }
        });
        //菜列被点击
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Clears any empty view left by an earlier selection before the new list is shown.
                hideEmpty();
                if (CommonUtil.isEmpty(models.get(groupPosition).getFoodList())) {
                    showNoData();
                }
                mAdapter.addAll(models.get(groupPosition).getFoodList());

                // A child index of -1 marks the group itself as selected rather than one of its
                // children.
                listView.setSelectorItem(groupPosition, -1);
                lvMenu.expandGroup(groupPosition, true);
                // Returning true stops the default toggle, so clicking a group that is already
                // open keeps it open instead of collapsing it.
                return true;
            }
        });
        //菜成套被点击
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                hideEmpty();
                // A child's foods sit two levels down, at
                // group.getItem().get(childPosition).getItem().
                if (CommonUtil.isEmpty(mModels.get(groupPosition).getItem().get(childPosition).getItem())) {
                    showNoData();
                }
                mAdapter.addAll(mModels.get(groupPosition).getItem().get(childPosition).getItem());
                listView.setSelectorItem(groupPosition, childPosition);
                return true;
            }
        });
    }

    @Override
    public void onItemClick(int position, View clickedView) {
        switch (clickedView.getId()) {
            case R.id.cl_daily_menu:
                // The holder passes row clicks on with the cl_daily_menu view, so the id picks out
                // a food-row tap, and position indexes the adapter's current list.
                DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel item = (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel) mAdapter.getItem(position);

                Bundle bundle = new Bundle();
                // For setmeal "2", the detail screen opens only when itemCSwitch is "1", and a tap
                // does nothing otherwise. Any other setmeal value sends the item's meal list to
                // SetMealActivity.
                if ("2".equals(item.getSetmeal())) {
                    Log.e("e","1");
                    if(itemCSwitch.equals("1")){
                        Log.e("e","2");
                        bundle.putString("baseItemId", item.getBaseItemId());
                        bundle.putString("schoolId", schoolId);
                        startActivity(FoodDetailActivity.class, bundle);
                    }
                } else {
                    Log.e("e","3");
                    bundle.putSerializable("list", item.getItem());
                    bundle.putString("schoolId", schoolId);
                    startActivity(SetMealActivity.class, bundle);
                }
                break;
        }
    }
}
