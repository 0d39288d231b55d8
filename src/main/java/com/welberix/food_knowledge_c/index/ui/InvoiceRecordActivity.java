/*
 * Shows a wallet's invoice history page by page, with pull-to-refresh and load-more. onInit sets
 * up the list of InvoiceModel rows and, when extras are present, requests the first page.
 * onRefresh resets page to 1 and onLoadMore increments it, and both then call historyQueryList.
 * Each response leads to one of three states: an empty view, a fresh first page, or an appended
 * later page. A failed later page steps page back so the next load asks for it again. Tapping a
 * row's ll_layout opens InvoiceDetailsActivity with that invoice and the index data.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.InvoiceRecordModel;
import com.welberix.food_knowledge_c.index.holder.InvoiceRecordHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class InvoiceRecordActivity extends BaseLoadActivity {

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

    IndexModel indexModel;
    /**
     * The 1-based page that the current request asks for. It changes before a request is sent and
     * is rolled back if a later page fails.
     */
    int page = 1;

    @Override
    protected void onInit() {

        tvHeading.setText(getString(R.string.invoice_record));

        // InvoiceRecordHolder draws each InvoiceModel row. Refresh is on, so onRefresh and
        // onLoadMore below are driven by the refresh layout.
        buildConfig(new RecyclerConfig.Builder()
                .bind(InvoiceRecordModel.InvoiceModel.class, InvoiceRecordHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(true);

        // Without extras indexModel stays null and nothing is requested.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
            historyQueryList();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice_record;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back)
            finish();
    }

    /**
     * The item is read by adapter position, but only a tap on the row's ll_layout view opens the
     * details screen. It passes the invoice under "model" and the index data under "indexModel".
     */
    @Override
    public void onItemClick(int position, View view) {
        InvoiceRecordModel.InvoiceModel mModel = (InvoiceRecordModel.InvoiceModel) mAdapter.getItem(position);
        if (view.getId() == R.id.ll_layout) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", mModel);
            bundle.putSerializable("indexModel", indexModel);
            startActivity(InvoiceDetailsActivity.class, bundle);
        }
    }

    /**
     * Sends page as a string and size as the integer 10. After the first page and two load-mores,
     * page is 3, so rows 21 to 30 are requested.
     */
    private void historyQueryList() {
        Map<String, Object> requestMap = new HashMap<>();
        // Float parsing and truncation turn a school id such as "7.0" into "7".
        requestMap.put("schoolId", (int) Float.parseFloat(indexModel.getSchoolId()) + "");
        requestMap.put("walletId", indexModel.getWalletId());
        requestMap.put("page", page + "");
        requestMap.put("size", 10);
        requestMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createUserService()
                .historyQueryList(requestMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither keeps spinning.
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        Gson gson = new Gson();
                        InvoiceRecordModel mModel = gson.fromJson(o.toString(), InvoiceRecordModel.class);

                        // An empty page 1 shows the no-data view and turns loading off. A
                        // non-empty page 1 keeps loading on with more allowed. An empty page 3
                        // keeps loading on but marks that no more data exists.
                        if (page == 1 && CommonUtil.isEmpty(mModel.getRecords())) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(mModel.getRecords()))
                                setNoMoreData(true);
                            else
                                setNoMoreData(false);
                        }

                        // The second argument is true only for page 1, which separates the first
                        // page from pages added by load-more.
                        mAdapter.addAll(mModel.getRecords(), page == 1 ? true : false);
                    }

                    // A failed load-more at page 3 sets page back to 2, so the next onLoadMore
                    // asks for 3 again. A failed first page leaves page at 1.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to the first page before requesting, so the response is treated as a fresh list.
        page = 1;
        historyQueryList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Increments before the request. The error handler above undoes this step if the request
        // fails.
        page++;
        historyQueryList();
    }
}
