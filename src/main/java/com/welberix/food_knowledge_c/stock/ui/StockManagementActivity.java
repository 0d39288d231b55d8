/*
 * Hosts the stock management screen. On init it fetches goods classifications, puts an extra "all"
 * entry first, and builds one StockListFragment per entry in a tab strip and pager. The search box
 * is shared with those fragments: a search action from the keyboard is routed to the fragment at
 * the current pager index, and each fragment empties the box when it becomes visible. Before the
 * classifications arrive the pager has no adapter, so a search in that window is consumed and does
 * nothing.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.adapter.StockManagementPagerAdapter;
import com.welberix.food_knowledge_c.stock.bean.GoodsClassificationModel;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockManagementActivity extends BaseActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;
    @BindView(R.id.sliding_tab_layout)
    Sliding2TabLayout slidingTabLayout;
    @BindView(R.id.et_search)
    EditText etSearch;


    /**
     * Only the keyboard's search action is handled. Other actions return false so the default
     * editor handling still runs.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.closeKeyboard(StockManagementActivity.this, etSearch);
                String goodsName = etSearch.getText().toString().trim();
                // The length is checked after trimming. For example, a term of 101 characters
                // shows a toast and is not searched, although the keyboard has already closed.
                if (goodsName.length() > 100) {
                    ToastUtils.showLongToast(StockManagementActivity.this, CommonUtil.getString(StockManagementActivity.this, R.string.search_shop_tips));
                    return false;
                }
                StockManagementPagerAdapter adapter = (StockManagementPagerAdapter) customViewPager.getAdapter();
                // A null adapter means the classification request has not finished yet.
                if (adapter == null) {
                    return true;
                }
                List<Fragment> fragmentList = adapter.getFragmentList();
                // Every page must be a StockListFragment or the cast fails. Only the fragment
                // whose index equals the current item and that is visible gets the term.
                for (Fragment f : fragmentList) {
                    StockListFragment fragment = (StockListFragment) f;
                    if (fragment.isVisible() && fragmentList.indexOf(f) == customViewPager.getCurrentItem()) {
                        fragment.onSearch(goodsName);
                    }
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_stock_management;
    }


    @Override
    protected void onInit() {
        tvHeading.setText(CommonUtil.getString(this, R.string.stock_management));
        queryClassifications();
        etSearch.setOnEditorActionListener(onEditorActionListener);
    }

    private void queryClassifications() {
        Map<String, Object> params = new HashMap<>();
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().goodsClassification(params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.applySchedulers())
                .compose(this.handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object result) {
                        List<GoodsClassificationModel> classificationModels = new Gson().fromJson(result.toString(), new TypeToken<List<GoodsClassificationModel>>() {
                        }.getType());
                        // An "all" entry is inserted at index 0 with 0 as its third argument, so
                        // it becomes the first tab.
                        classificationModels.add(0, new GoodsClassificationModel(getString(R.string.all), getString(R.string.en_all), 0));
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        // One fragment is created per entry, including the inserted one. For
                        // example, 4 classifications from the server give 5 tabs.
                        for (GoodsClassificationModel item : classificationModels) {
                            StockListFragment fragment = new StockListFragment();
                            fragments.add(fragment);
                        }
                        StockManagementPagerAdapter adapter = new StockManagementPagerAdapter(getSupportFragmentManager(), fragments, classificationModels, LanguageUtils.getLanguageCnEn(StockManagementActivity.this));
                        customViewPager.setAdapter(adapter);
                        slidingTabLayout.setViewPager(customViewPager);
                        slidingTabLayout.setTabSpaceEqual(true);
                        // The screen opens on the first tab, the inserted "all" entry.
                        customViewPager.setCurrentItem(0);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The keyboard is closed before finishing, so it is not left open over the previous
            // screen.
            case R.id.iv_back:
                CommonUtil.closeKeyboard(StockManagementActivity.this, etSearch);
                finish();
                break;
            case R.id.et_search:
                etSearch.requestFocus();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(true);
    }
}
