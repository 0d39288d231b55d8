/*
 * Shows stock by category in a tabbed pager with one shared search box. On init it asks the server
 * for the vendor's categories, puts an "All" entry first, creates one list page per category and
 * connects the tab strip to the pager. A search goes to the list page of the selected tab, and
 * that page is recorded in olposition. Swiping to another page while text remains clears the box
 * and resets the recorded page's list. Both paths look pages up through the adapter's fragment
 * list, so they do nothing until the category response has installed an adapter.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.adapter.StockManagementPagerAdapter2;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 库存管理
 */
public class StockManagementActivity2 extends BaseActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.sliding_tab_layout)
    Sliding2TabLayout slidingTabLayout;
    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;
    /**
     * Index of the selected tab, set by onPageSelected and used to pick the page that receives a
     * search; it stays 0 until the first page change, matching setCurrentItem(0).
     */
    private int position;
    /**
     * Page index whose list the last search or swipe-clear applied to. It starts at 0, the "All"
     * tab.
     */
    private int olposition;



    @Override
    protected int getContentLayout() {
        return R.layout.activity_stock_management2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * Categories are requested before the editor listener is attached; a search made before the
     * response arrives returns early because the pager has no adapter yet.
     */
    @Override
    protected void onInit() {
        tvHeading.setText(CommonUtil.getString(this, R.string.stock_management));
        AndroidBug5497Workaround.assistActivity(this);
        queryClassifications();
        etSearch.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * 查询商品分类并为每个分类创建页面
     */
    private void queryClassifications() {

        // Request parameters come from the logged-in user's school and vendor ids; language is
        // "cn" when LanguageUtils reports 0 and "en" for any other value.
        Map<String, Object> map = new HashMap<>();
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ?"cn":"en");

        // The subscription is disposed on the activity's DESTROY event, so onNext cannot build
        // pages for a destroyed activity.
        ApiService.createIndexService().marketClassification(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                        // The result object is turned back into text with toString() and parsed by
                        // Gson as a JSON array of categories.
                        List<ClassificationBean> classificationList = new Gson().fromJson(o.toString(),
                                new TypeToken<List<ClassificationBean>>() {
                                }.getType());
                        // The "All" entry with id 0 is inserted at index 0, so every server
                        // category moves up one: a response of 3 categories gives 4 tabs and 4
                        // pages.
                        classificationList.add(0, new ClassificationBean(getString(R.string.all), getString(R.string.en_all), 0));
                        ArrayList<Fragment> fragments = new ArrayList<>();

                        // One page per entry, in list order, so page i and category i line up
                        // inside the adapter.
                        for (int i = 0; i < classificationList.size(); i++) {
                            fragments.add(new StockListFragment2());
                        }

                        // Keeps one page on each side of the current page alive.
                        customViewPager.setOffscreenPageLimit(1);
                        customViewPager.setAdapter(new StockManagementPagerAdapter2(getSupportFragmentManager(), fragments, classificationList,
                                LanguageUtils.getLanguageCnEn(StockManagementActivity2.this)));
                        // The adapter must be set before this call so the tab strip can read page
                        // titles from it.
                        slidingTabLayout.setViewPager(customViewPager);
                        customViewPager.setCurrentItem(0);
                        customViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                String search =etSearch.getText().toString().trim();
                                // The pager's current item is compared, not the scroll callback's
                                // page index. A swipe onto a page other than olposition, with text
                                // in the box, clears the box and resets the searched page's list,
                                // so a query does not follow the user into another category.
                                int current = customViewPager.getCurrentItem();
                                if (olposition!=current &&!TextUtils.isEmpty(search)) {
                                    etSearch.setText("");
                                   ((StockListFragment2)((StockManagementPagerAdapter2)customViewPager.getAdapter()).getFragmentList().get(olposition)).onSearch("");
                                    // Example: search on tab 0, then swipe to tab 1; once the
                                    // current item reads 1, page 0 is reset and olposition becomes
                                    // 1. The box is now empty, so later scroll callbacks for the
                                    // same swipe do not repeat the reset.
                                    olposition=current;
                                }
                            }

                            @Override
                            public void onPageSelected(int i) {
                                position = i;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Handles only the keyboard's search action; any other action returns false, so the default
     * editor handling still runs.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                CommonUtil.closeKeyboard(StockManagementActivity2.this, etSearch);
                String search = etSearch.getText().toString().trim();
                // Queries longer than 100 characters after trimming only show a tip; returning
                // false leaves the action unconsumed, and the keyboard is already closed.
                if (search.length() > 100) {
                    ToastUtils.showLongToast(StockManagementActivity2.this, CommonUtil.getString(StockManagementActivity2.this,
                            R.string.search_shop_tips));
                    return false;
                }
                // Before the category response sets an adapter there are no pages, so the action
                // is consumed without any search.
                if (customViewPager.getAdapter() == null) {
                    return true;
                }
                ((StockListFragment2) ((StockManagementPagerAdapter2) customViewPager.getAdapter()).getFragmentList().get(position)).onSearch(search);
                olposition = position;
                return true;
            }

            return false;
        }
    };

    /**
     * Tapping the search box only requests focus; back closes the keyboard before finishing the
     * activity.
     */
    @OnClick({R.id.iv_back, R.id.etSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, etSearch);
                finish();
                break;
            case R.id.etSearch:
                etSearch.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(true);
    }
}
