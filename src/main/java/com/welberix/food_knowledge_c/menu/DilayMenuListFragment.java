/*
 * Fragment that shows daily menus in two linked views: an ExpandableListView of menu groups with
 * child sections, and a recycler list of ChildFoodMenuModel food rows held in mAdapter.
 * onViewCreated configures the recycler list; setData must come afterwards, because it installs
 * the expandable adapter and fills mAdapter from the first group. Clicking a group or a child
 * section reloads mAdapter with that section's foods and marks the selection. Clicking a food row
 * opens either FoodDetailActivity or SetMealActivity.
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
import com.welberix.food_knowledge_c.adapter.MyExpandableListView;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;

import java.util.List;

/**
 * 内容摘要: 每日菜谱列表
 */
public class DilayMenuListFragment extends BaseLoadFragment {
    @BindView(R.id.ev_menu)
    ExpandableListView lvMenu;
    /**
     * Gates opening food details; only the value "1" allows it.
     */
    String itemCSwitch;
    String schoolId;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * Assigned in setData; the child-click listener reads this field, while the group-click
     * listener reads the captured models parameter, which is the same list.
     */
    private List<DailyMenuListModel.ChildMenuModel> mModels;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Renders each ChildFoodMenuModel with DailyMenuListHolder in a vertical list, with
        // pull-to-refresh turned off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.class, DailyMenuListHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_daily_menu_list;
    }

    /**
     * Requires a non-empty models list, since group 0 is expanded and read immediately. It must
     * also run after the view is bound, because lvMenu and mAdapter are used directly.
     */
    public void setData(final List<DailyMenuListModel.ChildMenuModel> models, String schoolId, String itemCSwitch) {
        this.schoolId = schoolId;
        this.mModels = models;
        this.itemCSwitch = itemCSwitch;
        final MyExpandableListView listView = new MyExpandableListView(mModels, getActivity());
        lvMenu.setAdapter(listView);
        //默认展开第一个子项
        lvMenu.expandGroup(0, true);

//        默认加载成功第一个一级列表下的数据
        if (CommonUtil.isEmpty(mModels.get(0).getFoodList())) {
            // An empty first group shows the no-data view instead of filling the list.
            showNoData();
        } else {
            mAdapter.addAll(mModels.get(0).getFoodList());
        }
        // Keeps one group open at a time: with three groups, expanding group 1 collapses groups 0
        // and 2.
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //回弹二级item，只展开一个二级列表
                int groupCount = listView.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        lvMenu.collapseGroup(i);
                    }
                }
            }
        });
        //设置item一级item点击事件
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Clears any earlier empty state before showing the clicked group's foods. The
                // no-data view appears when the list is empty, and the list is still passed to
                // addAll either way.
                hideEmpty();
                if(CommonUtil.isEmpty(models.get(groupPosition).getFoodList())){
                    showNoData();
                }
                mAdapter.addAll(models.get(groupPosition).getFoodList());
                // A child index of -1 marks the group row itself as the selection.
                listView.setSelectorItem(groupPosition, -1);
                //展开一级item
                lvMenu.expandGroup(groupPosition, true);
                // Returning true consumes the click, so the default expand/collapse toggle never
                // runs. The group is expanded explicitly above, so clicking an open group does not
                // close it.
                return true;
            }
        });

        //点击子项item，打开list列表
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Same flow as a group click, but the foods come from the clicked child section's
                // item list.
                hideEmpty();
                if(CommonUtil.isEmpty(mModels.get(groupPosition).getItem().get(childPosition).getItem())){
                    showNoData();
                }
                mAdapter.addAll(mModels.get(groupPosition).getItem().get(childPosition).getItem());
                //更新后，选中
                listView.setSelectorItem(groupPosition, childPosition);
                return true;
            }
        });


    }

    /**
     * Only clicks on the cl_daily_menu view of a food row are handled; other view ids fall
     * through.
     */
    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.cl_daily_menu:
                DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel model =
                        (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel)
                                mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                Class cls;
                // A set-meal value of "2" opens FoodDetailActivity with baseItemId and schoolId,
                // but only when itemCSwitch is "1"; otherwise the click is dropped. Any other
                // value, including null, opens SetMealActivity.
                if ("2".equals(model.getSetmeal())) {
                    Log.e("e", "1");
                    if (!itemCSwitch.equals("1")) return;
                    Log.e("e", "2");
                    bundle.putString("baseItemId", model.getBaseItemId());
                    bundle.putString("schoolId", schoolId);
                    cls = FoodDetailActivity.class;
                } else {
                    Log.e("e", "3");
                    // The set meal's item list travels as a Serializable extra alongside schoolId.
                    bundle.putSerializable("list", model.getItem());
                    bundle.putString("schoolId", schoolId);
                    cls = SetMealActivity.class;
                }
                startActivity(cls, bundle);
                break;
        }

    }
}
