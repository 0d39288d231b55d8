/*
 * Shows a paged list of warehousing orders for one month, filtered by the logged-in user's school
 * and vendor. onInit sets the heading and the current month, configures the recycler through the
 * base class, then loads the first page. Refresh, load-more, the month picker and error handling
 * all share the page and dateStr fields; getWarehousingList sends them, and setData decides
 * between the empty state, more data, or no more data. The scan icon opens CaptureActivity once
 * camera and storage permissions are granted, and tapping a row opens PoCommodityListActivity for
 * that order.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.stock.bean.WarehousingListBean;
import com.welberix.food_knowledge_c.stock.holder.WarehousingListViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description     入库订单列表
 */
public class WarehousingListActivity extends BaseLoadActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    //用作判断日期
    private Date date;
    /**
     * Month in yyyy-MM form; it is the only date value sent with the list request.
     */
    private String dateStr;
    private String year, month;
    /**
     * One-based page number read by the request, by setData's first-page checks and by the error
     * rollback.
     */
    private int page = 1;
    /**
     * Assigned in intDada just before the first request; getWarehousingList reads its user's ids,
     * so no request may run before intDada.
     */
    private LoginModel mLoginModel;
    private LinearLayoutManager linearLayoutManager;
    //检查摄像头权限
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    // 创建一个权限列表，把需要使用而没用通过的权限加入到这个列表中
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Identifies this permission request in the permission result callback.
     */
    private final int mRequestCode = 200;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_warehousing_list;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The order matters: views come first, then the adapter that setData fills, then the first
        // request.
        initView();
        initAdapter();
        intDada();
    }

    private void initView() {
        mTvHeading.setText(CommonUtil.getString(this, R.string.warehousing));
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.ic_stock_sao);
        // setPadding takes raw pixels, not dp.
        mIvRight.setPadding(14, 16, 5, 14);
        date = new Date();
        dateStr = CommonUtil.getTime(date, "yyyy-MM");
        year = CommonUtil.getTime(date, "yyyy");
        month = CommonUtil.getTime(date, "MM");
        tvYear.setText(year);
        // Parsing drops a leading zero, so month "03" shows as 3.
        tvMonth.setText(Integer.parseInt(month) + "");
        linearLayoutManager = new LinearLayoutManager(this);
    }

    private void initAdapter() {
        //布局结构
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        // Each WarehousingBean row is drawn by WarehousingListViewHolder, and pull-to-refresh is
        // turned on.
        builder.bind(WarehousingListBean.WarehousingBean.class, WarehousingListViewHolder.class).layoutManager(new LinearLayoutManager(this)).enableRefresh(true);
        //构建RecyclerView配置
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        // Row taps reach onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }

    private void intDada() {
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        getWarehousingList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes setData treat the response as a first page again.
        page = 1;
        getWarehousingList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError steps it back if that page fails.
        page++;
        getWarehousingList();
    }

    //    获取入库订单列表
    private void getWarehousingList() {
        //请求参数
        Map<String, Object> map = new HashMap<>();
        // Ten records per page; language is "cn" when LanguageUtils returns 0 and "en" for any
        // other value.
        map.put("size", 10);
        map.put("page", page);
        map.put("schoolId", mLoginModel.user.schoolId);
        map.put("vendorId", mLoginModel.user.venderId);
        map.put("date", dateStr);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback reaches a destroyed screen.
        ApiService.createUserService().getWarehousingList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {

                    @Override
                    public void onNext(Object result) {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        setData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is requested again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    //    设置入库列表数据
    @SuppressLint("LongLogTag")
    private void setData(Object result) {
        // The result is cast to the raw JSON string; any other type throws ClassCastException
        // here.
        String json = (String) result;
        //快捷解析json数据
        List<WarehousingListBean.WarehousingBean> records = new Gson().fromJson(json, WarehousingListBean.class).records;
        // Page 1 with no records shows the empty state and disables load-more; a later page with
        // no records keeps loading enabled but flags no more data; any non-empty page clears that
        // flag. For example, an empty page 3 sets no-more-data, and page stays 3.
        if (page == 1 && CommonUtil.isEmpty(records)) {
            setLoadType(false);
            showNoData();
        } else {
            setLoadType(true);
            if (page != 1 && CommonUtil.isEmpty(records)) {//不是第一页，也没有更多数据了
                setNoMoreData(true);
            } else {
                setNoMoreData(false);
            }
        }
        mAdapter.addAll(records, page == 1);//填充数据
        if (!CommonUtil.isEmpty(records)) {
            //年月 deliveryDate
            String deliveryDate = ((WarehousingListBean.WarehousingBean) mAdapter.getItem(0)).deliveryDate;
            if (page == 1) {
                try {
                    //判断日期
                    tvYear.setText(deliveryDate.split("/")[0]);
                    // Only NumberFormatException is caught, so when the month part is not numeric
                    // the year label has already been updated but the month label keeps its old
                    // text.
                    tvMonth.setText(Integer.parseInt(deliveryDate.split("/")[1]) + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.ll_date})
    public void onViewClicked(View view) {
        // The three ids match those bound to this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                getPermissions();
                break;
            case R.id.ll_date:
                //选择日期
                CommonUtil.initTimePicker3(date, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The outer field is set explicitly because the parameter shadows it; the
                        // list restarts from page 1 for the new month.
                        WarehousingListActivity.this.date = date;
                        page = 1;
                        dateStr = CommonUtil.getTime(date, "yyyy-MM");
                        tvYear.setText(CommonUtil.getTime(date, "yyyy"));
                        tvMonth.setText(Integer.parseInt(CommonUtil.getTime(date, "MM")) + "");
                        getWarehousingList();
                    }
                }, new boolean[]{true, true, false, false, false, false});
                break;
        }
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // Rebuilt on every tap so only permissions that are still missing are counted.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //将权限加入权限未使用列表
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过,去获取
            // The whole permission array is requested, not just the missing ones, and the scanner
            // is not opened on this path, so the user taps again after granting.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {//全部权限都已经申请（允许）过了
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("activityKey", "ScanCodeWarehousingActivity");
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        WarehousingListBean.WarehousingBean bean;
        // The position indexes straight into the adapter's items.
        bean = (WarehousingListBean.WarehousingBean) mAdapter.getItem(position);//根据位置获取item
//            实现跳转 PoCommodityListActivity
        Intent intent = new Intent(this, PoCommodityListActivity.class);
        //采购单编码
        intent.putExtra("poSn", bean.poSn);
        //采购id
        intent.putExtra("poOrderId", bean.poOrderId);
        startActivity(intent);
    }
}
