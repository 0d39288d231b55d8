/*
 * Shows supermarket stock for one classification in one of two modes, chosen on first visibility
 * from the "ClassificationBean" argument. If the classification has children, the fragment shows a
 * tab strip and pager with one nested StockListFragment2 per child and forwards searches to the
 * selected child. If it has none, it shows its own list, loaded ten rows a page from the market
 * inventory service. isHideTab records the mode and gates visibility reloads, event reloads and
 * searches. page, the search text and the accumulated stockRows are shared by the load callback
 * and the refresh, load-more, search and event entry points. The host must be
 * StockManagementActivity2, whose search box this fragment clears.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.adapter.StockManagementPagerAdapter2;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockModel;
import com.welberix.food_knowledge_c.stock.holder.SupermarketStockManagementViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockListFragment2 extends BaseLoadFragment {
    private String mSearchGoodsName;
    private int page;
    @BindView(R.id.stlStock)
    Sliding2TabLayout stlStock;
    @BindView(R.id.vpStock)
    CustomViewPager vpStock;
    @BindView(R.id.llRecycler)
    LinearLayout llRecycler;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.layout_two)
    LinearLayout layoutTwo;
    Unbinder unbinder;
    /**
     * Read on first visibility. Its id and parentId decide which item parameters
     * queryMarketInventory sends.
     */
    private ClassificationBean classificationBean;
    /**
     * True means this fragment shows its own list; false means it only holds a pager of child
     * fragments.
     */
    private boolean isHideTab;
    private List<SupermarketStockBean> stockRows;
    /**
     * The index of the selected child page, kept by onPageSelected and used by onSearch to pick
     * the child. It starts at 0, which matches setCurrentItem(0).
     */
    private int position;
    /**
     * The page index at which the search box was last cleared by a page change.
     */
    private int olposition;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_stock_list;
    }

    @Override
    protected void onFragmentFirstVisible() {
        classificationBean = (ClassificationBean) getArguments().getSerializable("ClassificationBean");
        // A null or empty children list selects list mode; any children select pager mode.
        if (classificationBean.children != null && classificationBean.children.size() > 0) {
            List<ClassificationBean> children = classificationBean.children;
            isHideTab = false;
            layoutOne.setVisibility(View.VISIBLE);
            layoutTwo.setVisibility(View.GONE);
            ArrayList<Fragment> fragments = new ArrayList<>();
            // One child fragment is created per child classification, in the same order as
            // children.
            for (ClassificationBean supermarketClassificationBean : children) {
                fragments.add(new StockListFragment2());
            }
            StockManagementPagerAdapter2 adapter = new StockManagementPagerAdapter2(getChildFragmentManager(), fragments, children, LanguageUtils.getLanguageCnEn(activity));
            vpStock.setAdapter(adapter);
            stlStock.setViewPager(vpStock);
            vpStock.setCurrentItem(0);
            vpStock.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int curPosition, float positionOffset, int positionOffsetPixels) {
                    EditText etSearch = ((StockManagementActivity2) getActivity()).etSearch;
                    String s = etSearch.getText().toString().trim();
                    if (olposition != curPosition && !TextUtils.isEmpty(s)) {
                        mSearchGoodsName = "";
                        etSearch.setText("");
                        etSearch.clearFocus();
                        onSearch("");
                        olposition = curPosition;
                    }
                }

                @Override
                public void onPageSelected(int nowposition) {
                    position = nowposition;
                }
            });

        } else {
            isHideTab = true;
            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.VISIBLE);
            RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
            builder.bind(SupermarketStockBean.class, SupermarketStockManagementViewHolder.class)
                    .layoutManager(new LinearLayoutManager(getContext()))
                    .enableRefresh(true);
            this.buildConfig(builder.build());
            setupRefreshLayout();
            setupRecyclerView();
            // Unlike StockListFragment, this enables load-more before any response arrives.
            setLoadType(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        //只有在当前页面处于开启状态并且切换到当前页面，才能自动刷新
        if (isVisible) {
            // Only list-mode fragments reset and reload here. A pager-mode parent leaves this to
            // its visible child.
            if (isHideTab) {
                page = 1;
                mSearchGoodsName = "";
                EditText etSearch = ((StockManagementActivity2) getActivity()).etSearch;
                etSearch.setText("");
                etSearch.clearFocus();
                queryMarketInventory();
            }
        }
    }

    private void queryMarketInventory() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("size", 10);
        param.put("page", page);
        param.put("vendorId", loginModel.user.venderId);
        param.put("schoolId", loginModel.user.schoolId);
        if (!TextUtils.isEmpty(mSearchGoodsName)) {
            param.put("goodsName", mSearchGoodsName);
        }
        // A parentId of 0 marks a top-level item. For example, id 12 with parentId 0 sends itemId
        // 12, while id 30 with parentId 12 sends itemId 12 and childItemId 30.
        if (classificationBean.parentId == 0) {
            //商品类型 第一层级
            param.put("itemId", classificationBean.id);
        } else {
            //商品类型 第二层级
            param.put("itemId", classificationBean.parentId);
            param.put("childItemId", classificationBean.id);
        }
        param.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        ApiService.createUserService().inventoryInfoMarket(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object result) {
                        finishRefresh();
                        finishLoadmore();
                        SupermarketStockModel model = new Gson().fromJson(result.toString(), SupermarketStockModel.class);
                        // stockRows holds every page loaded so far. Page 1 starts it from the
                        // response and later pages append to it. The whole list is then handed to
                        // the adapter with the flag set, so after page 2 it holds up to 20 rows.
                        if (page == 1) {
                            stockRows = model.records;
                        } else {
                            stockRows.addAll(model.records);
                        }
                        // The no-more-data flag follows whether this response returned no rows.
                        setNoMoreData(CommonUtil.isEmpty(model.records));
                        // An empty page 1 shows the empty view. Otherwise load-more stays on only
                        // while responses still bring rows, so page 3 returning 0 rows turns it
                        // off while the 20 rows from pages 1 and 2 stay on screen.
                        if (page == 1 && CommonUtil.isEmpty(stockRows)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            hideEmpty();
                            setLoadType(model.records.size() != 0);
                        }
                        mAdapter.addAll(stockRows, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // The page is stepped back for a retry. stockRows is not touched, so the
                        // rows already loaded remain.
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
        queryMarketInventory();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        queryMarketInventory();
    }

    @Override
    public void onItemClick(int position, View itemView) {
        Object o = mAdapter.getItem(position);
        if (o instanceof SupermarketStockBean) {
            SupermarketStockBean bean = (SupermarketStockBean) o;
            Bundle bundle = new Bundle();
            bundle.putInt("inventoryId", bean.getInventoryId());
            bundle.putString("goodsName", bean.getGoodsName());
            startActivity(SupermarketStockActivity.class, bundle);
        }
    }

    /**
     * 搜索
     *
     * @param goodName
     */
    public void onSearch(String goodName) {
        // In list mode the term is applied here and the list restarts at page 1. In pager mode it
        // is passed to the child at position, which handles it in turn and may forward it again if
        // that child is itself a pager.
        if (isHideTab) {
            mSearchGoodsName = goodName;
            page = 1;
            queryMarketInventory();
        } else {
            StockManagementPagerAdapter2 adapter = (StockManagementPagerAdapter2) vpStock.getAdapter();
            StockListFragment2 fragment = (StockListFragment2) adapter.getFragmentList().get(position);
            fragment.onSearch(goodName);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("refresh_stock_list".equals(event.getMessage())) {
            // The event reloads a fragment only if it is on screen and in list mode. Pager-mode
            // parents ignore it.
            if (isVisible() && isHideTab) {
                page = 1;
                queryMarketInventory();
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
