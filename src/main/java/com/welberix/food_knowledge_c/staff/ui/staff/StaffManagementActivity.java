/*
 * Shows a paged, searchable list of the logged-in user's staff accounts and lets the user delete
 * one or several of them. onInit sets up the recycler and refresh layout, registers with EventBus
 * and loads page 1. Refresh, load-more, the keyboard search action and a
 * "refresh_staff_management" event all call queryList, which reads the shared page and nick
 * fields. Both delete paths fill ids and deteltBeans before calling providerAccountDel, which
 * removes those rows locally and reloads from page 1. Selection lives in each row's isSelect flag,
 * and setAllSelect sets it on every row at once.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.StaffManagementBean;
import com.welberix.food_knowledge_c.staff.holder.StaffManagementViewHolder;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe (员工管理)
 */
public class StaffManagementActivity extends BaseLoadActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_search_left)
    ImageView mIvSearchLeft;
    @BindView(R.id.ll_bottom)
    ConstraintLayout mLlBottom;
    @BindView(R.id.iv_delte)
    ImageView mIvDelte;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private LoginModel mLoginModel;
    /**
     * Current page, counted from 1. queryList sends it, onLoadMore increments it, and every reset
     * path sets it back to 1 before querying.
     */
    private int page = 1;
    /**
     * Set only when the search action fires and kept across refresh and paging. Null or empty
     * means queryList sends no nick filter.
     */
    private String nick;//搜索条件
    /**
     * Rows removed from the adapter after a successful delete. It is rebuilt by getAllSelect or by
     * a single-row delete, so it matches ids.
     */
    private List<StaffManagementBean.RecordsBean> deteltBeans;//需要删除的数据
    /**
     * Bracketed, comma-separated id list taken from List.toString, e.g. ids 12 and 34 become "[12,
     * 34]"; it is sent as the ids parameter.
     */
    private String ids;
    /**
     * Flipped by the tv_search control. setAllSelect copies it into every row, and it chooses
     * between the checked and unchecked icon.
     */
    private boolean isAllIsSelect = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_staff_management;
    }

    @Override
    protected void onInit() {
        super.onInit();

        mTvHeading.setText(CommonUtil.getString(this, R.string.staff_management));
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.dhl_icon_tjan);
        // The config binds RecordsBean rows to StaffManagementViewHolder and is built and applied
        // before mAdapter is used below.
        final RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(StaffManagementBean.RecordsBean.class, StaffManagementViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        // The select-all toggle starts invisible, which keeps its layout space.
        mTvSearch.setVisibility(View.INVISIBLE);
        mAdapter.setOnItemClickListener(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Read before the first queryList so that request can carry schoolId and venderId.
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        queryList();
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};//限制搜索条件长度为30
        mEtSearch.setFilters(filters);
        // When the field gains focus, the text moves to the start and the centred search icon is
        // swapped for the left one. Losing focus does not undo this.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearchLeft.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
    }

    boolean isSearch;
    /**
     * Shows the clear icon only while the field holds text. The search itself runs only from the
     * editor action.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                mIvDelte.setVisibility(View.VISIBLE);
            } else {
                mIvDelte.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action starts a query and returns true to consume it. Any other
            // action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                nick = mEtSearch.getText().toString().trim();
                // Text over 30 characters after trimming gets a toast, and the action is left
                // unconsumed.
                if ((nick.length() > 30)) {
                    ToastUtils.showLongToast(StaffManagementActivity.this, CommonUtil.getString(StaffManagementActivity.this, R.string.search_staff_tips));
                    return false;
                }
                isSearch = true;
                // A new search restarts paging and re-enables load-more, so the results replace
                // the old list.
                page = 1;
                setNoMoreData(false);
                CommonUtil.closeKeyboard(StaffManagementActivity.this, mEtSearch);
                queryList();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 and keeps the current nick filter.
        page = 1;
        setNoMoreData(false);
        queryList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and onError steps it back if the load fails.
        ++page;
        queryList();
    }

    private void queryList() {
        // The request carries 10 rows per page, the current page, an optional nick, schoolId and
        // venderId when a user is present, the constants type 3 and loginType "2", and the
        // language as cn or en.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("size", 10);//每页多少条
        map.put("page", page);//	当前页
        if (!CommonUtil.isEmpty(nick)) {
            map.put("nick", nick);//搜索员工昵称
        }
        if (null != mLoginModel) {
            if (null != mLoginModel.user) {
                map.put("schoolId", mLoginModel.user.schoolId);
                map.put("venderId", mLoginModel.user.venderId);//当前登录的供方id
            }
        }
        map.put("type", 3);
        map.put("loginType", "2");
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");//默认cn  中文：cn  英文: en
        // The subscription ends at DESTROY. onNext casts the result to a String and parses it with
        // Gson.
        ApiService.createUserService().queryList(map).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                        String s = (String) o;
                        StaffManagementBean staffManagementBean = new Gson().fromJson(s, StaffManagementBean.class);
                        finishRefresh();
                        finishLoadmore();
                        // On page 1, fewer than 10 records (e.g. 7) means this is the last page,
                        // so load-more is turned off. addAll replaces the list when page is 1 and
                        // appends otherwise.
                        if (!CommonUtil.isEmpty(staffManagementBean.records)) {
                            setLoadType(true);
                            hideEmpty();
                            if (page == 1 && staffManagementBean.records.size() < 10) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                            mAdapter.addAll(staffManagementBean.records, (page == 1 ? true : false));
                        } else {
                            // An empty result stops load-more. Only on page 1 is the list cleared
                            // and the empty view shown, so an empty later page keeps the rows
                            // already loaded.
                            setNoMoreData(true);
                            if (page == 1) {
                                mAdapter.clear();
                                showEmptyView(R.mipmap.qsy_img_zwygnr, getString(R.string.no_staff_data));
                                setLoadType(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // Undoes the increment from onLoadMore, so a retry requests the same page.
                        // Page 1 is left unchanged.
                        if (page > 1) {
                            --page;
                        }
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_detele, R.id.tv_search, R.id.iv_delte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(StaffManagementActivity.this, mEtSearch);
                finish();
                break;
            case R.id.iv_delte:
                mEtSearch.setText("");
                break;
            case R.id.iv_right:
                startActivity(AddStaffActivity.class);
                break;
            case R.id.tv_detele:
                // Collects the ids of checked rows and refills deteltBeans. With no rows checked,
                // a toast is shown and nothing is sent.
                final List<Long> allSelect = getAllSelect();
                if (CommonUtil.isEmpty(allSelect)) {
                    ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.staff_tips_select));
                    return;
                } else {
                    CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure), CommonUtil.getString(this, R.string.cancel),
                            CommonUtil.getString(this, R.string.delet_tips),
                            null, new CommomConfirmAndCancel() {
                                @Override
                                public void onConfirmClick(View view) {
                                    // ids is set only on confirm, from the list captured when the
                                    // button was clicked.
                                    ids = allSelect.toString();
                                    providerAccountDel();
                                }
                            });
                }
                break;
            case R.id.tv_search:
                // The toggle sets every row's flag and swaps the checkbox icon drawn to the left
                // of the text.
                isAllIsSelect = !isAllIsSelect;
                setAllSelect();
                Drawable drawable = CommonUtil.getDrawable(this, isAllIsSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
                mTvSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvSearch.setCompoundDrawablePadding(20);
                break;
        }
    }

    /**
     * Sends ids with the language. On success it drops deteltBeans from the adapter, then reloads
     * page 1 with the current search.
     */
    private void providerAccountDel() {
        //适用于供方删除
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ids", ids);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");//默认cn  中文：cn  英文: en
        ApiService.createUserService().providerAccountDel(map).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object s) {
                        // Local rows are removed, then the list reloads from page 1.
                        dismiss();
                        // removeAll matches by equals. deteltBeans holds the same objects taken
                        // from the adapter's items.
                        mAdapter.getItems().removeAll(deteltBeans);
                        mAdapter.notifyDataSetChanged();
                        page = 1;
                        setNoMoreData(false);
                        queryList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Walks the adapter items and skips entries that are not RecordsBean. It returns the ids of
     * rows with isSelect set and, as a side effect, keeps those rows in deteltBeans for
     * providerAccountDel.
     */
    public List<Long> getAllSelect() {
        deteltBeans = new ArrayList<>();
        List<Long> list = new ArrayList<>();
        for (Object datas : mAdapter.getItems()) {
            if (datas instanceof StaffManagementBean.RecordsBean) {
                StaffManagementBean.RecordsBean recordsBean = (StaffManagementBean.RecordsBean) datas;
                if (recordsBean.isSelect) {
                    list.add(recordsBean.id);
                    deteltBeans.add(recordsBean);
                }
            }
        }
        return list;
    }

    /**
     * Writes isAllIsSelect into every row's isSelect, then redraws the whole list.
     */
    public void setAllSelect() {
        for (Object datas : mAdapter.getItems()) {
            if (datas instanceof StaffManagementBean.RecordsBean) {
                StaffManagementBean.RecordsBean recordsBean = (StaffManagementBean.RecordsBean) datas;
                recordsBean.isSelect = isAllIsSelect;
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(int position, View view) {
        // The cast assumes the item at this position is a RecordsBean.
        final StaffManagementBean.RecordsBean item = (StaffManagementBean.RecordsBean) mAdapter.getItem(position);
        // Tapping ll_delete inside a row confirms, then deletes just that row through the same
        // path as bulk delete. Any other view opens the detail screen with the staff id.
        if (view.getId() == R.id.ll_delete) {//单个删除
            CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure), CommonUtil.getString(this, R.string.cancel),
                    CommonUtil.getString(this, R.string.delet_tips),
                    null, new CommomConfirmAndCancel() {
                        @Override
                        public void onConfirmClick(View view) {
                            List<Long> list = new ArrayList<>();
                            deteltBeans= new ArrayList<>();
                            deteltBeans.add(item);
                            list.add(item.id);
                            ids = list.toString();
                            providerAccountDel();
                        }
                    });
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("staffId", item.id);
            startActivity(StaffInfoActivity.class, bundle);//跳转到员工详情
        }
    }

    /**
     * Returns false at the first unselected RecordsBean row. An empty list returns true.
     */
    public boolean getStatus() {
        for (Object datas : mAdapter.getItems()) {
            if (datas instanceof StaffManagementBean.RecordsBean) {
                StaffManagementBean.RecordsBean recordsBean = (StaffManagementBean.RecordsBean) datas;
                if (!recordsBean.isSelect) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any poster of this message forces a reload from page 1 with the current search kept.
        if ("refresh_staff_management".equals(event.getMessage())) {
            page = 1;
            setNoMoreData(false);
            queryList();
        }
    }
}
