/*
 * Shows the merchants the user can invoice for one school and routes taps to the invoicing
 * screens. onInit sets the title, configures the list to render InvoiceMerchantModel rows with
 * InvoiceMerchantHolder, reads the IndexModel passed under "model", then requests the merchant
 * list, whose parsed response fills the adapter. The IndexModel kept in mModel is the shared
 * state: it supplies the school id for the request and is forwarded under "indexModel" to both the
 * order list and the invoice record screens, so it has to be read before getVendorList runs.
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
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.InvoiceMerchantModel;
import com.welberix.food_knowledge_c.index.holder.InvoiceMerchantHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票的商家列表
 */
public class InvoicingMerchantActivity extends BaseLoadActivity {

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
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;
    @BindView(R.id.ll_invoicing_history)
    LinearLayout llInvoicingHistory;

    /**
     * Context handed in by the caller under the "model" extra; it stays null when the intent
     * carries no extras.
     */
    IndexModel mModel;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoicing_merchant;
    }

    @Override
    protected void onInit() {

        tvHeading.setText(getString(R.string.invoicing));
        // The list is configured before the bundle is read, with refresh turned off in the
        // builder.
        buildConfig(new RecyclerConfig.Builder()
                .bind(InvoiceMerchantModel.class, InvoiceMerchantHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mModel = (IndexModel) bundle.getSerializable("model");
        }

        // Called after mModel is assigned because the request reads the school id from it.
        getVendorList();

    }

    /**
     * Back closes the screen; the history link needs only the IndexModel, so nothing about a
     * merchant is passed.
     */
    @OnClick({R.id.iv_back, R.id.ll_invoicing_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_invoicing_history://开票记录
                Bundle b = new Bundle();
                b.putSerializable("indexModel", mModel);
                startActivity(InvoiceRecordActivity.class, b);
                break;
        }
    }

    /**
     * A tap on a row body opens that merchant's order list, with the merchant under "model" and
     * the context under "indexModel", the keys InvoicingOrderListActivity reads back; a history
     * view inside a row opens the record screen the same way the header link does.
     */
    @Override
    public void onItemClick(int position, View view) {
        InvoiceMerchantModel model = (InvoiceMerchantModel) mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_layout:
                bundle.putSerializable("model", model);
                bundle.putSerializable("indexModel", mModel);
                startActivity(InvoicingOrderListActivity.class, bundle);
                break;
            case R.id.ll_invoicing_history:
                bundle.putSerializable("indexModel", mModel);
                startActivity(InvoiceRecordActivity.class, bundle);
                break;
        }
    }

    //获取商家列表
    private void getVendorList() {
        Map map = new HashMap<>();
        // The school id is a string that may carry a decimal part, so it is parsed as a float and
        // truncated to int; for example "12.0" becomes 12 and is sent as "12".
        map.put("schoolId", "" + (int) Float.parseFloat(mModel.getSchoolId()));
        // Language code 0 sends "cn"; any other value sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getVendorList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type that List.class would lose
                        // to erasure; without it Gson would build generic maps instead of
                        // InvoiceMerchantModel objects.
                        List<InvoiceMerchantModel> list = gson.fromJson(o.toString(), new TypeToken<ArrayList<InvoiceMerchantModel>>() {
                        }.getType());


                        // Appends the parsed merchants; getVendorList is called only from onInit,
                        // so the list is loaded once per screen.
                        mAdapter.addAll(list);
                    }
                });
    }
}
