/*
 * Lists products page by page, lets staff narrow them by a category picked in a pop-up dialog or
 * by typed search text, tick products, and submit the ticked ids to one menu category.
 * onViewCreated reads menuCategoryId, builds the product list, wires the search box and chip row,
 * and loads the category tree; the first visible event triggers the first product query.
 * queryBaseItemByName builds each request from the shared page, typeId and name fields, which
 * refresh, load-more, search and category picks each set before calling it. Ticking an item
 * updates baseItemIds and mSelectBeans together, and the confirm button sends those ids, posts a
 * refresh event and closes the host activity.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.dialog.CommonBaseDialog;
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
import com.welberix.food_knowledge_c.adapter.SingleProductSelectAdapter;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.staff.adapter.SelectPopAdapter2;
import com.welberix.food_knowledge_c.staff.holder.SingleProductMenuViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SingleProductFragment extends BaseLoadFragment implements SelectPopAdapter2.OnSelectTagClick, BaseQuickAdapter.OnItemChildClickListener, DialogInterface.OnDismissListener {
    /**
     * 1-based page number sent with every product query; set to 1 for a fresh query, raised by
     * load-more, and stepped back when a later page fails to load.
     */
    private int page = 1;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_select)
    RecyclerView mRvSelect;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;

    /**
     * Search text sent as the "name" filter; the key is left out of the request when this is
     * empty.
     */
    private String name;
    private CommonBaseDialog commonBaseDialog;
    /**
     * Ticked beans kept in the same order as baseItemIds, so one index removes the matching entry
     * from both lists; shown as chips in mRvSelect.
     */
    private ArrayList<ShopManagementBean.RecordsBean> mSelectBeans = new ArrayList<>();

    private SingleProductSelectAdapter mSingleProductSelectAdapter;

    /**
     * Ids of ticked products; serialized to JSON for addMenuItems and passed to the list adapter
     * after every change.
     */
    List<Integer> baseItemIds = new ArrayList<>();
    /**
     * 是否为搜索
     */
    private boolean isSearch = false;

    /**
     * 分类id -1 为全部
     */
    private int typeId = -1;

    /**
     * 哪个菜谱目录
     */
    private int menuCategoryId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_product;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must pass menuCategoryId in the arguments; it decides which menu category
        // addMenuItems adds to.
        menuCategoryId = getArguments().getInt("menuCategoryId");
        RecyclerConfig config = new RecyclerConfig.Builder()
                .bind(ShopManagementBean.RecordsBean.class, SingleProductMenuViewHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(true)
                .build();
        buildConfig(config);
        setupRefreshLayout();
        setupRecyclerView();

        mAdapter.setOnItemClickListener(this);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        initSelectRv();
        // baseItemIds is still empty here, so the adapter starts with the JSON text "[]".
        mAdapter.putField("baseItemIds", new Gson().toJson(baseItemIds));
        //分类
        queryBaseItemTypeList();
    }

    /**
     * The chip layout wraps selected products into rows; its adapter is only filled by
     * getAllSelect.
     */
    private void initSelectRv() {
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(activity).build();
        mRvSelect.setLayoutManager(manager);
        mSingleProductSelectAdapter = new SingleProductSelectAdapter();
        mRvSelect.setAdapter(mSingleProductSelectAdapter);
    }

    /**
     * Fetches the category tree with no parameters, parses the response text into
     * mClassifcationBeans and puts a synthetic "all" entry with id -1 in front, marked selected.
     * That id matches typeId's default of -1, which queryBaseItemByName treats as no type filter.
     */
    private void queryBaseItemTypeList() {
        Map<String, Object> mMap = new HashMap<>();
        ApiService.createUserService().queryBaseItemTypeList(mMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        String data = o.toString();
                        Gson gson = new Gson();
                        //添加全部
                        mClassifcationBeans = gson.fromJson(data, new TypeToken<List<ClassifcationBean>>() {
                        }.getType());
                        ClassifcationBean classifcationBean = new ClassifcationBean();
                        classifcationBean.entype = CommonUtil.getString(activity, R.string.all);
                        classifcationBean.chtype = CommonUtil.getString(activity, R.string.all);
                        classifcationBean.isSeclet = true;
                        classifcationBean.id = -1;
                        mClassifcationBeans.add(0, classifcationBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * The confirm button submits the ticked ids. The category label opens the dialog, but when no
     * categories are held yet it only requests them again, so the user must tap once more after
     * they arrive.
     */
    @OnClick({R.id.bt_sure_eidt, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure_eidt:
                addMenuItems(new Gson().toJson(baseItemIds));
                break;
            case R.id.tv_select:
                if (CommonUtil.isEmpty(mClassifcationBeans)) {
                    queryBaseItemTypeList();
                } else {
                    initDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the category dialog anchored at mLlTips and fills its list; the reference is kept in
     * commonBaseDialog so the selection handlers can dismiss it, and a tap on the pop_item view
     * closes it.
     */
    private void initDialog() {
        commonBaseDialog = CommonBaseDialog.showDialog(activity, R.layout.item_pop_rv, R.style.dialog)
                .setDialogLocation(mLlTips);
        RecyclerView rgvtab = commonBaseDialog.getView(R.id.rv);
        initTagFlowLayout(rgvtab);
        commonBaseDialog.setOnDismissListener(this);
        //点击外层消失
        commonBaseDialog.setViewListener(new CommonBaseDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int viewId) {
                commonBaseDialog.dismiss();
            }
        }, R.id.pop_item);
    }

    /**
     * Sends the JSON id list, menuCategoryId and a language code: "cn" when getLanguageCnEn
     * returns 0, otherwise "en". On success it posts a MessageEvent carrying menuCategoryId and
     * "refresh_shop", then finishes the host activity.
     */
    private void addMenuItems(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("items", ids);
        map.put("menuCategoryId", menuCategoryId);
        String lang = LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en";
        map.put("language", lang);
        ApiService.createUserService()
                .addMenuItems(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(activity) {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new MessageEvent(menuCategoryId, "refresh_shop"));
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Resets to page 1 and turns load-more back on before querying, so an earlier "no more data"
     * state does not block paging after the refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        setNoMoreData(false);
        queryBaseItemByName();
    }

    /**
     * The page is raised before the query; if that request fails, onError lowers it again so the
     * next attempt asks for the same page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        queryBaseItemByName();
    }


    @Override
    protected void onFragmentFirstVisible() {
        queryBaseItemByName();
    }

    /**
     * A tap on iv_select toggles the item's tick; a tap anywhere else opens ProductInfosActivity
     * for that item's id.
     */
    @Override
    public void onItemClick(int position, View view) {
        ShopManagementBean.RecordsBean item = (ShopManagementBean.RecordsBean) mAdapter.getItem(position);
        if (view.getId() == R.id.iv_select) {
            item.isSelect = !item.isSelect;
            mAdapter.notifyDataSetChanged();
            boolean hasSelect = isHasSelect();
            // The confirm button is enabled only while at least one loaded item is ticked.
            mBtSureEidt.setEnabled(hasSelect);
            getAllSelect(item);
            mAdapter.putField("baseItemIds", new Gson().toJson(baseItemIds));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("baseItemId", item.id);
            startActivity(ProductInfosActivity.class, bundle);
        }
    }

    /**
     * Scans the loaded items and returns true at the first ticked RecordsBean; items of other
     * types are skipped, and an empty list gives false.
     */
    public boolean isHasSelect() {
        for (Object item : mAdapter.getItems()) {
            if (item instanceof ShopManagementBean.RecordsBean) {
                if (((ShopManagementBean.RecordsBean) item).isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 取出所有选择的对象
     */
    public void getAllSelect(ShopManagementBean.RecordsBean item) {
        // On a tick, the id and bean are added only if the id is not already in the list. For
        // example, with baseItemIds [5, 8], ticking item 8 again finds it at index 1, so nothing
        // is added. On an untick, the same index is removed from both lists.
        int b = -1;
        if (item.isSelect) {
            for (int i = 0; i < baseItemIds.size(); i++) {
                b = baseItemIds.get(i) == item.id ? i : -1;
                if (b != -1) {
                    break;
                }
            }
            if (b == -1) {
                baseItemIds.add(item.id);
                mSelectBeans.add(item);
            }

        } else {
            // falls back to the first entry when the id is not found
            b = 0;
            for (int i = 0; i < baseItemIds.size(); i++) {
                if (baseItemIds.get(i) == item.id) {
                    b = i;
                    break;
                }
            }
            // b is a primitive int, so this calls remove(int index) rather than remove(Object).
            // Removing by index is what keeps the two lists in step.
            baseItemIds.remove(b);
            mSelectBeans.remove(b);
        }
        // The chip row is rebuilt from mSelectBeans and hidden whenever nothing is selected.
        mSingleProductSelectAdapter.setNewData(mSelectBeans);
        if (mSingleProductSelectAdapter.getData().size() > 0) {
            mLlSelect.setVisibility(View.VISIBLE);
        } else {
            mLlSelect.setVisibility(View.GONE);
        }
    }


    /**
     * The fragment receives both subcategory taps, through OnSelectTagClick, and top-level row
     * taps, through the item child click listener.
     */
    private void initTagFlowLayout(RecyclerView rvdish) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvdish.setLayoutManager(layoutManager);
        SelectPopAdapter2 selectAdapter = new SelectPopAdapter2();
        rvdish.setAdapter(selectAdapter);
        selectAdapter.setOnSelectTagClick(this);
        selectAdapter.setNewData(mClassifcationBeans);
        selectAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Clears every flag on all categories and their children, then marks the tapped parent as
     * expanded and the child as selected, so only one choice is ever marked. The child's id
     * becomes the type filter, the current search text is picked up, the query restarts at page 1
     * and the dialog closes.
     */
    @Override
    public void onSelectOnTagClickListener(int parentPos, int childPos, ClassifcationBean.ChildrenBean childrenBean) {
        for (ClassifcationBean selectCardBean : mClassifcationBeans) {
            selectCardBean.isShow = false;
            selectCardBean.isSeclet = false;
            if (!CommonUtil.isEmpty(selectCardBean.children))
                for (ClassifcationBean.ChildrenBean dishBean : selectCardBean.children) {
                    dishBean.isSeclet = false;
                }
        }
        mClassifcationBeans.get(parentPos).isShow = true;
        mClassifcationBeans.get(parentPos).children.get(childPos).isSeclet = true;
        name = mEtSearch.getText().toString().trim();
        mTvSelect.setText(CommonUtil.getTextString(activity, childrenBean.chtype, childrenBean.entype));
        typeId = childrenBean.id;
        page = 1;
        setNoMoreData(false);
        queryBaseItemByName();
        commonBaseDialog.dismiss();

    }


    /**
     * Dismissing the dialog needs no extra handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {


    }

    /**
     * A top-level category without children is final: it becomes the filter, where the "all"
     * entry's id of -1 removes the type filter, and the query restarts at page 1 before the dialog
     * closes. A category with children is only expanded and marked, and the dialog stays open for
     * a child pick.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (adapter instanceof SelectPopAdapter2) {
            SelectPopAdapter2 selectPopAdapter = (SelectPopAdapter2) adapter;
            ClassifcationBean dishListBeanData = selectPopAdapter.getData().get(i);
            if (CommonUtil.isEmpty(dishListBeanData.children)) {
                name = mEtSearch.getText().toString().trim();
                mTvSelect.setText(CommonUtil.getTextString(activity, dishListBeanData.chtype, dishListBeanData.entype));
                typeId = dishListBeanData.id;
                isSearch = true;
                page = 1;
                for (ClassifcationBean selectCardBean : mClassifcationBeans) {
                    selectCardBean.isShow = false;
                    selectCardBean.isSeclet = false;
                    if (!CommonUtil.isEmpty(selectCardBean.children))
                        for (ClassifcationBean.ChildrenBean dishBean : selectCardBean.children) {
                            dishBean.isSeclet = false;
                        }
                }
                dishListBeanData.isSeclet = true;
                dishListBeanData.isShow = false;
                setNoMoreData(false);
                queryBaseItemByName();
                commonBaseDialog.dismiss();
            } else {
                for (ClassifcationBean selectCardBean : mClassifcationBeans) {
                    selectCardBean.isShow = false;
                    selectCardBean.isSeclet = false;
                    if (!CommonUtil.isEmpty(selectCardBean.children))
                        for (ClassifcationBean.ChildrenBean dishBean : selectCardBean.children) {
                            dishBean.isSeclet = false;
                        }
                }
                selectPopAdapter.getData().get(i).isShow = true;
                selectPopAdapter.getData().get(i).isSeclet = true;
                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Handles only the search key. Text longer than 100 characters after trimming shows a toast
     * and keeps the previous filter. Otherwise the text becomes the name filter and the query
     * restarts at page 1; typeId is kept, so the search combines with the chosen category.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.closeKeyboard(activity, mEtSearch);
                String content = mEtSearch.getText().toString().trim();
                if (content.length() > 100) {
                    ToastUtils.showLongToast(activity, CommonUtil.getString(activity, R.string.search_shop_tips));
                    return false;
                }
                isSearch = true;
                name = content;
                page = 1;
                setNoMoreData(false);
                queryBaseItemByName();
                return true;
            }
            return false;
        }
    };
    /**
     * Stays null until the first category response. The dialog adapter and the selection handlers
     * share it, and the handlers change its flags in place.
     */
    private List<ClassifcationBean> mClassifcationBeans;

    /**
     * 查询商品信息
     */
    private void queryBaseItemByName() {
        // Pages hold 10 records, which is the threshold used in onNext to decide whether more
        // pages may follow.
        Map<String, Object> map = new HashMap<>();
        map.put("size", 10);
        map.put("page", page);
        if (typeId != -1) {
            map.put("typeId", typeId);
        }
        if (!CommonUtil.isEmpty(name)) {
            map.put("name", name);
        }
        String lang = LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en";
        map.put("language", lang);
        ApiService.createUserService()
                .queryBaseItemByName(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this, true) {

                    @Override
                    public void onNext(Object o) {
                        String data = (String) o;
                        ShopManagementBean propertyData = new Gson().fromJson(data, ShopManagementBean.class);
                        finishRefresh();
                        finishLoadmore();
                        // An empty result turns load-more off. On page 1 it also clears the list,
                        // hides the confirm button and shows the empty view; on later pages the
                        // items already loaded stay.
                        if (CommonUtil.isEmpty(propertyData.records)) {
                            setNoMoreData(true);
                            if (page == 1) {
                                mBtSureEidt.setVisibility(View.GONE);
                                mAdapter.clear();
                                showEmptyView(R.mipmap.qsy_img_zwspnr, getString(R.string.no_shop_data));
                                setLoadType(false);
                            }
                        } else {
                            mBtSureEidt.setVisibility(View.VISIBLE);
                            setLoadType(true);
                            hideEmpty();
                            // Only a first page with fewer than 10 records ends paging here; for
                            // example, 7 records on page 1 means no more data. A non-empty later
                            // page leaves load-more on, so the end is found when an empty page
                            // comes back.
                            if (page != 1 || propertyData.records.size() >= 10) {
                                setNoMoreData(false);
                            } else {
                                setNoMoreData(true);
                            }
                            // Passes page == 1 as the second argument, telling the adapter whether
                            // these records form the first page.
                            mAdapter.addAll(propertyData.records, page == 1);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // The guard keeps page at 1 or above when the first page fails.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }

}
