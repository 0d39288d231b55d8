/*
 * Shows menus awaiting audit in a paged, pull-to-refresh list and lets the user approve, reject or
 * preview each one. getAuditTaskModelqueryList fetches ten records per page with type "1". Tapping
 * a row's audit control stores that record and opens a dialog; the dialog's buttons send the
 * decision through agreeProcess, which on success posts a refresh event and reloads page one. The
 * shared page counter moves forward on load-more, resets on refresh or after a decision, and steps
 * back when a later page fails.
 */
package com.welberix.food_knowledge_c.staff.ui.examin;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.ExaminationBean;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.staff.holder.ExaminationMenuViewHolder;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuPreviewActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the dialog close listener, so both dialog buttons arrive in onClick. mRecordsBean,
 * et_opinions and opinions are filled by the click handlers and read later by agreeProcess, so a
 * decision can only be sent after a row has been tapped.
 */
public class ExaminationMenuFragment extends BaseLoadFragment implements CommonBaseDialog.OnCloseListener {

    /**
     * One-based page index sent with every list query; each page asks for up to 10 records.
     */
    private int page = 1;
    private LoginModel.UserBean mUser;
    private EditText et_opinions;
    private ExaminationBean.RecordsBean mRecordsBean;
    private CommonBaseDialog mCommonBaseDialog;
    private String opinions;

    @Override
    protected int getContentView() {
        return R.layout.fragment_examination_menu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds each RecordsBean to ExaminationMenuViewHolder in a vertical list with refresh
        // enabled.
        buildConfig(new RecyclerConfig.Builder()
                .bind(ExaminationBean.RecordsBean.class, ExaminationMenuViewHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();

        setLoadType(true);
        // Row clicks come back to onItemClick with the tapped child view, so one listener serves
        // both the audit and the preview controls.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 and turning load-more on again lets a list that had reached its end
        // grow again.
        page = 1;
        setNoMoreData(false);
        getAuditTaskModelqueryList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves forward before the request. If the request fails, onError steps it
        // back, so the next load-more asks for the same page again.
        page++;
        getAuditTaskModelqueryList();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first load waits until the fragment first becomes visible rather than running at
        // view creation.
        getAuditTaskModelqueryList();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Stored for both branches: the preview reads it at once, while the dialog buttons read it
        // later through agreeProcess.
        mRecordsBean = (ExaminationBean.RecordsBean) mAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.tv_examination_click://同意或否决
                mCommonBaseDialog = CommonBaseDialog.showDialog(activity, R.layout.dialog_examination_item, R.style.AlertDialogStyle).setDialogLocation(Gravity.CENTER);
                mCommonBaseDialog.setViewListener(this, R.id.tv_title, R.id.tv_submit);
                // Kept so that onClick can read the rejection text after a dialog button fires.
                et_opinions = mCommonBaseDialog.getView(R.id.et_opinions);
                break;
            case R.id.tv_preview://菜单预览
                LoginUtils.isShow = true;
                Bundle bundle = new Bundle();
                // The preview receives the menu id, the menu type under the key "model", the
                // vendor id and a fixed color value of 1.
                bundle.putInt("menuId", mRecordsBean.menuId);
                bundle.putInt("model", mRecordsBean.menuType);
                bundle.putInt("venderId", mRecordsBean.venderId);
                bundle.putInt("color", 1);
                startActivity(MenuPreviewActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(Dialog dialog, int viewId) {
        switch (viewId) {
            case R.id.tv_title://否决
                // A rejection needs trimmed opinion text of 1 to 200 characters. For example, 201
                // characters shows a toast and returns, leaving the dialog open with its text.
                opinions = et_opinions.getText().toString().trim();
                if (CommonUtil.isEmpty(opinions)) {
                    ToastUtils.showLongToast(activity, R.string.opinions_empty_tips);
                    return;
                }
                if (opinions.length() > 200) {
                    ToastUtils.showLongToast(activity, R.string.opinions_tips);
                    return;
                }

                // The dialog is dismissed only after validation passes.
                dialog.dismiss();
                agreeProcess("2");
                break;
            case R.id.tv_submit://同意
                // Approval skips the text checks, and agreeProcess sends no opinion for
                // apporvalType "1".
                dialog.dismiss();
                agreeProcess("1");
                break;
        }
    }

    /**
     * Sends the decision for the stored record with type "1", the same type as the menu list
     * query. The record's id, current role, current id and school id identify the audit step.
     */
    private void agreeProcess(String apporvalType) {
        Map<String, Object> map = new HashMap<>();

        map.put("id", mRecordsBean.id);
        map.put("type", "1");
        map.put("apporvalType", apporvalType);

        map.put("currentRole", mRecordsBean.currentRole);
        map.put("currentId", mRecordsBean.currentId);
        map.put("schoolId", mRecordsBean.schoolId);

        // Opinions go only with a rejection, taken from the text validated in onClick.
        if (apporvalType.equals("2")) {
            map.put("opinions", opinions);
        }
        // Language code: a 0 from LanguageUtils maps to "cn", and any other value maps to "en".
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");

        // bindUntilEvent disposes the request when the fragment is destroyed, so no callback runs
        // against a destroyed view.
        ApiService.createUserService().agreeProcess(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(activity) {
                    @Override
                    public void onNext(Object info) {
                        // The EventBus event lets subscribers listening for
                        // "refresh_menu_management" update. The list then reloads from page 1, so
                        // it shows the server's current records.
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        page = 1;
                        setNoMoreData(false);
                        getAuditTaskModelqueryList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取待审核的菜单列表
     */
    private void getAuditTaskModelqueryList() {
        // Login data is read again on every call, so a changed user or binding takes effect on the
        // next load.
        mUser = LoginUtils.getInstance().getLoginModel().user;
        BCUserInfo.BCUserBindInfo userBindInfo = LoginUtils.getInstance().getUserBindInfo();

        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("type", "1");
        // With bind info at teacher status 2, only that binding's school id is sent. Otherwise the
        // logged-in user's school and vendor ids go as strings, and neither is sent when there is
        // no user.
        if (userBindInfo != null && 2 == userBindInfo.getTeacherStatus()) {
            map.put("schoolId", userBindInfo.getSchoolId());
        } else {
            if (mUser != null) {
                map.put("schoolId", "" + mUser.schoolId);
                map.put("venderId", "" + mUser.venderId);
            }
        }
        map.put("loginType", "2");
        // This page size of 10 is also the threshold for the end-of-list check in onNext.
        map.put("size", 10);
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService().getAuditTaskModelqueryList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object info) {
                        // The result is cast to a JSON string and parsed with Gson. The refresh
                        // and load-more indicators stop before parsing.
                        String myMenuItemsJson = (String) info;
                        Gson gson = new Gson();
                        finishRefresh();
                        finishLoadmore();
                        ExaminationBean examinationBean = gson.fromJson(myMenuItemsJson, ExaminationBean.class);
                        List<ExaminationBean.RecordsBean> datas = examinationBean.records;
                        if (!CommonUtil.isEmpty(datas)) {
                            setLoadType(true);
                            hideEmpty();
                            // Worked case: page 1 returning 7 records turns load-more off, while
                            // page 1 returning 10 keeps it on. Later pages keep it on for any
                            // non-empty result, so the end is found when a page comes back empty.
                            if (page == 1 && datas.size() < 10) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                            // The boolean is true only for page 1.
                            mAdapter.addAll(datas, page == 1);
                        } else {
                            // An empty page ends loading. Only on page 1 is the list cleared, the
                            // empty view shown and setLoadType(false) applied; setLoadType(true)
                            // undoes that once data returns.
                            setNoMoreData(true);
                            if (page == 1) {
                                mAdapter.clear();
                                showEmptyView(R.mipmap.qsy_img_zwshnr, getString(R.string.no_examination_data));
                                setLoadType(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page rolls the counter back: failing page 3 leaves page
                        // at 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }
}
