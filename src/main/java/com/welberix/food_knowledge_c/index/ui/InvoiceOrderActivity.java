/*
 * Shows the orders that belong to one invoice. onInit reads the invoice and the index data from
 * the intent extras, sets up a list of order rows with no pull-to-refresh, and requests the orders
 * for that invoice from the server. The response comes back as a plain object. Its string form is
 * parsed by Gson into order models, which are added to the adapter. The screen also listens on the
 * default EventBus and requests the orders again when a "cancel_invoice" message is posted, so it
 * registers in onInit and unregisters in onDestroy.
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
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.InvoiceRecordModel;
import com.welberix.food_knowledge_c.bean.OrderInInvoiceModel;
import com.welberix.food_knowledge_c.index.holder.InvoiceOrderHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceOrderActivity extends BaseLoadActivity {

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
     * Both values come from the launching intent. getDetailById dereferences both, so it assumes
     * the extras held both keys.
     */
    IndexModel indexModel;
    InvoiceRecordModel.InvoiceModel mModel;

    @Override
    protected void onInit() {

        tvHeading.setText(getString(R.string.order_details));

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onInit from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Rows of OrderInInvoiceModel are drawn by InvoiceOrderHolder in a vertical list. Refresh
        // is off because this list reloads only through the cancel event below.
        buildConfig(new RecyclerConfig.Builder()
                .bind(OrderInInvoiceModel.class, InvoiceOrderHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        // Without extras no request is sent and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
            mModel = (InvoiceRecordModel.InvoiceModel) bundle.getSerializable("model");
            getDetailById();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice_order;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back)
            finish();
    }

    /**
     * Builds the request for one invoice's orders. The school id is a string that may hold a
     * decimal; it is parsed as a float and truncated, so "12.0" is sent as "12".
     */
    private void getDetailById() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("schoolId", (int) Float.parseFloat(indexModel.getSchoolId()) + "");
        requestMap.put("id", mModel.getId());
        // LanguageUtils returning 0 maps to "cn"; every other value maps to "en".
        requestMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so onNext
        // never runs against a destroyed screen.
        ApiService.createUserService()
                .getDetailById(requestMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());

                        Gson gson = new Gson();
                        // The TypeToken keeps the ArrayList<OrderInInvoiceModel> element type, so
                        // Gson builds order models rather than generic maps.
                        Type type = new TypeToken<ArrayList<OrderInInvoiceModel>>() {}.getType();
                        List<OrderInInvoiceModel> list = gson.fromJson(o.toString(), type);
                        mAdapter.addAll(list);
                    }
                });
    }

    /**
     * Runs on the main thread because the reload leads to adapter updates. Only the message
     * "cancel_invoice" triggers a reload. Calling equals on the literal means a null message is
     * simply ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("cancel_invoice".equals(event.getMessage())) {
            getDetailById();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep delivering events to, and holding, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
