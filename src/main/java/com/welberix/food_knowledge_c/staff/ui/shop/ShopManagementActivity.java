/*
 * Shows the staff's paged item list with a search box and a two-level category filter, and lets
 * the user delete items singly or in bulk or open one for editing. Every filter change (search,
 * category tab, sub-tag, pull-to-refresh, event-bus refresh) sets page, name and typeId and then
 * calls queryBaseItemByName, which reads those three fields to build its request. Load-more only
 * increments page before the same call. Choose mode (isChooseShow) is toggled by the right-hand
 * text or a "longClick_shop" event and shows the delete bar. Deletion first collects the selected
 * rows with getAllSelect, which also fills deteltBeans, and deleteBaseItem later removes those
 * beans.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.staff.adapter.PopTagAdapter;
import com.welberix.food_knowledge_c.staff.adapter.SelectPopAdapter;
import com.welberix.food_knowledge_c.staff.holder.ShopManagementViewHolder;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManagementActivity extends BaseLoadActivity implements SelectPopAdapter.OnSelectTagClick {
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * 1-based page number sent with each list request; reset to 1 by every filter change and
     * rolled back by one when a later page fails.
     */
    private int page = 1;
    /**
     * Search text sent as "name"; it is left out of the request while empty or null.
     */
    private String name;
    /**
     * Category id sent as "typeId"; -1 means no category filter, and it is also the id of the
     * synthetic "all" tab.
     */
    private int typeId = -1;
    /**
     * 是否显示选择
     */
    private boolean isChooseShow = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shop_management;
    }

    @Override
    protected void onInit() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onInit from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvHeading.setText(CommonUtil.getString(this, R.string.commodity_management));
        mIvRight.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.management));
        txtRight.setTextSize(16);
        mIvRight.setImageResource(R.mipmap.dhl_icon_tjan);
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(ShopManagementBean.RecordsBean.class, ShopManagementViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setDividerItemDecoration(R.drawable.rv_itme_line_1_eb_l15r0);
        // Stores the current choose-mode flag on the adapter before any rows are bound.
        mAdapter.putField("isChooseShow", isChooseShow);
        layoutDelete.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        mAdapter.setOnItemClickListener(this);
        // The first list load runs before the category tabs arrive, with typeId -1 and name null,
        // so it requests every item.
        queryBaseItemByName();
        // Input is capped at 100 characters, the same limit the search action checks.
        mEtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewClassify.setLayoutManager(mLayoutManager);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewClassifyChild.setLayoutManager(mLayoutManager2);
        selectPopAdapter = new SelectPopAdapter(this);
        selectPopAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerViewClassify.setAdapter(selectPopAdapter);
        popTagAdapter = new PopTagAdapter(this);
        recyclerViewClassifyChild.setAdapter(popTagAdapter);
        popTagAdapter.setOnItemClickListener(mOnItemClickListener);
        queryBaseItemTypeList();
    }

    /**
     * Handles two messages on the main thread: a refresh request reloads from page 1, and a long
     * press on a row toggles choose mode in the same way as the txt_right click, so the two
     * branches must be kept in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        if ("refresh_shop_management".equals(message.getMessage())) {
            page = 1;
            setNoMoreData(false);
            queryBaseItemByName();
        } else if ("longClick_shop".equals(message.getMessage())) {
            isChooseShow = !isChooseShow;
            txtRight.setText(isChooseShow ? getString(R.string.bt_complete) : getString(R.string.management));
            txtRight.setTextColor(CommonUtil.getColor(this,isChooseShow ? R.color.colorAmount : R.color.text_color));
            layoutDelete.setVisibility(isChooseShow ? View.VISIBLE : View.GONE);
            view_line.setVisibility(isChooseShow ? View.VISIBLE : View.GONE);
            mAdapter.putField("isChooseShow", isChooseShow);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        setNoMoreData(false);
        queryBaseItemByName();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError steps it back if the request fails.
        page++;
        queryBaseItemByName();
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.layout_delete, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this,mEtSearch);
                finish();
                break;
            case R.id.iv_right:
                startActivity(AddShop2Activity.class);
                break;
            case R.id.layout_delete:
                // The id list is captured now, so the confirm callback deletes exactly the rows
                // that were selected when the button was pressed.
                List<Integer> allSelect = getAllSelect();
                if (CommonUtil.isEmpty(allSelect)) {
                    ToastUtils.showLongToast(this, R.string.shop_select_tips);
                } else {
                    CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure), CommonUtil.getString(this, R.string.cancel), CommonUtil.getString(this, R.string.delet_shop_tips), null, new CommomConfirmAndCancel() {
                        @Override
                        public void onConfirmClick(View mView) {
                            // List.toString formats the ids with brackets, so ids 5 and 9 are sent
                            // as "[5, 9]".
                            baseItemIds = allSelect.toString();
                            deleteBaseItem();
                        }
                    });
                }
                break;
            case R.id.txt_right:
                isChooseShow = !isChooseShow;
                txtRight.setText(isChooseShow ? getString(R.string.bt_complete) : getString(R.string.management));
                txtRight.setTextColor(CommonUtil.getColor(this,isChooseShow ? R.color.colorAmount : R.color.text_color));
                layoutDelete.setVisibility(isChooseShow ? View.VISIBLE : View.GONE);
                view_line.setVisibility(isChooseShow ? View.VISIBLE : View.GONE);
                mAdapter.putField("isChooseShow", isChooseShow);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSelectOnTagClickListener(int groupPosition, int p, ClassifcationBean.ChildrenBean data) {
        // 分类选中只需一个有效
        for (ClassifcationBean classifcationBean : mClassifcationBeans) {
            classifcationBean.isShow = false;
            classifcationBean.isSeclet = false;
            if (!CommonUtil.isEmpty(classifcationBean.children)) {
                for (ClassifcationBean.ChildrenBean label : classifcationBean.children) {
                    label.isSeclet = false;
                }
            }
        }
        mClassifcationBeans.get(groupPosition).isShow = true;
        mClassifcationBeans.get(groupPosition).children.get(p).isSeclet = true;
        name = mEtSearch.getText().toString().trim();
        typeId = data.id;
        page = 1;
        setNoMoreData(false);
        queryBaseItemByName();
    }

    /**
     * 列表条目点击：选择、删除或编辑
     */
    @Override
    public void onItemClick(int position, View childView) {
        ShopManagementBean.RecordsBean itemData = (ShopManagementBean.RecordsBean) mAdapter.getItem(position);
        if (childView.getId() == R.id.iv_select) {
            // Flips the row's selection; the change is applied to the view by the full refresh
            // that follows.
            itemData.isSelect = !itemData.isSelect;
            mAdapter.notifyDataSetChanged();
        } else if(childView.getId() == R.id.btn_delete){
            // This row is marked selected before the selection is collected, and getAllSelect also
            // refreshes deteltBeans, which the later delete removes from the list.
            itemData.isSelect = true;
            mAdapter.notifyDataSetChanged();
            // Cancelling the dialog leaves this row marked as selected.
            List<Integer> allSelect = getAllSelect();
            CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure), CommonUtil.getString(this, R.string.cancel), CommonUtil.getString(this, R.string.delet_shop_tips), null, new CommomConfirmAndCancel() {
                @Override
                public void onConfirmClick(View mView) {
                    baseItemIds = allSelect.toString();
                    deleteBaseItem();
                }
            });
        }else {
            // Any other tap opens the editor for this item, with isEdit set to 1.
            Bundle bnd = new Bundle();
            bnd.putInt("baseItemId", itemData.id);
            bnd.putInt("isEdit", 1);
            startActivity(AddShop2Activity.class, bnd);
        }
    }

    /**
     * Beans selected by the most recent getAllSelect call; deleteBaseItem removes them from the
     * adapter after the server confirms.
     */
    private List<ShopManagementBean.RecordsBean> deteltBeans;

    /**
     * 获取列表选中的
     *
     * @return 返回集合
     */
    public List<Integer> getAllSelect() {
        deteltBeans = new ArrayList<>();
        List<Integer> recodSelect = new ArrayList<>();
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            Object o = mAdapter.getItem(i);
            if (o instanceof ShopManagementBean.RecordsBean) {
                ShopManagementBean.RecordsBean goods = (ShopManagementBean.RecordsBean) o;
                if (goods.isSelect) {
                    recodSelect.add(goods.id);
                    deteltBeans.add(goods);
                }
            }
        }
        return recodSelect;
    }

    /**
     * 物品列表查询
     */
    private void queryBaseItemByName() {
        Map<String, Object> map = new HashMap<>();
        // Pages hold 10 items, and the paging checks in onNext compare against that size.
        map.put("size", 10);
        map.put("page", page);
        if (typeId != -1) {
            map.put("typeId", typeId);
        }
        if (!CommonUtil.isEmpty(name)) {
            map.put("name", name);
        }
        // The server is told "cn" when the language helper returns 0 and "en" otherwise.
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .queryBaseItemByName(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this,true) {
                    @Override
                    public void onNext(Object o) {
                        // handleResult(false) delivers the payload as a JSON string, which is
                        // parsed here into the page object.
                        String data = (String) o;
                        ShopManagementBean shopManagementBean = new Gson().fromJson(data, ShopManagementBean.class);
                        finishRefresh();
                        finishLoadmore();
                        if (!CommonUtil.isEmpty(shopManagementBean.records)) {
                            setLoadType(true);
                            hideEmpty();
                            // A short first page ends paging at once. On later pages, a short page
                            // still leaves load-more on, and the next empty page turns it off. For
                            // example, with 23 items, pages 1 to 3 return 10, 10 and 3 items, and
                            // page 4 comes back empty.
                            if (page == 1 && shopManagementBean.records.size() < 10) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                            // The flag is true only for page 1.
                            mAdapter.addAll(shopManagementBean.records, page == 1 ? true : false);
                        }else {
                            setNoMoreData(true);
                            // An empty later page only stops paging and keeps the rows already
                            // shown. An empty first page clears the list and shows the empty view.
                            if(page == 1){
                                mAdapter.clear();
                                showEmptyView(R.mipmap.qsy_img_zwspnr, getString(R.string.no_shop_data));
                                setLoadType(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // Undoing the load-more increment means the next pull asks for the same
                        // page again. For example, if page 3 fails, page drops to 2, and the next
                        // load-more requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 分类
     */
    private List<ClassifcationBean> mClassifcationBeans;
    private SelectPopAdapter selectPopAdapter;
    private PopTagAdapter popTagAdapter;
    @BindView(R.id.recycler_view_classify)
    RecyclerView recyclerViewClassify;
    @BindView(R.id.recycler_view_classify_child)
    RecyclerView recyclerViewClassifyChild;

    /**
     * Loads the category tree with no parameters and puts a synthetic "all" tab first, with id -1
     * and preselected. Because that tab has no children, tapping it sets typeId to -1, which
     * removes the category filter.
     */
    private void queryBaseItemTypeList() {
        HashMap<String, Object> mThumbMap = new HashMap<>();
        ApiService.createUserService().queryBaseItemTypeList(mThumbMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        String data = o.toString();
                        Gson gson = new Gson();
                        mClassifcationBeans = gson.fromJson(data, new TypeToken<List<ClassifcationBean>>() {
                        }.getType());
                        ClassifcationBean classifcationBean = new ClassifcationBean();
                        classifcationBean.entype = CommonUtil.getString(ShopManagementActivity.this, R.string.all);
                        classifcationBean.chtype = CommonUtil.getString(ShopManagementActivity.this, R.string.all);
                        classifcationBean.isSeclet = true;
                        classifcationBean.id = -1;
                        mClassifcationBeans.add(0,classifcationBean);
                        selectPopAdapter.setNewData(mClassifcationBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shared by the tab adapter and the sub-tag adapter and told apart by instanceof. A tab click
     * clears the search and either filters by the tab's own id or, when the tab has children,
     * shows them and filters by the first child. A sub-tag click changes only typeId and keeps the
     * search text.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter instanceof SelectPopAdapter) {
                SelectPopAdapter selectPopAdapter = (SelectPopAdapter) adapter;
                selectPopAdapter.setNowSelect(position);
                setNoMoreData(false);
                // The adapter's own data is read here, so this relies on queryBaseItemTypeList
                // having called setNewData.
                ClassifcationBean classifcationBean = selectPopAdapter.getData().get(position);
                List<ClassifcationBean.ChildrenBean> children = classifcationBean.children;
                mEtSearch.setText("");
                name = "";
                page = 1;
                if (CommonUtil.isEmpty(children)) {
                    recyclerViewClassifyChild.setVisibility(View.GONE);
                    typeId = classifcationBean.id;
                } else {
                    recyclerViewClassifyChild.setVisibility(View.VISIBLE);
                    ClassifcationBean.ChildrenBean childrenBean = children.get(0);
                    typeId = childrenBean.id;
                    popTagAdapter.setNewData(children);
                    popTagAdapter.setNowSelect(0);
                }
                queryBaseItemByName();
            } else if (adapter instanceof PopTagAdapter) {
                PopTagAdapter popTagAdapter = (PopTagAdapter) adapter;
                popTagAdapter.setNowSelect(position);
                ClassifcationBean.ChildrenBean childrenBean = popTagAdapter.getData().get(position);
                page = 1;
                typeId = childrenBean.id;
                queryBaseItemByName();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded register in onInit, so events stop arriving at a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.layout_delete)
    LinearLayout layoutDelete;
    @BindView(R.id.view_line)
    View view_line;
    /**
     * 删除商品ID用逗号分割
     */
    private String baseItemIds;

    /**
     * Deletes the ids in baseItemIds. On success it removes deteltBeans from the adapter's own
     * list, then reloads from page 1.
     */
    private void deleteBaseItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("baseItemIds", baseItemIds);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().deleteBaseItem(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // removeAll works by equality on the beans captured by getAllSelect, so
                        // the trim only matches those objects if they are still in the adapter's
                        // list.
                        mAdapter.getItems().removeAll(deteltBeans);
                        mAdapter.notifyDataSetChanged();
                        page = 1;
                        setNoMoreData(false);
                        queryBaseItemByName();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled, and returning true marks it as
            // consumed. Any other action returns false and is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.closeKeyboard(ShopManagementActivity.this,mEtSearch);
                String searchContent = mEtSearch.getText().toString().trim();
                if (searchContent.length() > 100) {
                    ToastUtils.showLongToast(ShopManagementActivity.this, CommonUtil.getString(ShopManagementActivity.this,R.string.search_shop_tips));
                    return false;
                }
                name = searchContent;
                page = 1;
                setNoMoreData(false);
                queryBaseItemByName();
                return true;
            }
            return false;
        }
    };
}
