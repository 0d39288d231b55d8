/*
 * Shows the user's coupons in a paged list that supports pull-to-refresh and load-more, plus count
 * badges for three coupon tabs. Three fields hold the query state that every list request reads:
 * the tab (issue), the time filter (enableUseTime) and the page. A tap sets the filters,
 * changeViewStatus restyles the tabs and resets the page to 1, and couponList then fetches that
 * page. Refresh and load-more change only the page. onError steps the page back after a failed
 * later page. At start, couponCount fills the three badges once, and the first list request is
 * sent at the same time.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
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

public class RefactorCouponActivity extends BaseLoadActivity {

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
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_school_num)
    TextView tvSchoolNum;
    @BindView(R.id.tv_pt_num)
    TextView tvPtNum;
    @BindView(R.id.iv_all_line)
    View ivAllLine;
    @BindView(R.id.iv_school_line)
    View ivSchoolLine;
    @BindView(R.id.iv_pt_line)
    View ivPtLine;
    @BindView(R.id.tv_all_1)
    TextView tvAll1;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_all)
    MediumBoldTextView1 tvAll;
    @BindView(R.id.tv_school)
    MediumBoldTextView1 tvSchool;
    @BindView(R.id.tv_pt)
    MediumBoldTextView1 tvPt;

    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Time filter sent with every list request; as changeViewStatus shows, 1 (the default)
     * highlights tvAll1, 2 highlights tvWeek and 3 highlights tvToday.
     */
    int enableUseTime = 1;
    /**
     * Selected tab; 0 means the issue parameter is left out of the request.
     */
    int issue = 0;
    /**
     * 1-based page number: changeViewStatus and onRefresh reset it, onLoadMore raises it, and a
     * failed later page lowers it again.
     */
    int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_coupon;
    }

    @Override
    protected void onInit() {
        setStatusBar(false);
        tvHeading.setText(getString(R.string.coupon));
        tvHeading.setTextColor(getResources().getColor(R.color.white));
        txtRight.setTextColor(getResources().getColor(R.color.white));
        txtRight.setText(getString(R.string.expired_coupon));
        txtRight.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.dhl_icon_fhan02);
        layoutToolbar.setBackground(getResources().getDrawable(R.drawable.jb_refactor_consumption_shape));

        // Each RefactorCouponBean row is drawn with RefactorCouponHolder in a vertical list with
        // pull-to-refresh enabled.
        buildConfig(new RecyclerConfig.Builder()
                .bind(RefactorCouponBean.class, RefactorCouponHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        // The same flag that couponList sets to false when page 1 comes back empty and to true
        // otherwise.
        setLoadType(true);

        // Starts empty and is replaced as a whole by each list response.
        list = new ArrayList<>();

        // The count and list requests run independently, so their responses may arrive in either
        // order.
        couponCount();
        couponList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method from this activity's view
        // hierarchy.
        ButterKnife.bind(this);
    }

    List<RefactorCouponBean> list;

    /**
     * Handles eight ids: back, the expired-coupon entry, three tabs and three time filters.
     */
    @OnClick({R.id.iv_back, R.id.layout_right, R.id.tv_all, R.id.tv_school, R.id.tv_pt, R.id.tv_today, R.id.tv_week, R.id.tv_all_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_right:
                startActivity(RefactorExpiredCouponActivity.class);
                break;
            case R.id.tv_all:
                // The all and platform tabs reset the time filter to 1 and hide llTitle, while the
                // campus tab keeps the current filter and shows llTitle, so a time filter choice
                // lasts only while that tab is selected.
                issue = 0;
                enableUseTime = 1;
                changeViewStatus(issue, enableUseTime);
                llTitle.setVisibility(View.GONE);
                couponList();
                break;
            case R.id.tv_school:
                issue = 1;
                changeViewStatus(issue, enableUseTime);
                llTitle.setVisibility(View.VISIBLE);
                couponList();
                break;
            case R.id.tv_pt:
                issue = 3;
                enableUseTime = 1;
                changeViewStatus(issue, enableUseTime);
                llTitle.setVisibility(View.GONE);
                couponList();
                break;

            case R.id.tv_all_1:
                // The time filter cases keep the current issue; for example, tapping tv_today on
                // the campus tab requests issue 1, enableUseTime 3, page 1.
                enableUseTime = 1;
                changeViewStatus(issue, enableUseTime);
                couponList();
                break;
            case R.id.tv_today:
                enableUseTime = 3;
                changeViewStatus(issue, enableUseTime);
                couponList();
                break;
            case R.id.tv_week:
                enableUseTime = 2;
                changeViewStatus(issue, enableUseTime);
                couponList();
                break;
        }
    }

    /**
     * Highlights the tab whose type matches (size 20, colorAmount) and dims the others (size 17,
     * color_29); a type other than 0, 1 or 3 leaves the colors as they were but sets all three
     * sizes to 17.
     */
    private void changeViewStatus(int type, int enableUseTime) {
        tvAll.setTextSize(type == 0 ? 20 : 17);
        tvSchool.setTextSize(type == 1 ? 20 : 17);
        tvPt.setTextSize(type == 3 ? 20 : 17);

        // Every tab or filter tap passes through here, so each new filter starts at page 1 and its
        // response replaces the list rather than adding to it.
        page = 1;

        switch (type) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.colorAmount));
                tvAllNum.setTextColor(getResources().getColor(R.color.colorAmount));
                tvSchool.setTextColor(getResources().getColor(R.color.color_29));
                tvSchoolNum.setTextColor(getResources().getColor(R.color.color_29));
                tvPt.setTextColor(getResources().getColor(R.color.color_29));
                tvPtNum.setTextColor(getResources().getColor(R.color.color_29));

                ivAllLine.setVisibility(View.VISIBLE);
                ivSchoolLine.setVisibility(View.INVISIBLE);
                ivPtLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvAll.setTextColor(getResources().getColor(R.color.color_29));
                tvAllNum.setTextColor(getResources().getColor(R.color.color_29));
                tvSchool.setTextColor(getResources().getColor(R.color.colorAmount));
                tvSchoolNum.setTextColor(getResources().getColor(R.color.colorAmount));
                tvPt.setTextColor(getResources().getColor(R.color.color_29));
                tvPtNum.setTextColor(getResources().getColor(R.color.color_29));
                ivAllLine.setVisibility(View.INVISIBLE);
                ivSchoolLine.setVisibility(View.VISIBLE);
                ivPtLine.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvAll.setTextColor(getResources().getColor(R.color.color_29));
                tvAllNum.setTextColor(getResources().getColor(R.color.color_29));
                tvSchool.setTextColor(getResources().getColor(R.color.color_29));
                tvSchoolNum.setTextColor(getResources().getColor(R.color.color_29));
                tvPt.setTextColor(getResources().getColor(R.color.colorAmount));
                tvPtNum.setTextColor(getResources().getColor(R.color.colorAmount));
                ivAllLine.setVisibility(View.INVISIBLE);
                ivSchoolLine.setVisibility(View.INVISIBLE);
                ivPtLine.setVisibility(View.VISIBLE);
                break;
        }

        // Colors the time-filter row on its own, apart from the tab row above.
        switch (enableUseTime) {
            case 1:
                tvAll1.setTextColor(getResources().getColor(R.color.colorAmount));
                tvToday.setTextColor(getResources().getColor(R.color.color_29));
                tvWeek.setTextColor(getResources().getColor(R.color.color_29));
                break;
            case 2:
                tvAll1.setTextColor(getResources().getColor(R.color.color_29));
                tvToday.setTextColor(getResources().getColor(R.color.color_29));
                tvWeek.setTextColor(getResources().getColor(R.color.colorAmount));
                break;
            case 3:
                tvAll1.setTextColor(getResources().getColor(R.color.color_29));
                tvToday.setTextColor(getResources().getColor(R.color.colorAmount));
                tvWeek.setTextColor(getResources().getColor(R.color.color_29));
                break;
        }

    }

    @Override
    public void onItemClick(int position, View view) {
        // Only taps on ll_rule are handled: they flip that coupon's detail flag and redraw just
        // that row.
        RefactorCouponBean bean = (RefactorCouponBean) mAdapter.getItem(position);

        switch (view.getId()) {
            case R.id.ll_rule:
                bean.isShowDetails = !bean.isShowDetails;
                mAdapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Parses the result's string form as one RefactorCouponBean whose three counts fill the tab
     * badges; for example, amount 5 shows as "(5)".
     */
    private void couponCount() {
        Map<String, Object> map = new HashMap<>();
        // Sends "cn" when getLanguageCnEn returns 0 and "en" for any other value.
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().couponCount(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {

                        RefactorCouponBean bean = new Gson().fromJson(o.toString(),
                                RefactorCouponBean.class);

                        tvAllNum.setText("(" + bean.amount + ")");

                        tvSchoolNum.setText("(" + bean.schoolAmount + ")");

                        tvPtNum.setText("(" + bean.platformAmount + ")");
                    }
                });
    }

    private void couponList() {
        Map<String, Object> map = new HashMap<>();
        // couponStatus 1 and size 10 are fixed; only the filters and the page vary between
        // requests.
        map.put("enableUseTime", enableUseTime);
        map.put("page", page);
        map.put("couponStatus", 1);
        map.put("size", 10);
        // issue 类型 0- 所有优惠券 1- 校园券 3- 平台优惠券
        if (issue != 0) {
            // With issue 0 the key is left out of the map rather than sent as 0.
            map.put("issue", issue);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().couponList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Both the refresh and load-more indicators are stopped, whichever one
                        // started this request.
                        hideEmpty();
                        finishRefresh();
                        finishLoadmore();
                        dismiss();
                        CommonUtil.log(o.toString());
                        // Holds only this page's items, not all items loaded so far.
                        list = new Gson().fromJson(o.toString(),
                                new TypeToken<ArrayList<RefactorCouponBean>>() {
                                }.getType());
                        // An empty page 1 shows the no-data view; an empty later page, for example
                        // page 3 returning [], sets no-more-data and appends nothing; any
                        // non-empty page allows further loading.
                        if (page == 1 && CommonUtil.isEmpty(list)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(list)) {
                                //为空就显示没有更多了
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);

                            }

                        }
                        // The flag is true only for page 1, so refreshes and filter changes pass
                        // true while load-more passes false.
                        mAdapter.addAll(list, page == 1 ? true : false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is requested again by the next load-more.
                        if (page > 1) {
                            // For example, if a load-more from page 2 to 3 fails, page drops back
                            // to 2 and the next load-more asks for 3 again.
                            page--;
                        }
                        // The base observer's own error handling still runs after the page
                        // rollback.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Keeps the current tab and time filter and reloads from the first page.
        page = 1;
        couponList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; onError undoes this if the page fails.
        ++page;
        couponList();
    }
}
