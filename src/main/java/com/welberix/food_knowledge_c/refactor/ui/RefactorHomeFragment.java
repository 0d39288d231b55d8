/*
 * Builds the home list from the user profile that getMyInfoV2 fetches. The list has a header row,
 * one module-tile row built from the profile's menu list, and then either account rows from the
 * profile's binds or an empty account row plus a certification-prompt row. Row taps arrive through
 * onItemClick, and taps raised inside the holders arrive as EventBus MessageEvents in
 * onEventMainThread, so the fragment registers in onViewCreated and unregisters in onDestroy.
 * Entering an account goes through enterBinding, which stores the returned role model in
 * LoginUtils and "INDEX_MODEL" in SPUtils before opening that role's screen. Menu 136 follows its
 * own chain: getMyInfoV2(flag, schoolId), then enterBinding(model, schoolId), then getHome.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.MessageModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.RefactorHomeAccountModel;
import com.welberix.food_knowledge_c.bean.RefactorHomeChildModelBean;
import com.welberix.food_knowledge_c.bean.RefactorHomeModelBean;
import com.welberix.food_knowledge_c.bean.SchoolModel;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.main.ui.MealManagementActivity;
import com.welberix.food_knowledge_c.main.ui.SchoolDetailsActivity;
import com.welberix.food_knowledge_c.main.ui.VendorPersonActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.mine.AuthenticationActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorHomeAccountHolder;
import com.welberix.food_knowledge_c.refactor.holder.RefactorHomeBannerHolder;
import com.welberix.food_knowledge_c.refactor.holder.RefactorHomeHeaderHolder;
import com.welberix.food_knowledge_c.refactor.holder.RefactorHomeModelHolder;
import com.welberix.food_knowledge_c.refactor.holder.RefactorHomeRZHolder;
import com.welberix.food_knowledge_c.staff.ui.examin.ExaminationManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.ShopManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.staff.StaffManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.CommodityManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.OutStockActivity;
import com.welberix.food_knowledge_c.stock.ui.StockInventoryListActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity2;
import com.welberix.food_knowledge_c.stock.ui.WarehousingActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingListActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class RefactorHomeFragment extends BaseLoadFragment {

    @BindView(R.id.header)
    ClassicsHeader header;

    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;

    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;

    /**
     * Last profile parsed by getMyInfoV2(). The search tap, banner clicks, the account_comming
     * check and the parentType "1" branch of enterBinding all read it, so it is null for all of
     * them until the first profile response arrives.
     */
    BCUserInfo info;
    /**
     * Holds the tile-row list built on the most recent load; each load assigns a new list instead
     * of appending to the old one.
     */
    List<RefactorHomeModelBean> list1;

    /**
     * Set by pull-to-refresh and by the reload events. While it is true, the profile response adds
     * a new header row before the other rows.
     */
    boolean isRefrash = false;
    /**
     * The scan button needs all three of these runtime permissions before CaptureActivity opens.
     */
    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Scratch list that getPermissions refills on each call with the permissions still denied;
     * only its size is used, to decide whether to ask.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * onRequestPermissionsResult ignores any result that carries a different request code.
     */
    private final int mRequestCode = 200;//权限请求码

    @Override
    protected int getContentView() {
        return R.layout.frament_refactor_home;
    }

    /**
     * Order matters here. The recycler config must map each row model to its holder before
     * setupRecyclerView runs, and the header row is added before getMyInfoV2 starts, so the rows
     * the profile response adds come after it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents registering the same subscriber twice if the view is created again
        // before onDestroy, because EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Maps each row model class to its holder: SchoolModel to the header with the recharge,
        // coupon, pay, scan and search buttons; RefactorHomeModelBean to the tile grid;
        // RefactorHomeAccountModel to the account row; MessageModel to the certification prompt;
        // BCUserInfo to the banner.
        buildConfig(new RecyclerConfig.Builder()
                .bind(SchoolModel.class, RefactorHomeHeaderHolder.class)
                .bind(RefactorHomeModelBean.class, RefactorHomeModelHolder.class)
                .bind(RefactorHomeAccountModel.class, RefactorHomeAccountHolder.class)
                .bind(MessageModel.class, RefactorHomeRZHolder.class)
                .bind(BCUserInfo.class, RefactorHomeBannerHolder.class)
                .layoutManager(new LinearLayoutManager(getActivity()))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        // A blank SchoolModel is enough for the header row, because onItemClick routes taps by the
        // row's type and the tapped view id, not by model contents.
        List<SchoolModel> list2 = new ArrayList<>();
        list2.add(new SchoolModel());
        mAdapter.addAll(list2);
        getMyInfoV2();
    }

    /**
     * -------------------权限请求-----------------
     */
    private void getPermissions() {
        // Collects every permission that is still denied. If even one is missing, the whole array
        // is requested and the scanner opens later from onRequestPermissionsResult instead of
        // here.
        mPermissionList.clear();
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //未获得权限
                mPermissionList.add(permissions[i]);//添加到列表中
            }
        }
        // Example: camera granted and both storage permissions denied leaves two entries, so
        // requestPermissions runs with code 200 and nothing opens yet.
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            requestPermissions(permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            int vendorType = SPUtils.getInt(activity, "VENDORTYPE");
            flag = 1 == vendorType || 4 == vendorType;
            if (flag) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("activityKey", "FoodTraceabilityActivity");
                startActivity(intent);
            } else {
                startActivity(CaptureActivity.class);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // flag becomes true only for this fragment's request code. Each denied entry then clears
        // it and shows a toast, so two denials show two toasts and the scanner stays closed.
        boolean flag = false;
        Log.e("e", "flag = =====");
        if (requestCode == mRequestCode) {
            Log.e("e", "flag = " + true);
            flag = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //如果有没有被允许的权限
                    flag = false;
                    ToastUtils.showShortToast(getActivity(), getString(R.string.no_promissions));
                }
            }
            if (flag) {
                //说明申请的权限都已经通过了
                int vendorType = SPUtils.getInt(activity, "VENDORTYPE");
                if (1 == vendorType || 4 == vendorType) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("activityKey", "FoodTraceabilityActivity");
                    startActivity(intent);
                } else {
                    startActivity(CaptureActivity.class);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Pull-to-refresh reloads the profile and marks the reload as a refresh so a header row is
     * added again. The refresh indicator is stopped by finishRefresh at the start of the profile
     * response.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefrash = true;
        getMyInfoV2();
    }

    /**
     * Routes a tap by the row's model type and the id of the tapped child view. Rows of other
     * types and unlisted ids do nothing.
     */
    @Override
    public void onItemClick(int position, View view) {
        Object o = mAdapter.getItem(position);
        if (o instanceof MessageModel) {
            switch (view.getId()) {
                // The certification prompt opens AuthenticationActivity with bindType 2 for the
                // staff card, 4 for student and 3 for vendor. The bind_kid event uses bindType 1.
                case R.id.cl_staff:
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", 2);
                    startActivity(AuthenticationActivity.class, bundle);
                    break;
                case R.id.cl_student:
                    // The switch shares one scope, so bundle declared in the first case is reused
                    // here without a second declaration.
                    bundle = new Bundle();
                    bundle.putInt("bindType", 4);
                    startActivity(AuthenticationActivity.class, bundle);
                    break;
                case R.id.cl_vendor:
                    bundle = new Bundle();
                    bundle.putInt("bindType", 3);
                    startActivity(AuthenticationActivity.class, bundle);
                    break;
            }
        } else if (o instanceof SchoolModel) {
            switch (view.getId()) {
                case R.id.ll_recharge:
                    startActivity(RechargeWebActivity.class);
                    break;
                case R.id.ll_coupon:
                    startActivity(RefactorCouponActivity.class);
                    break;
                case R.id.ll_fkm:
                    startActivity(RefactorPayActivity.class);
                    break;
                case R.id.ll_sweep:
                    //扫一扫
                    getPermissions();
                    break;
                case R.id.ll_search:
                    // The search screen receives the whole profile object, which is null if no
                    // profile response has arrived yet.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", info);
                    startActivity(RefactorGuoDuActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void getMyInfoV2() {
        Map map = new HashMap();
        // Language is "cn" when LanguageUtils reports 0 and "en" otherwise; every request in this
        // class uses the same rule.
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed, so onNext never
        // reaches the adapter of a destroyed fragment.
        ApiService.createUserService().getMyInfoV2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onNext(Object result) {
                        finishRefresh();
                        // The response is read through toString() and parsed with Gson. The same
                        // string is cached under BCUSERINFO and the parsed profile is passed to
                        // LoginUtils, so both hold the same data as the field.
                        info = new Gson().fromJson(result.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", result.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        // On a refresh, a new header row goes in before the tile row, matching the
                        // order of the first load in onViewCreated.
                        if (isRefrash) {
                            List<SchoolModel> list2 = new ArrayList<>();
                            list2.add(new SchoolModel());
                            mAdapter.addAll(list2);
                        }
                        // buildModuleTiles is only reached with a non-empty menu list, and the
                        // else branch adds a tile row with an empty list. Each load therefore adds
                        // exactly one tile row, possibly with no tiles.
                        if (!CommonUtil.isEmpty(info.getMenuList())) {
                            buildModuleTiles();
                        } else {
                            list1 = new ArrayList<>();
                            RefactorHomeModelBean model1 = new RefactorHomeModelBean();
                            model1.setList(new ArrayList<>());
                            list1.add(model1);
                            mAdapter.addAll(list1, false);
                        }

                        // With binds, getPersonalInfo adds the account row, and the banner row
                        // follows only when the profile has schools, since banner_click indexes
                        // into getSchoolList(). With no binds, an account row without a list and
                        // the certification prompt row are added instead.
                        if (!CommonUtil.isEmpty(info.getBindlist())) {
                            getPersonalInfo();
                            List<BCUserInfo> list3 = new ArrayList<>();
                            if (!CommonUtil.isEmpty(info.getSchoolList())) {
                                list3.add(info);
                                mAdapter.addAll(list3, false);
                            }
                        } else {
                            RefactorHomeAccountModel model = new RefactorHomeAccountModel();
                            // The account row is marked empty when any one of the four statuses
                            // equals 2. For example, teacher status 2 with the other three at 0
                            // gives true. getPersonalInfo applies the same rule.
                            if (info.getStudentStatus() == 2 || info.getParentStatus() == 2 || info.getTeacherStatus() == 2 || info.getVendorStatus() == 2) {
                                model.setEmpty(true);
                            } else {
                                model.setEmpty(false);
                            }
                            // This local list1 shadows the field of the same name, so the tile
                            // list stored in the field is left untouched.
                            List<RefactorHomeAccountModel> list1 = new ArrayList<>();
                            list1.add(model);
                            mAdapter.addAll(list1, false);
                            List<Object> list3 = new ArrayList<>();
                            list3.add(new MessageModel());
                            mAdapter.addAll(list3, false);
                        }
                    }
                });
    }

    /**
     * Set by getPersonalInfo to a roleType 2 bind whose classId is above zero. Menu 397 opens meal
     * management only when this is non-null.
     */
    BCUserInfo.BCUserBindInfo teacherInfo;

    private void getPersonalInfo() {
        // When parent status is 2, the school id of the first bind with parentCommittee 1 is
        // stored as PARENT_PTA, and menu 136 later uses it as the school to open. Only that first
        // match is stored.
        if (info.getParentStatus() == 2) {
            for (BCUserInfo.BCUserBindInfo model : info.getBindlist()) {
                if (model.getParentCommittee() == 1) {
                    SPUtils.putInt(BCApplication.mContext, "PARENT_PTA", model.getSchoolId());
                    SPUtils.putString("parentCommittee", model.getParentCommittee() + "");
                    break;
                }
            }
        }
        // Each roleType 2 bind receives the profile-wide teacher status and is passed to
        // LoginUtils in list order. If several have a class, teacherInfo ends up as the last one.
        for (BCUserInfo.BCUserBindInfo model : info.getBindlist()) {
            if (2 == model.getRoleType()) {
                if (model.getClassId() > 0) teacherInfo = model;
                model.setTeacherStatus(info.getTeacherStatus());
                LoginUtils.getInstance().setUserBindInfo(model);
            }
        }
        List<RefactorHomeAccountModel> list2 = new ArrayList<>();
        List<BCUserInfo.BCUserBindInfo> list = info.getBindlist();
        List<BCUserInfo.BCUserBindInfo> list1 = new ArrayList<>();
        // Flattens the binds into the account list. A roleType 3 bind is included only with a
        // non-empty tripartiteId. A roleType 1 or 5 bind is replaced by its nested
        // getUserBindDtoList entries, each relabelled roleType 1, so a roleType 5 bind with two
        // nested entries adds two roleType 1 entries and not itself. Any other role is added as
        // is.
        for (BCUserInfo.BCUserBindInfo model : list) {
            // Every bind whose roleType is not 1, including 5, is also entered in the background
            // on every load. enterBindingVendor acts only on roleType 3 responses.
            if (model.getRoleType() != 1) {
                //其他身份进来
                enterBindingVendor(model);
            }
            if (3 == model.getRoleType()) {
                if (!TextUtils.isEmpty(model.tripartiteId)) {
                    list1.add(model);
                }
            } else if (model.getRoleType() == 1 || model.getRoleType() == 5) {
                List<BCUserInfo.BCUserBindInfo> bl = model.getUserBindDtoList();
                // The nested list is iterated directly, so roleType 1 and 5 binds must carry a
                // non-null getUserBindDtoList.
                for (BCUserInfo.BCUserBindInfo m : bl) {
                    m.setRoleType(1);
                }
                list1.addAll(bl);
            } else {
                list1.add(model);
            }
        }
        // Same empty rule as the no-bind branch, but this row also carries the flattened bind list
        // that the account holder shows.
        RefactorHomeAccountModel model = new RefactorHomeAccountModel();
        if (info.getStudentStatus() == 2 || info.getParentStatus() == 2 || info.getTeacherStatus() == 2 || info.getVendorStatus() == 2) {
            model.setEmpty(true);
        } else {
            model.setEmpty(false);
        }
        model.setList(list1);
        list2.add(model);
        mAdapter.addAll(list2, false);
    }

    /**
     * 跟新主界面展示
     */
    private void buildModuleTiles() {
        // Each recognised menu id gets an icon and a name, and any other id is skipped. The tile
        // row can therefore be shorter than the menu list, or hold no tiles at all.
        list1 = new ArrayList<>();
        RefactorHomeModelBean model1 = new RefactorHomeModelBean();
        List<RefactorHomeChildModelBean> list = new ArrayList<>();
        ArrayList<MerchantsModel.MenuList> list2 = info.getMenuList();
        if (!CommonUtil.isEmpty(list2)) {
            for (MerchantsModel.MenuList model : list2) {
                RefactorHomeChildModelBean model2 = new RefactorHomeChildModelBean();
                // The id is kept on each tile. onEventMainThread switches on the model_item_id it
                // receives, using these same ids.
                model2.id = model.getId();
                if (model.getId() == 63) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_staff_refactor);
                    model2.modelName = CommonUtil.getString(activity, R.string.staff_management);
                    list.add(model2);
                } else if (model.getId() == 64) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_commodity_refactor);
                    model2.modelName = CommonUtil.getString(activity, R.string.commodity_management);
                    list.add(model2);
                } else if (model.getId() == 65) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_menu_refactor);
                    model2.modelName = CommonUtil.getString(activity, R.string.menu_management);
                    list.add(model2);
                } else if (model.getId() == 66) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_approve_refactor);
                    model2.modelName = CommonUtil.getString(activity, R.string.examination_management);
                    list.add(model2);
                } else if (model.getId() == 136) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_menu_approval);
                    model2.modelName = CommonUtil.getString(activity, R.string.menu_approval);
                    list.add(model2);
                } else if (model.getId() == 397) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_meal_management);
                    model2.modelName = CommonUtil.getString(activity, R.string.meal_management);
                    list.add(model2);
                } else if (model.getId() == 425) {
                    model2.icon = getResources().getDrawable(R.mipmap.ic_stock_management);
                    model2.modelName = CommonUtil.getString(activity, R.string.stock_management);
                    list.add(model2);
                } else if (model.getId() == 426) {
                    model2.icon = getResources().getDrawable(R.mipmap.ic_home_stock_inventory);
                    model2.modelName = CommonUtil.getString(activity, R.string.inventory_check);
                    list.add(model2);
                } else if (model.getId() == 429) {
                    model2.icon = getResources().getDrawable(R.mipmap.ic_home_warehousing);
                    model2.modelName = CommonUtil.getString(activity, R.string.warehousing);
                    list.add(model2);
                } else if (model.getId() == 431) {
                    model2.icon = getResources().getDrawable(R.mipmap.ic_home_outstock);
                    model2.modelName = CommonUtil.getString(activity, R.string.out_stock);
                    list.add(model2);
                } else if (model.getId() == 437) {
                    model2.icon = getResources().getDrawable(R.mipmap.icon_commodity_management);
                    model2.modelName = CommonUtil.getString(activity, R.string.commodity_management);
                    list.add(model2);
                }
            }
            // The whole tile list goes into one RefactorHomeModelBean, so every tile belongs to a
            // single row.
            model1.setList(list);
            list1.add(model1);
            mAdapter.addAll(list1, false);
        }
    }

    /**
     * MAIN delivery runs this on the UI thread whatever thread posted the event, so it can start
     * activities. The message string selects the branch, and messages not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage().equals("model_item_click")) {
            // model_item_click, account_comming and banner_click all read getBundle(), so those
            // events must carry a bundle.
            int menuId = event.getBundle().getInt("model_item_id");
            int i = SPUtils.getInt(activity, "VENDORTYPE");
            // Vendor type 1 or 4 selects StockManagementActivity and WarehousingListActivity for
            // menus 425 and 429. Any other value selects StockManagementActivity2 and
            // WarehousingActivity.
            boolean flag = 1 == i || 4 == i;
            switch (menuId) {
                case 63:
                    // Menus 63 to 66 call setShowModel before opening their screens so the vendor
                    // switches are saved first. If getVendorInfo has not answered yet, content is
                    // empty and nothing is saved.
                    setShowModel();
                    startActivity(StaffManagementActivity.class);
                    break;
                case 64:
                    setShowModel();
                    startActivity(ShopManagementActivity.class);
                    break;
                case 65:
                    setShowModel();
                    startActivity(MenuManagementActivity.class);
                    break;
                case 66:
                    setShowModel();
                    startActivity(ExaminationManagementActivity.class);
                    break;
                case 136:
                    // Menu 136 opens no screen directly. It refetches the profile and follows the
                    // parent chain to DailyLoadActivity for the school stored as PARENT_PTA.
                    getMyInfoV2(1, SPUtils.getInt(getActivity(), "PARENT_PTA"));
                    break;
                case 425:
                    if (flag) {
                        startActivity(StockManagementActivity.class);
                    } else {
                        startActivity(StockManagementActivity2.class);
                    }
                    break;
                case 426:
                    startActivity(StockInventoryListActivity.class);
                    break;
                case 429:
                    if (flag) {
                        startActivity(WarehousingListActivity.class);
                    } else {
                        startActivity(WarehousingActivity.class);
                    }
                    break;
                case 431:
                    startActivity(OutStockActivity.class);
                    break;
                case 437:
                    startActivity(CommodityManagementActivity.class);
                    break;
                case 397:
                    // Meal management opens only if getPersonalInfo found a teacher bind with a
                    // class; otherwise the tap does nothing.
                    if (null != teacherInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", teacherInfo);
                        startActivity(MealManagementActivity.class, bundle);
                    }
                    break;
            }

        } else if (event.getMessage().equals("bind_kid")) {
            Bundle bundle = new Bundle();
            bundle.putInt("bindType", 1);
            startActivity(AuthenticationActivity.class, bundle);
        } else if (event.getMessage().equals("certificationSuccess") || event.getMessage().equals("getUserInfo") || event.getMessage().equals("refrash_1") || event.getMessage().equals("getUserInfo-mine")) {
            // Each of these four messages reloads the profile as a refresh, so a header row is
            // added again.
            isRefrash = true;
            getMyInfoV2();
        } else if (event.getMessage().equals("account_comming")) {
            BCUserInfo.BCUserBindInfo model = (BCUserInfo.BCUserBindInfo) event.getBundle().getSerializable("model");
            // The chosen bind's school is stored as schoolId before any check. A roleType 3 bind
            // stops here unless the profile's isHaveCard is 2, and every other role goes on to
            // enterBinding.
            SPUtils.putInt(getActivity(), "schoolId", model.getSchoolId());
            if (model.getRoleType() == 3 && info.getIsHaveCard() != 2)
                return;
            enterBinding(model);
        } else if (event.getMessage().equals("banner_click")) {
            //广告按钮点击
            int position = event.getBundle().getInt("position");
            Bundle b = new Bundle();
            // position must index the school list that the banner row was built from; the banner
            // row is only added when that list is non-empty.
            b.putSerializable("schoolDetails", (Serializable) info.getSchoolList().get(position));
            startActivity(SchoolDetailsActivity.class, b);
        }
    }


    /**
     * 获取个人信息
     */
    private void getMyInfoV2(int flag, int schoolId) {
        // The schoolId argument receives the PARENT_PTA school id and passes it on as that. Only the
        // first bind whose roleType equals flag is entered. Unlike the no-argument version, this
        // calls getMyInfo and leaves the home rows untouched.
        Map map = new HashMap();
        // Same language rule as the other requests.
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        ApiService.createUserService().getMyInfo(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        CommonUtil.log(result.toString());
                        // The parsed profile goes into a local that shadows the field, so the info
                        // used elsewhere in the fragment is not replaced. BCUSERINFO and the
                        // LoginUtils profile are still overwritten with this response.
                        BCUserInfo info = new Gson().fromJson(result.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", result.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        // If no bind matches flag, the chain stops here without opening anything.
                        for (BCUserInfo.BCUserBindInfo model : info.getBindlist()) {
                            if (model.getRoleType() == flag) {
                                enterBinding(model, schoolId);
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
     * 绑定状态确认
     */
    private void enterBinding(BCUserInfo.BCUserBindInfo model) {
        // The request is built the same way as in enterBindingVendor and enterBinding(model,
        // schoolId). A friend bind sends its friendId and its own phone; any other bind sends its
        // id and the phone stored under "phone".
        Map map = new HashMap();
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        if (model.isFriend()) {
            map.put("bindId", model.getFriendId());
            map.put("phone", model.getPhone());
        } else {
            map.put("bindId", model.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        // A roleType 4 bind with a non-empty parentType is sent as roleType 1. The response switch
        // below still reads model.getRoleType(), so such a bind is handled by case 4.
        if (model.getRoleType() == 4) {
            if (TextUtils.isEmpty(model.getParentType())) {
                map.put("roleType", model.getRoleType());
            } else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService().enterBinding(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // For roles 1, 2, 4 and 5, the response is parsed into that role's model,
                        // the same INDEX_MODEL goes into SPUtils and the bundle, and
                        // BCMainActivity opens. Role 3 stores the login model and opens
                        // VendorPersonActivity. Any other role does nothing.
                        switch (model.getRoleType()) {
                            case 1:
                                ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                                LoginUtils.getInstance().setParentModel(parentModel);
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("INDEX_MODEL", 1);
                                bundle.putInt("roleType", model.getRoleType());
                                bundle.putInt("STUDENT_ID", model.getId());
                                bundle.putInt("childSchoolId", model.getSchoolId());
                                // setParentLogin is true for roles 1, 4 and 5 and false for role
                                // 2. Role 3 leaves it unchanged.
                                LoginUtils.getInstance().setParentLogin(true);
                                startActivity(BCMainActivity.class, bundle);
                                break;
                            case 2:
                                //教师
                                TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                                LoginUtils.getInstance().setTeacherModel(teacherModel);
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 2);
                                bundle = new Bundle();
                                bundle.putInt("roleType", model.getRoleType());
                                bundle.putInt("INDEX_MODEL", 2);
                                LoginUtils.getInstance().setParentLogin(false);
                                startActivity(BCMainActivity.class, bundle);
                                break;
                            case 3:
                                // Role 3 stores the login model through the static setLoginInfo,
                                // unlike the instance setters the other roles use, and sends no
                                // bundle to its screen.
                                LoginModel lm = new Gson().fromJson(o.toString(), LoginModel.class);
                                LoginUtils.setLoginInfo(lm);
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 3);
                                startActivity(VendorPersonActivity.class);
                                break;
                            case 4:
                                //学生
                                StudentModel studentModel = new Gson().fromJson(o.toString(), StudentModel.class);
                                bundle = new Bundle();
                                bundle.putInt("roleType", model.getRoleType());
                                bundle.putInt("STUDENT_ID", model.getId());
                                // With parentType "1", the student response is parsed but not
                                // stored. A ParentModel built from the first roleType 1 bind's
                                // school id and id is stored instead, and INDEX_MODEL becomes 1.
                                // This reads the field info, so a profile must already be loaded.
                                if ("1".equals(model.getParentType())) {
                                    bundle.putInt("INDEX_MODEL", 1);
                                    SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                                    for (BCUserInfo.BCUserBindInfo info1 : info.getBindlist()) {
                                        if (info1.getRoleType() == 1) {
                                            parentModel = new ParentModel();
                                            parentModel.setSchoolId(info1.getSchoolId());
                                            parentModel.setUserId(info1.getId());
                                            LoginUtils.getInstance().setParentModel(parentModel);
                                            break;
                                        }
                                    }

                                } else {
                                    // Any other parentType, including an empty one, stores the
                                    // parsed StudentModel and uses INDEX_MODEL 4.
                                    LoginUtils.getInstance().setStudentModel(studentModel);
                                    bundle.putInt("INDEX_MODEL", 4);
                                    SPUtils.putInt(getActivity(), "INDEX_MODEL", 4);
                                }
                                LoginUtils.getInstance().setParentLogin(true);
                                startActivity(BCMainActivity.class, bundle);
                                break;
                            case 5:
                                // Same as case 1 except that the bundle carries no childSchoolId.
                                parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                                LoginUtils.getInstance().setParentModel(parentModel);
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                                bundle = new Bundle();
                                bundle.putInt("INDEX_MODEL", 1);
                                bundle.putInt("roleType", model.getRoleType());
                                bundle.putInt("STUDENT_ID", model.getId());
                                LoginUtils.getInstance().setParentLogin(true);
                                startActivity(BCMainActivity.class, bundle);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * 绑定状态确认
     */
    private void enterBindingVendor(BCUserInfo.BCUserBindInfo model) {
        // Sends the same request as enterBinding, but its response never opens a screen; it only
        // prepares vendor state in the background.
        Map map = new HashMap();
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        if (model.isFriend()) {
            map.put("bindId", model.getFriendId());
            map.put("phone", model.getPhone());
        } else {
            map.put("bindId", model.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        if (model.getRoleType() == 4) {
            if (TextUtils.isEmpty(model.getParentType())) {
                map.put("roleType", model.getRoleType());
            } else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService().enterBinding(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Only a role-3 response is a vendor login; it is stored and its vendor
                        // info (read from that login model) fetched.
                        if (model.getRoleType() == 3) {
                            LoginModel lm = new Gson().fromJson(o.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(lm);
                            SPUtils.putInt(getActivity(), "INDEX_MODEL", 3);
                            // getVendorInfo reads the login model that was just stored, so
                            // setLoginInfo has to run first.
                            getVendorInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * merchantsModel and content are set together by the getVendorInfo response. setShowModel
     * checks only content and relies on merchantsModel being set at the same time.
     */
    MerchantsModel merchantsModel;
    private String content;

    private void getVendorInfo() {
        // The provider account id and tripartite staff id come from the LoginModel that
        // enterBindingVendor stored. The application context is used for the language check.
        LoginModel model = LoginUtils.getInstance().getLoginModel();
        Map map = new HashMap();
        map.put("language", (LanguageUtils.getLanguageCnEn(BCApplication.mContext) == 0) ? "cn" : "en");
        map.put("providerAccountId", model.user.id);
        map.put("tripartiteStaffId", model.user.tripartiteStaffId);
        ApiService.createUserService().getVendorInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        merchantsModel = new Gson().fromJson(o.toString(), MerchantsModel.class);
                        content = o.toString();
                        // The VENDORTYPE stored here is what the scan button and menus 425 and 429
                        // read, and the full JSON is cached under VENDORINFO. Every roleType 3
                        // bind triggers this call, so the last response to arrive decides the
                        // stored values.
                        SPUtils.putInt(BCApplication.mContext, "VENDORTYPE", merchantsModel.getVenderType());
                        SPUtils.putString("VENDORINFO", o.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Parses the cached vendor JSON again as HomeModelShowModel, replaces its C-switch fields with
     * merchantsModel's values turned into strings by concatenation, copies the two nutrition flags
     * as they are, and passes the result to CommonUtil.setHomeModelShow.
     */
    private void setShowModel() {
        if (TextUtils.isEmpty(content)) return;
        HomeModelShowModel model = new Gson().fromJson(content.toString(), HomeModelShowModel.class);
        model.setTabooCSwitch("" + merchantsModel.getTabooCSwitch());
        model.setAddCreaditCSwitch("" + merchantsModel.getAddCreaditCSwitch());
        model.setBillCSwitch("" + merchantsModel.getBillCSwitch());
        model.setCommentCSwitch("" + merchantsModel.getCommentCSwitch());
        model.setItemCSwitch("" + merchantsModel.getItemCSwitch());
        model.setMenuCSwitch("" + merchantsModel.getMenuCSwitch());
        model.setShowNutrition(merchantsModel.getShowNutrition());
        model.setShowNutCal(merchantsModel.getShowNutCal());

        CommonUtil.setHomeModelShow(model);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onViewCreated, so events keep arriving
        // while the fragment exists even if its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Parent-only variant used by menu 136; a bind with any roleType other than 1 gets no response
     * handling. schoolId is the school id handed to getHome.
     */
    private void enterBinding(BCUserInfo.BCUserBindInfo model, int schoolId) {
        Map map = new HashMap();
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        if (model.isFriend()) {
            map.put("bindId", model.getFriendId());
            map.put("phone", model.getPhone());
        } else {
            map.put("bindId", model.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        if (model.getRoleType() == 4) {
            if (TextUtils.isEmpty(model.getParentType())) {
                map.put("roleType", model.getRoleType());
            } else {
                map.put("roleType", 1);
            }
        }
        // Same request shape as enterBinding; only the response handling differs.
        ApiService.createUserService().enterBinding(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        switch (model.getRoleType()) {
                            case 1:
                                ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                                LoginUtils.getInstance().setParentModel(parentModel);
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("INDEX_MODEL", 1);
                                bundle.putInt("STUDENT_ID", model.getId());
                                LoginUtils.getInstance().setParentLogin(true);
                                // flag 1 makes getHome build its request from the ParentModel
                                // stored two lines above, so that call must come first.
                                getHome(1, schoolId);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * With flag 1, the school id, phone and user id come from the stored ParentModel; any other
     * flag sends only the country code and language. The response is parsed as a list of
     * IndexModel. The first entry whose schoolId string equals schoolId in decimal opens
     * DailyLoadActivity with stuId, the entry itself and isSP 1; for example, 12 matches "12" but
     * not "012". If nothing matches, no screen opens.
     */
    public void getHome(int flag, int schoolId) {
        Log.e("e", "getHome");
        Map map = new HashMap();
        if (flag == 1) {
            ParentModel parentModel = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", parentModel.getUserId() + "");
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", (LanguageUtils.getLanguageCnEn(getActivity()) == 0) ? "cn" : "en");
        ApiService.createIndexService().getHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        // A TypeToken is needed because Gson cannot recover the List element type
                        // from a plain class literal.
                        List<IndexModel> l = new Gson().fromJson(o.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel model : l) {
                            if (model.getSchoolId().equals(schoolId + "")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("stuId", model.getStuId());
                                bundle.putSerializable("student", model);
                                bundle.putInt("isSP", 1);
                                startActivity(DailyLoadActivity.class, bundle);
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

}
