/*
 * Runs the stock-take screen. It shows a two-tab paged list of stock-take records, one tab for not
 * yet counted and one for counted, with a count on each tab. It also has a button that starts a
 * new stock-take, and a code box that opens a single record. Each server call sends a map holding
 * the logged-in user's vendor and school ids and a "cn"/"en" language flag, and is tied to the
 * activity's destroy event. inventoryStatus selects the tab and is sent as the list status, while
 * page tracks the page being fetched. vendorType, read once at start, picks both the list row
 * model and the detail screen a record opens. A "save_inventory" event-bus message reloads the
 * counts and the first page.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.stock.bean.InventoryGoodsModel;
import com.welberix.food_knowledge_c.stock.bean.InventoryNumModel;
import com.welberix.food_knowledge_c.stock.bean.SupermarketInventoryBean;
import com.welberix.food_knowledge_c.stock.bean.SupermarketInventoryModel;
import com.welberix.food_knowledge_c.stock.holder.StockInventoryViewHolder;
import com.welberix.food_knowledge_c.stock.holder.SupermarketInventoryViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 库存盘点
 */
public class StockInventoryListActivity extends BaseLoadActivity {


    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.etOutStockNumbering)
    EditText etOutStockNumbering;
    @BindView(R.id.tv_not_inventory)
    TextView tvNotInventory;
    @BindView(R.id.tv_not_inventory_number)
    TextView tvNotInventoryNumber;
    @BindView(R.id.line_not_inventory)
    View lineNotInventory;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_inventory_number)
    TextView tvInventoryNumber;
    @BindView(R.id.line_inventory)
    View lineInventory;
    @BindView(R.id.llInventory)
    LinearLayout llInventory;
    @BindView(R.id.inEmptyView)
    View inEmptyView;
    /**
     * 盘点状态 2未盘点  1已盘点
     */
    private int inventoryStatus = 2;
    /**
     * 供应商类型
     */
    private int vendorType;
    /**
     * 1-based page number sent with each list request. Tab changes, refresh and save events reset
     * it to 1, load-more increments it, and a failed later page steps it back.
     */
    private int page = 1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_stock_inventory_list;
    }

    @Override
    protected void onInit() {
        // EventBus rejects a second registration of the same subscriber, so the check guards it;
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once here. Values 1 and 4 select InventoryGoodsModel rows and
        // InventoryDetailsActivity, and any other value selects supermarket rows and
        // ScanCodeInventoryActivity.
        vendorType = SPUtils.getInt(this, "VENDORTYPE");
        tvHeading.setText(getString(R.string.inventory_check));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.inventory));
        // Stays hidden until getInventoryNum's response reports that stock-taking is not disabled.
        llInventory.setVisibility(View.GONE);
        // The count request runs alongside the list request that setInventoryTab starts below, and
        // either may answer first.
        getInventoryNum();

        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        // Both row types are bound so one adapter can show whichever model vendorType selects.
        builder.bind(InventoryGoodsModel.class, StockInventoryViewHolder.class)
                .bind(SupermarketInventoryBean.class, SupermarketInventoryViewHolder.class)
                .layoutManager(new LinearLayoutManager(StockInventoryListActivity.this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        // Starts false; getInventoryData sets it true once a page comes back with records.
        setLoadType(false);

        // Selects the not-counted tab; setInventoryTab then also fetches page 1.
        inventoryStatus = 2;
        //设置未盘点 盘点选项选项卡
        setInventoryTab();

        //输入编号查询盘点
        etOutStockNumbering.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Go action submits. An empty box still consumes the action
                // but sends no request, and other actions return false to keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String outStockNumbering = etOutStockNumbering.getText().toString();
                    if (!TextUtils.isEmpty(outStockNumbering)) {
                        goodsInventoryCode(outStockNumbering);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 盘点详情
     */
    private void goodsInventoryTakeInfo(String inventoryTakingRecordId) {
        // Loads one record by its id when a list row is tapped.
        LoginModel loginUserInfo = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("vendorId", loginUserInfo.user.venderId);
        param.put("schoolId", loginUserInfo.user.schoolId);
        param.put("inventoryTakingRecordId", inventoryTakingRecordId);
        param.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().goodsInventoryTakeInfo(param).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(StockInventoryListActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        // The response is passed on unparsed via toString() under the "content"
                        // key, and the opened screen reads it. Vendor types 1 and 4 go to
                        // InventoryDetailsActivity, and all others go to
                        // ScanCodeInventoryActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("content", response.toString());
                        if (1 == vendorType || 4 == vendorType) {
                            startActivity(InventoryDetailsActivity.class, bundle);
                        } else {
                            startActivity(ScanCodeInventoryActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * 扫码
     *
     * @param code
     */
    private void goodsInventoryCode(String code) {
        LoginModel loginUserInfo = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("vendorId", loginUserInfo.user.venderId);
        param.put("schoolId", loginUserInfo.user.schoolId);
        // Same request shape as goodsInventoryTakeInfo but keyed by the typed code instead of a
        // record id; the result routes to the same two screens by vendorType.
        param.put("code", code);
        param.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().goodsInventoryCode(param).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(StockInventoryListActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", response.toString());
                        if (1 == vendorType || 4 == vendorType) {
                            startActivity(InventoryDetailsActivity.class, bundle);
                        } else {
                            startActivity(ScanCodeInventoryActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * 获取盘点数量和是否开启标识
     */
    private void getInventoryNum() {
        LoginModel loginUserInfo = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("vendorId", loginUserInfo.user.venderId);
        param.put("schoolId", loginUserInfo.user.schoolId);
        param.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().getInventoryNum(param).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(StockInventoryListActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        // The response object is turned back into JSON text and parsed with Gson.
                        // disable false shows the tab area and hides the empty view, and true does
                        // the reverse.
                        InventoryNumModel inventoryNumModel = new Gson().fromJson(response.toString(), InventoryNumModel.class);
                        if (!inventoryNumModel.disable) {
                            llInventory.setVisibility(View.VISIBLE);
                            inEmptyView.setVisibility(View.GONE);
                        } else {
                            llInventory.setVisibility(View.GONE);
                            inEmptyView.setVisibility(View.VISIBLE);
                        }
                        // Counts are wrapped in parentheses: take 3 and noTake 5 give "(3)" on the
                        // counted tab and "(5)" on the not-counted tab.
                        tvInventoryNumber.setText(String.format(Locale.getDefault(), "(%s)", inventoryNumModel.getTake()));
                        tvNotInventoryNumber.setText(String.format(Locale.getDefault(), "(%s)", inventoryNumModel.getNoTake()));
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.txt_right, R.id.iv_scan,
            R.id.layout_not_inventory, R.id.layout_inventory})
    public void onViewClicked(View view) {
        // Tapping the already selected tab does nothing. A real switch refreshes the counts, and
        // through setInventoryTab it reloads page 1 for the new status.
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard for the code box before the screen closes.
                CommonUtil.closeKeyboard(this, etOutStockNumbering);
                finish();
                break;
            case R.id.iv_scan://扫描二维码
                Intent intent = new Intent(this, CaptureActivity.class);
                // The capture screen gets the activityKey extra "InventoryDetailsActivity"; it is
                // started without awaiting a result here.
                intent.putExtra("activityKey", "InventoryDetailsActivity");
                startActivity(intent);
                break;
            case R.id.layout_not_inventory://未盘点
                if (inventoryStatus != 2) {
                    inventoryStatus = 2;
                    //设置未盘点 盘点选项选项卡
                    getInventoryNum();
                    setInventoryTab();
                }
                break;
            case R.id.layout_inventory://已盘点
                if (inventoryStatus != 1) {
                    inventoryStatus = 1;
                    //设置未盘点 盘点选项选项卡
                    getInventoryNum();
                    setInventoryTab();
                }
                break;
            case R.id.txt_right://开启盘点
                new ConfigDialog(this).builder()
                        .setContent(getString(R.string.open_inventory))
                        .setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View v) {
                                // The tab area is shown at once, before the request returns. On
                                // success openInventory resets to the not-counted tab and reloads
                                // counts.
                                openInventory();
                                llInventory.setVisibility(View.VISIBLE);
                            }
                        })
                        .setCancel(getString(R.string.cancel))
                        .show();
                break;
        }
    }

    /**
     * 开始盘点
     */
    private void openInventory() {
        LoginModel loginUserInfo = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("vendorId", loginUserInfo.user.venderId);
        param.put("schoolId", loginUserInfo.user.schoolId);
        // The staff id sent is the user's tripartiteStaffId.
        param.put("vendorStaffId", loginUserInfo.user.tripartiteStaffId);
        param.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().openInventory(param).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(StockInventoryListActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        // Success reselects the not-counted tab, which reloads page 1, and then
                        // refreshes both counts.
                        inventoryStatus = 2;
                        //设置未盘点 盘点选项选项卡
                        setInventoryTab();

                        getInventoryNum();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * 设置未盘点 盘点选项选项卡
     */
    private void setInventoryTab() {
        // The selected tab gets colorAmount, 20sp text and a visible underline. The other gets
        // color_29, 17sp and an INVISIBLE underline, which keeps its space so the layout does not
        // shift.
        tvNotInventory.setTextColor(CommonUtil.getColor(this, inventoryStatus == 2 ? R.color.colorAmount : R.color.color_29));
        tvNotInventoryNumber.setTextColor(CommonUtil.getColor(this, inventoryStatus == 2 ? R.color.colorAmount : R.color.color_29));
        lineNotInventory.setVisibility(inventoryStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        tvNotInventory.setTextSize(inventoryStatus == 2 ? 20 : 17);

        tvInventory.setTextColor(CommonUtil.getColor(this, inventoryStatus == 1 ? R.color.colorAmount : R.color.color_29));
        tvInventoryNumber.setTextColor(CommonUtil.getColor(this, inventoryStatus == 1 ? R.color.colorAmount : R.color.color_29));
        lineInventory.setVisibility(inventoryStatus == 1 ? View.VISIBLE : View.INVISIBLE);
        tvInventory.setTextSize(inventoryStatus == 1 ? 20 : 17);
        // Every tab render restarts paging and fetches, so callers that change inventoryStatus
        // only need to call this method.
        page = 1;
        getInventoryData();
    }

    /**
     * 获取盘点列表数据
     */
    private void getInventoryData() {
        LoginModel loginUserInfo = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> param = new HashMap<>();
        param.put("vendorId", loginUserInfo.user.venderId);
        param.put("schoolId", loginUserInfo.user.schoolId);
        // status reuses inventoryStatus directly: 2 means not inventoried, 1 means inventoried.
        param.put("status", inventoryStatus);
        param.put("page", page);
        // Page size is fixed at 10 records.
        param.put("size", 10);
        param.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().getInventoryData(param).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(StockInventoryListActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        // Both indicators are stopped whichever gesture started the request.
                        finishRefresh();
                        finishLoadmore();
                        List<InventoryGoodsModel> inventoryGoodsList = new ArrayList<>();
                        List<SupermarketInventoryBean> inventoryBeans = new ArrayList<>();
                        if (1 == vendorType || 4 == vendorType) {
                            inventoryGoodsList = new Gson().fromJson(response.toString(), InventoryGoodsModel.class).getRecords();
                            // An empty first page shows the no-data view and turns off load-more.
                            // An empty later page only marks the end. For example, page 3
                            // returning no records sets setNoMoreData(true) and keeps the rows
                            // already shown.
                            if (page == 1 && CommonUtil.isEmpty(inventoryGoodsList)) {
                                setLoadType(false);
                                showNoData();
                            } else {
                                setLoadType(true);
                                hideEmpty();
                                if (page != 1 && CommonUtil.isEmpty(inventoryGoodsList)) {
                                    setNoMoreData(true);
                                } else {
                                    setNoMoreData(false);
                                }
                            }
                            // The parsed records may be null, so rows are added only when present;
                            // the second argument is true only for page 1.
                            if (inventoryGoodsList != null)
                                mAdapter.addAll(inventoryGoodsList, page == 1);
                        } else {
                            // Supermarket rows come from the public records field rather than a
                            // getter; the empty and no-more rules match the branch above.
                            inventoryBeans = new Gson().fromJson(response.toString(), SupermarketInventoryModel.class).records;
                            if (page == 1 && CommonUtil.isEmpty(inventoryBeans)) {
                                setLoadType(false);
                                showNoData();
                            } else {
                                setLoadType(true);
                                hideEmpty();
                                if (page != 1 && CommonUtil.isEmpty(inventoryBeans)) {
                                    setNoMoreData(true);
                                } else {
                                    setNoMoreData(false);
                                }
                            }
                            if (inventoryBeans != null)
                                mAdapter.addAll(inventoryBeans, page == 1);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Indicators stop on failure as well, so a failed refresh does not leave
                        // the spinner running.
                        finishRefresh();
                        finishLoadmore();
                        // A failed later page is requested again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(ex);
                    }
                });
    }

    @Override
    public void onItemClick(int position, View view) {
        // The record id is turned into a string with + "" for either row type; any other item type
        // is ignored.
        Object model = mAdapter.getItem(position);
        if (model instanceof InventoryGoodsModel) {
            goodsInventoryTakeInfo(((InventoryGoodsModel) model).getInventoryTakingRecordId() + "");
        } else if (model instanceof SupermarketInventoryBean) {
            goodsInventoryTakeInfo(((SupermarketInventoryBean) model).getInventoryTakingRecordId() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only "save_inventory" is handled. It reloads counts and page 1 for the current tab
        // without changing inventoryStatus.
        String msg = event.getMessage();
        if ("save_inventory".equals(msg)) {
            page = 1;
            getInventoryNum();
            getInventoryData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads both the counts and page 1 of the current tab.
        page = 1;
        getInventoryNum();
        getInventoryData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page advances before the request, and onError steps it back, so a failed page is fetched
        // again next time.
        page++;
        getInventoryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown, which pairs with the guarded register in onInit.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
