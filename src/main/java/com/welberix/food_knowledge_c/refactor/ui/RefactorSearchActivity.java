/*
 * Searches a fixed catalogue of app features by Chinese or English keyword and opens the screen
 * for the row the user taps. onInit reads the user record and a starting keyword from the intent
 * extras and loads the saved history for that user. It then builds the per-person list, the
 * catalogue and the text listeners, in that order. Users with no bindings get the simple wrzSearch
 * results; bound users get search results, which name each person a feature applies to. A tap on a
 * bound row checks that person's switches and then chains getMyInfo, enterBinding and a home
 * request; the int "type" carried through the chain picks the final screen: 1 daily menu, 3 bill
 * details, 4 nutrition, 6 or 7 food taboo.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.SearchBean;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.bill.ui.BillDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.main.ui.MealManagementActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.mine.InputNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineNutritionActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorSearchHolder;
import com.welberix.food_knowledge_c.staff.ui.examin.ExaminationManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.ShopManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.staff.StaffManagementActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * mAdapter, showNoData, hideEmpty, applySchedulers, handleResult and bindUntilEvent are used here
 * but declared in BaseLoadActivity or its parents. onItemClick is an override that receives taps
 * on adapter rows by position.
 */
public class RefactorSearchActivity extends BaseLoadActivity {
    /**
     * User record taken from the "model" extra and replaced by the 3-argument getMyInfo and
     * getMyInfoByStudent responses. Whether its bindlist is empty decides, everywhere in this
     * class, whether wrzSearch or search runs and which row list onItemClick reads. Its id is the
     * preference key for the search history.
     */
    BCUserInfo info;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search_tips)
    EditText tvSearchTips;
    @BindView(R.id.tv_search)
    MediumBoldTextView1 tvSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.ll_recyler)
    LinearLayout llRecyler;
    int language;
    /**
     * Matched in onRequestPermissionsResult so that only this screen's own request opens the
     * scanner.
     */
    private final int mRequestCode = 200;//权限请求码
    /**
     * Every one of these must be granted before CaptureActivity is opened from the Scan row.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};/*所需的全部权限*/
    /**
     * Refilled by getPermissions with the permissions still missing. Only its size is read; the
     * request itself always asks for the whole permissions array.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Set by initPersonal to the bindlist entry with role type 1. parentInfo, teacherInfo and
     * vendorInfo stay null when the user has no binding of that role, and search adds the
     * role-specific rows only when the field is non-null. If two entries share a role, the later
     * one wins.
     */
    BCUserInfo.BCUserBindInfo parentInfo;
    BCUserInfo.BCUserBindInfo teacherInfo;
    BCUserInfo.BCUserBindInfo vendorInfo;
    /**
     * Flattened people list for bound mode. It holds the children of each role-1 entry, tagged
     * with parentType "1", plus every other entry itself; the role-1 entry is not included. It is
     * null when bindlist is empty and is read only on the bound path.
     */
    List<BCUserInfo.BCUserBindInfo> personalList;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_search;
    }

    /**
     * Binds SearchBean rows to RefactorSearchHolder in a vertical list with pull-to-refresh turned
     * off, then sets up the screen.
     */
    @Override
    protected void onInit() {
        buildConfig(new RecyclerConfig.Builder().bind(SearchBean.class, RefactorSearchHolder.class)
                .layoutManager(new LinearLayoutManager(this)).enableRefresh(false).build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        language = LanguageUtils.getLanguageCnEn(RefactorSearchActivity.this);
        Bundle bundle = getIntent().getExtras();
        tvSearchTips.setFocusable(true);
        tvSearchTips.setFocusableInTouchMode(true);
        tvSearchTips.requestFocus();
        // Shows the soft keyboard for the focused field 200 ms later. The call runs on the Timer's
        // thread, not the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tvSearchTips, 0);
            }
        }, 200);
        // Everything below, including the listeners from initSearch and the row lists, is set up
        // only when the activity was started with extras.
        if(bundle!=null){
            info = (BCUserInfo) bundle.getSerializable("model");
            keyWord = bundle.getString("content");
            // Setting the text here runs before initSearch attaches the TextWatcher, so it does
            // not trigger a search; the explicit call below does.
            tvSearchTips.setText(keyWord);
            historyLsit = new ArrayList<>();
            Gson gson = new Gson();
            // History is stored as a JSON array of SearchBean under the user id turned into a
            // string. When nothing is stored, list1 can be null, hence the isEmpty guard before
            // addAll.
            ArrayList<SearchBean> list1 = gson.fromJson(SPUtils.getString("" + info.getId()), new TypeToken<ArrayList<SearchBean>>() {
            }.getType());
            if (!CommonUtil.isEmpty(list1))
                historyLsit.addAll(list1);
            // Order matters: initPersonal fills personalList and the role fields that search
            // reads; initModel creates keyLsit, searchLsit and wrzSearchLsit; initSearch attaches
            // listeners that call into both search methods.
            initView();
            initPersonal();
            initModel();
            initSearch();
            // An empty starting keyword just shows the empty view. Otherwise the clear button is
            // shown, the cursor moves to the end of the text, and the first search runs at once in
            // the mode picked by bindlist.
            if (TextUtils.isEmpty(keyWord)) {
                showNoData();
            } else {
                ivClose.setVisibility(View.VISIBLE);
                tvSearchTips.setSelection(keyWord.length());
                if (CommonUtil.isEmpty(info.getBindlist())) {
                    wrzSearch(keyWord);
                } else {
                    search(keyWord);
                }
            }
        }
    }
    /**
     * Example: a bindlist of a parent entry (role 1) with children A and B, plus a teacher entry T
     * (role 2), gives personalList [A, B, T]. A and B get parentType "1", parentInfo is the parent
     * entry and teacherInfo is T. Nothing happens when bindlist is empty, so personalList stays
     * null.
     */
    private void initPersonal() {
        if (!CommonUtil.isEmpty(info.getBindlist())){
            personalList = new ArrayList<>();
            for (BCUserInfo.BCUserBindInfo model : info.getBindlist()) {
                if (model.getRoleType() == 1) {
                    for (BCUserInfo.BCUserBindInfo item : model.getUserBindDtoList()) {
                        item.setParentType("1");
                    }
                    personalList.addAll(model.getUserBindDtoList());
                }else {
                    personalList.add(model);
                }
                if (model.getRoleType() == 1) {
                    parentInfo = model;
                } else if (model.getRoleType() == 2) {
                    teacherInfo = model;
                } else if (model.getRoleType() == 3) {
                    vendorInfo = model;
                }
            }
        }
    }
    /**
     * Catalogue of 19 feature entries, each with a Chinese and an English key. Both search methods
     * scan it and copy matching entries into result rows.
     */
    ArrayList<SearchBean> keyLsit;
    /**
     * Each entry is added to both keyLsit and wrzSearchLsit, so until the first wrzSearch,
     * wrzSearchLsit holds the same 19 objects. searchLsit starts empty.
     */
    private void initModel() {
        keyLsit = new ArrayList<>();
        searchLsit = new ArrayList<>();
        wrzSearchLsit=new ArrayList<>();
        swjjBean = new SearchBean();
        swjjBean.keyCnWord = "食物禁忌";
        swjjBean.keyEnWord = "Food Taboo";
        keyLsit.add(swjjBean);
        wrzSearchLsit.add(swjjBean);

        rccdBean = new SearchBean();
        rccdBean.keyCnWord = "日常菜单";
        rccdBean.keyEnWord = "Daily Menu";
        keyLsit.add(rccdBean);
        wrzSearchLsit.add(rccdBean);

        czBean = new SearchBean();
        czBean.keyCnWord = "充值";
        czBean.keyEnWord = "Recharge";
        keyLsit.add(czBean);
        wrzSearchLsit.add(czBean);

        zdmxBean = new SearchBean();
        zdmxBean.keyCnWord = "账单明细";
        zdmxBean.keyEnWord = "Transactions";
        keyLsit.add(zdmxBean);
        wrzSearchLsit.add(zdmxBean);

        wdyyBean = new SearchBean();
        wdyyBean.keyCnWord = "我的营养";
        wdyyBean.keyEnWord = "My Nutrition";
        keyLsit.add(wdyyBean);
        wrzSearchLsit.add(wdyyBean);

        kfpBean = new SearchBean();
        kfpBean.keyCnWord = "开发票";
        kfpBean.keyEnWord = "Invoicing";
        keyLsit.add(kfpBean);
        wrzSearchLsit.add(kfpBean);

        ycglBean = new SearchBean();
        ycglBean.keyCnWord = "用餐管理";
        ycglBean.keyEnWord = "Meal management";
        keyLsit.add(ycglBean);
        wrzSearchLsit.add(ycglBean);

        ygglBean = new SearchBean();
        ygglBean.keyCnWord = "员工管理";
        ygglBean.keyEnWord = "Staff";
        keyLsit.add(ygglBean);
        wrzSearchLsit.add(ygglBean);

        spglBean = new SearchBean();
        spglBean.keyCnWord = "商品管理";
        spglBean.keyEnWord = "Item";
        keyLsit.add(spglBean);
        wrzSearchLsit.add(spglBean);

        cdglBean = new SearchBean();
        cdglBean.keyCnWord = "菜单管理";
        cdglBean.keyEnWord = "Menu";
        keyLsit.add(cdglBean);
        wrzSearchLsit.add(cdglBean);

        approveBean = new SearchBean();
        approveBean.keyCnWord = "审批管理";
        approveBean.keyEnWord = "Approval";
        keyLsit.add(approveBean);
        wrzSearchLsit.add(approveBean);

        cdBean = new SearchBean();
        cdBean.keyCnWord = "菜单审批";
        cdBean.keyEnWord = "Menu Approval";
        keyLsit.add(cdBean);
        wrzSearchLsit.add(cdBean);

        fkBean = new SearchBean();
        fkBean.keyCnWord = "餐卡";
        fkBean.keyEnWord = "Dining Card Management";
        keyLsit.add(fkBean);
        wrzSearchLsit.add(fkBean);

        xfjlBean = new SearchBean();
        xfjlBean.keyCnWord = "消费";
        xfjlBean.keyEnWord = "Expenses Record";
        keyLsit.add(xfjlBean);
        wrzSearchLsit.add(xfjlBean);

        sysBean = new SearchBean();
        sysBean.keyCnWord = "扫一扫";
        sysBean.keyEnWord = "Scan";
        keyLsit.add(sysBean);
        wrzSearchLsit.add(sysBean);

        fkmBean = new SearchBean();
        fkmBean.keyCnWord = "付款码";
        fkmBean.keyEnWord = "Pay";
        keyLsit.add(fkmBean);
        wrzSearchLsit.add(fkmBean);

        yhjBean = new SearchBean();
        yhjBean.keyCnWord = "优惠券";
        yhjBean.keyEnWord = "Coupon";
        keyLsit.add(yhjBean);
        wrzSearchLsit.add(yhjBean);

        tkBean = new SearchBean();
        tkBean.keyCnWord = "退款";
        tkBean.keyEnWord = "Refund";
        keyLsit.add(tkBean);
        wrzSearchLsit.add(tkBean);

        xxBean = new SearchBean();
        xxBean.keyCnWord = "消息";
        xxBean.keyEnWord = "Messages";
        keyLsit.add(xxBean);
        wrzSearchLsit.add(xxBean);
    }
    private void initView() {

    }
    /**
     * Wires the three ways a search starts: the IME search action, typing, and (in onViewClicked)
     * the search button. Each one picks wrzSearch or search from the same bindlist test.
     */
    private void initSearch() {
        tvSearchTips.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // The keyboard is closed on every editor action. Only IME_ACTION_SEARCH runs a search
            // and returns true; any other action returns false so the default handling still
            // applies.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CommonUtil.closeKeyboard(RefactorSearchActivity.this);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchTextKey = tvSearchTips.getText().toString().trim();
                    tvSearchTips.clearFocus();
                    if (CommonUtil.isEmpty(info.getBindlist())) {
                        wrzSearch(searchTextKey);
                    } else {
                        search(searchTextKey);
                    }
                    return true;
                }
                return false;
            }
        });

        tvSearchTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field, including the one produced by the clear button, hides the clear
                // icon, shows the empty view and empties both searchLsit and the adapter.
                if (TextUtils.isEmpty(s)) {
                    ivClose.setVisibility(View.GONE);
                    showNoData();
                    searchLsit.clear();
                    mAdapter.clear();
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                    // Searching starts at two characters, and a single character leaves the
                    // previous results on screen. The length is taken before trimming, so "a "
                    // (length 2) is searched as "a", which is too short to match anything and
                    // yields an empty result.
                    if (s.length() > 1) {
                        if (CommonUtil.isEmpty(info.getBindlist())) {
                            wrzSearch(s.toString().trim());
                        }else {
                            search(s.toString().trim());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Unbound search. The key matches an entry when it is a case-sensitive substring of either
     * key, so "Menu" matches Daily Menu, Menu and Menu Approval and gives three rows, while "menu"
     * gives none. Keys shorter than two characters leave the list empty. Each row is a new bean
     * holding only the two keys.
     */
    private void wrzSearch(String searchTextKey) {
        wrzSearchLsit.clear();
        if (searchTextKey.length() > 1) {
            for (SearchBean model : keyLsit) {
                if (model.keyCnWord.contains(searchTextKey) || model.keyEnWord.contains(searchTextKey)) {
                    SearchBean item = new SearchBean();
                    item.keyCnWord = model.keyCnWord;
                    item.keyEnWord = model.keyEnWord;
                    wrzSearchLsit.add(item);
                }
            }
        }
        // The adapter is cleared and refilled from wrzSearchLsit, so adapter positions line up
        // with wrzSearchLsit indexes, which onItemClick reads by position.
        mAdapter.clear();
        if (CommonUtil.isEmpty(wrzSearchLsit)) {
            showNoData();
        } else {
            hideEmpty();
            mAdapter.addAll(wrzSearchLsit);
        }
    }
    /**
     * Catalogue entries created in initModel. Outside initModel only their key strings are
     * compared; these references are not read again.
     */
    SearchBean swjjBean;
    private SearchBean rccdBean;
    private SearchBean czBean;
    private SearchBean zdmxBean;
    private SearchBean wdyyBean;
    private SearchBean kfpBean;
    private SearchBean ycglBean;
    /**
     * Rows of the last bound search, read by position in onItemClick.
     */
    ArrayList<SearchBean> searchLsit;
    /**
     * Rows of the last unbound search, read by position in onItemClick.
     */
    ArrayList<SearchBean> wrzSearchLsit;
    private SearchBean spglBean;
    private SearchBean cdglBean;
    private SearchBean approveBean;
    private SearchBean ygglBean;
    private SearchBean cdBean;
    private SearchBean fkBean;
    private SearchBean xfjlBean;
    private SearchBean sysBean;
    private SearchBean fkmBean;
    private SearchBean yhjBean;
    private SearchBean tkBean;
    private SearchBean xxBean;
    /**
     * Bound search. A feature entry matches as in wrzSearch. Each block below then tests the key
     * against a fixed name and adds rows for it only on that feature's entry. Per-person features
     * add one row for each personalList entry, carrying that person's name, role type and id for
     * onItemClick.
     */
    private void search(String searchTextKey) {
        // The empty view is hidden first and shown again at the end if nothing matched. searchLsit
        // is rebuilt on every call.
        hideEmpty();
        searchLsit.clear();
        if (searchTextKey.length() > 1) {
            for (SearchBean model : keyLsit) {
                if (model.keyCnWord.contains(searchTextKey) || model.keyEnWord.contains(searchTextKey)) {
                    // Worked example with key "Food": the outer test passes only for the Food
                    // Taboo entry, and this block adds one row per personalList entry, so two
                    // children and a teacher give three rows. Each row carries the name, roleType
                    // and id that onItemClick uses to find the person again.
                    if (("食物禁忌".contains(searchTextKey) || "Food Taboo".contains(searchTextKey)) && model.keyCnWord.equals("食物禁忌")) {
                        for (BCUserInfo.BCUserBindInfo info : personalList) {
                            SearchBean item = new SearchBean();
                            item.keyCnWord = model.keyCnWord;
                            item.keyEnWord = model.keyEnWord;
                            item.name = info.getName();
                            item.roleType = info.getRoleType();
                            item.id = info.getId();
                            searchLsit.add(item);
                        }
                    }
                    // A bean is created for every person, but it is filled and added only while
                    // the outer loop is on the Daily Menu entry. Other entries whose keys contain
                    // the search key therefore add nothing here.
                    if ("日常菜单".contains(searchTextKey) || "Daily Menu".contains(searchTextKey)) {
                        for (BCUserInfo.BCUserBindInfo info : personalList) {
                            SearchBean item = new SearchBean();
                            if (model.keyCnWord.equals("日常菜单")){
                                item.keyCnWord = model.keyCnWord;
                                item.keyEnWord = model.keyEnWord;
                                item.name = info.getName();
                                item.roleType = info.getRoleType();
                                item.id = info.getId();
                                searchLsit.add(item);
                            }
                        }
                    }
                    if (("账单明细".contains(searchTextKey) || "Transactions".contains(searchTextKey)) && model.keyCnWord.equals("账单明细")) {
                        for (BCUserInfo.BCUserBindInfo info : personalList) {
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = info.getName();
                            item.roleType = info.getRoleType();
                            item.id = info.getId();
                            searchLsit.add(item);
                        }
                    }
                    if (("我的营养".contains(searchTextKey) || "My Nutrition".contains(searchTextKey)) && model.keyCnWord.equals("我的营养")) {
                        for (BCUserInfo.BCUserBindInfo info : personalList) {
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = info.getName();
                            item.roleType = info.getRoleType();
                            item.id = info.getId();
                            searchLsit.add(item);
                        }
                    }
                    // Key "Menu" passes this test and also the Daily Menu and Menu Approval tests.
                    // With a vendor binding, a parent binding and two people in personalList, it
                    // gives two Daily Menu rows, one Menu row and one Menu Approval row. Role rows
                    // carry only a name, with no id or roleType.
                    if ("菜单管理".contains(searchTextKey) || "Menu".contains(searchTextKey)) {
                        if (vendorInfo!=null&&model.keyCnWord.equals("菜单管理")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = vendorInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    if (("充值".contains(searchTextKey) || "Recharge".contains(searchTextKey)) && model.keyCnWord.equals("充值")) {
                        // Only the recharge entry adds this row.
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        searchLsit.add(item);
                    }
                    if (("开发票".contains(searchTextKey) || "Invoicing".contains(searchTextKey)) && model.keyCnWord.equals("开发票")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        searchLsit.add(item);
                    }
                    // Rows appear only when a teacher binding exists, and they are named after
                    // that teacher. onItemClick then checks the teacher's classId.
                    if ("用餐管理".contains(searchTextKey) || "Meal management".contains(searchTextKey)) {
                        if (teacherInfo!=null&&model.keyCnWord.equals("用餐管理")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = teacherInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    if ("员工管理".contains(searchTextKey) || "Staff".contains(searchTextKey)) {
                        if (vendorInfo!=null&&model.keyCnWord.equals("员工管理")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = vendorInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    if ("商品管理".contains(searchTextKey) || "Item".contains(searchTextKey)) {
                        if (vendorInfo!=null&&model.keyCnWord.equals("商品管理")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = vendorInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    if ("审批管理".contains(searchTextKey) || "Approval".contains(searchTextKey)) {
                        if (vendorInfo!=null&&model.keyCnWord.equals("审批管理")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = vendorInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    if ("菜单审批".contains(searchTextKey) || "Menu Approval".contains(searchTextKey)) {
                        if (parentInfo!=null&&model.keyCnWord.equals("菜单审批")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            item.name = parentInfo.getName();
                            searchLsit.add(item);
                        }
                    }
                    // Dining card, coupon, pay, scan, expenses, messages and refund rows are added
                    // once each with no person attached. Several of them set name to an empty
                    // string.
                    if ("餐卡".contains(searchTextKey) || "Dining Card Management".contains(searchTextKey)) {
                        if (model.keyCnWord.equals("餐卡")){
                            SearchBean item = new SearchBean();
                            item.keyEnWord = model.keyEnWord;
                            item.keyCnWord = model.keyCnWord;
                            searchLsit.add(item);
                        }
                    }
                    if (("消费".contains(searchTextKey) || "Expenses Record".contains(searchTextKey)) && model.keyCnWord.equals("消费")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                    if (("扫一扫".contains(searchTextKey) || "Scan".contains(searchTextKey)) && model.keyCnWord.equals("扫一扫")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                    if (("付款码".contains(searchTextKey) || "Pay".contains(searchTextKey)) && model.keyCnWord.equals("付款码")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                    if (("优惠券".contains(searchTextKey) || "Coupon".contains(searchTextKey)) && model.keyCnWord.equals("优惠券")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                    if (("消息".contains(searchTextKey) || "Messages".contains(searchTextKey)) && model.keyCnWord.equals("消息")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                    if (("退款".contains(searchTextKey) || "Refund".contains(searchTextKey)) && model.keyCnWord.equals("退款")) {
                        SearchBean item = new SearchBean();
                        item.keyEnWord = model.keyEnWord;
                        item.keyCnWord = model.keyCnWord;
                        item.name = "";
                        searchLsit.add(item);
                    }
                }
            }
        }
        // Results are appended to the adapter, and the list container is made visible even when
        // the result is empty.
        mAdapter.addAll(searchLsit);
        llRecyler.setVisibility(View.VISIBLE);
        // No match gives both a toast and the empty view.
        if (CommonUtil.isEmpty(searchLsit)) {
            ToastUtils.showShortToast(this,getString(R.string.search_no_data));
            showNoData();
        }
    }

    /**
     * Starting text from the "content" extra. It is only read during onInit.
     */
    String keyWord;

    /**
     * Closes the keyboard for every button. The clear button empties the field, which runs the
     * TextWatcher's empty branch. The search button refuses a blank, trimmed key with a toast;
     * otherwise it uses the same mode choice as typing.
     */
    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_search})
    public void onViewClicked(View view) {
        CommonUtil.closeKeyboard(RefactorSearchActivity.this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                tvSearchTips.setText("");
                break;
            case R.id.tv_search:
                String key = tvSearchTips.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShortToast(this,getString(R.string.search_no_data));
                } else if (CommonUtil.isEmpty(info.getBindlist())) {
                    wrzSearch(key);
                } else {
                    search(key);
                }
                break;
        }
    }
    /**
     * In-memory history loaded in onInit from the preference under the user id. saveSearchHistory
     * updates it and writes back at most the last 10 entries.
     */
    ArrayList<SearchBean> historyLsit;
    /**
     * The position indexes wrzSearchLsit or searchLsit, chosen by the same bindlist test used when
     * searching. Every tapped row is saved to history first, even when the action that follows is
     * refused.
     */
    @Override
    public void onItemClick(int position, View v) {
        CommonUtil.closeKeyboard(RefactorSearchActivity.this);
        if (CommonUtil.isEmpty(info.getBindlist())) {
            SearchBean bean = wrzSearchLsit.get(position);
            saveSearchHistory(bean);
            // Without bindings, person-based and management features only ask the user to verify
            // their identity. Recharge, Scan, Pay, Coupon and Messages still work. Menu Approval
            // matches none of the branches, so for it only the history is saved.
            if (bean.keyCnWord.equals("食物禁忌")
                    ||bean.keyEnWord.equals("Food Taboo")
                    ||bean.keyCnWord.equals("日常菜单")
                    ||bean.keyEnWord.equals("Daily Menu")
                    ||bean.keyCnWord.equals("账单明细")
                    ||bean.keyEnWord.equals("Transactions")
                    ||bean.keyCnWord.equals("我的营养")
                    ||bean.keyEnWord.equals("My Nutrition")
                    ||bean.keyCnWord.equals("用餐管理")
                    ||bean.keyEnWord.equals("Meal management")
                    ||bean.keyCnWord.equals("员工管理")
                    ||bean.keyEnWord.equals("Staff")
                    ||bean.keyCnWord.equals("商品管理")
                    ||bean.keyEnWord.equals("Item")
                    ||bean.keyCnWord.equals("菜单管理")
                    ||bean.keyEnWord.equals("Menu")
                    ||bean.keyCnWord.equals("审批管理")
                    ||bean.keyEnWord.equals("Approval")
                    ||bean.keyCnWord.equals("消费")
                    ||bean.keyEnWord.equals("Expenses Record")
                    ||bean.keyCnWord.equals("开发票")
                    ||bean.keyEnWord.equals("Invoicing")
                    ||bean.keyCnWord.equals("退款")
                    ||bean.keyEnWord.equals("Refund")
                    ||bean.keyCnWord.equals("餐卡")
                    ||bean.keyEnWord.equals("Dining Card Management")){
                ToastUtils.showShortToast(this,getString(R.string.please_verify_your_identity_first));
            } else if (bean.keyCnWord.equals("充值")
                    ||bean.keyEnWord.equals("Recharge")){
                startActivity(RechargeWebActivity.class);
            } else if (bean.keyCnWord.equals("扫一扫")
                    ||bean.keyEnWord.equals("Scan")){
                getPermissions();
            } else if (bean.keyCnWord.equals("付款码")
                    ||bean.keyEnWord.equals("Pay")){
                startActivity(RefactorPayActivity.class);
            } else if (bean.keyCnWord.equals("优惠券")
                    ||bean.keyEnWord.equals("Coupon")){
                startActivity(RefactorCouponActivity.class);
            } else if (bean.keyCnWord.equals("消息")
                    ||bean.keyEnWord.equals("Messages")){
                // Posts the "select_3" event and closes this screen. The Expenses row in bound
                // mode does the same with "select_1".
                EventBus.getDefault().post(new MessageEvent("select_3"));
                finish();
            }
        } else {
            SearchBean model = searchLsit.get(position);
            saveSearchHistory(model);
            // Each feature is matched on either key, so a row works whichever language produced
            // it.
            if (model.keyCnWord.equals("食物禁忌")
                    ||model.keyEnWord.equals("Food Taboo")) {
                // The person is found in personalList by the row id, and their taboo switch must
                // equal 1. A row whose id matches no person skips this check.
                for (BCUserInfo.BCUserBindInfo i : personalList) {
                    if (model.id == i.getId() && i.getTabooCSwitch() != 1) {
                        ToastUtils.showShortToast(this, getString(R.string.not_permission));
                        return;
                    }
                }
                // Role 1 and 2 go through getMyInfo, role 3 through getVendorInfo and role 4
                // through getMyInfoByStudent. The last argument, 6 here, makes the end of each
                // chain open FoodTabooActivity.
                if (model.roleType == 1) {
                    getMyInfo(1, model.id,6);
                } else if (model.roleType == 2) {
                    getMyInfo(2, model.id,6);
                } else if (model.roleType == 3) {
                    getVendorInfo(2);
                }else if (model.roleType == 4) {
                    getMyInfoByStudent(4, model.id, 6);
                }
            } else if (model.keyCnWord.equals("日常菜单")
                    ||model.keyEnWord.equals("Daily Menu")) {
                // Same gate as food taboo, using the menu switch; type 1 leads to
                // DailyLoadActivity.
                for (BCUserInfo.BCUserBindInfo i : personalList) {
                    if (model.id == i.getId() && i.getMenuCSwitch() != 1){
                        ToastUtils.showShortToast(this, getString(R.string.not_permission));
                        return;
                    }
                }
                if (model.roleType == 1) {
                    getMyInfo(1, model.id, 1);
                } else if (model.roleType == 2) {
                    getMyInfo(2, model.id, 1);
                } else if (model.roleType == 3) {
                    getVendorInfo(1);
                }else if (model.roleType == 4) {
                    getMyInfoByStudent(4, model.id, 1);
                }
            } else if (model.keyCnWord.equals("充值")
                    ||model.keyEnWord.equals("Recharge")){
                startActivity(RechargeWebActivity.class);
            } else if (model.keyCnWord.equals("账单明细")
                    ||model.keyEnWord.equals("Transactions")) {
                // Bills use a separate switch per role, and roles 1 and 4 both read the student
                // switch. A row whose id matches no person does nothing, with no toast.
                for (BCUserInfo.BCUserBindInfo i : personalList) {
                    if (model.id == i.getId()) {
                        if (model.roleType == 1) {
                            if (i.getBillCSwitchStudent() == 1) {
                                getMyInfo(1, model.id, 3);
                            } else {
                                ToastUtils.showShortToast(this, getString(R.string.not_permission));
                            }
                        } else if (model.roleType == 2) {
                            if (i.getBillCSwitchTeacher() == 1) {
                                getMyInfo(2, model.id, 3);
                            } else {
                                ToastUtils.showShortToast(this, getString(R.string.not_permission));
                            }
                        } else if (model.roleType == 3) {
                            if (i.getBillCSwitchVendor() == 1) {
                                getVendorInfo(3);
                            } else {
                                ToastUtils.showShortToast(this, getString(R.string.not_permission));
                            }
                        }else if (model.roleType == 4) {
                            if (i.getBillCSwitchStudent() == 1) {
                                getMyInfoByStudent(4, model.id, 3);
                            } else {
                                ToastUtils.showShortToast(this, getString(R.string.not_permission));
                            }
                        }
                    }
                }
            } else if (model.keyCnWord.equals("开发票")
                    ||model.keyEnWord.equals("Invoicing")){
                // Invoicing and refund both pass the whole current user record under "model".
                Bundle bundle=new Bundle();
                bundle.putSerializable("model",info);
                startActivity(RefactorKFPActivity.class,bundle);
            } else if (model.keyCnWord.equals("我的营养")
                    ||model.keyEnWord.equals("My Nutrition")) {
                for (BCUserInfo.BCUserBindInfo i : personalList) {
                    if (model.id == i.getId() && i.getShowNutrition() != 1) {
                        ToastUtils.showShortToast(this, getString(R.string.not_permission));
                        return;
                    }
                }
                if (model.roleType == 1) {
                    getMyInfo(1, model.id, 4);
                } else if (model.roleType == 2) {
                    getMyInfo(2, model.id, 4);
                } else if (model.roleType == 3) {
                    getVendorInfo(4);
                } else if (model.roleType == 4) {
                    getMyInfoByStudent(4, model.id, 4);
                }
            }else if (model.keyCnWord.equals("用餐管理")
                    ||model.keyEnWord.equals("Meal management")){
                // Without a teacher binding the tap does nothing. With one, a classId of 0 or less
                // counts as no permission.
                if (teacherInfo!=null){
                    if (teacherInfo.getClassId()>0){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("model",teacherInfo);
                        startActivity(MealManagementActivity.class,bundle);
                    }else {
                        ToastUtils.showShortToast(this, getString(R.string.not_permission));
                    }

                }
            } else if (model.keyCnWord.equals("员工管理")
                    ||model.keyEnWord.equals("Staff")){
                // Staff management is allowed only when the user's menu list holds an entry with
                // id 63. Item, Menu and Approval below do the same with 64, 65 and 66, each
                // opening its own management screen.
                boolean isSwtich=false;
                for (MerchantsModel.MenuList info:info.getMenuList()){
                    if (info.getId()==63){
                        isSwtich=true;
                        break;
                    }
                }
                if (isSwtich){
                    startActivity(StaffManagementActivity.class);
                }else {
                    ToastUtils.showShortToast(this, getString(R.string.not_permission));
                }
            } else if (model.keyCnWord.equals("商品管理")
                    ||model.keyEnWord.equals("Item")){
                boolean isSwtich=false;
                for (MerchantsModel.MenuList info:info.getMenuList()){
                    if (info.getId()==64){
                        isSwtich=true;
                        break;
                    }
                }
                if (isSwtich){
                    startActivity(ShopManagementActivity.class);
                }else {
                    ToastUtils.showShortToast(this, getString(R.string.not_permission));
                }
            } else if (model.keyCnWord.equals("菜单管理")
                    ||model.keyEnWord.equals("Menu")){
                boolean isSwtich=false;
                for (MerchantsModel.MenuList info:info.getMenuList()){
                    if (info.getId()==65){
                        isSwtich=true;
                        break;
                    }
                }
                if (isSwtich){
                    startActivity(MenuManagementActivity.class);
                }else {
                    ToastUtils.showShortToast(this, getString(R.string.not_permission));
                }
            }  else if (model.keyCnWord.equals("审批管理")
            ||model.keyEnWord.equals("Approval")){
                boolean isSwtich=false;
                for (MerchantsModel.MenuList info:info.getMenuList()){
                    if (info.getId()==66){
                        isSwtich=true;
                        break;
                    }
                }
                if (isSwtich){
                    startActivity(ExaminationManagementActivity.class);
                }else {
                    ToastUtils.showShortToast(this, getString(R.string.not_permission));
                }
            } else if (model.keyCnWord.equals("菜单审批")
            ||model.keyEnWord.equals("Menu Approval")){
                // Menu Approval needs menu entry 136. It then runs the two-argument chain, passing
                // the int stored under "PARENT_PTA" as the schoolId that getHome(int,int) matches
                // rows against.
                boolean isSwtich=false;
                for (MerchantsModel.MenuList info:info.getMenuList()){
                    if (info.getId()==136){
                        isSwtich=true;
                        break;
                    }
                }
                if (isSwtich){
                    getMyInfo(1, SPUtils.getInt(this, "PARENT_PTA"));
                }else {
                    ToastUtils.showShortToast(this, getString(R.string.not_permission));
                }
            } else if (model.keyCnWord.equals("餐卡")
            ||model.keyEnWord.equals("Dining Card Management")){
                startActivity(RefactorCardActivity.class);
            } else if (model.keyCnWord.equals("消费")
            ||model.keyEnWord.equals("Expenses Record")){
                EventBus.getDefault().post(new MessageEvent("select_1"));
                finish();
            } else if (model.keyCnWord.equals("扫一扫")
            ||model.keyEnWord.equals("Scan")){
                getPermissions();
            } else if (model.keyCnWord.equals("付款码")
            ||model.keyEnWord.equals("Pay")){
                startActivity(RefactorPayActivity.class);
            } else if (model.keyCnWord.equals("优惠券")
            ||model.keyEnWord.equals("Coupon")){
                startActivity(RefactorCouponActivity.class);
            } else if (model.keyCnWord.equals("消息")
            ||model.keyEnWord.equals("Messages")){
                EventBus.getDefault().post(new MessageEvent("select_3"));
                finish();
            } else if (model.keyCnWord.equals("退款")
                    ||model.keyEnWord.equals("Refund")){
                Bundle b=new Bundle();
                b.putSerializable("model",info);
                startActivity(RefactorTKActivity.class,b);
            }
        }
    }

    /**
     * Vendor path. It requests vendor info for the logged-in LoginModel user's id and
     * tripartiteStaffId, parses the response into MerchantsModel and opens a screen chosen by
     * type: 1 daily menu, 2 food taboo, 3 bill details, 4 nutrition. Every successful response
     * stores INDEX_MODEL 3, whatever the type.
     */
    private void getVendorInfo(int type) {
        LoginModel model = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        // Every request in this class sends "cn" when getLanguageCnEn returns 0 and "en" for any
        // other value.
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        map.put("providerAccountId", model.user.id);
        map.put("tripartiteStaffId", model.user.tripartiteStaffId);
        ApiService.createUserService()
                .getVendorInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {

                    @Override
                    public void onNext(Object model1) {
                        CommonUtil.log(model1.toString());
                        MerchantsModel info = new Gson().fromJson(model1.toString(), MerchantsModel.class);
                        // The school id comes from the login model, not from the response.
                        info.setSchoolId("" + model.user.schoolId);
                        if (type==1){
                            LoginModel model2 = LoginUtils.getInstance().getLoginModel();
                            Bundle bundle=new Bundle();
                            IndexModel indexModel= new IndexModel();
                            indexModel.setSchoolId("" + model2.user.schoolId);
                            indexModel.setItemCSwitch("" + info.getItemCSwitch());
                            bundle.putSerializable("student", indexModel);
                            startActivity(DailyLoadActivity.class,bundle);
                        }else if (type==2){
                            LoginModel model2 = LoginUtils.getInstance().getLoginModel();
                            IndexModel indexModel= new IndexModel();
                            indexModel.setAvatar(info.getAvatar());
                            indexModel.setTripartiteStaffId(info.getTripartiteStaffId());
                            indexModel.setSchoolId("" + model2.user.schoolId);
                            indexModel.setRealname(CommonUtil.getTextString(RefactorSearchActivity.this,info.getName(),info.getEname()));
                            indexModel.setPhone("");
                            Bundle b = new Bundle();
                            b.putSerializable("student", indexModel);
                            b.putInt("INDEX_MODEL", 3);
                            startActivity(FoodTabooActivity.class,b);
                        }else if (type==3){
                            LoginModel model2 = LoginUtils.getInstance().getLoginModel();
                            IndexModel indexModel= new IndexModel();
                            indexModel.setAvatar(info.getAvatar());
                            indexModel.setTripartiteStaffId(info.getTripartiteStaffId());
                            indexModel.setSchoolId("" + model2.user.schoolId);
                            indexModel.setRealname(CommonUtil.getTextString(RefactorSearchActivity.this,info.getName(),info.getEname()));
                            indexModel.setSchoolChname(info.getSchoolName());
                            indexModel.setSchoolEnname(info.getSchoolEname());
                            indexModel.setPhone("");
                            Bundle b = new Bundle();
                            b.putSerializable("student", indexModel);
                            b.putInt("INDEX_MODEL", 3);
                            startActivity(BillDetailsActivity.class,b);
                        }else if (type==4){
                            Bundle b = new Bundle();
                            b.putSerializable("id", info);
                            b.putInt("applyTerminal", 3);
                            // A null wallet counts as an empty birthday, so that user goes to
                            // InputNutritionActivity. A non-empty birthday opens
                            // MineNutritionActivity.
                            if (!TextUtils.isEmpty(info.getWalletInfo()==null?"":info.getWalletInfo().getBirthday())){
                                startActivity(MineNutritionActivity.class,b);
                            }else {
                                startActivity(InputNutritionActivity.class,b);
                            }
                        }
                        SPUtils.putInt(BCApplication.mContext, "INDEX_MODEL", 3);
                    }
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
    }
    /**
     * Refetches the user, replaces the info field, caches the JSON under "BCUSERINFO" and hands it
     * to LoginUtils. It then flattens bindlist (role-1 entries followed by their children, other
     * entries as they are) and binds the first entry whose role equals roleType. bindingID and
     * type pass through unchanged to the home request.
     */
    private void getMyInfo(int roleType,int bindingID, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createUserService()
                .getMyInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        CommonUtil.log(model.toString());
                        info = new Gson().fromJson(model.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", model.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        ArrayList<BCUserInfo.BCUserBindInfo> list = new ArrayList<>();
                        for (BCUserInfo.BCUserBindInfo item : info.getBindlist()) {
                            if (item.getRoleType() == 1) {
                                list.add(item);
                                list.addAll(item.getUserBindDtoList());
                            } else {
                                list.add(item);
                            }
                        }
                        // The first entry of the role is bound, not the one with bindingID.
                        // Example: roleType 1 over [parent, childA, childB, teacher] binds the
                        // parent, and the child is then picked by stuId in getHome. When no entry
                        // has the role, the chain stops silently.
                        for (BCUserInfo.BCUserBindInfo item : list) {
                            if (item.getRoleType() == roleType) {
                                enterBinding(item,bindingID,type);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Same as the three-argument getMyInfo, except that role-1 entries themselves are left out and
     * only their children are kept. With roleType 4, the first child or other entry of role 4 is
     * bound before getHomeByStudent runs.
     */
    private void getMyInfoByStudent(int roleType,int bindingID, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createUserService()
                .getMyInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        CommonUtil.log(model.toString());
                        info = new Gson().fromJson(model.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", model.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        ArrayList<BCUserInfo.BCUserBindInfo> list = new ArrayList<>();
                        for (BCUserInfo.BCUserBindInfo item : info.getBindlist()) {
                            if (item.getRoleType() == 1) {
                                list.addAll(item.getUserBindDtoList());
                            } else {
                                list.add(item);
                            }
                        }
                        for (BCUserInfo.BCUserBindInfo item : list) {
                            if (item.getRoleType() == roleType) {
                                enterBinding(item,bindingID,type);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Enters a binding before a home request. Friend entries send their friendId and their own
     * phone; other entries send their id and the phone stored under "phone". The response is
     * stored in LoginUtils as the model for that role, then the home request for that role runs
     * with bindingID and type unchanged.
     */
    private void enterBinding(BCUserInfo.BCUserBindInfo item,int bindingID,int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        if (item.isFriend()) {
            map.put("bindId", item.getFriendId());
            map.put("phone", item.getPhone());
        } else {
            map.put("bindId", item.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", item.getSchoolId());
        map.put("roleType", item.getRoleType());
        // A later put replaces the earlier value for the same key, so a role-4 entry with a
        // non-empty parentType is sent as role 1.
        if (item.getRoleType()==4){
            if (TextUtils.isEmpty(item.getParentType())){
                map.put("roleType", item.getRoleType());
            }else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService()
                .enterBinding(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        // Role 1 stores the ParentModel that getHome reads next, so
                        // getHome(int,int,int) must only run after this. Role 3 stores the login
                        // info and INDEX_MODEL 3 but starts no further request.
                        if (item.getRoleType() == 1) {
                            ParentModel parentModel = new Gson().fromJson(model.toString(), ParentModel.class);
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(RefactorSearchActivity.this, "INDEX_MODEL", 1);
                            Bundle b = new Bundle();
                            b.putInt("INDEX_MODEL", 1);
                            b.putInt("STUDENT_ID", item.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            getHome(1,bindingID,type);
                        } else if (item.getRoleType() == 2) {
                            TeacherModel teacherModel = new Gson().fromJson(model.toString(), TeacherModel.class);
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            LoginUtils.getInstance().setParentLogin(false);
                            getHomeByTeacherStaff(2,bindingID,type);
                        } else if (item.getRoleType() == 3) {
                            LoginModel loginModel = new Gson().fromJson(model.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(RefactorSearchActivity.this, "INDEX_MODEL", 3);
                        } else if (item.getRoleType() == 4) {
                            StudentModel studentModel = new Gson().fromJson(model.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            LoginUtils.getInstance().setParentLogin(true);
                            getHomeByStudent(4,bindingID,type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Parent home request. It uses the ParentModel just stored by enterBinding for schoolId and
     * userId, plus the stored phone and country code. In the returned list, the first row whose
     * stuId equals bindingID as a string opens the screen for type; for example, bindingID 57
     * matches stuId "57". If no row matches, nothing opens.
     */
    public void getHome(int roletype,int bindingID,int type) {
        Log.e("e","getHome");
        Map<String, Object> map = new HashMap<>();
        if (roletype == 1) {
            ParentModel model = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", model.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", "" + model.getUserId());
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createIndexService()
                .getHome(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        dismiss();
                        CommonUtil.log(model.toString());
                        ArrayList<IndexModel> models = new Gson().fromJson(model.toString(), new TypeToken<List<IndexModel>>(){}.getType());
                        for (IndexModel item : models) {
                            // Types 6 and 7 open food taboo with INDEX_MODEL 1. Daily menu and
                            // bills pass INDEX_MODEL 4.
                            if (type == 6||type == 7) {
                                if (item.getStuId().equals("" + bindingID)) {
                                    Bundle b = new Bundle();
                                    b.putString("stuId", item.getStuId());
                                    b.putInt("INDEX_MODEL", 1);
                                    b.putSerializable("student", item);
                                    startActivity(FoodTabooActivity.class,b);
                                    break;
                                }
                            }else if (type == 1) {
                                if (item.getStuId().equals("" + bindingID)) {
                                    new Bundle();
                                    Bundle bd = new Bundle();
                                    bd.putString("stuId", item.getStuId());
                                    bd.putInt("INDEX_MODEL", 4);
                                    bd.putSerializable("student", item);
                                    startActivity(DailyLoadActivity.class,bd);
                                    break;
                                }
                            }else if (type == 3) {
                                if (item.getStuId().equals("" + bindingID)) {
                                    Bundle b = new Bundle();
                                    b.putInt("INDEX_MODEL", 4);
                                    b.putSerializable("student", item);
                                    startActivity(BillDetailsActivity.class,b);
                                    break;
                                }
                            }else if (type==4) {
                                if (item.getStuId().equals("" + bindingID)) {
                                    Bundle b = new Bundle();
                                    b.putSerializable("id", item);
                                    b.putInt("applyTerminal", 4);
                                    // As in getVendorInfo, an empty or missing birthday sends the
                                    // user to InputNutritionActivity.
                                    if (!TextUtils.isEmpty(item.getWalletInfo()==null?"":item.getWalletInfo().getBirthday())){
                                        startActivity(MineNutritionActivity.class,b);
                                    }else{
                                        startActivity(InputNutritionActivity.class,b);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Student home request, keyed by bindingID as studentId. The same stuId match and type
     * dispatch as getHome follow, and every destination here gets INDEX_MODEL 4.
     */
    private void getHomeByStudent(int roleType,int bindingID,int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", bindingID);
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createUserService()
                .getHomeByStudent(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        dismiss();
                        CommonUtil.log(model.toString());
                        ArrayList<IndexModel> models = new Gson().fromJson(model.toString(), new TypeToken<List<IndexModel>>(){}.getType());
                        for (IndexModel item : models) {
                            if (item.getStuId().equals("" + bindingID)) {
                                new Bundle();
                                if(type == 6||type == 7){
                                    Bundle b = new Bundle();
                                    b.putString("stuId", item.getStuId());
                                    b.putInt("INDEX_MODEL", 4);
                                    b.putSerializable("student", item);
                                    startActivity(FoodTabooActivity.class,b);
                                }else if(type==1){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("stuId", item.getStuId());
                                    bundle.putInt("INDEX_MODEL", 4);
                                    bundle.putSerializable("student", item);
                                    startActivity(DailyLoadActivity.class,bundle);
                                }else if(type==3){
                                    Bundle b = new Bundle();
                                    b.putInt("INDEX_MODEL", 4);
                                    b.putSerializable("student", item);
                                    startActivity(BillDetailsActivity.class,b);
                                }else if(type==4){
                                    Bundle b = new Bundle();
                                    b.putSerializable("id", item);
                                    b.putInt("applyTerminal", 4);
                                    if (!TextUtils.isEmpty(item.getWalletInfo()==null?"":item.getWalletInfo().getBirthday())){
                                        startActivity(MineNutritionActivity.class,b);
                                    }else{
                                        startActivity(InputNutritionActivity.class,b);
                                    }
                                }

                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Teacher home request. Rows are matched on teacherStaffId instead of stuId, and every
     * destination gets INDEX_MODEL 2.
     */
    private void getHomeByTeacherStaff(int roleType,int bindingID,int type) {
        Map<String, Object> map = new HashMap<>();
        // Relies on teacherInfo having been set by initPersonal. The school comes from the
        // teacher entry in personalList with this id, else from teacherInfo.
        Object schoolId = teacherInfo.getSchoolId();
        for (BCUserInfo.BCUserBindInfo i : personalList) {
            if (i.getRoleType() == 2 && i.getId() == bindingID) {
                schoolId = i.getSchoolId();
                break;
            }
        }
        map.put("schoolId", schoolId);
        map.put("teacherStaffId", bindingID);
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createIndexService()
                .getHomeByTeacherStaff(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        dismiss();
                        ArrayList<IndexModel> models = new Gson().fromJson(model.toString(), new TypeToken<List<IndexModel>>(){}.getType());
                        for (IndexModel item : models) {
                            if (item.getTeacherStaffId().equals("" + bindingID)) {
                                new Bundle();
                                if (type == 6||type == 7) {
                                    Bundle b = new Bundle();
                                    b.putString("stuId", item.getStuId());
                                    b.putInt("INDEX_MODEL", 2);
                                    b.putSerializable("student", item);
                                    startActivity(FoodTabooActivity.class,b);
                                }else if (type == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("stuId", item.getStuId());
                                    bundle.putInt("INDEX_MODEL", 2);
                                    bundle.putSerializable("student", item);
                                    startActivity(DailyLoadActivity.class,bundle);
                                }else if (type == 3) {
                                    Bundle b = new Bundle();
                                    b.putInt("INDEX_MODEL", 2);
                                    b.putSerializable("student", item);
                                    startActivity(BillDetailsActivity.class,b);
                                }else if (type == 4) {
                                    Bundle b = new Bundle();
                                    b.putSerializable("id", item);
                                    b.putInt("applyTerminal", 4);
                                    if (!TextUtils.isEmpty(item.getWalletInfo()==null?"":item.getWalletInfo().getBirthday())){
                                        startActivity(MineNutritionActivity.class,b);
                                    }else{
                                        startActivity(InputNutritionActivity.class,b);
                                    }
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Menu Approval path. Unlike the three-argument version, it searches only top-level bindlist
     * entries, and it keeps the parsed user in a local variable, so the info field is left
     * unchanged. The cache and LoginUtils are still updated. The first entry of roleType goes to
     * enterBinding(item, schoolId).
     */
    private void getMyInfo(int roleType,int schoolId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createUserService()
                .getMyInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        CommonUtil.log(model.toString());
                        BCUserInfo info = new Gson().fromJson(model.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", model.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        for (BCUserInfo.BCUserBindInfo item : info.getBindlist()) {
                            if (item.getRoleType() == roleType) {
                                enterBinding(item,schoolId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds the same binding request as the three-argument enterBinding. Only a role-1 response
     * is handled: it stores the ParentModel and INDEX_MODEL 1, then calls getHome(1, schoolId).
     * Other roles get no follow-up.
     */
    private void enterBinding(BCUserInfo.BCUserBindInfo item,int schoolId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        if (item.isFriend()) {
            map.put("bindId", item.getFriendId());
            map.put("phone", item.getPhone());
        } else {
            map.put("bindId", item.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", item.getSchoolId());
        map.put("roleType", item.getRoleType());
        if (item.getRoleType()==4){
            if (TextUtils.isEmpty(item.getParentType())){
                map.put("roleType", item.getRoleType());
            }else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService()
                .enterBinding(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>() {

                    @Override
                    public void onNext(Object model) {
                        if (item.getRoleType() == 1) {
                            ParentModel parentModel = new Gson().fromJson(model.toString(), ParentModel.class);
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(RefactorSearchActivity.this, "INDEX_MODEL", 1);
                            Bundle b = new Bundle();
                            b.putInt("INDEX_MODEL", 1);
                            b.putInt("STUDENT_ID", item.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            getHome(1,schoolId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Opens the daily menu in approval mode (isSP = 1). Rows are matched on their schoolId, not
     * on stuId.
     */
    public void getHome(int roletype,int schoolId) {
        // Built like the three-argument getHome, so it also depends on the ParentModel set just
        // before by enterBinding.
        Map<String, Object> map = new HashMap<>();
        if (roletype == 1) {
            ParentModel model = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", model.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", "" + model.getUserId());
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language",
                LanguageUtils.getLanguageCnEn(this) == 0
                        ? "cn" : "en");
        ApiService.createIndexService()
                .getHome(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {

                    @Override
                    public void onNext(Object model) {
                        dismiss();
                        CommonUtil.log(model.toString());
                        ArrayList<IndexModel> models = new Gson().fromJson(model.toString(), new TypeToken<List<IndexModel>>(){}.getType());
                        for (IndexModel item : models) {
                            // The int is compared as a string: schoolId 12 matches the first row
                            // whose schoolId is "12". Later rows from the same school are ignored.
                            if (item.getSchoolId().equals("" + schoolId)) {
                                Bundle b = new Bundle();
                                b.putString("stuId", item.getStuId());
                                b.putSerializable("student", item);
                                b.putInt("isSP", 1);
                                startActivity(DailyLoadActivity.class,b);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // Collects the permissions not yet granted. When all are granted, the scanner opens at
        // once. Otherwise the whole array is requested, and onRequestPermissionsResult decides.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            startActivity(CaptureActivity.class);
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Shows one toast for each denied result, so two denials give two toasts, and opens the
        // scanner only when none was denied. An empty grantResults array has no denials, so it
        // also opens the scanner.
        if (requestCode == mRequestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShortToast(this,getString(R.string.no_promissions));
                    hasPermissionDismiss = true;
                }
            }
            if (!hasPermissionDismiss) {
                startActivity(CaptureActivity.class);
            }
        }
        // The result still goes to the superclass after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // 保存搜索历史记录
    private void saveSearchHistory(SearchBean searchBean) {

        // 第一次搜索情况的考虑
        boolean singleRecord = true;

        // Deduplicates by Chinese key. Every earlier entry with the same keyCnWord is removed, and
        // one entry goes at the end: a copy holding only the two keys when a match existed,
        // otherwise the tapped bean itself with any name, id and roleType. Repeating a feature
        // therefore moves it to the newest position.
        SearchBean tmp = new SearchBean();
        // 判断里面是否已经有了
        Iterator<SearchBean> iterator = historyLsit.iterator();
        while (iterator.hasNext()) {
            SearchBean bean = iterator.next();
            if (bean.keyCnWord.equals(searchBean.keyCnWord)) {

                tmp.keyCnWord=bean.keyCnWord;
                tmp.keyEnWord=bean.keyEnWord;
                iterator.remove();
                singleRecord = false;
            }
        }
        if (!singleRecord) {//追加会覆盖掉原来的
            historyLsit.add(tmp);
        } else {
            historyLsit.add(searchBean);//直接添加
        }

        //只保存最新的10条数据
        List<SearchBean> list = new ArrayList<>();
        // Only the newest 10 are persisted. Example: entries e1 to e11 are reversed, the first 10
        // (e11 down to e2) are taken and reversed back, so e2 to e11 are saved. The second reverse
        // restores historyLsit, which keeps all entries in memory.
        if (historyLsit.size() > 10) {
            Collections.reverse(historyLsit);
            for (int i = 0; i < 10; i++) {
                list.add(historyLsit.get(i));
            }
            Collections.reverse(list);
            Collections.reverse(historyLsit);
        }else {
            list.addAll(historyLsit);
        }
        // Saved under the id of the current info, which getMyInfo may have replaced since onInit.
        // The "refrash_histoty" event is posted after every save.
        SPUtils.putString("" + info.getId(), new Gson().toJson(list));
        EventBus.getDefault().post(new MessageEvent("refrash_histoty"));
    }

}
