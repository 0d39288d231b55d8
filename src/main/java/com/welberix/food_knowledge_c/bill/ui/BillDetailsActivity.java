/*
 * Shows one person's bills page by page, filtered by month, and picks one of three endpoints from
 * the mode given in the launch extras. onInit reads the extras, sets up the list through the base
 * class and makes the first request. Pull-to-refresh, load-more and the month picker all change
 * the shared page counter and then call the same loader chosen by mode. Each loader turns the JSON
 * response into BillDetailsModel rows and copies school and avatar values from the passed
 * IndexModel onto each row. It then starts the list over on page 1 or appends to it on later
 * pages. When scrolling stops, the month label follows the creation time of the first visible row.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bill.holder.BillDetailsHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:账单明细
 */

public class BillDetailsActivity extends BaseLoadActivity {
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
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * Page number starting at 1 and sent with each request. Refresh and a new month set it back to
     * 1 and load-more adds 1. If a later page fails, it goes back by one so the next load-more
     * asks for the same page again.
     */
    int page = 1;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Month filter sent as the date parameter. It starts empty and becomes a yyyy-MM string only
     * after the user picks a month.
     */
    String date = "";
    String stuId;
    /**
     * Source of the school id, the person id and the avatar and school-name values for every
     * loader. Each loader reads it without a null check, so the student extra must be supplied.
     */
    IndexModel mModel;
    LinearLayoutManager linearLayoutManager;
    /**
     * Chooses the endpoint: 1 or 4 loads by student id, 2 by teacher staff id, and any other
     * value, including 0 when no extra was given, by tripartite id.
     */
    int indexMode;
    String stuName;
    /**
     * Date preselected when the month picker opens. It starts as now and is replaced by each date
     * the user picks.
     */
    Date date1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.bill_details));
        Bundle extras = getIntent().getExtras();
        date1 = new Date();
        if (extras != null) {
            stuId = extras.getString("stuId");
            stuName = extras.getString("stuName");
            mModel = (IndexModel) extras.getSerializable("student");
            indexMode = extras.getInt("INDEX_MODEL");
        }
        // A language value of 0 is the case the loaders send as "cn", so it gets the Chinese
        // year/month pattern; any other value gets yyyy-MM.
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy年MM月"));

        } else {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy-MM"));
        }
        // Kept in a field because the scroll listener calls findFirstVisibleItemPosition on it.
        linearLayoutManager = new LinearLayoutManager(this);
        // Binds BillDetailsModel rows to BillDetailsHolder and turns on pull-to-refresh, so
        // onRefresh and onLoadMore below get called.
        buildConfig(new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, BillDetailsHolder.class)
                .layoutManager(linearLayoutManager)
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();

        // Set true here and switched to false only when the first page comes back empty.
        setLoadType(true);
        if (indexMode == 1 || indexMode == 4) {
            getBillList();
        } else if (indexMode == 2) {
            getBillListByTeacherStaff();
        } else {
            getBillListByTripartite();

        }
        // Keeps the header month in step with the rows the user has scrolled to, not just with the
        // first page loaded.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacts only when scrolling settles, so the label changes once per gesture
                // instead of on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取当前屏幕显示的第一条item的索引值
                    if (mAdapter.getItems().size() > 0) {
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // The first two dash-separated parts of createTime are taken as year and
                        // month. "YYYY-MM-DD…" becomes "YYYY年MM月" in Chinese, or "YYYY-MM"
                        // otherwise.
                        String mFinancialTime = ((BillDetailsModel) mAdapter.getItem(firstVisibleItem)).getCreateTime();
                        // A createTime with no dash makes split(...)[1] throw. The catch then
                        // leaves the earlier label unchanged.
                        try {
                            String mString1 = mFinancialTime.split("-")[0] + (LanguageUtils.getLanguageCnEn(BillDetailsActivity.this) == 0 ? "年" : "-") + mFinancialTime.split("-")[1]
                                    + (LanguageUtils.getLanguageCnEn(BillDetailsActivity.this) == 0 ? "月" : "");
                            tvDate.setText(mString1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void showCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        String date = sdf.format(new Date());
        tvDate.setText(date);
    }

    /**
     * Requests one page of 10 bills for the student in mModel and the month held in date.
     */
    private void getBillList() {
        Map<String, Object> params = new HashMap<>();
        // schoolId may be a decimal string. For example, "12.0" is parsed as 12.0f, cast to 12 and
        // sent as "12".
        params.put("schoolId", (int) Float.parseFloat(mModel.getSchoolId()) + "");
        params.put("stuId", mModel.getStuId());
        params.put("date", date);
        params.put("page", page + "");
        params.put("size", 10);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createIndexService().getBillList(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made by onLoadMore, so a failed page 3 leaves page
                        // at 2. Page 1 is never lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Closes the progress dialog, stops whichever refresh or load-more spinner
                        // started this call, and hides the empty view before the result decides
                        // what to show.
                        dismiss();
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        List<BillDetailsModel> mList = new Gson().fromJson(value.toString(), new TypeToken<List<BillDetailsModel>>() {
                        }.getType());

                        // An empty first page shows the no-data view. An empty later page only
                        // marks the end of the list. Any non-empty page clears that end flag
                        // again.
                        if (page == 1 && CommonUtil.isEmpty(mList)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(mList)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        // Copies the avatar, both school names and the relatives-friends-children
                        // value from the launching model onto each row, so every row carries them.
                        for (BillDetailsModel listModel : mList) {
                            listModel.setParentAvatar(mModel.getParentAvatar());
                            listModel.setSchoolEname(mModel.getSchoolEnname());
                            listModel.setSchoolName(mModel.getSchoolChname());
                            listModel.setRelativesFriendsChildren(mModel.getRelativesFriendsChildren());
                        }
                        // Passes true only when page is 1, which is the case after refresh, first
                        // load or a new month.
                        mAdapter.addAll(mList, page == 1);
                        // Runs setTime only when rows arrived, since it reads item 0 of the
                        // adapter.
                        if (!CommonUtil.isEmpty(mList)) {
                            setTime();
                        }
                    }
                });
    }

    /**
     * Sets the header to the month of the adapter's first row, but only right after page 1 loads.
     * Later pages leave the label to the scroll listener.
     */
    private void setTime() {
        try {
            String monthAll = ((BillDetailsModel) mAdapter.getItem(0)).getCreateTime();
            String currentMonth = monthAll.split("-")[0] + (LanguageUtils.getLanguageCnEn(this) == 0 ? "年" : "-") + monthAll.split("-")[1] + (LanguageUtils.getLanguageCnEn(this) == 0 ? "月" : "");
            if (page == 1) {
                tvDate.setText(currentMonth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as getBillList but filters by teacherStaffId. It copies the avatar and
     * school names onto each row, but not the relatives-friends-children value.
     */
    private void getBillListByTeacherStaff() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", (int) Float.parseFloat(mModel.getSchoolId()) + "");
        params.put("teacherStaffId", mModel.getTeacherStaffId());
        params.put("date", date);
        params.put("page", page + "");
        params.put("size", 10);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createIndexService().getBillListByTeacherStaff(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // Steps the page back after a failed load-more, as in getBillList.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object value) {
                        dismiss();
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        List<BillDetailsModel> mList = new Gson().fromJson(value.toString(), new TypeToken<List<BillDetailsModel>>() {
                        }.getType());
                        // The same empty-page rules as getBillList: no-data view for an empty page
                        // 1, end-of-list flag for an empty later page.
                        if (page == 1 && CommonUtil.isEmpty(mList)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(mList)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        for (BillDetailsModel listModel : mList) {
                            listModel.setParentAvatar(mModel.getParentAvatar());
                            listModel.setSchoolEname(mModel.getSchoolEnname());
                            listModel.setSchoolName(mModel.getSchoolChname());
                        }
                        mAdapter.addAll(mList, page == 1);
                        if (!CommonUtil.isEmpty(mList)) {
                            setTime();
                        }
                    }
                });
    }

    /**
     * Uses the user service instead of the index service and filters by the tripartite staff id.
     * The rest of the request matches the other loaders.
     */
    private void getBillListByTripartite() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", (int) Float.parseFloat(mModel.getSchoolId()) + "");
        params.put("tripartiteId", mModel.getTripartiteStaffId());
        params.put("date", date);
        params.put("page", page + "");
        params.put("size", 10);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createUserService().getBillListByTripartite(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // Steps the page back after a failed load-more, as in getBillList.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object value) {
                        dismiss();
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        List<BillDetailsModel> mList = new Gson().fromJson(value.toString(), new TypeToken<List<BillDetailsModel>>() {
                        }.getType());
                        if (page == 1 && CommonUtil.isEmpty(mList)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(mList)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }

                        // Also writes the model's avatar into both avatar and stuAvatar on each
                        // row, which the other two loaders do not set.
                        for (BillDetailsModel listModel : mList) {
                            listModel.setParentAvatar(mModel.getParentAvatar());
                            listModel.setAvatar(mModel.getAvatar());
                            listModel.setStuAvatar(mModel.getAvatar());
                            listModel.setSchoolEname(mModel.getSchoolEnname());
                            listModel.setSchoolName(mModel.getSchoolChname());
                        }
                        mAdapter.addAll(mList, page == 1);
                        if (!CommonUtil.isEmpty(mList)) {
                            setTime();
                        }

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // Opens the picker at date1. The flag array turns on only its first two fields,
                // which matches the year-month label and the yyyy-MM filter.
                CommonUtil.initTimePicker3(date1, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new month starts the list over, so paging goes back to the first page
                        // before the request.
                        page = 1;
                        date1 = date;
                        tvDate.setText(CommonUtil.getTime(date, LanguageUtils.getLanguageCnEn(BillDetailsActivity.this) == 0 ? "yyyy年MM月" : "yyyy-MM"));
                        // Qualified with BillDetailsActivity.this because the callback parameter
                        // named date hides the field.
                        BillDetailsActivity.this.date = CommonUtil.getTime(date, "yyyy-MM");

                        if (indexMode == 1 || indexMode == 4) {
                            getBillList();
                        } else if (indexMode == 2) {
                            getBillListByTeacherStaff();
                        } else {
                            getBillListByTripartite();

                        }
                    }
                }, new boolean[]{true, true, false, false, false, false});

                break;

        }
    }

    @Override
    public void onItemClick(int position, View view) {

        BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
        view.getId();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always reloads the first page of the current month. The loader then starts the
        // adapter over because page is 1.
        page = 1;
        if (indexMode == 1 || indexMode == 4) {
            getBillList();
        } else if (indexMode == 2) {
            getBillListByTeacherStaff();
        } else {
            getBillListByTripartite();

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised only after the base class handles load-more; the loader then
        // requests that next page.
        super.onLoadMore(refreshLayout);
        page++;

        if (indexMode == 1 || indexMode == 4) {
            getBillList();
        } else if (indexMode == 2) {
            getBillListByTeacherStaff();
        } else {
            getBillListByTripartite();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(true);
    }
}
