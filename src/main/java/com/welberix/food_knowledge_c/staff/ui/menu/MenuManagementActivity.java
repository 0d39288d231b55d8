/*
 * Shows a paged, searchable list of menus with per-row actions and a select-all toggle. onInit
 * configures the list and issues the first query. queryMenuList reads the shared page and name
 * fields, requests ten records, and replaces the rows on page 1 or appends them on later pages.
 * Refresh, search, the "refresh_menu_management" bus message and each successful delete, add or
 * start request reset page to 1 and clear the no-more-data flag before querying again, while
 * load-more increments page first. The EventBus registration made in onInit is released in
 * onDestroy.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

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
import com.welberix.food_knowledge_c.bean.MenuManagmentBean;
import com.welberix.food_knowledge_c.bean.menuBean;
import com.welberix.food_knowledge_c.staff.holder.MenuManagementViewHolder;
import com.welberix.food_knowledge_c.web.DineKonwShareWebActivity;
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
 * 功能描述：菜单管理
 */
public class MenuManagementActivity extends BaseLoadActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_search_left)
    ImageView mIvSearchLeft;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delte)
    ImageView mIvDelte;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_bottom)
    ConstraintLayout mLlBottom;
    private String menuId;
    /**
     * One-based page number shared by queryMenuList and its callbacks: full reloads reset it to 1,
     * onLoadMore increments it, and a failed later page decrements it.
     */
    private int page = 1;
    /**
     * Trimmed search term, sent as the "name" filter only when non-empty. It changes only on the
     * keyboard search action, so clearing the box with the delete icon keeps the old filter until
     * search is pressed again.
     */
    private String name;

    /**
     * True when every loaded row is selected. It picks the checked or unchecked icon on mTvSearch,
     * and setAllSelect copies it into each row.
     */
    private boolean isAllIsSelect = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_management;
    }
    /**
     * Shows the clear icon only while the search box holds text, so it hides as soon as the box is
     * emptied by typing or by the icon itself.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(charSequence.toString())) {
                mIvDelte.setVisibility(View.VISIBLE);
            } else {
                mIvDelte.setVisibility(View.GONE);

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * True while the list was last loaded with a non-empty search term. An empty search action
     * then reloads the unfiltered list once; further empty searches do nothing.
     */
    boolean isSearch = false;
    /**
     * Example: submitting " soup " trims to "soup", resets page to 1, closes the keyboard and
     * queries with name=soup. A term over 100 characters only shows a toast and returns false,
     * leaving the event unconsumed. Every search action is consumed by returning true; other
     * editor actions return false.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                name = mEtSearch.getText().toString().trim();
                if (!CommonUtil.isEmpty(name)) {
                    if (name.length() > 100) {
                        ToastUtils.showLongToast(MenuManagementActivity.this,
                                CommonUtil.getString(MenuManagementActivity.this, R.string.search_shop_tips));
                        return false;
                    }
                    isSearch = true;
                    page = 1;
                    setNoMoreData(false);
                    CommonUtil.closeKeyboard(MenuManagementActivity.this, mEtSearch);
                    queryMenuList();
                } else {
                    if (isSearch) {
                        isSearch = false;
                        page = 1;
                        setNoMoreData(false);
                        CommonUtil.closeKeyboard(MenuManagementActivity.this, mEtSearch);
                        queryMenuList();
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The list config is built and passed to buildConfig before the refresh layout and recycler
     * are set up. Only after that are the first query issued and the item click listener attached
     * to mAdapter. Each MenuManagmentBean.RecordsBean row is drawn by MenuManagementViewHolder.
     */
    @Override
    protected void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
        mLlBottom.setVisibility(View.GONE);
        mTvHeading.setText(CommonUtil.getString(this, R.string.menu_management));
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.dhl_icon_tjan);
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(MenuManagmentBean.RecordsBean.class, MenuManagementViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        queryMenuList();
        mAdapter.setOnItemClickListener(this);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        //限制输入的长度
        mEtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // When the box gains focus, the hint aligns to the start and the centered search icon is
        // swapped for the left one. Nothing reverts this when focus is lost.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mEtSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearchLeft.setVisibility(View.VISIBLE);
                }
            }
        });


        mEtSearch.addTextChangedListener(mTextWatcher);
    }

    /**
     * Requests one page of ten menus using the current page and name. The language is "cn" when
     * getLanguageCnEn returns 0 and "en" otherwise; the same rule is used in every request here.
     */
    private void queryMenuList() {
        LoginUtils.getInstance().getLoginModel();
        Map<String, Object> params = new HashMap<>();
        params.put("size", 10);
        params.put("page", page);


        if (!CommonUtil.isEmpty(name)) {
            params.put("name", name);
        }

        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createUserService(

        ).queryMenuList(params
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)
        ).compose(applySchedulers())
                .compose(handleResult(false)
                ).subscribe(new DialogObserver<Object>(this, true) {
            @Override
            public void onNext(Object object) {
                // onNext expects the result as a JSON string and parses it into MenuManagmentBean
                // before stopping both refresh indicators.
                CommonUtil.log(object.toString());
                String json = (String) object;
                MenuManagmentBean listBean = new Gson().fromJson(json, MenuManagmentBean.class);
                finishRefresh();
                finishLoadmore();

                // Paging rule, example: page 1 returning 7 records sets no more data, while page 1
                // returning 10 keeps load-more on. On later pages any non-empty result keeps
                // load-more on, so the end is found only when a page comes back empty. The second
                // argument of addAll replaces the rows on page 1 and appends them otherwise.
                if (!CommonUtil.isEmpty(listBean.records)) {
                    setLoadType(true);
                    hideEmpty();
                    if (page == 1 && listBean.records.size() < 10) {
                        setNoMoreData(true);
                    } else {
                        setNoMoreData(false);
                    }
                    mAdapter.addAll(listBean.records, page == 1);


                } else {
                    // An empty later page leaves the loaded rows in place. An empty first page
                    // clears them and shows the empty view.
                    setNoMoreData(true);
                    if (page == 1) {
                        mAdapter.clear();
                        showEmptyView(R.mipmap.qsy_img_zwcdnr, getString(R.string.no_menu_data));
                        setLoadType(false);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                // Indicators are stopped before the base error handling so they do not keep
                // spinning. A failed later page steps the counter back so it is requested again.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
                finishLoadmore();
                super.onError(e);
            }
        });
    }

    /**
     * Pull-to-refresh restarts at page 1 but keeps the current name filter.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        setNoMoreData(false);
        queryMenuList();
    }

    /**
     * page is incremented before the request, so the query reads the new value.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        queryMenuList();
    }

    /**
     * The row is fetched by position and cast to RecordsBean, which every action below reads its
     * id, type, status and model from.
     */
    @Override
    public void onItemClick(int position, View view) {
        MenuManagmentBean.RecordsBean data = (MenuManagmentBean.RecordsBean) mAdapter.getItem(position);

        switch (view.getId()) {
            // Row tap routes by type and status. Type 2 with status 1 or 4 opens AddMenu2Activity
            // with type 2. Other type 2 rows open the preview with LoginUtils.isShow set to true.
            // Other types with status 1 or 4 open EditMenuActivity with their own type. The rest
            // open the preview with isShow set to false.
            case R.id.item:
                if (data.type == 2) {
                    if (data.status == 1 || data.status == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("menuId", data.id);
                        bundle.putInt("model", data.model);
                        bundle.putInt("type", 2);
                        startActivity(AddMenu2Activity.class, bundle);
                    } else {
                        LoginUtils.isShow = true;
                        Bundle bundle = new Bundle();
                        bundle.putInt("menuId", data.id);
                        bundle.putInt("model", data.model);
                        bundle.putInt("venderId", data.vendorId);
                        startActivity(MenuPreviewActivity.class, bundle);
                    }
                } else {
                    if (data.status == 1 || data.status == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("menuId", data.id);
                        bundle.putInt("type", data.type);
                        startActivity(EditMenuActivity.class, bundle);
                    } else {
                        LoginUtils.isShow = false;
                        Bundle bundle = new Bundle();
                        bundle.putInt("menuId", data.id);
                        bundle.putInt("model", data.model);
                        bundle.putInt("venderId", data.vendorId);
                        startActivity(MenuPreviewActivity.class, bundle);
                    }
                }

                break;
            // Status 2 opens the web page with the next audit role id and the menu id as strings,
            // and does nothing when nextAuditRoleDto is null. Status 3 with type 2 asks for
            // confirmation and then calls startTemporaryMenu. Every other combination opens
            // MenuCopyActivity with targetMenuId.
            case R.id.iv_edit:
                if (data.status == 2) {
                    if (data.nextAuditRoleDto != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nextRole", data.nextAuditRoleDto.id + "");
                        bundle.putString("id", data.id + "");
                        startActivity(DineKonwShareWebActivity.class, bundle);
                    }
                } else {
                    if (data.status == 3 && data.type == 2) {
                        CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.release),
                                CommonUtil.getString(this, R.string.cancel),
                                CommonUtil.getString(this, R.string.release_tips),

                                null, new CommomConfirmAndCancel() {
                                    @Override
                                    public void onConfirmClick(View view) {
                                        startTemporaryMenu(data);
                                    }
                                });

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("targetMenuId", data.id);
                        bundle.putInt("model", data.model);
                        startActivity(MenuCopyActivity.class, bundle);
                    }
                }

                break;
            // The position captured at tap time is passed on, so deleteMenu removes that adapter
            // row once the server confirms.
            case R.id.ivDelete:
                CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure),
                        CommonUtil.getString(this, R.string.cancel),
                        CommonUtil.getString(this, R.string.delet_tips),

                        null, new CommomConfirmAndCancel() {
                            @Override
                            public void onConfirmClick(View view) {
                                deleteMenu(data, position);
                            }
                        });

                break;
            // Unlike delete and release, this runs at once without a confirmation dialog.
            case R.id.iv_add_menu:
                addTemporaryMenu(data);
                break;
            // Toggles one row, then recomputes the all-selected flag from every row so the header
            // icon matches.
            case R.id.iv_select:
                //更改数据源
                data.isSelect = !data.isSelect;


                mAdapter.notifyDataSetChanged();

                isAllIsSelect = getStatus();
                Drawable drawable_all = CommonUtil.getDrawable(this, isAllIsSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
                mTvSearch.setCompoundDrawablesWithIntrinsicBounds(drawable_all, null, null, null);
                mTvSearch.setCompoundDrawablePadding(20);


                break;

        }

    }


    /**
     * Collects the ids of selected RecordsBean items in adapter order, skipping items of any other
     * type. It returns an empty list when nothing is selected.
     */
    public List<Integer> getAllSelect() {
        List<Integer> idlist = new ArrayList<>();
        for (Object object : mAdapter.getItems()) {
            if (object instanceof MenuManagmentBean.RecordsBean) {
                MenuManagmentBean.RecordsBean bean = (MenuManagmentBean.RecordsBean) object;
                if (bean.isSelect) {
                    idlist.add(bean.id);
                }
            }
        }

        return idlist;
    }

    /**
     * Writes the current isAllIsSelect to every row, so callers must set the flag before calling
     * this.
     */
    public void setAllSelect() {
        for (Object object : mAdapter.getItems()) {
            if (object instanceof MenuManagmentBean.RecordsBean) {
                ((MenuManagmentBean.RecordsBean) object).isSelect = isAllIsSelect;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false at the first unselected row, for example [selected, unselected] gives false.
     * An empty list has no unselected row and yields true.
     */
    public boolean getStatus() {
        boolean status = true;
        for (Object object : mAdapter.getItems()) {
            if (object instanceof MenuManagmentBean.RecordsBean) {
                if (!((MenuManagmentBean.RecordsBean) object).isSelect) {
                    status = false;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Clearing the text through iv_delte also hides that icon through mTextWatcher. tv_search
     * flips the select-all flag, applies it to every row and swaps its own icon to match.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_delte, R.id.tv_search, R.id.tv_detele})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtSearch);
                finish();
                break;
            case R.id.iv_right:
                startActivity(CreateMenuActivity.class);
                break;
            case R.id.iv_delte:
                mEtSearch.setText("");
                break;
            case R.id.tv_search:
                isAllIsSelect = !isAllIsSelect;
                setAllSelect();
                Drawable drawable_all = CommonUtil.getDrawable(this, isAllIsSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
                mTvSearch.setCompoundDrawablesWithIntrinsicBounds(drawable_all, null, null, null);
                mTvSearch.setCompoundDrawablePadding(20);


                break;
            case R.id.tv_detele:
                List<Integer> list = getAllSelect();
                if (CommonUtil.isEmpty(list)) {
                    return;
                }
                break;
        }
    }

    /**
     * Sends menuId and language. On success the row is removed locally and page 1 is reloaded; on
     * failure the list is left untouched.
     */
    private void deleteMenu(MenuManagmentBean.RecordsBean data, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", data.id);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService(

        ).deleteMenu(params
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)
        ).compose(applySchedulers())
                .compose(handleResult(false)
                ).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                // The row is removed, then the list reloads from page 1.
                mAdapter.remove(position);
                page = 1;
                setNoMoreData(false);
                queryMenuList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends targetMenuId and parses the reply as menuBean. It then reloads page 1 and opens
     * AddMenu2Activity for the new menu's id and model with type 2. The reload is not awaited
     * before navigating.
     */
    private void addTemporaryMenu(MenuManagmentBean.RecordsBean data) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetMenuId", data.id);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService(

        ).addTemporaryMenu(params
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)
        ).compose(applySchedulers())
                .compose(handleResult(false)
                ).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                menuBean bean = new Gson().fromJson(object.toString(), menuBean.class);
                page = 1;
                setNoMoreData(false);
                queryMenuList();

                Bundle bundle = new Bundle();
                bundle.putInt("menuId", bean.id);
                bundle.putInt("model", bean.model);
                bundle.putInt("type", 2);
                startActivity(AddMenu2Activity.class, bundle);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * Sends menuId after the user confirms, and on success reloads the list from page 1 so the row
     * shows its new status.
     */
    private void startTemporaryMenu(MenuManagmentBean.RecordsBean data) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", data.id);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService(

        ).startTemporaryMenu(params
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)
        ).compose(applySchedulers())
                .compose(handleResult(false)
                ).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                page = 1;
                setNoMoreData(false);
                queryMenuList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Delivered on the main thread. Only the "refresh_menu_management" message triggers a reload;
     * any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("refresh_menu_management".equals(event.getMessage())) {
            page = 1;
            setNoMoreData(false);
            queryMenuList();
        }

    }

    /**
     * Unregisters before the base teardown so no bus event reaches the activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
