/*
 * Lists audit records of type "2", each carrying an avatar and three card images, in a paged
 * pull-to-refresh list of ten per page. Tapping a row's audit control stores that record and opens
 * a dialog. The dialog shows the record's images in a grid, which opens a full-screen viewer
 * through a shared Transferee, and offers reject and approve buttons. Either decision goes through
 * agreeProcess, and a successful decision reloads page one. The page counter advances on
 * load-more, resets on refresh and steps back when a later page fails.
 */
package com.welberix.food_knowledge_c.staff.ui.examin;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.dialog.CommonBaseDialog;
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
import com.welberix.food_knowledge_c.staff.adapter.GridAdapter;
import com.welberix.food_knowledge_c.staff.holder.ExaminationStaffViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.DemoGridView;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the dialog close listener for the audit dialog. onItemClick must run first, since it
 * sets the record and the opinion field that onClick and agreeProcess read.
 */
public class ExaminationStaffFragment extends BaseLoadFragment implements CommonBaseDialog.OnCloseListener {

    /**
     * One-based page number for the list query, with up to 10 records per page.
     */
    private int page = 1;
    private EditText et_opinions;
    private ExaminationBean.RecordsBean mRecordsBean;
    private CommonBaseDialog mCommonBaseDialog;
    private String opinions;
    private LoginModel.UserBean mUser;
    /**
     * A single image viewer created in onViewCreated and handed to every grid adapter built for
     * the audit dialog.
     */
    private Transferee transferee;

    @Override
    protected int getContentView() {
        return R.layout.fragment_examination_menu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds each RecordsBean to ExaminationStaffViewHolder in a vertical list with
        // pull-to-refresh enabled.
        buildConfig(new RecyclerConfig.Builder()
                .bind(ExaminationBean.RecordsBean.class, ExaminationStaffViewHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();

        setLoadType(true);
        // Row clicks arrive in onItemClick along with the child view that was tapped.
        mAdapter.setOnItemClickListener(this);

        transferee = Transferee.getDefault(activity);

    }

    @Override
    public void onItemClick(int position, View v) {
        switch (v.getId()) {
            case R.id.tv_examination_click://审核
                // The record is captured only for the audit control, since that control is the
                // only branch handled.
                mRecordsBean = (ExaminationBean.RecordsBean) mAdapter.getItem(position);

                mCommonBaseDialog = CommonBaseDialog.showDialog(activity, R.layout.dialog_examination_staff_item, R.style.AlertDialogStyle).setDialogLocation(Gravity.CENTER);
                mCommonBaseDialog.setViewListener(this, R.id.tv_title, R.id.tv_submit);
                // Held in a field so the reject button can validate this text in onClick.
                et_opinions = mCommonBaseDialog.getView(R.id.et_opinions);
                DemoGridView gridView = mCommonBaseDialog.getView(R.id.grid_view);
                // The grid is hidden when cardFace is empty and shown otherwise; the other three
                // images do not affect its visibility.
                if (CommonUtil.isEmpty(mRecordsBean.cardFace)) {
                    gridView.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                }
                // The order avatar, cardFace, cardSide, cardHealthy sets the grid positions and
                // the viewer's image indexes, so position 0 is always the avatar.
                List<String> list = new ArrayList<>();
                list.add(mRecordsBean.avatar);
                list.add(mRecordsBean.cardFace);
                list.add(mRecordsBean.cardSide);
                list.add(mRecordsBean.cardHealthy);
                // Builds the viewer's configuration from the same four URLs. It uses a pie
                // progress indicator and a numeric index indicator, and links each grid cell's
                // iv_icon view as the source view for the viewer.
                TransferConfig transferConfig = TransferConfig.build()
                        .setSourceImageList(list)//设置图列表
                        .setProgressIndicator(new ProgressPieIndicator()) //设置进度样式
                        .setIndexIndicator(new NumberIndexIndicator())
                        .setJustLoadHitImage(true)
                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() { // 长按点击处理
                            @Override
                            public void onLongClick(ImageView imageView, int pos) {
                            }
                        })
                        .bindListView(gridView, R.id.iv_icon);            //绑定ListView
                // A new adapter is set on every dialog opening, so each dialog shows only the
                // tapped record's images.
                gridView.setAdapter(new GridAdapter(activity, list, transferConfig, transferee));
                break;
        }
    }

    @Override
    public void onClick(Dialog dialog, int viewId) {
        switch (viewId) {
            case R.id.tv_title://否决
                // A rejection needs trimmed opinion text of 1 to 200 characters. Empty text or,
                // for example, 250 characters shows a toast and keeps the dialog open.
                opinions = et_opinions.getText().toString().trim();
                if (CommonUtil.isEmpty(opinions)) {
                    ToastUtils.showLongToast(activity, R.string.opinions_empty_tips);
                    return;
                }
                if (opinions.length() > 200) {
                    ToastUtils.showLongToast(activity, R.string.opinions_tips);
                    return;
                }

                // The dialog closes only once the opinion has passed both checks.
                dialog.dismiss();
                agreeProcess("2");
                break;
            case R.id.tv_submit://同意
                // Approval sends no opinion and needs no text.
                dialog.dismiss();
                agreeProcess("1");
                break;
        }
    }

    /**
     * Sends the decision for the stored record with type "2", the same type this fragment's list
     * query uses. The record's id, current role, current id and school id go with it.
     */
    private void agreeProcess(String apporvalType) {
        Map<String, Object> map = new HashMap<>();

        map.put("id", mRecordsBean.id);
        map.put("type", "2");
        map.put("apporvalType", apporvalType);

        map.put("currentRole", mRecordsBean.currentRole);
        map.put("currentId", mRecordsBean.currentId);
        map.put("schoolId", mRecordsBean.schoolId);

        // The opinion goes only with apporvalType "2", which comes from the reject button after
        // validation.
        if (apporvalType.equals("2")) {
            map.put("opinions", opinions);
        }

        // Language code: a 0 from LanguageUtils maps to "cn", and any other value maps to "en".
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");

        // The subscription is disposed when the fragment is destroyed, so a late response does not
        // touch a destroyed view.
        ApiService.createUserService().agreeProcess(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(activity) {
                    @Override
                    public void onNext(Object info) {
                        // After a successful decision the list reloads from page 1 with load-more
                        // turned on again, so it reflects the server's current records.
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts over at page 1 and turns load-more back on.
        page = 1;
        setNoMoreData(false);
        getAuditTaskModelqueryList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; onError undoes this if the request fails.
        page++;
        getAuditTaskModelqueryList();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first load runs when the fragment first becomes visible.
        getAuditTaskModelqueryList();
    }

    /**
     * 获取待审核的员工列表
     */
    private void getAuditTaskModelqueryList() {
        // Login state is read again on each call rather than kept from an earlier load.
        mUser = LoginUtils.getInstance().getLoginModel().user;
        BCUserInfo.BCUserBindInfo userBindInfo = LoginUtils.getInstance().getUserBindInfo();
        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("type", "2");
        // Teacher status 2 on the bind info sends only that binding's school id. Otherwise the
        // user's school and vendor ids are sent as strings, and both are left out when there is no
        // user.
        if (userBindInfo != null && 2 == userBindInfo.getTeacherStatus()) {
            map.put("schoolId", userBindInfo.getSchoolId());
        } else {
            if (mUser != null) {
                map.put("schoolId", "" + mUser.schoolId);
                map.put("venderId", "" + mUser.venderId);
            }
        }
        // The same 10 is the threshold the success handler uses to decide whether page 1 was the
        // last page.
        map.put("size", 10);
        map.put("loginType", "2");
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService().getAuditTaskModelqueryList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object info) {
                        // The response is cast to a JSON string and parsed into ExaminationBean
                        // with Gson after both indicators are stopped.
                        String myMenuItemsJson = (String) info;
                        Gson gson = new Gson();
                        finishRefresh();
                        finishLoadmore();
                        ExaminationBean examinationBean = gson.fromJson(myMenuItemsJson, ExaminationBean.class);
                        List<ExaminationBean.RecordsBean> datas = examinationBean.records;
                        if (!CommonUtil.isEmpty(datas)) {
                            setLoadType(true);
                            hideEmpty();
                            // Example: page 1 with 4 records turns load-more off, and page 1 with
                            // 10 leaves it on. A later page leaves it on whenever it has data, so
                            // the end shows up as an empty page.
                            if (page == 1 && datas.size() < 10) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                            // The second argument is true only when page is 1.
                            mAdapter.addAll(datas, page == 1);
                        } else {
                            // Empty data turns load-more off. On page 1 the adapter is also
                            // cleared, the empty image and message are shown, and
                            // setLoadType(false) is applied.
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
                        finishRefresh();
                        finishLoadmore();
                        // Only a later page is rolled back: a failure on page 2 returns the
                        // counter to 1, so the next load-more requests page 2 again.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }

}
