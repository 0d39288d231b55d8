/*
 * Shows one category's stock goods as a paged list, loading ten rows per request from the goods
 * inventory service into the adapter that the base fragment owns. The page counter, search text
 * and category id are shared state. Becoming visible, pull-to-refresh, load-more, a search from
 * the host and the "refresh_stock_list" event each set page first and then call
 * queryGoodsInventory, whose callback chooses between the empty view and the list. Tapping a row
 * opens the goods detail screen. The fragment joins EventBus once its view exists, leaves it in
 * onDestroy, and must be hosted by StockManagementActivity, whose search box it clears.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.StockGoodsModel;
import com.welberix.food_knowledge_c.stock.holder.StockManagementViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockListFragment extends BaseLoadFragment {
    private String mSearchGoodsName;
    /**
     * Page counts from 1. It is reset to 1 before every fresh load, raised by one for load-more,
     * and stepped back if a later page fails.
     */
    private int page;
    private int menuCategoryId;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a recreated view from registering the same subscriber twice, which
        // EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(StockGoodsModel.class, StockManagementViewHolder.class)
                .layoutManager(new LinearLayoutManager(getContext()))
                .enableRefresh(true);
        this.buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        // Load-more starts off here and is switched on by the first response that has rows.
        setLoadType(false);
        // A menuCategoryId of 0 means no category filter, and queryGoodsInventory then omits
        // classificationId.
        menuCategoryId = getArguments().getInt("menuCategoryId");
    }

    @Override
    protected int getContentView() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        //只有在当前页面处于开启状态并且切换到当前页面，才能自动刷新
        if (isVisible) {
            // Every time the tab becomes visible the list restarts at page 1 with no search term,
            // and the shared search box is emptied to match. The cast fails if the host is any
            // other activity.
            page = 1;
            mSearchGoodsName = "";
            EditText etSearch = ((StockManagementActivity) getActivity()).etSearch;
            etSearch.setText("");
            etSearch.clearFocus();
            queryGoodsInventory();
        }
    }

    private void queryGoodsInventory() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("size", 10);
        param.put("page", page);
        param.put("vendorId", loginModel.user.venderId);
        param.put("schoolId", loginModel.user.schoolId);
        // The goodsName filter is sent only for a non-empty term, so both null and "" mean no name
        // filter.
        if (!TextUtils.isEmpty(mSearchGoodsName)) {
            param.put("goodsName", mSearchGoodsName);
        }
        if (menuCategoryId != 0) {
            param.put("classificationId", menuCategoryId);
        }
        // A language value of 0 maps to "cn" and any other value maps to "en".
        param.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        // bindUntilEvent ends the stream at DESTROY, so a reply that arrives after the fragment is
        // destroyed never reaches onNext or onError.
        ApiService.createIndexService().goodsInventoryInfo(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object result) {
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        finishRefresh();
                        finishLoadmore();
                        StockGoodsModel model = new Gson().fromJson(result.toString(), StockGoodsModel.class);
                        List<StockGoodsModel> records = model.getRecords();
                        // There are three outcomes. If page 1 is empty, the empty view shows and
                        // load-more is turned off. If a later page is empty, the rows already
                        // shown stay and no-more-data is set; for example, page 3 returning 0 rows
                        // gives setNoMoreData(true). Otherwise the no-more-data flag is cleared.
                        if (page == 1 && CommonUtil.isEmpty(records)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            hideEmpty();
                            if (page != 1 && CommonUtil.isEmpty(records)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        // The flag passed here is true only for page 1, so a first page is handed
                        // over with it set and later pages are handed over without it.
                        mAdapter.addAll(records, page == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // This undoes the increment from onLoadMore, so the next pull-up retries
                        // the same page. For example, if page 4 fails, page drops back to 3 and
                        // the next load-more asks for 4 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        queryGoodsInventory();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        queryGoodsInventory();
    }

    @Override
    public void onItemClick(int position, View itemView) {
        Object object = mAdapter.getItem(position);
        // The type check skips adapter items that are not StockGoodsModel rows.
        if (object instanceof StockGoodsModel) {
            StockGoodsModel model = (StockGoodsModel) object;
            Bundle bundle = new Bundle();
            bundle.putInt("purchaseGoodsId", model.getPurchaseGoodsId());
            bundle.putString("goodsName", model.getGoodsName());
            startActivity(GoodsDetailsActivity.class, bundle);
        }
    }

    /**
     * 搜索
     *
     * @param goodName
     */
    public void onSearch(String goodName) {
        // Called by the host for the visible tab. The new term replaces the old one, the list
        // restarts at page 1, and an empty term removes the name filter.
        mSearchGoodsName = goodName;
        page = 1;
        queryGoodsInventory();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("refresh_stock_list".equals(event.getMessage())) {
            // Only the fragment on screen reloads at once. Hidden tabs reload through
            // onFragmentVisibleChange when they are shown.
            if (isVisible()) {
                page = 1;
                queryGoodsInventory();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
