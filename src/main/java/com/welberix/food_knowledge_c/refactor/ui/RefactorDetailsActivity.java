/*
 * Shows a monthly, paged list of bill entries, filtered by a month the user picks. onInit
 * registers BillDetailsModel rows with RefactorBillDetailsHolder, enables refresh, selects the
 * current month and loads page 1. Choosing a month with tv_date, or pulling to refresh, resets
 * page to 1; load-more increments page. Each change then calls billList, which requests ten
 * entries for date and page and adds the parsed result to the adapter. The three fields page, date
 * and date1 are shared by all these paths. Tapping an entry whose order type is 3 copies it into a
 * RefundDetailsModel and opens the refund status screen.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.RefundDetailsModel;
import com.welberix.food_knowledge_c.recharge.RefundDetailsStatusActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorBillDetailsHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefactorDetailsActivity extends BaseLoadActivity {
    @BindView(R.id.iv_back)                ImageView           ivBack;
    @BindView(R.id.tv_heading)             MediumBoldTextView  tvHeading;
    @BindView(R.id.txt_iv_right)           TextView            txtIvRight;
    @BindView(R.id.txt_right)              TextView            txtRight;
    @BindView(R.id.iv_right)               ImageView           ivRight;
    @BindView(R.id.layout_right)           LinearLayout        layoutRight;
    @BindView(R.id.layout_toolbar)         LinearLayout        layoutToolbar;
    @BindView(R.id.tv_date)                MediumBoldTextView  tvDate;
    @BindView(R.id.v_view)                 View                vView;
    @BindView(R.id.header)                 ClassicsHeader      header;
    @BindView(R.id.net_empty_img)          ImageView           netEmptyImg;
    @BindView(R.id.net_empty_view_txt)     TextView            netEmptyViewTxt;
    @BindView(R.id.net_empty_view)         LinearLayout        netEmptyView;

    /**
     * The month currently selected; it is passed as the initial value whenever the picker is
     * opened.
     */
    private Date date1;
    /**
     * The same month as date1, in yyyy-MM form, sent as the "date" request parameter.
     */
    private String date;
    /**
     * 1-based page number; billList reads it both when sending the request and when deciding how
     * to treat the reply.
     */
    private int page = 1;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.refund_details));
        buildConfig(new RecyclerConfig
                .Builder()
                .bind(BillDetailsModel.class, RefactorBillDetailsHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        // Called with true at start; billList later passes false when page 1 comes back empty and
        // true otherwise.
        setLoadType(true);
        date1 = new Date();
        date = CommonUtil.getTime(date1, "yyyy-MM");
        // Language code 0 is treated as Chinese, which gets year and month labels with characters;
        // this is the same test that billList uses to send "cn" rather than "en".
        if (LanguageUtils.getLanguageCnEn(this) == 0){
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy年MM月"));
        }else {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy-MM"));
        }
        billList();
    }

    @OnClick({R.id.iv_back, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // The six flags select which picker columns are shown; only the first two, year
                // and month, are on, so a whole month is chosen.
                CommonUtil.initTimePicker3(date1,  RefactorDetailsActivity.this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new month starts again from page 1, so the reply replaces the list
                        // instead of being appended.
                        page = 1;
                        date1 = date;
                        tvDate.setText(CommonUtil.getTime(date, LanguageUtils.getLanguageCnEn(RefactorDetailsActivity.this) == 0 ? "yyyy年MM月" : "yyyy-MM"));
                        // Both the Date and its yyyy-MM string are updated, so the next request
                        // and the next picker opening agree.
                        RefactorDetailsActivity.this.date =  CommonUtil.getTime(date, "yyyy-MM");
                        billList();
                    }
                }, new boolean[]{true, true, false, false, false, false});
                break;
        }
    }


    private void billList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("date", date);
        paramMap.put("page", "" + page);
        paramMap.put("size", 10);
        paramMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService
                .createUserService()
                .billList(paramMap)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(RefactorDetailsActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        // Dialog, refresh and load-more indicators are stopped first, whatever the
                        // reply contains.
                        dismiss();
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        CommonUtil.log(o.toString());
                        Type listType = new TypeToken<List<BillDetailsModel>>() {
                        }.getType();
                        List<BillDetailsModel> list = new Gson().fromJson(o.toString(), listType);
                        // Empty page 1: load-more is disabled and the no-data view is shown. Empty
                        // later page, for example page 3: no-more-data is set. Any non-empty page
                        // clears that flag.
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
                        // A later page is added below the entries already shown.
                        mAdapter.addAll(list, page == 1);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the reply's handler sees the page number
        // that was just requested.
        page++;
        billList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace all entries already shown.
        page = 1;
        billList();
    }

    @Override
    public void onItemClick(int position, View view) {
        BillDetailsModel billDetailsModel = (BillDetailsModel) mAdapter.getItem(position);
        // Parsing as float and then truncating lets "3" and "3.0" both match; entries of any other
        // type do nothing when tapped.
        if ((int) Float.parseFloat(billDetailsModel.getOrderType()) == 3) {
            RefundDetailsModel selectModel = new RefundDetailsModel();
            selectModel.setAmount(Double.parseDouble(billDetailsModel.getAmount()));
            // The status is converted the same way as the order type, because the model needs an
            // int.
            selectModel.setStatus((int) Float.parseFloat(billDetailsModel.getStatus()));
            selectModel.setReason(billDetailsModel.getReason());
            selectModel.setOrderId(billDetailsModel.getOrderId());
            selectModel.setCreateTime(billDetailsModel.getCreateTime());
            selectModel.setApplicationTime(billDetailsModel.getApplicationTime());
            selectModel.setTurnDownReason(billDetailsModel.getTurnDownReason());
            Bundle bundle = new Bundle();
            // The refund screen receives the copied model in the bundle under the key "model".
            bundle.putSerializable("model", selectModel);
            startActivity(RefundDetailsStatusActivity.class, bundle);
        }
    }

}
