/*
 * Shows a paged, pull-to-refresh list in one of two modes chosen from the intent: when isSP is 1
 * it loads approval records through queryList, and otherwise it loads menu items with status 3
 * through getMenuInfo for the month set in a year-month picker. Both loaders share the page
 * counter. onRefresh resets it to 1 and onLoadMore increments it, and each loader replaces the
 * adapter contents on page 1 and appends on later pages. Row taps open DailyMenuListActivity.
 * Approve and refuse decisions go through agreeProcess, which reloads the first page of approval
 * records on success.
 */
package com.welberix.food_knowledge_c.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuBean;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.MenuApprovalModel;
import com.welberix.food_knowledge_c.widget.dialog.ApproveDialog;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyLoadActivity extends BaseLoadActivity {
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
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    /**
     * Last date picked; handed back to the picker so it reopens on the same month.
     */
    Date dateSelect;
    /**
     * Formatted with pattern yyyyMM and sent as the date parameter of getMenuInfo.
     */
    String mDate; // 选中的时间
    /**
     * One-based page index shared by both loaders; page 1 means the adapter list is replaced
     * instead of appended to.
     */
    private int page = 1;

    /**
     * Read only when the student extra is present; 1 selects queryList, any other value
     * (Bundle.getInt gives 0 when the key is absent) selects getMenuInfo.
     */
    private int isSP;// 是否是审批列表
    /**
     * Intent extra under key student; supplies the fallback school id and the itemCSwitch value,
     * so requests and row taps need it non-null whenever schoolId is empty.
     */
    IndexModel model;
    /**
     * When non-empty it takes precedence over model's school id in every request and navigation
     * bundle that sets schoolId from these two fields.
     */
    String schoolId; // 选中学校的id
    @Override
    protected void onInit() {
        tvHeading.setText(getResources().getString(R.string.daily_menu));
        ivRight.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);

        // Starts on the current month: mDate, the toolbar label year.month and the heading, which
        // is Chinese when getLanguageCnEn returns 0 and English otherwise.
        dateSelect = new Date();
        mDate = CommonUtil.getTime(new Date(),"yyyyMM");
        String yearMonth1 = CommonUtil.getYearMonth();
        // getYearMonth is split on a hyphen, so it must return year-month in that form; the picker
        // callback splits its own yyyy.MM string on a dot instead.
        String year1 = yearMonth1.split("-")[0];
        String month1 = yearMonth1.split("-")[1];
        txtRight.setText(year1+"." + month1);
        tvDate.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? year1+"年" + month1+"月菜单":year1 + "."+month1+" Menu");
        ivRight.setBackground(getResources().getDrawable(R.mipmap.icon_down));
        // Registers two row types so one adapter can hold menu items (DailyMenuHolder) or approval
        // records (DailyMenuApprovalHolder); the item's class picks the holder.
        buildConfig(new RecyclerConfig.Builder()
                .bind(DailyMenuBean.MenuItem.class,DailyMenuHolder.class)
                .bind(MenuApprovalModel.ListModel.class, DailyMenuApprovalHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(true);
        // Loading starts only when a student model arrives in the extras; without it nothing is
        // requested and isSP stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model =(IndexModel) extras.getSerializable("student");
            if (model != null) {
                isSP = extras.getInt("isSP");
                // Approval mode hides the tabs, the month label, its arrow and the heading text,
                // since queryList sends no date.
                if (isSP == 1){
                    tabMenu.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                    txtRight.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    queryList();
                }else {
                    // Menu mode hides only the tabs and always asks for status 3.
                    tabMenu.setVisibility(View.GONE);
                    getMenuInfo(3);
                }
            }
        }
    }
    /**
     * 获取菜单信息
     */
    private void getMenuInfo(int status) {
        // Builds the query for one page of menu items; the requested status is written onto every
        // returned item after parsing.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(schoolId)){
            // The id string is parsed as a float and truncated, so "12.0" becomes "12"; a
            // non-numeric value makes Float.parseFloat throw NumberFormatException.
            map.put("schoolId", ""+(int)Float.parseFloat(schoolId));
        }else {
            map.put("schoolId", ""+(int) Float.parseFloat( this.model.getSchoolId()));
        }
        map.put("status", ""+status);
        map.put("page", ""+page);
        // Ten rows per page.
        map.put("size", 10);
        map.put("date", mDate);
        map.put("language",LanguageUtils.getLanguageCnEn(this) == 0 ? "cn": "en");
        ApiService.createIndexService().getmenuList(map)
                .compose(this.applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Clears the empty view and stops both refresh and load-more indicators
                        // before the new state is decided.
                        hideEmpty();
                        finishRefresh();
                        finishLoadmore();
                        DailyMenuBean daily = new Gson().fromJson(o.toString(), DailyMenuBean.class);
                        List<DailyMenuBean.MenuItem> item = daily.getItem();
                        for (int i = 0; i < item.size(); i++) {
                            item.get(i).setStatus(status);
                        }
                        // An empty first page disables load-more and shows the no-data view. An
                        // empty later page keeps load-more on but marks it finished. For example,
                        // page 3 returning zero items leads to setNoMoreData(true).
                        if(page == 1 && CommonUtil.isEmpty(item)){
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if(page != 1 && CommonUtil.isEmpty(item)){
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        // The second argument is true only on page 1, so the first page replaces
                        // the list and later pages append.
                        mAdapter.addAll(item, page == 1);
                    }
                });
    }
    private void queryList() {
        // Fetches one page of approval records with fixed loginType 3, type 1 and roleId -1;
        // unlike getMenuInfo it sends no date, status or language.
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(schoolId)){
            map.put("schoolId", ""+(int)Float.parseFloat(schoolId));
        }else {
            map.put("schoolId", ""+(int) Float.parseFloat( this.model.getSchoolId()));
        }
        map.put("loginType", "3");
        map.put("type","1");
        map.put("page", page+"");
        map.put("size", 10 );
        map.put("roleId", "-1" );
        ApiService.createIndexService().queryList(map)
                .compose(this.applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        MenuApprovalModel menuApprovalModel = new Gson().fromJson(o.toString(), MenuApprovalModel.class);
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        // Same empty and no-more rules as getMenuInfo, applied to getRecords.
                        if( page == 1 && CommonUtil.isEmpty(menuApprovalModel.getRecords())) {
                            setLoadType( false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if(page != 1 &&  CommonUtil.isEmpty(menuApprovalModel.getRecords())) {
                                setNoMoreData( true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        mAdapter.addAll(menuApprovalModel.getRecords(), page == 1);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_right:
                // The picker starts at dateSelect and reports the chosen date through
                // onTimeSelect.
                CommonUtil.initTimePicker4(dateSelect, this ,getString(R.string.select_a_date),new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        dateSelect = date;
                        // Back to page 1 so getMenuInfo replaces the list with the chosen month's
                        // items.
                        page = 1;
                        mDate = CommonUtil.getTime(date,"yyyyMM");
                        txtRight.setText(CommonUtil.getTime(date,"yyyy.MM"));
                        String yearMonth1 = CommonUtil.getTime(date,"yyyy.MM");
                        String year1 = yearMonth1.split("\\.")[0];
                        String month1 = yearMonth1.split("\\.")[1];
                        txtRight.setText(year1+"." + month1);
                        tvDate.setText(LanguageUtils.getLanguageCnEn(DailyLoadActivity.this) == 0 ? year1+"年" + month1+"月菜单":year1 + "."+month1+" Menu");
                        getMenuInfo(3);
                    }
                }, new boolean[]{true, true, false, false, false, false});
                break;
                default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // The row's model class tells which mode produced it; view is the clicked child, which
        // lets one handler serve several buttons.
        Object bean = mAdapter.getItem(position);
        if (bean instanceof DailyMenuBean.MenuItem) {
            DailyMenuBean.MenuItem menuItem = (DailyMenuBean.MenuItem) mAdapter.getItem(
                position);
            switch (view.getId()) {
                case R.id.ll_menu_info:
                    Bundle b = new Bundle();
                    // Menu rows pass their own id as mid; approval rows pass getMenuId instead.
                    b.putString("mid",menuItem.getId());
                    if (!TextUtils.isEmpty(schoolId)){
                        b.putString("schoolId", schoolId);
                    }else {
                        b.putString("schoolId", this.model.getSchoolId());
                    }
                    b.putString("itemCSwitch", this.model.getItemCSwitch());
                    // Stores SHOW_DAILY_COLOR before launching: 2 from a menu row and 1 from an
                    // approval row.
                    SPUtils.putInt(DailyLoadActivity.this,"SHOW_DAILY_COLOR", 2);
                    startActivity(DailyMenuListActivity.class, b);
                    break;
                    default:
                    break;
            }
        }
        else if(bean instanceof MenuApprovalModel.ListModel){
            MenuApprovalModel.ListModel menuItem = (MenuApprovalModel.ListModel) mAdapter.getItem(
                position);
            switch (view.getId()) {
                case R.id.btn_approve:
                    // The dialog text is the localized menu name followed by the approve and pass
                    // strings.
                    ConfigDialog configDialog = new ConfigDialog(this).builder().setContent(LanguageUtils.getLanguageCnEn(this) == 0 ? menuItem.getName() + getString(R.string.approve) + getString(R.string.pass) :menuItem.getEname() + getString(R.string.approve) + getString(R.string.pass));
                    configDialog.setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                        @Override
                        public void onClick(View v) {
                            // Approval sends apporvalType 1 with empty opinions, using the
                            // record's current role and current id.
                            agreeProcess(menuItem.getId()+"","1", "1",menuItem.getCurrentRole() + "", menuItem.getCurrentId()+"","",menuItem.getMenuId()+"");

                        }
                    }).setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                    break;
                case R.id.btn_refuse:
                    // Refusal uses ApproveDialog's onPass callback. An empty reason shows a toast
                    // and sends nothing; otherwise apporvalType 2 is sent with the reason as
                    // opinions. onRefuse is left empty.
                    new ApproveDialog(this).builder().setConfirm(new ApproveDialog.ConfirmOnListener() {
                        @Override
                        public void onPass(String content) {
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showShortToast(DailyLoadActivity.this, getString(R.string.refuse_reason));
                                return;
                            }
                            agreeProcess(menuItem.getId()+"","1", "2",menuItem.getCurrentRole() + "", menuItem.getCurrentId()+"",content,menuItem.getMenuId()+"");
                        }

                        @Override
                        public void onRefuse(String content) {
                        }
                    }).show();
                    break;
                case R.id.ll_menu_info:
                    Bundle b = new Bundle();
                    b.putString("mid",menuItem.getMenuId()+"");
                    if (!TextUtils.isEmpty(schoolId)){
                        b.putString("schoolId", schoolId);
                    }else {
                        b.putString("schoolId", this.model.getSchoolId());
                    }
                    b.putString("itemCSwitch", this.model.getItemCSwitch());
                    // venderId is added only for approval rows.
                    b.putInt("venderId",menuItem.getVenderId());
                    SPUtils.putInt(DailyLoadActivity.this,"SHOW_DAILY_COLOR", 1);
                    startActivity(DailyMenuListActivity.class, b);
                    break;
                    default:
                    break;
            }
        }
    }
    /**
     * Sends an audit status and reason for one menu, using the school id stored in SPUtils rather
     * than schoolId or model, then reloads menu items with status 3.
     */
    private void auditMenu(String mid, String status,String auditReason) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("mid", mid);
        map.put("status", status+"");
        map.put("auditReason", auditReason);
        ApiService.createIndexService().auditMenu(map)
                .compose(this.applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        getMenuInfo(3);
                    }
                });
    }



    /**
     * 审批
     */
    private void agreeProcess(String id ,String type, String apporvalType,
            String currentRole, String currentId,String opinions,String menuId) {
        // Posts an approve (apporvalType 1) or refuse (2) decision for record id, then restarts at
        // page 1 and reloads approval records on success.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(schoolId)){
            map.put("schoolId", ""+(int)Float.parseFloat(schoolId));
        }else {
            map.put("schoolId", ""+(int) Float.parseFloat( this.model.getSchoolId()));
        }
        map.put("id",id);
        map.put("language",LanguageUtils.getLanguageCnEn(this) == 0 ? "cn": "en");
        map.put("type", type);
        map.put("apporvalType", apporvalType);
        map.put("currentRole", currentRole);
        map.put("roleId", "-1");
        map.put("currentId", currentId);
        map.put("opinions", opinions);
        ApiService.createIndexService().agreeProcess(map)
                .compose(this.applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        page = 1;
                        queryList();
                    }
                });
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_daily_menu;
    }
    @Override
    public void onRefresh(RefreshLayout refresh) {
        // Pull-to-refresh restarts at page 1 and calls whichever loader isSP selected in onInit.
        page = 1;
        if (isSP == 1){
            queryList();
        }else {
            getMenuInfo(3);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refresh) {
        // Increments before loading, so after pages 1 and 2 have loaded the next pull asks for
        // page 3 and appends it.
        page++;
        if (isSP == 1){
            queryList();
        }else {
            getMenuInfo(3);
        }
    }
}
