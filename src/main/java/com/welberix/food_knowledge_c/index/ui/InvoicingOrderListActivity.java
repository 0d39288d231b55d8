/*
 * Lets the user pick one merchant's orders for a chosen month and carry the selection into the
 * invoice screen. onInit registers for EventBus, configures the list, sets the month to the
 * current one, reads the merchant and context extras and loads that month's orders. Taps on rows
 * or on the select-all icon edit orderModels, the running selection, and then recompute the count,
 * the rounded total and the confirm button's state. Picking another month reloads the list while
 * keeping orderModels, and the response marks orders already chosen as selected again, so one
 * selection can span months until it is confirmed.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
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
import com.welberix.food_knowledge_c.bean.InvoiceMerchantModel;
import com.welberix.food_knowledge_c.bean.InvoiceOrderModel;
import com.welberix.food_knowledge_c.index.holder.InvoicingOrderListHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家开票订单列表页面
 */
public class InvoicingOrderListActivity extends BaseLoadActivity {
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    @BindView(R.id.tv_date)
    MediumBoldTextView tvDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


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

    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    @BindView(R.id.header)
    ClassicsHeader header;
    /**
     * Size of orderModels after the last single-row tap.
     */
    int count;
    /**
     * Sum of payAmount over orderModels, rebuilt from zero after each change rather than adjusted
     * by one amount.
     */
    double totalAmount;
    /**
     * Month sent as the "month" parameter, always in yyyy-MM form whatever language the label
     * uses.
     */
    String mDate;
    /**
     * Merchant whose orders are listed; its id is sent as "vendorId".
     */
    InvoiceMerchantModel mModel;
    IndexModel indexModel;
    /**
     * Last parsed response for the shown month; null until the first reply arrives.
     */
    InvoiceOrderModel model;
    /**
     * Orders chosen so far, possibly from several months, matched by id against the shown list.
     */
    ArrayList<InvoiceOrderModel.OrderModel> orderModels;
    /**
     * Month last picked, used as the picker's starting value when it is opened again.
     */
    Date date1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoicing_order_list;
    }

    @Override
    protected void onInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }
        tvHeading.setText(getString(R.string.invoicing));
        date1 = new Date();
        // Runs before the request because getOrderList reads mDate, which is set there.
        initDataAndView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mModel = (InvoiceMerchantModel) bundle.getSerializable("model");
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
            // Loaded only when extras exist, since the request dereferences both mModel and
            // indexModel.
            getOrderList();
        }
    }

    private void initDataAndView() {
        buildConfig(new RecyclerConfig.Builder()
                .bind(InvoiceOrderModel.OrderModel.class, InvoicingOrderListHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        orderModels = new ArrayList<>();
        mDate = CommonUtil.getTime(new Date(), "yyyy-MM");
        // Language code 0 shows a Chinese year-and-month label, any other value shows mDate
        // itself.
        tvDate.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? CommonUtil.getTime(new Date(), "yyyy年MM月") : mDate);

    }

    /**
     * True when every row of the shown month is selected; it drives the select-all icon.
     */
    boolean isAllSelect = false;

    @OnClick({R.id.iv_back, R.id.iv_all_select, R.id.btn_confirm, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // With nothing selected the tap does nothing. vendorId is taken from the first
                // selected order, and the total and full list go with it.
                if (!CommonUtil.isEmpty(orderModels)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("vendorId", orderModels.get(0).getVendorId());
                    bundle.putDouble("totalAmount", totalAmount);
                    bundle.putSerializable("list", orderModels);
                    bundle.putSerializable("indexModel", indexModel);
                    startActivity(InvoiceActivity.class, bundle);
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_all_select://全选
                // Ignored until a response with at least one order has arrived.
                if (model == null || CommonUtil.isEmpty(model.getVendorList())) {
                    break;
                }
                isAllSelect = !isAllSelect;
                ivAllSelect.setBackground(getResources().getDrawable(isAllSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel));

                // Only the shown month's rows are flipped; orders chosen in other months stay in
                // orderModels untouched.
                for (InvoiceOrderModel.OrderModel vendorListModel : model.getVendorList()) {
                    vendorListModel.setSelect(isAllSelect);
                }
                if (isAllSelect) {
                    addItems(model.getVendorList());
                    tvOrderNum.setText("" + orderModels.size());
                } else {
                    removeItems(model.getVendorList());
                    tvOrderNum.setText("" + orderModels.size());
                }
                //计算订单总金额
                totalAmount = 0.00;
                for (InvoiceOrderModel.OrderModel model : orderModels) {
                    totalAmount += model.getPayAmount();
                }
                tvOrderAmount.setText(new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                // A full refresh is needed because every visible row may have changed.
                mAdapter.notifyDataSetChanged();
                btnConfirm.setBackground(orderModels.size() > 0 ? getResources().getDrawable(R.drawable.bg_button_sh_4dp) :
                        getResources().getDrawable(R.drawable.bg_button_gray_4dp));
                // The button is enabled and coloured only while at least one order is selected.
                btnConfirm.setEnabled(orderModels.size() > 0);
                break;
            case R.id.tv_date://日期选择

                //时间选择器
                CommonUtil.initTimePicker3(date1, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The selection in orderModels is kept across the reload, so choosing
                        // another month does not lose earlier picks.
                        date1 = date;
                        mDate = CommonUtil.getTime(date, "yyyy-MM");
                        tvDate.setText(LanguageUtils.getLanguageCnEn(InvoicingOrderListActivity.this) == 0 ? CommonUtil.getTime(date, "yyyy年MM月") :
                                mDate);

                        getOrderList();

                    }
                }, new boolean[]{true, true, false, false, false, false});

                break;
        }
    }

    //移除选择项item
    private void removeItems(List<InvoiceOrderModel.OrderModel> successModel) {
        // Matches are collected first and removed afterwards, because removing from orderModels
        // while iterating over it would throw ConcurrentModificationException.
        ArrayList<InvoiceOrderModel.OrderModel> removeOrderModels = new ArrayList<>();
        for (InvoiceOrderModel.OrderModel orderModel : orderModels) {
            for (InvoiceOrderModel.OrderModel model : successModel) {
                // Comparison is by id, so an entry from an earlier response is removed even if it
                // is a different object from the shown row.
                if (model.getId() == orderModel.getId()) {
                    removeOrderModels.add(orderModel);
                }
            }
        }
        orderModels.removeAll(removeOrderModels);
    }


    //循环添加选择项数据
    private void addItems(List<InvoiceOrderModel.OrderModel> successModel) {

        // Skips the id check when nothing is selected yet.
        if (CommonUtil.isEmpty(orderModels)) {
            orderModels.addAll(successModel);
        } else {
            ArrayList<InvoiceOrderModel.OrderModel> addOrderModels = new ArrayList<>();
            // Rows whose id is already present are skipped so no order is counted twice; for
            // example selected ids {1, 2} plus month ids {2, 3} adds only 3, giving {1, 2, 3}.
            for (InvoiceOrderModel.OrderModel model : successModel) {
                boolean isAdd = true;
                for (int i = 0; i < orderModels.size(); i++) {
                    InvoiceOrderModel.OrderModel orderModel = orderModels.get(i);
                    if (model.getId() == orderModel.getId()) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    addOrderModels.add(model);
                }
            }
            orderModels.addAll(addOrderModels);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // The flag is toggled on the row object itself, which the adapter holds.
        InvoiceOrderModel.OrderModel model = (InvoiceOrderModel.OrderModel) mAdapter.getItem(position);

        switch (view.getId()) {
            case R.id.ll_layout:
                model.setSelect(!model.isSelect());
                //循环向集合中添加选择项
                if (!model.isSelect()) {
                    // Deselecting removes the first entry with the same id, since the stored
                    // object may come from an earlier response than the row.
                    int orderIndex = -1;
                    for (int i = 0; i < orderModels.size(); i++) {
                        if (model.getId() == orderModels.get(i).getId()) {
                            orderIndex = i;
                            break;
                        }
                    }
                    if (orderIndex != -1) {
                        orderModels.remove(orderIndex);
                    }
                } else {
                    // Selecting adds the row object directly; it is not already present because
                    // its flag was false.
                    orderModels.add(model);
                }
                //判断是否全选
                if (!CommonUtil.isEmpty(this.model.getVendorList())) {
                    isAllSelect = true;
                    for (InvoiceOrderModel.OrderModel vendorListModel : this.model.getVendorList()) {
                        if (!vendorListModel.isSelect()) {
                            isAllSelect = false;
                        }
                    }

                } else {
                    isAllSelect = false;
                }
                ivAllSelect.setBackground(getResources().getDrawable(isAllSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel));

                //计算订单总金额
                totalAmount = 0.00;
                for (InvoiceOrderModel.OrderModel orderModel : orderModels) {
                    totalAmount += orderModel.getPayAmount();
                }
                count = orderModels.size();
                tvOrderNum.setText("" + count);
                tvOrderAmount.setText(new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                // Only the tapped row is redrawn, while count, total and button are refreshed from
                // the whole selection.
                mAdapter.notifyItemChanged(position);


                btnConfirm.setBackground(orderModels.size() > 0 ? getResources().getDrawable(R.drawable.bg_button_sh_4dp) :
                        getResources().getDrawable(R.drawable.bg_button_gray_4dp));
                btnConfirm.setEnabled(orderModels.size() > 0);

                break;
        }
    }

    //获取订单列表
    private void getOrderList() {
        Map map = new HashMap<>();
        // The school id is truncated the same way as on the merchant screen, for example "12.0" is
        // sent as "12".
        map.put("schoolId", "" + (int) Float.parseFloat(indexModel.getSchoolId()));
        map.put("vendorId", mModel.getId());
        map.put("walletId", indexModel.getWalletId());
        map.put("month", mDate);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getOrderList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        hideEmpty();
                        Gson gson = new Gson();
                        // Replaces the previous response, so later select-all and row taps work on
                        // the newly shown month.
                        model = gson.fromJson(o.toString(), InvoiceOrderModel.class);
                        //新列表中已选择过的订单标记为选中

                        if (!CommonUtil.isEmpty(orderModels)) {
                            for (InvoiceOrderModel.OrderModel orderModel : model.getVendorList()) {
                                for (InvoiceOrderModel.OrderModel model : orderModels) {
                                    if (orderModel.getId() == model.getId()) {
                                        orderModel.setSelect(true);
                                    }
                                }
                            }
                        }


                        // The select-all icon is recomputed for the new month: it is on only when
                        // every returned order is selected, and off for an empty list.
                        if (!CommonUtil.isEmpty(model.getVendorList())) {
                            isAllSelect = true;
                            for (InvoiceOrderModel.OrderModel vendorListModel : model.getVendorList()) {
                                if (!vendorListModel.isSelect()) {
                                    isAllSelect = false;
                                }
                            }

                        } else {
                            isAllSelect = false;
                        }
                        ivAllSelect.setBackground(getResources().getDrawable(isAllSelect ? R.mipmap.icon_sel : R.mipmap.icon_unsel));

                        // An empty month clears the list and shows the no-data view.
                        if (CommonUtil.isEmpty(model.getVendorList())) {
                            mAdapter.clear();
                            showNoData();
                        } else {
                            mAdapter.addAll(model.getVendorList());
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any MessageEvent carrying this text closes the screen; it is delivered on the main
        // thread, so finish is called there.
        if ("refrash_and_clear".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInit so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
