/*
 * Lists the contents of a package item. onInit reads baseItemId from the intent, configures the
 * inherited list with refresh enabled, then loads. The request sends that id and a language code,
 * parses the reply into a PackageInformationBean and fills the adapter with its items. A pull to
 * refresh repeats the same request, and tapping a row opens ProductInfosActivity for that row's
 * own baseItemId.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import com.welberix.food_knowledge_c.bean.PackageInformationBean;
import com.welberix.food_knowledge_c.staff.holder.PackageInformationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class PackageInformationActivity extends BaseLoadActivity {
    /**
     * Stays 0 when no extras were passed, and is then sent as is.
     */
    private int mBaseItemId;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;

    @Override
    protected void onInit() {
        super.onInit();
        mTvHeading.setText(CommonUtil.getString(this, R.string.package_information));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBaseItemId = bundle.getInt("baseItemId");
        }
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        // Maps each ItemsBean row to PackageInformationViewHolder in a vertical list, with pull to
        // refresh turned on.
        builder.bind(PackageInformationBean.ItemsBean.class, PackageInformationViewHolder.class).layoutManager(new LinearLayoutManager(this)).enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        mAdapter.setOnItemClickListener(this);
        queryBaseItemSetmealDetails();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_rv;
    }

    private void queryBaseItemSetmealDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("baseItemId", mBaseItemId);
        // The language code is "cn" when LanguageUtils reports 0 and "en" for any other value.
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The subscription ends at the activity's DESTROY event, so a reply that arrives later is
        // not delivered to the adapter.
        ApiService.createUserService().queryBaseItemSetmealDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object result) {
                        // The result is turned back into a string and parsed with Gson, so its
                        // toString must yield the JSON of a PackageInformationBean.
                        PackageInformationBean packageInformationBean = new Gson().fromJson(result.toString(), PackageInformationBean.class);
                        mAdapter.addAll(packageInformationBean.items, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reruns the full query with the same id and language; there is no paging.
        queryBaseItemSetmealDetails();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // The item is cast to ItemsBean, the only type bound in the list config.
        PackageInformationBean.ItemsBean itemsBean = (PackageInformationBean.ItemsBean) mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // Each row carries its own baseItemId, so the next screen shows that row's product.
        bundle.putInt("baseItemId", itemsBean.baseItemId);
        startActivity(ProductInfosActivity.class, bundle);
    }
}
