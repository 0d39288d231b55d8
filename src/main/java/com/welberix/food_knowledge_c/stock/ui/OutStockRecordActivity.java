/*
 * Shows a paged list of out-stock records for one month, which is the current month by default.
 * onInit sets the heading and month labels, configures the list with pull-to-refresh and
 * load-more, and then requests page 1. inventoryOutBound sends the user's school and vendor ids,
 * the page number, a page size of 10, the month and the language, and setData parses the reply
 * into the adapter. The page field is shared by every path: refresh and a new month reset it to 1,
 * load-more increments it, and a failed later page steps it back.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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
import com.welberix.food_knowledge_c.stock.bean.OutStockBean;
import com.welberix.food_knowledge_c.stock.bean.OutStockModel;
import com.welberix.food_knowledge_c.stock.holder.OutStockRecordViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutStockRecordActivity extends BaseLoadActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;//标题
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    /**
     * dateStr is the "yyyy-MM" month sent as the request filter. year and month only fill the
     * labels on first show.
     */
    private String dateStr,year,month;
    /**
     * The selected month, which is also passed to the picker as its starting value.
     */
    private Date date;
    /**
     * The 1-based page to request next.
     */
    private int page = 1;//默认加载页数


    @Override
    protected int getContentLayout() {
        return R.layout.activity_out_stock_record;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // initView must run before the request because it sets dateStr. initAdapter must run
        // before it because setData writes into mAdapter.
        initView();
        initAdapter();
        inventoryOutBound();
    }

    private void initView() {
        mTvHeading.setText(CommonUtil.getString(this,R.string.out_stock_record));
        date = new Date();
        dateStr = CommonUtil.getTime(date,"yyyy-MM");
        year = CommonUtil.getTime(date,"yyyy");
        month = CommonUtil.getTime(date,"MM");
        tvYear.setText(year);
        // parseInt drops the leading zero, so "03" is shown as "3".
        tvMonth.setText(Integer.parseInt(month) + "");
    }

    //初始化列表适配器
    private void initAdapter() {
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        //绑定对应的ViewHolder
        builder.bind(OutStockBean.class,OutStockRecordViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);//加载更多
        buildConfig(builder.build());
        //初始化刷新布局
        setupRefreshLayout();
        //初始化RecyclerView
        setupRecyclerView();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting over from page 1 makes setData replace the list instead of appending to it.
        page = 1;
        inventoryOutBound();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request, so the request asks for the next page.
        page++;
        inventoryOutBound();
    }

    /**
     * 出库记录
     */
    private void inventoryOutBound() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String,Object> map = new HashMap<>();
        map.put("schoolId",loginModel.user.schoolId);
        map.put("vendorId",loginModel.user.venderId);
        map.put("page",page);
        map.put("size",10);
        map.put("date",dateStr);
        // A LanguageUtils result of 0 sends "cn"; any other value sends "en".
        map.put("language",LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // Remembers which page this request asked for. For example, if loading page 3 fails while
        // page is still 3, page goes back to 2. If a refresh has meanwhile reset page to 1, page
        // is left alone.
        final int requestPage = page;
        ApiService.createUserService().inventoryOutBound(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this,true) {
                    @Override
                    public void onNext(Object o) {
                        // Both indicators are stopped whatever started the request, because the
                        // same method serves refresh and load-more.
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        dismiss();
                        setData(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // A failed page 1 is never stepped back, so page never drops below 1.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }

    private void setData(Object o) {
        // The reply object is turned into JSON text with toString and then parsed into
        // OutStockModel.
        OutStockModel outStockModel = new Gson().fromJson(o.toString(),OutStockModel.class);
        List<OutStockBean> list = outStockModel.records;
        Log.i("====setData====", list.toString());
        // An empty first page shows the no-data view and turns loading off. An empty later page
        // marks that there is no more data. Any non-empty page clears that mark. This check reads
        // the current page, not the page the request asked for.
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
        // The second argument is true only for the first page, which separates a fresh load from
        // an appended page.
        mAdapter.addAll(list, page == 1);
    }

    @OnClick({R.id.iv_back ,R.id.ll_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_date:
                CommonUtil.initTimePicker3(date, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Qualified with the class name because the callback parameter date hides
                        // the field.
                        OutStockRecordActivity.this.date = date;
                        dateStr = CommonUtil.getTime(date,"yyyy-MM");
                        tvYear.setText(CommonUtil.getTime(date,"yyyy"));
                        tvMonth.setText(Integer.parseInt(CommonUtil.getTime(date, "MM")) + "");
                        // A new month starts again from page 1, so its records replace the old
                        // month's list.
                        page = 1;
                        inventoryOutBound();
                    }
                }, new boolean[]{true, true, false, false, false, false});
                break;
            default:
                break;
        }
    }
}
