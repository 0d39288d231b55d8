/*
 * Gives list screens a shared setup around a RecyclerAdapter, a SmartRefreshLayout and an
 * empty-state view. setupRecyclerView and setupRefreshLayout both read the config stored by
 * buildConfig, so buildConfig has to run before either of them. Pull-down and load-more gestures
 * arrive in onRefresh and onLoadMore, which do nothing here. A subclass reports the outcome of a
 * load back through finishRefresh, finishLoadmore, setNoMoreData and the empty-view helpers. A
 * network retry from the error view goes through onRequest to onRefresh.
 */
package com.welberix.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.util.OnValueChangeListener;
import com.welberix.common.util.Preconditions;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.food_knowledge_c.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.ObservableTransformer;

/**
 * Base list screen, the activity twin of BaseLoadFragment: wires a RecyclerAdapter to a refresh
 * layout and an empty-state view; the activity itself receives the adapter's item clicks, value
 * changes and refresh callbacks.
 */
public abstract class BaseLoadActivity extends BaseActivity implements BaseViewHolder.OnItemClickListener, OnValueChangeListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view_txt)
    protected TextView mEmptyViewTxt;
    @BindView(R.id.empty_img)
    protected ImageView mEmptyImg;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    /**
     * Container of the empty state; showEmptyView and hideEmpty do nothing when the layout has no
     * view with this id.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    protected RecyclerAdapter mAdapter;

    private RecyclerConfig mRecyclerConfig;

    /**
     * Whether handleResult(true) shows the reply message; on unless setIsNeedToast(false).
     */
    private boolean isNeedToast = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The adapter exists before super.onCreate runs onInit, where buildConfig registers the
        // holder types and setupRecyclerView attaches it.
        mAdapter = new RecyclerAdapter(this);
        mAdapter.setOnValueChangeListener(this);
        mAdapter.setOnItemClickListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * With false, handleResult(true) no longer shows the reply message of a successful call.
     */
    public void setIsNeedToast(boolean isNeedToast) {
        this.isNeedToast = isNeedToast;
    }

    @Override
    public <T> ObservableTransformer<Object, T> handleResult(boolean showToast) {
        // The message is shown only when the caller asks for it and setIsNeedToast has not turned
        // it off. For example, handleResult(true) after setIsNeedToast(false) passes false to
        // BaseActivity.
        return super.handleResult(showToast && isNeedToast);
    }

    public void showNoData() {
        // Shorthand for showEmptyView with the default no-data image and text.
        showEmptyView(R.mipmap.qsy_img_zwcdnr, getString(R.string.No_data_available));
    }

    public void showEmptyView(int imgResId, String noDataText) {
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(imgResId);
            mEmptyViewTxt.setText(noDataText);
        }
    }

    /*
     * 隐藏缺省页布局
     */
    protected void hideEmpty() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onValueChanged(List<Object> valueList) {

    }

    /**
     * super.onRequest runs reLoadData, which is empty here, so by default a retry reloads only
     * through onRefresh. A subclass that overrides both methods gets both calls, reLoadData first.
     */
    @Override
    public void onRequest() {
        super.onRequest();
        onRefresh(mRefreshLayout);
    }

    @Override
    public void reLoadData() {
    }

    /**
     * 设置 ItemDecoration
     *
     * @param dividerDrawableRes dividerDrawableRes
     */
    public void setDividerItemDecoration(int dividerDrawableRes) {
        // Each call adds one more vertical divider and keeps any decoration added earlier,
        // including the one from the config.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, dividerDrawableRes));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置是否显示加载更多
     */
    public void setLoadType(Boolean enableLoadMore) {
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void finishRefresh() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
    }

    public void finishLoadmore() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置无更多数据
     */
    public void setNoMoreData(boolean noMoreData) {
        // The pending load-more is finished before the flag is set, so the footer leaves its
        // loading state either way.
        finishLoadmore();
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    private RecyclerConfig getRecyclerConfig() {
        return mRecyclerConfig;
    }

    public void buildConfig(RecyclerConfig viewConfig) {
        Map<Class, Class<? extends BaseViewHolder>> holderProvider = viewConfig.getBoundViewHolder();

        // Each entry goes to the adapter's bind in the map's iteration order. The config is stored
        // even when the map is empty, so the setup methods can still run.
        if (!holderProvider.isEmpty()) {
            Set<Map.Entry<Class, Class<? extends BaseViewHolder>>> entrySet = holderProvider.entrySet();
            for (Map.Entry<Class, Class<? extends BaseViewHolder>> entry : entrySet) {
                mAdapter.bind(entry.getKey(), entry.getValue());
            }
        }
        mRecyclerConfig = viewConfig;
    }

    public void setupRefreshLayout() {
        RecyclerConfig viewConfig = getRecyclerConfig();
        // A screen that never called buildConfig fails here instead of at the first use of the
        // config.
        Preconditions.checkNotNull(viewConfig);

        // Turns off only the pull-down gesture; load-more is controlled separately by setLoadType.
        boolean enableRefresh = viewConfig.enableRefresh();
        mRefreshLayout.setEnableRefresh(enableRefresh);
        // Registered either way: with refresh off, onLoadMore is still delivered while load-more
        // is on (setLoadType).
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    protected void setupRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);

        RecyclerConfig viewConfig = getRecyclerConfig();
        RecyclerView.LayoutManager layoutManager = viewConfig.getLayoutManager();
        // Without a layout manager in the config the list falls back to a LinearLayoutManager,
        // which is vertical by default.
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        RecyclerView.ItemAnimator itemAnimator = viewConfig.getItemAnimator();

        if (itemAnimator != null) {
            mRecyclerView.setItemAnimator(itemAnimator);
        }

        RecyclerView.ItemDecoration decoration = viewConfig.getDecoration();
        if (decoration != null) {
            // The decoration is added, not swapped in, so calling setupRecyclerView twice draws it
            // twice.
            mRecyclerView.addItemDecoration(decoration);
        }
    }
}
