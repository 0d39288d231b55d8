/*
 * Hosts the product management screen: a search box, a tab strip of market categories backed by
 * one CommodityListFragment per category, and, for users whose bound teacher status is 2, a
 * merchant filter popup and an audit bar. For those users, onInit first loads the merchant list,
 * chooses a merchant, and then loads the categories. Other users go straight to the category
 * query. Search text, select-all state, audit mode and approval decisions are pushed from here
 * into the fragments, either to the current page (indexed by position) or to all pages. An
 * approval request is sent when a "revise_approval" EventBus event arrives, using the status value
 * chosen earlier in the approve dialog.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.adapter.CommonManagementPagerAdapter;
import com.welberix.food_knowledge_c.stock.adapter.PopAuditFilterAdapter;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.stock.bean.MerchantModel;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品管理界面
 */

public class CommodityManagementActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.sliding_tab_layout)
    Sliding2TabLayout slidingTabLayout;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.tvAudit)
    TextView tvAudit;
    @BindView(R.id.ivAudit)
    ImageView ivAudit;
    @BindView(R.id.ivSelectAll)
    ImageView ivSelectAll;
    @BindView(R.id.clAudit)
    ConstraintLayout clAudit;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.vLine)
    View vLine;

    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;

    /**
     * One fragment per category tab, rebuilt on every category response. It stays null until the
     * first response, so every use checks for null or empty.
     */
    ArrayList<Fragment> listFragment;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.ivDownArrow)
    ImageView ivDownArrow;
    /**
     * Rebuilt each time the filter row is tapped, so it always wraps the current merchantBeanList.
     */
    CustomPopWindow mCustomPopWindow;
    PopAuditFilterAdapter filterAdapter;
    private CommonBaseDialog mCommonBaseDialog;
    LoginModel loginModel;
    /**
     * Bound user info; a teacher status of 2 switches the screen into the merchant-filter and
     * audit variant.
     */
    BCUserInfo.BCUserBindInfo teacherInfo;
    private boolean isAuditShow = false;
    private boolean isSelectAll = false;
    /**
     * position is the page picked by the ViewPager listener and targets search and approval.
     * olposition is the page where the search box was last cleared on a page change.
     */
    private int position, olposition;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Merchant confirmed through the filter or picked by default; an id of -1 is treated as no
     * merchant when building request parameters.
     */
    public MerchantModel.MerchantBean selectedMerchantBean;
    /**
     * Approval status sent to the server: the refuse button sets 4 and the submit button sets 3,
     * so the default matches refuse.
     */
    private int status = 4;
    /**
     * Vendor id from the launching intent; 0 means none was passed.
     */
    private int vendorId = 0;
    private List<MerchantModel.MerchantBean> merchantBeanList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_commodity_management;
    }

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        // The guard keeps a second registration from throwing if onInit runs while this instance
        // is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vendorId = bundle.getInt("vendorId", 0);
        }
        tvHeading.setText(CommonUtil.getString(this, R.string.commodity_management));
        loginModel = LoginUtils.getInstance().getLoginModel();
        teacherInfo = LoginUtils.getInstance().getUserBindInfo();
        //老师版本 显示审核
        if (teacherInfo != null && 2 == teacherInfo.getTeacherStatus()) {
            // Teacher variant: swaps the add icon for an "audit" text button, shows the merchant
            // filter, and fetches merchants first so a vendor is chosen before categories are
            // requested.
            mIvRight.setVisibility(View.GONE);
            txtRight.setText(CommonUtil.getString(this, R.string.audit));
            txtRight.setTextColor(getResources().getColor(R.color.color_29));
            txtRight.setTextSize(16);
            txtRight.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.VISIBLE);
            vendorQueryList();
        } else {
            // Other users get the add-product icon and no filter, and load categories straight
            // away with the vendor taken from the intent or the login.
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.mipmap.dhl_icon_tjan);
            txtRight.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            queryClassifications();
        }
        // Searching only runs on the IME search action; see onEditorActionListener.
        etSearch.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Builds a new filter popup over the shared merchantBeanList. Selection flags on the beans are
     * edited live, and selectedMerchantBean only changes on reset or confirm.
     */
    private void initPop() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The popup covers the tabs, the pager and the audit bar. It reads laid-out heights, so it
        // must run after layout, which a click guarantees.
        int height = slidingTabLayout.getHeight() + customViewPager.getHeight() + clAudit.getHeight();
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_audit_manage_filter, null);
        //创建popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(width, height)//显示大小
                .setOnDissmissListener(this)
                .create();
        RecyclerView rvAuditFilter = contentView.findViewById(R.id.rvAuditFilter);
        // Two merchants per row; item child clicks go to onItemChildClick, which keeps exactly one
        // bean flagged.
        rvAuditFilter.setLayoutManager(new GridLayoutManager(this, 2));
        filterAdapter = new PopAuditFilterAdapter(merchantBeanList);
        rvAuditFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemChildClickListener(this);
        // Reset flags only the first merchant and makes it the selection right away, without
        // requerying until confirm is pressed.
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MerchantModel.MerchantBean bean : merchantBeanList) {
                    bean.isSelect = false;
                }
                if (!merchantBeanList.isEmpty()) {
                    merchantBeanList.get(0).isSelect = true;
                    selectedMerchantBean = merchantBeanList.get(0);
                }
                filterAdapter.notifyDataSetChanged();
            }
        });
        // Confirm adopts the first flagged bean. If none is flagged, the earlier selection stays,
        // and the toast only appears when no merchant has ever been selected.
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //过滤选择中的商户
                for (MerchantModel.MerchantBean bean : merchantBeanList) {
                    if (bean.isSelect) {
                        selectedMerchantBean = bean;
                        break;
                    }
                }
                if (selectedMerchantBean == null) {
                    ToastUtils.showLongToast(CommodityManagementActivity.this, R.string.please_select_merchant);
                    return;
                }
                mCustomPopWindow.dissmiss();
                // Requerying categories with the new vendor rebuilds all tabs, and select-all is
                // cleared so the new fragments start unselected.
                queryClassifications();//重查
                //重置全选
                isSelectAll = false;
                ivSelectAll.setImageResource(isSelectAll ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
                setFragmentSelectAll();
            }
        });
        // Tapping the area outside the list closes the popup and restores the flags to match
        // selectedMerchantBean, dropping any unconfirmed pick. With no selection, or id -1, every
        // flag is left cleared.
        contentView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                for (MerchantModel.MerchantBean bean : merchantBeanList) {
                    bean.isSelect = false;
                }
                if (selectedMerchantBean != null && selectedMerchantBean.id != -1)
                    for (MerchantModel.MerchantBean bean : merchantBeanList) {
                        if (selectedMerchantBean.id == bean.id) {
                            bean.isSelect = true;
                        }
                    }
            }
        });
    }

    /**
     * The position parameter here is the adapter row, not the page field. The selection is
     * single-choice: clear every flag, then set the tapped one. Example: tapping row 2 of 5 leaves
     * only bean 2 flagged.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        for (MerchantModel.MerchantBean bean : merchantBeanList) {
            bean.isSelect = false;
        }
        PopAuditFilterAdapter filterAdapter = (PopAuditFilterAdapter) adapter;
        MerchantModel.MerchantBean bean = filterAdapter.getItem(position);
        bean.isSelect = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Restores the arrow that the filter click flipped upward, however the popup was closed.
     */
    @Override
    public void onDismiss() {
        ivDownArrow.setImageResource(R.mipmap.icon_down);
    }

    /**
     * 请求市场分类
     */
    private void queryClassifications() {
        // Builds the category request. schoolId comes from the teacher binding in the teacher
        // variant, otherwise from the logged-in user.
        Map<String, Object> params = new HashMap<>();
        if (teacherInfo != null && 2 == teacherInfo.getTeacherStatus()) {
            params.put("schoolId", teacherInfo.getSchoolId());
        } else if (loginModel.user != null) {
            params.put("schoolId", loginModel.user.schoolId);
        }
        // Vendor priority: confirmed merchant, then the intent vendorId if nonzero, then the
        // logged-in user's venderId. Example: no merchant and vendorId 0 falls through to
        // venderId.
        if (selectedMerchantBean != null && selectedMerchantBean.id != -1) {  //商户选择中
            params.put("vendorId", selectedMerchantBean.id);
        } else {
            if (vendorId != 0) {
                params.put("vendorId", vendorId);
            }
        }
        if (!params.containsKey("vendorId") && loginModel.user != null) {
            params.put("vendorId", loginModel.user.venderId);
        }
        // Language code 0 means Chinese; any other value sends "en".
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // Binding to DESTROY drops the response if the activity is gone, so onNext never touches
        // destroyed views.
        ApiService.createIndexService().marketClassification(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object data) {
                        dismiss();
                        // The payload is re-serialized with toString and parsed as a list of
                        // categories.
                        List<ClassificationBean> list = new Gson().fromJson(data.toString(), new TypeToken<List<ClassificationBean>>() {
                        }.getType());
                        // An "All" tab is inserted first with a third argument of 0, so n server
                        // categories give n+1 tabs. Example: 3 categories give 4 tabs and 4
                        // fragments.
                        list.add(0, new ClassificationBean(CommodityManagementActivity.this.getString(R.string.all), CommodityManagementActivity.this.getString(R.string.en_all), 0));
                        listFragment = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each fragment is created with the current audit flag, so a rebuild
                            // during audit mode keeps checkboxes shown.
                            listFragment.add(new CommodityListFragment(isAuditShow));
                        }

                        // On a rebuild, the fragment manager's private mAdded and mActive
                        // collections are emptied by reflection, so fragments from the previous
                        // adapter are not reattached to the new one. A failure is only printed,
                        // and the rebuild carries on.
                        if (customViewPager.getAdapter() != null) {
                            Class classType = getSupportFragmentManager().getClass();
                            try {
                                Field addedField = classType.getDeclaredField("mAdded");
                                addedField.setAccessible(true);
                                ArrayList<Fragment> list1 = (ArrayList<Fragment>) addedField.get(getSupportFragmentManager());
                                list1.clear();
                                Field activeField = classType.getDeclaredField("mActive");
                                activeField.setAccessible(true);
                                SparseArray<Fragment> list2 = (SparseArray<Fragment>) activeField.get(getSupportFragmentManager());
                                list2.clear();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        customViewPager.setOffscreenPageLimit(1);
                        customViewPager.setAdapter(new CommonManagementPagerAdapter(getSupportFragmentManager(), listFragment, list, LanguageUtils.getLanguageCnEn(CommodityManagementActivity.this)));
                        slidingTabLayout.setViewPager(customViewPager);
                        // After a rebuild the first tab is shown and position is reset to match,
                        // so search and approval target page 0.
                        customViewPager.setCurrentItem(0);
                        position = 0;
                        // The old listener is removed before the new one is added, so the pager
                        // keeps only one listener across rebuilds.
                        if (pageChangeListener != null) {
                            customViewPager.removeOnPageChangeListener(pageChangeListener);
                        }
                        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                                String value = etSearch.getText().toString().trim();
                                // While the pager scrolls to a page other than olposition, a
                                // non-empty search box is cleared and that page's filter reset.
                                // olposition only advances when something was cleared.
                                if (olposition != i && !TextUtils.isEmpty(value)) {
                                    etSearch.setText("");
                                    ((CommodityListFragment) listFragment.get(i)).onSearch("");
                                    olposition = i;
                                }
                            }

                            @Override
                            public void onPageSelected(int i) {
                                position = i;
                            }
                        };
                        customViewPager.addOnPageChangeListener(pageChangeListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 请求商户列表
     */
    private void vendorQueryList() {
        // schoolId here prefers the logged-in user and falls back to the teacher binding, the
        // reverse of the category query.
        Map<String, Object> params = new HashMap<>();
        if (loginModel.user != null) {
            params.put("schoolId", loginModel.user.schoolId);
        } else if (teacherInfo != null) {
            params.put("schoolId", teacherInfo.getSchoolId());
        }
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().vendorQueryList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object data) {
                        MerchantModel merchantModel = new Gson().fromJson(data.toString(), MerchantModel.class);
                        // An empty or missing record list keeps the previous merchant list and
                        // selection, but categories are still queried.
                        if (merchantModel != null && merchantModel.records != null && merchantModel.records.size() > 0) {
                            merchantBeanList = merchantModel.records;
                            // With an intent vendorId, every bean whose id matches is flagged and
                            // the last match becomes the selection; with no match, nothing is
                            // selected and the category query falls back to vendorId.
                            if (vendorId != 0) {
                                for (MerchantModel.MerchantBean bean : merchantModel.records) {
                                    if (bean.id == vendorId) {
                                        selectedMerchantBean = bean;
                                        bean.isSelect = true;
                                    }
                                }
                            } else {//默认选中第一个
                                // Without an intent vendor, the first merchant is selected and
                                // flagged by default.
                                selectedMerchantBean = merchantBeanList.get(0);
                                merchantBeanList.get(0).isSelect = true;
                            }

                        }
                        // Categories are queried only after the merchant choice, so the tabs
                        // reflect the selected vendor.
                        queryClassifications();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * On the IME search action, hides the keyboard and filters the current page's fragment with
     * the trimmed text. Returning true consumes the action only when a search was dispatched.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.closeKeyboard(CommodityManagementActivity.this, etSearch);
                String search = etSearch.getText().toString().trim();
                //校验搜索
                if (search.length() > 100) {
                    ToastUtils.showLongToast(CommodityManagementActivity.this, CommonUtil.getString(CommodityManagementActivity.this, R.string.search_shop_tips));
                    return false;
                }
                //执行搜索
                if (listFragment == null || listFragment.size() == 0) {
                    return false;
                }
                CommodityListFragment commodityListFragment = (CommodityListFragment) listFragment.get(position);
                commodityListFragment.onSearch(search);
                return true;
            }
            return false;
        }
    };


    /**
     * 审批.
     *
     * @param ids 商品id列表
     */
    private void approval(String ids) {
        // Sends the approval with the ids string from the event and the status set by the approve
        // dialog. It only proceeds in the teacher variant; otherwise it shows a toast and returns.
        Map<String, Object> params = new HashMap<>();
        if (teacherInfo != null && 2 == teacherInfo.getTeacherStatus()) {
            params.put("schoolId", teacherInfo.getSchoolId());
        } else {
            ToastUtils.showLongToast(this, R.string.please_select_merchant);
            return;
        }
        // ids is passed through as one string, exactly as it arrives in the event bundle.
        params.put("purchaseGoodsIds", ids);
        params.put("status", status);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().approval(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object data) {
                        // On success, only the current page is refreshed; other tabs keep their
                        // old data until they reload.
                        if (listFragment == null || listFragment.size() == 0) {
                            return;
                        }
                        CommodityListFragment commodityListFragment = (CommodityListFragment) listFragment.get(position);
                        commodityListFragment.reviewRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the guarded register in onInit, so no event is delivered
        // to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only "revise_approval" events with a bundle trigger approval, and
     * the "id_list" string is passed on as-is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        Bundle bundle = event.getBundle();
        if ("revise_approval".equals(event.getMessage()) && bundle != null) {
            //审批
            approval(bundle.getString("id_list"));
        }
    }

    /**
     * Handles header, filter, search box, select-all, audit-bar and audit-toggle clicks through
     * one switch on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.txt_right, R.id.llFilter, R.id.llAudit, R.id.etSearch, R.id.llSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFilter:
                // 筛选商户
                ivDownArrow.setImageResource(R.mipmap.icon_up);
                initPop();
                mCustomPopWindow.showAsDropDown(llSearch, 0, 20);
                break;
            case R.id.etSearch:
                etSearch.requestFocus();
                break;
            case R.id.iv_back:

                // 返回
                CommonUtil.closeKeyboard(this, etSearch);
                finish();
                break;
            case R.id.iv_right:
                // 添加商品
                startActivity(CreateProductActivity.class);
                break;
            case R.id.llSelectAll:
                // Toggles select-all and pushes the new state to every fragment, not just the
                // visible one.
                isSelectAll = !isSelectAll;
                ivSelectAll.setImageResource(isSelectAll ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
                setFragmentSelectAll();
                break;
            case R.id.llAudit:
                // 审核
                mCommonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.dialog_commodity_approve, R.style.AlertDialogStyle)
                        .setDialogLocation(Gravity.CENTER);
                mCommonBaseDialog.setViewListener(this, R.id.tv_refusal, R.id.tv_submit);
                break;
            case R.id.txt_right:
                //显示审核
                isAuditShow = !isAuditShow;
                txtRight.setText(getString(isAuditShow ? R.string.bt_complete : R.string.audit));
                txtRight.setTextColor(CommonUtil.getColor(this, isAuditShow ? R.color.colorAmount : R.color.color_29));
                clAudit.setVisibility(isAuditShow ? View.VISIBLE : View.GONE);
                vLine.setVisibility(isAuditShow ? View.VISIBLE : View.GONE);
                isSelectAll = false;
                ivSelectAll.setImageResource(isSelectAll ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
                setFragmentSelectAll();
                setFragmentAuditShow();
                break;
        }
    }

    /**
     * 给viewPager传递相关参数
     */
    private void setFragmentSelectAll() {
        // Pushes isSelectAll to every fragment. It does nothing before the first category
        // response.
        if (listFragment == null || listFragment.size() == 0) {
            return;
        }
        for (Fragment fragment : listFragment) {
            CommodityListFragment commodityListFragment = (CommodityListFragment) fragment;
            commodityListFragment.setSelectAll(isSelectAll);
        }
    }

    /**
     * Sets status before the dialog closes and the current page's fragment approval() runs, so the
     * approval request reads the chosen value. With no fragments, the dialog stays open.
     */
    @Override
    public void onClick(Dialog dialog, int viewId) {
        if (listFragment == null || listFragment.size() == 0) {
            return;
        }
        CommodityListFragment commodityListFragment = (CommodityListFragment) listFragment.get(position);
        switch (viewId) {
            case R.id.tv_refusal:
                // Refuse sends status 4.
                status = 4;
                dialog.dismiss();
                commodityListFragment.approval();
                break;
            case R.id.tv_submit:
                // Submit sends status 3.
                status = 3;
                dialog.dismiss();
                commodityListFragment.approval();
                break;
        }
    }

    /**
     * 给viewPager传递相关参数
     */
    private void setFragmentAuditShow() {
        // Pushes isAuditShow to every fragment. Fragments built later get the flag through their
        // constructor instead.
        if (listFragment == null || listFragment.size() == 0) {
            return;
        }
        for (Fragment fragment : listFragment) {
            CommodityListFragment commodityListFragment = (CommodityListFragment) fragment;
            commodityListFragment.setAuditShow(isAuditShow);
        }
    }
}
