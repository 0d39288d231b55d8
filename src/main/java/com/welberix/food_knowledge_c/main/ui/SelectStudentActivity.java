/*
 * Shows a class's students in a five-column grid and lets the user choose which of them to submit,
 * either as a meal report (type 1) or as a meal confirmation (any other type). onInit reads the
 * intent extras and fetches the list from one of two endpoints. Each response is parsed into
 * mModel, sorted so students with isHaveTaboos 2 come first, and its per-student reportStatus
 * values are copied into reportStatuses as the loaded baseline. Cell taps and the right toolbar
 * change reportStatus and keep isAllSelect and the right icon in step. Confirm posts the ids whose
 * status is 2, and back compares against the baseline before leaving.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.SelectStudentModel;
import com.welberix.food_knowledge_c.main.holder.SelectStudentHolder;
import com.welberix.food_knowledge_c.staff.ui.menu.SelectStudentDialog;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectStudentActivity extends BaseLoadActivity {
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
    @BindView(R.id.btn_confirm)
    MediumBoldTextView1 btnConfirm;
    /**
     * Read from the "model" extra; supplies schoolId and classId for every request, and teacherId
     * through getId for the two submit calls. Requests are only started inside the non-null-bundle
     * branch of onInit, after this is assigned.
     */
    BCUserInfo.BCUserBindInfo info;
    String date = "";
    String categoryId = "";
    /**
     * vendorId and menuId are only read when type is not 1, and only mealConfirmation sends them;
     * Bundle.getInt gives 0 for a missing key.
     */
    int vendorId;
    int menuId;
    /**
     * Bundle.getInt returns 0 when "type" is absent, so a missing type takes the confirmation
     * path.
     */
    int type;
    /**
     * Stays null until the first successful list response; the click handlers below check for null
     * before using it.
     */
    SelectStudentModel mModel;
    /**
     * True when no student has reportStatus 1; it sets the right icon and decides which way the
     * next select-all tap goes.
     */
    boolean isAllSelect = false;
    /**
     * Snapshot of each student's reportStatus taken after sorting, in the same order as
     * mModel.studentList, so the back handler can compare by index; it stays null until a
     * non-empty list has loaded.
     */
    ArrayList<Integer> reportStatuses;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_student;
    }

    @Override
    protected void onInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                5);
        // Each StudentModel item is drawn by SelectStudentHolder, and pull-to-refresh is turned
        // off for this list.
        buildConfig(new RecyclerConfig.Builder().bind(SelectStudentModel.StudentModel.class,
                SelectStudentHolder.class).layoutManager(layoutManager).enableRefresh(false).build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            info = (BCUserInfo.BCUserBindInfo) bundle.getSerializable("model");
            date = bundle.getString("date");
            categoryId = bundle.getString("categoryId");
            type = bundle.getInt("type");
            // Type 1 loads students for a meal report; any other value also reads vendorId and
            // menuId and loads students for confirmation.
            if (type == 1){
                tvHeading.setText(getString(R.string.select_students));
                getReportStudent();
            }else {
                vendorId = bundle.getInt("vendorId");
                menuId = bundle.getInt("menuId");
                tvHeading.setText(getString(R.string.meal_confirmation));
                getConfirmStudent();
            }
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        SelectStudentModel.StudentModel item = (SelectStudentModel.StudentModel) mAdapter.getItems().get(position);
        switch (view.getId()) {
            case R.id.rl_layout:
                // Toggle: 1 becomes 2 and any other value becomes 1, so 2 means selected, which is
                // the value the confirm handler collects.
                if (item.reportStatus == 1){
                    item.reportStatus = 2;
                }else {
                    item.reportStatus = 1;
                }
                mAdapter.notifyItemChanged(position);
                // Recomputes the all-selected state and stops at the first student still at 1.
                // Example: statuses [2, 1, 2] give false and the unselected icon; tapping the
                // middle student makes [2, 2, 2] and the icon switches to selected.
                boolean isSel=true;
                for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                    if (studentModel.reportStatus == 1){
                        isSel = false;
                        isAllSelect = false;
                        break;
                    }
                }
                isAllSelect = isSel;
                ivRight.setBackground(getResources().getDrawable(isSel?
                        R.mipmap.icon_sel : R.mipmap.icon_unsel));
                break;

        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 点击返回
                if (mModel != null && mModel.status == 1){
                    boolean isSubmit = false;
                    if (!CommonUtil.isEmpty(reportStatuses)){
                        // Index-by-index comparison with the loaded baseline. Example: baseline
                        // [1, 2] and current [2, 2] differ at index 0, so the dialog is shown
                        // instead of finishing.
                        for (int i = 0; i < reportStatuses.size(); i++) {
                            if (reportStatuses.get(i)!=mModel.studentList.get(i).reportStatus){
                                isSubmit = true;
                                break;
                            }
                        }
                    }
                    if (isSubmit){
                        SelectStudentDialog dialog = new SelectStudentDialog(this);
                        // Choosing not to save finishes the activity; the onSave body is empty
                        // here, so that choice leaves the activity open.
                        dialog.builder().setOnDialogClickListener(new SelectStudentDialog.ConfirmOnListener() {
                            @Override
                            public void onUnSave() {
                                finish();
                            }

                            @Override
                            public void onSave() {

                            }
                        });
                        dialog.show();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
                break;
            case R.id.btn_confirm:
                // 点击确定
                if (mModel != null && !CommonUtil.isEmpty(mModel.studentList)){
                    boolean isSel = false;
                    ArrayList<Integer> list = new ArrayList<>();
                    for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                        if (studentModel.reportStatus == 2){
                            list.add(studentModel.id);
                            isSel = true;
                        }
                    }
                    if (!isSel){
                        ToastUtils.showShortToast(SelectStudentActivity.this,getString(R.string.please_select_students));
                        return;
                    }
                    // Same type split as in onInit, so the submit goes to the endpoint that
                    // supplied the list.
                    if (type == 1){
                    mealReport(list);
                    }else{
                        mealConfirmation(list);
                    }

                }
                break;
            case R.id.layout_right:
                // Nothing to toggle before a list has loaded.
                if (mModel == null) {
                    break;
                }
                // Flips the flag, then forces every student to 2 (all selected) or 1 (none),
                // whatever their current state. From a mixed state the flag is false, so the first
                // tap selects everyone.
                isAllSelect = !isAllSelect;
                for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                    studentModel.reportStatus = isAllSelect ? 2 : 1;
                ivRight.setBackground(getResources().getDrawable(isAllSelect?
                        R.mipmap.icon_sel : R.mipmap.icon_unsel));
                }

                // A full refresh is used because every cell may have changed.
                mAdapter.notifyDataSetChanged();

                break;
        }
    }
    /**
     * Loads the report list using school, class, date, category and a language code that is "cn"
     * when getLanguageCnEn returns 0 and "en" otherwise. The subscription is bound to the DESTROY
     * event, so no callback runs after the activity is destroyed.
     */
    private void getReportStudent() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", info.getSchoolId());
        map.put("classId", info.getClassId());
        map.put("date", date);
        map.put("categoryId", categoryId);
        map.put("language", LanguageUtils.getLanguageCnEn(SelectStudentActivity.this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getReportStudent(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        dismiss();
                        hideEmpty();
                        // data arrives as a plain Object and is turned into SelectStudentModel by
                        // parsing its toString text with Gson.
                        mModel = new Gson().fromJson(data.toString(),SelectStudentModel.class);
                        // Any status other than 1 disables and greys the confirm button; the back
                        // handler likewise treats only status 1 as editable.
                        if (mModel.status != 1 ){
                            // 不可提交时禁用确认按钮
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackground(SelectStudentActivity.this
                                    .getResources().getDrawable(R.color.text_color_hint));
                        }
                        // An empty or null list shows the no-data view and leaves reportStatuses
                        // and the adapter unchanged.
                        if (CommonUtil.isEmpty(mModel.studentList)) {
                            showNoData();
                        } else {
                            reportStatuses = new ArrayList<>();
                            // Two-pass stable partition: students with isHaveTaboos 2 first, then
                            // the rest, each group in server order. Example: A(1), B(2), C(0),
                            // D(2) become B, D, A, C.
                            ArrayList<SelectStudentModel.StudentModel> sortList = new ArrayList<>();
                            for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                            if (studentModel.isHaveTaboos == 2) {
                                sortList.add(studentModel);
                            }
                            }
                            for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                if (studentModel.isHaveTaboos != 2) {
                                    sortList.add(studentModel);
                                }
                            }
                            // The list is refilled in place, so the sorted order is the one that
                            // reportStatuses and the adapter follow.
                            mModel.studentList.clear();
                            mModel.studentList.addAll(sortList);
                            boolean isSel = true;
                            // A single pass records the baseline, works out the all-selected flag,
                            // and copies the page status into each student.
                            for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                reportStatuses.add(studentModel.reportStatus);
                                if (studentModel.reportStatus == 1){
                                    isSel=false;
                                }
                                // 每个学生记录页面的整体状态
                                studentModel.parentStatus = mModel.status;
                            }
                            isAllSelect = isSel;
                            ivRight.setBackground(getResources().getDrawable(isAllSelect?
                                    R.mipmap.icon_sel : R.mipmap.icon_unsel));
                            mAdapter.addAll(mModel.studentList);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Same request and parsing as the report loader, with the same parameters; vendorId and menuId
     * are not sent here. It differs only in the endpoint and in where the selection state comes
     * from.
     */
    private void getConfirmStudent() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", info.getSchoolId());
        map.put("classId", info.getClassId());
        map.put("date", date);
        map.put("categoryId", categoryId);
        map.put("language", LanguageUtils.getLanguageCnEn(SelectStudentActivity.this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getConfirmStudent(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        dismiss();
                        hideEmpty();
                        mModel = new Gson().fromJson(data.toString(),SelectStudentModel.class);
                        if (mModel.status != 1 ){
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackground(SelectStudentActivity.this
                                    .getResources().getDrawable(R.color.text_color_hint));
                        }
                        if (CommonUtil.isEmpty(mModel.studentList)) {
                            showNoData();
                        } else {
                            reportStatuses = new ArrayList<>();
                            ArrayList<SelectStudentModel.StudentModel> sortList = new ArrayList<>();
                            for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                if (studentModel.isHaveTaboos == 2) {
                                    sortList.add(studentModel);
                                }
                            }
                            for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                if (studentModel.isHaveTaboos != 2) {
                                    sortList.add(studentModel);
                                }
                            }
                            mModel.studentList.clear();
                            mModel.studentList.addAll(sortList);
                            boolean isSel = true;
                            // For status 1 or 3 the server's reportStatus is kept. For any other
                            // status, reportStatus is overwritten with confirmStatus, so the grid,
                            // select-all and confirm all work from confirmation values. Example:
                            // status 2 with reportStatus 2 and confirmStatus 1 shows that student
                            // as unselected.
                            if (mModel.status == 1 || mModel.status == 3){
                                for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                    reportStatuses.add(studentModel.reportStatus);
                                    if (studentModel.reportStatus == 1){
                                        isSel=false;
                                    }
                                }
                            }else {
                                for (SelectStudentModel.StudentModel studentModel : mModel.studentList) {
                                    studentModel.reportStatus = studentModel.confirmStatus;
                                    reportStatuses.add(studentModel.reportStatus);
                                    if (studentModel.reportStatus == 1){
                                        isSel=false;
                                    }
                                }
                            }

                            isAllSelect = isSel;
                            ivRight.setBackground(getResources().getDrawable(isAllSelect?
                                    R.mipmap.icon_sel : R.mipmap.icon_unsel));
                            mAdapter.addAll(mModel.studentList);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Submits the chosen students as a meal report. stuIds is sent as List.toString text, so ids 5
     * and 7 go as "[5, 7]". A successful response closes the activity, and errors are passed to
     * DialogObserver's handling.
     */
    private void mealReport(ArrayList<Integer> stuIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", info.getSchoolId());
        map.put("classId", info.getClassId());
        map.put("teacherId",info.getId());
        map.put("date",date);
        map.put("categoryId",categoryId);
        map.put("stuIds",stuIds.toString());
        map.put("language", LanguageUtils.getLanguageCnEn(SelectStudentActivity.this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .mealReport(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        dismiss();
                        finish();
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Like mealReport, but also sends vendorId and menuId from the extras (0 if they were absent)
     * and calls the confirmation endpoint; it finishes on success.
     */
    private void mealConfirmation(ArrayList<Integer> stuIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", info.getSchoolId());
        map.put("classId", info.getClassId());
        map.put("teacherId",info.getId());
        map.put("vendorId",vendorId);
        map.put("menuId",menuId);
        map.put("date",date);
        map.put("categoryId",categoryId);
        map.put("stuIds",stuIds.toString());
        map.put("language", LanguageUtils.getLanguageCnEn(SelectStudentActivity.this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .mealConfirmation(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        dismiss();
                        finish();
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
