/*
 * Shows the meals of one set menu as a list, built from an ArrayList of Meal objects and a school
 * id passed in the launching intent's extras. onInit reads those extras, configures the base
 * class's recycler so SetMenuHolder draws each Meal, then fills the adapter. When a row's
 * cl_daily_menu view reports a click and the stored itemCSwitch preference is "1", the activity
 * opens FoodDetailActivity with that meal's baseItemId and the same school id. The same preference
 * decides in SetMenuHolder whether the row shows its arrow icon.
 */
package com.welberix.food_knowledge_c.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;

import java.util.ArrayList;

/**
 * 套餐详情
 */
public class SetMealActivity extends BaseLoadActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * Meals received under the "list" extra; this stays null when the intent carries no extras.
     */
    ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal> list;
    /**
     * School id from the "schoolId" extra, forwarded unchanged to FoodDetailActivity.
     */
    String schoolId;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_set_meal;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.set_meal_info));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the sender must put a serializable ArrayList of Meal under "list".
            list = (ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal>) bundle.getSerializable("list");
            schoolId = bundle.getString("schoolId");
        }
        // Registers SetMenuHolder for every Meal item, lays rows out in a vertical linear list and
        // turns pull-to-refresh off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal.class, SetMenuHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        // The adapter receives the meals only when CommonUtil.isEmpty reports the list as
        // non-empty, so an empty extra leaves the list blank.
        if (!CommonUtil.isEmpty(list)) {
            mAdapter.addAll(list);
        }
    }

    @Override
    public void onItemClick(int position, View childView) {
        // position indexes the adapter, which holds the meals in the order of the "list" extra
        // because addAll is the only place items are added.
        DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal model = (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel.Meal)mAdapter.getItem(position);
        switch (childView.getId()) {
            case R.id.cl_daily_menu:
                // Detail navigation is gated by the same "itemCSwitch" value that shows or hides
                // the arrow icon in SetMenuHolder, so rows open details exactly when they show the
                // arrow.
                if (SPUtils.getString("itemCSwitch").equals("1")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("baseItemId", model.getBaseItemId());
                    mBundle.putString("schoolId", schoolId);
                    startActivity(FoodDetailActivity.class, mBundle);
                }
                break;
        }
    }

    /**
     * Tapping the back arrow finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
