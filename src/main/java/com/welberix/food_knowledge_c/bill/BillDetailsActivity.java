/*
 * Shows one month of bill records for a student in a refreshable list and opens a detail screen
 * when a row is tapped. onInit reads the student extras, sets the month to the current one, sets
 * up the recycler with BillDetailsHolder rows and sends the first request. The first load, the
 * month picker and pull-to-refresh all use the same branch, which picks the parent or the
 * teacher-staff request from the login type. Both requests send the shared date field. On success
 * each one ends the refresh, toggles the empty view, copies the parent avatar onto every row and
 * appends the rows to the adapter.
 */
package com.welberix.food_knowledge_c.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Student extras passed in under the key student. Every request reads its school and user ids
     * from this object, and its parent avatar is copied onto each row.
     */
    IndexModel mModel;
    String stuId, stuName;
    /**
     * Month sent to the server in yyyy-MM form. It starts as the current month and is replaced
     * when the user picks another in the picker.
     */
    String date;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.bill_details));
        Bundle b = getIntent().getExtras();
        if (b != null) {
            stuId = b.getString("stuId");
            stuName = b.getString("stuName");
            // The name fills the list title, and mModel supplies every id the requests send.
            mModel = (IndexModel) b.getSerializable("student");
        }
        tvName.setText(stuName + getString(R.string.billing_records));
        // The request month and the displayed month use different separators: yyyy-MM here for the
        // server, and yyyy.MM in tvDate.
        date = CommonUtil.getTime(new Date(), "yyyy-MM");

        // Binds BillDetailsModel items to BillDetailsHolder rows. Refresh is enabled, so a pull
        // reaches onRefresh below.
        RecyclerConfig config = new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, BillDetailsHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true)
                .build();
        buildConfig(config);
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        showCurrentMonth();
        // The first request is sent only after the list is set up, because its callback appends to
        // mAdapter.
        if (LoginUtils.getInstance().isParentLogin()) {
            getBillList();
        } else {
            getBillListByTeacherStaff();
        }
    }

    /**
     * Shows the current month as yyyy.MM. The date field holds the same month in request form.
     */
    private void showCurrentMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        String time = format.format(new Date());
        tvDate.setText(time);
    }

    /**
     * Parent-login request: identifies the student by school id and student id from mModel, plus
     * the selected month and the app language.
     */
    private void getBillList() {
        final Map<String, Object> map = new HashMap<>();
        map.put("schoolId", mModel.getSchoolId());
        map.put("stuId", mModel.getStuId());
        map.put("date", date);
        map.put("language", getLanguage());
        ApiService.createIndexService()
                .getBillList(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        String msg = o.toString();
                        // The chunk size works out to 2001 minus the one-character tag, which is
                        // 2000. The loop logs the raw response 2000 characters at a time and then
                        // logs the rest, so a 4500-character body is logged as 2000, 2000 and 500.
                        int maxLength = 2001 - "e".length();//剩余长度
                        while (msg.length() > maxLength) {
                            Log.e("e", msg.substring(0, maxLength));
                            msg = msg.substring(maxLength);
                        }
                        Log.e("e", msg);
                        finishRefresh();
                        // The result arrives as an untyped object, and its toString output is
                        // parsed as a JSON array of BillDetailsModel.
                        List<BillDetailsModel> list = new Gson().fromJson(o.toString(), new TypeToken<List<BillDetailsModel>>() {
                        }.getType());
                        if (CommonUtil.isEmpty(list)) {
                            showNoData();
                        } else {
                            hideEmpty();
                        }
                        // Every row gets the parent avatar from the student extras.
                        // BillDetailsHolder shows this avatar on recharge rows.
                        for (BillDetailsModel model : list) {
                            model.setParentAvatar(mModel.getParentAvatar());
                        }
                        // addAll appends to whatever the adapter already holds.
                        mAdapter.addAll(list);
                    }
                });
    }

    /**
     * Staff-login variant: it sends the same month and language, but identifies the user by
     * teacherStaffId instead of the student id, and it does not log the response.
     */
    private void getBillListByTeacherStaff() {
        final Map<String, Object> map = new HashMap<>();
        map.put("schoolId", mModel.getSchoolId());
        map.put("teacherStaffId", mModel.getTeacherStaffId());
        map.put("date", date);
        map.put("language", getLanguage());
        ApiService.createIndexService()
                .getBillListByTeacherStaff(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        finishRefresh();
                        List<BillDetailsModel> list = new Gson().fromJson(o.toString(), new TypeToken<List<BillDetailsModel>>() {
                        }.getType());
                        if (CommonUtil.isEmpty(list)) {
                            showNoData();
                        } else {
                            hideEmpty();
                        }
                        for (BillDetailsModel model : list) {
                            model.setParentAvatar(mModel.getParentAvatar());
                        }
                        mAdapter.addAll(list);
                    }
                });
    }


    /**
     * Handles the two toolbar clicks wired in BillDetailsActivity_ViewBinding: back closes the
     * screen, and the date label opens a month picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // The six-flag array passed to the picker helper sets only the first two flags,
                // which matches the year-and-month value kept in date.
                CommonUtil.initTimePicker3(this, getString(R.string.select_a_date),
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                tvDate.setText(CommonUtil.getTime(date, "yyyy.MM"));
                                BillDetailsActivity.this.date = CommonUtil.getTime(date, "yyyy-MM");
                                // Reloads the chosen month, using the same login-based branch as
                                // onInit and onRefresh.
                                if (LoginUtils.getInstance().isParentLogin()) {
                                    getBillList();
                                } else {
                                    getBillListByTeacherStaff();
                                }
                            }
                        }, new boolean[]{true, true, false, false, false, false});
                break;
        }
    }

    /**
     * Row taps arrive here from BillDetailsHolder's cl_bill_details click. Order types 2 and 3
     * open BillConsumptionActivity with an extra userId, which is the parent id for parent logins
     * and the teacher-staff id otherwise. Any other type, such as 1 or 4, opens
     * BillRechargeActivity with only the model and the school id.
     */
    @Override
    public void onItemClick(int position, View view) {
        BillDetailsModel detailsModel = (BillDetailsModel) mAdapter.getItem(position);
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cl_bill_details:
                if (detailsModel.getOrderType().equals("2") || detailsModel.getOrderType().equals("3")) {
                    bundle = new Bundle();
                    bundle.putSerializable("model", detailsModel);
                    bundle.putString("schoolId", mModel.getSchoolId());
                    bundle.putString("userId",LoginUtils.getInstance().isParentLogin() ? mModel.getParentId() : mModel.getTeacherStaffId());
                    startActivity(BillConsumptionActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("model", detailsModel);
                    bundle.putString("schoolId", mModel.getSchoolId());
                    startActivity(BillRechargeActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Pull-to-refresh reuses the current date field, so it reloads the month that was last picked.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (LoginUtils.getInstance().isParentLogin()) {
            getBillList();
        } else {
            getBillListByTeacherStaff();
        }
    }

}
