/*
 * Loads a paged coupon list from the user service and shows it in the base class's recycler view,
 * with pull-to-refresh and load-more. The page field is state shared by every request: onRefresh
 * resets it to 1, onLoadMore raises it, and both then call couponList. The response to couponList
 * decides whether the adapter replaces or appends items, whether the empty view shows, and whether
 * more pages may be loaded. Tapping an item's rule area flips that item's details flag and redraws
 * only that row.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCouponBean;
import com.welberix.food_knowledge_c.refactor.holder.RefactorCouponHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 优惠劵列表
 */
public class RefactorExpiredCouponActivity extends BaseLoadActivity {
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
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * One-based page number that the next request sends. onError moves it back one step when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page. The rows already shown are kept in the adapter,
     * not here.
     */
    private List<RefactorCouponBean> list;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_expired_coupon;
    }

    @Override
    protected void onInit() {
        setStatusBar(false);
        tvHeading.setText(getString(R.string.coupon));
        tvHeading.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.mipmap.dhl_icon_fhan02);
        layoutToolbar.setBackground(getResources().getDrawable(R.drawable.jb_refactor_consumption_shape));
        // Maps each RefactorCouponBean item to a RefactorCouponHolder row in a vertical list with
        // refresh enabled.
        buildConfig(new RecyclerConfig.Builder()
                .bind(RefactorCouponBean.class, RefactorCouponHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(true);
        // The first request uses page 1, so its result fills the list from scratch.
        couponList();
    }

    private void couponList() {
        // Query parameters: the current page, 10 items per page, and fixed filter values sent as
        // they are. The language is "cn" when getLanguageCnEn returns 0 and "en" otherwise.
        Map<String, Object> map = new HashMap<>();
        map.put("enableUseTime", 1);
        map.put("page", page);
        map.put("couponStatus", 2);
        map.put("size", 10);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
        // callbacks below never touch views that are gone.
        ApiService.createUserService().couponList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Every loading indicator is stopped first, whichever branch the result
                        // takes below.
                        hideEmpty();
                        finishRefresh();
                        finishLoadmore();
                        dismiss();
                        CommonUtil.log(o.toString());

                        // The payload is turned into text with toString and parsed as a JSON array
                        // of RefactorCouponBean.
                        list = new Gson().fromJson(o.toString(), new TypeToken<ArrayList<RefactorCouponBean>>() {
                        }.getType());
                        // If page 1 is empty, load-more is turned off and the no-data view shows.
                        // Otherwise load-more stays on. For example, page 3 returning [] sets
                        // no-more-data and keeps the rows of pages 1 and 2.
                        if (page == 1 && CommonUtil.isEmpty(list)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(list)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }

                        // The flag is true only for page 1, which lets the adapter tell a fresh
                        // first page from one appended after earlier pages.
                        mAdapter.addAll(list, page == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is requested again by the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter goes up before the request. With page at 2 this asks for page 3, and a
        // failure moves it back to 2.
        page++;
        couponList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the response go through the first-page branches in onNext.
        page = 1;
        couponList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // This cast holds because the config binds only RefactorCouponBean items to this adapter.
        RefactorCouponBean bean = (RefactorCouponBean) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_rule:
                // Only the ll_rule view is handled. Flipping the flag and then calling
                // notifyItemChanged makes the holder redraw that row with its details shown or
                // hidden.
                bean.isShowDetails = !bean.isShowDetails;
                mAdapter.notifyItemChanged(position);
                break;
        }
    }
}
