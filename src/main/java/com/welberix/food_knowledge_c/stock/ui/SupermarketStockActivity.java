/*
 * Shows a paged, pull-to-refresh list of stock records for one item, with an optional month
 * filter. The item id and name come from the launching intent's extras. onInit shows the current
 * year and month, sets up the list and loads page 1. Refresh resets page to 1, load-more adds one,
 * and choosing a month stores a yyyy-MM filter and reloads from page 1. Each of these goes through
 * inventoryDetailsMarket, whose result setData uses to replace or extend the list, set the empty
 * and no-more states, and reset the year and month header.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockModel;
import com.welberix.food_knowledge_c.stock.holder.SupermarketStockViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超市库存记录
 */
public class SupermarketStockActivity extends BaseLoadActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    /**
     * 1-based page number sent with each request; a failed load-more moves it back.
     */
    private int page = 1;
    private Date date;
    private String year;
    private String month;
    /**
     * Month filter in yyyy-MM form; it stays null until a month is picked, and while null the
     * request carries no date.
     */
    private String dateStr;
    private int inventoryId;
    private String goodsName;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_supermarket_stock;
    }

    @Override
    protected void onInit() {
        super.onInit();
        Bundle bundle = getIntent().getExtras();
        // Without extras, inventoryId keeps its default 0 and goodsName stays null.
        if (bundle != null) {
            inventoryId = bundle.getInt("inventoryId");
            goodsName = bundle.getString("goodsName");
        }
        initView();
        initAdapter();
        inventoryDetailsMarket();
    }

    private void initView() {
        mTvHeading.setText(CommonUtil.getString(this, R.string.warehousing_record));
        date = new Date();
        year = CommonUtil.getTime(date, "yyyy");
        month = CommonUtil.getTime(date, "MM");
        tvYear.setText(year);
        // The month text is parsed as an int so leading zeros drop: "03" is shown as 3.
        tvMonth.setText(Integer.parseInt(month) + "");

    }

    private void initAdapter() {
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(SupermarketStockBean.class, SupermarketStockViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        inventoryDetailsMarket();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        inventoryDetailsMarket();
    }

    /**
     * 根据商品id查询库存记录
     */
    private void inventoryDetailsMarket() {
        Map<String, Object> map = new HashMap<>();
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        // Ten records are requested per page.
        map.put("size", 10);
        map.put("page", page);
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("inventoryId", inventoryId);
        if (!TextUtils.isEmpty(dateStr)) {
            map.put("date", dateStr);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ?"cn":"en");
        ApiService.createUserService().inventoryDetailsMarket(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                        // Both indicators are stopped whatever started the request, since only one
                        // of them is running.
                        finishRefresh();
                        finishLoadmore();
                        dismiss();
                        setData(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; page 1 is never lowered. Example: load-more raises page to 3,
                        // the call fails, and page goes back to 2.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }


    private void setData(Object o) {
        // The result is turned back into text and parsed by Gson; records holds this page's
        // entries.
        SupermarketStockModel model = new Gson().fromJson(o.toString(), SupermarketStockModel.class);
        List<SupermarketStockBean> data = model.records;
        //添加到Rv
        if (page == 1 && CommonUtil.isEmpty(data)) {
            setLoadType(false);
            showNoData();
        } else {
            setLoadType(true);
            hideEmpty();
            if (page != 1 && CommonUtil.isEmpty(data)) {
                setNoMoreData(true);
            } else {
                setNoMoreData(false);
            }
        }

        // On page 1 the second argument is true and the list is replaced; later pages are
        // appended.
        mAdapter.addAll(data, page == 1);

        if (!CommonUtil.isEmpty(data)) {
            // Item 0 is the first record of page 1, and only page 1 updates the header.
            SupermarketStockBean itemData = (SupermarketStockBean) mAdapter.getItem(0);
            String date = itemData.getDate();
            //设置标题时间
            if (page == 1) {
                try {
                    // The part before the first dot goes to the year field, and the second part,
                    // parsed as a number, to the month field. A non-numeric month part is caught,
                    // and the header keeps its earlier month.
                    tvYear.setText(date.split("\\.")[0]);
                    tvMonth.setText(Integer.parseInt(date.split("\\.")[1]) + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.ll_date, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                break;
            case R.id.ll_date:
                // The picker starts from the last chosen date; the boolean array turns on only the
                // year and month columns.
                CommonUtil.initTimePicker3(date, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date becomes the picker's next starting value, and the list
                        // reloads from page 1 with the new month filter.
                        SupermarketStockActivity.this.date = date;
                        dateStr = CommonUtil.getTime(date, "yyyy-MM");
                        tvYear.setText(CommonUtil.getTime(date, "yyyy"));
                        tvMonth.setText(Integer.parseInt(CommonUtil.getTime(date, "MM")) + "");
                        page = 1;
                        inventoryDetailsMarket();
                    }
                }, new boolean[]{true, true, false, false, false, false});

                break;
        }
    }


}
