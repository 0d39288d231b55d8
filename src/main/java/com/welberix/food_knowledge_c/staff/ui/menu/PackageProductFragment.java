/*
 * Lists base items that a staff user can pick into a package for one menu category, then posts the
 * chosen items with their summed nutrient and ingredient figures to the server. Searches by name
 * and by category from a two-level popup both go through queryBaseItemByName, which reads the
 * shared page, name and typeId fields. Row taps in onItemClick feed getAllSelect, which keeps
 * baseItemIds and mSelectBeans as index-aligned lists, rebuilds the comma-joined name strings and
 * refreshes the chip strip of picked items. Dragging a chip reorders the chip adapter's data and
 * baseItemIds together, and the confirm button sends that order.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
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
import com.welberix.food_knowledge_c.adapter.PackgeProductSelectAdapter;
import com.welberix.food_knowledge_c.bean.AddMenuProductParmsBean;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.bean.MainNutritionModel;
import com.welberix.food_knowledge_c.bean.ShopManagementBean;
import com.welberix.food_knowledge_c.staff.adapter.SelectPopAdapter2;
import com.welberix.food_knowledge_c.staff.holder.PackageProductMenuViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PackageProductFragment extends BaseLoadFragment implements SelectPopAdapter2.OnSelectTagClick, BaseQuickAdapter.OnItemChildClickListener, DialogInterface.OnDismissListener {

    /**
     * Current 1-based page; set to 1 for every new query, raised by load-more and lowered again
     * when a later-page request fails.
     */
    private int page;
    private String name;
    /**
     * With -1, queryBaseItemByName leaves typeId out of the request; any other value is sent as
     * the category filter.
     */
    private int typeId = -1;  //查询的id -1 为全部 其他传对应id //全部 不传

    private CommonBaseDialog commonBaseDialog;
    private boolean isSearch = false;
    /**
     * Chosen items as (baseItemId, number) pairs, kept at the same indexes as mSelectBeans;
     * serialized to JSON for the list adapter's "ids" field and as the items sent on confirm.
     */
    List<AddMenuProductParmsBean> baseItemIds = new ArrayList<>();
    /**
     * Full records of the chosen items in the same order as baseItemIds; source of the nutrition
     * totals and the joined names in addMenuSetItem.
     */
    private ArrayList<ShopManagementBean.RecordsBean> mSelectBeans = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.rv_select)
    RecyclerView mRvSelect;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    private PackgeProductSelectAdapter mPackgeProductSelectAdapter;
    /**
     * Category tree for the filter popup, with an "all" entry (id -1) put in front; stays empty
     * until the first tap on tv_select loads it.
     */
    private List<ClassifcationBean> mClassifcationBeans;

    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;


    /**
     * Chinese and English names of the chosen items, each followed by a comma; rebuilt on every
     * getAllSelect call and sent without the last comma.
     */
    private StringBuilder chname;
    private StringBuilder enname;
    private int menuCategoryId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_product;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Target menu category from the fragment arguments; Bundle.getInt gives 0 when the key is
        // absent.
        menuCategoryId = getArguments().getInt("menuCategoryId");
        // Rows of RecordsBean are drawn by PackageProductMenuViewHolder in a vertical list with
        // pull-to-refresh.
        RecyclerConfig config = new RecyclerConfig.Builder()
                .bind(ShopManagementBean.RecordsBean.class, PackageProductMenuViewHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(true)
                .build();
        buildConfig(config);
        setupRefreshLayout();
        setupRecyclerView();
        // Load-more stays off until a page comes back with records; queryBaseItemByName turns it
        // on then and off again on an empty first page.
        setLoadType(false);
        mAdapter.setOnItemClickListener(this);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        initSelectRv();

        // Hands the list adapter the selection JSON, an empty array at this point, under the same
        // "ids" key that getAllSelect updates after each change.
        mAdapter.putField("ids", new Gson().toJson(baseItemIds));
    }

    /**
     * Loads the category tree for the filter popup with an empty parameter map; the popup itself
     * is not opened here.
     */
    private void queryBaseItemTypeList() {
        Map<String, Object> map = new HashMap<>();
        ApiService
                .createUserService()
                .queryBaseItemTypeList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {

                    @Override
                    public void onNext(Object result) {
                        // The result is turned back into text and parsed as a list of
                        // ClassifcationBean.
                        String datas = result.toString();
                        Gson gson = new Gson();
                        mClassifcationBeans = gson.fromJson(datas, new TypeToken<List<ClassifcationBean>>() {
                        }.getType());
                        // Adds a pre-selected "all" entry at index 0 with id -1, which
                        // queryBaseItemByName treats as no category filter.
                        ClassifcationBean bean = new ClassifcationBean();
                        bean.entype = CommonUtil.getString(activity, R.string.all);
                        bean.chtype = CommonUtil.getString(activity, R.string.all);
                        bean.isSeclet = true;
                        bean.id = -1;  // 全部 不传
                        mClassifcationBeans.add(0, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Sets up the chip strip of chosen items with a wrapping chips layout and drag support from
     * simpleCallback.
     */
    private void initSelectRv() {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(activity)
                .build();
        mRvSelect.setLayoutManager(chipsLayoutManager);
        mPackgeProductSelectAdapter = new PackgeProductSelectAdapter();
        mRvSelect.setAdapter(mPackgeProductSelectAdapter);

        new ItemTouchHelper(simpleCallback).attachToRecyclerView(mRvSelect);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts at page 1 and clears the no-more flag, keeping the current
        // name and typeId filters.
        page = 1;
        setNoMoreData(false);
        queryBaseItemByName();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Fetches the next page with the same filters; onError in queryBaseItemByName steps page
        // back if this request fails.
        page++;
        queryBaseItemByName();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first load runs with no name and typeId -1, so it lists items of every category.
        page = 1;
        queryBaseItemByName();
    }

    /**
     * Runs a name search on the keyboard search action; other actions return false and are left to
     * the default handling.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.closeKeyboard(activity, mEtSearch);
                String s = mEtSearch.getText().toString().trim();
                if (s.length() > 100) {  //首页搜索商品条件为受限制
                    ToastUtils.showLongToast(activity, CommonUtil.getString(activity, R.string.search_shop_tips));
                    // Returning false here leaves the action unconsumed and the list unchanged
                    // after the tip is shown.
                    return false;
                }
                isSearch = true;
                // typeId is kept as it is, so a name search stays inside the category picked
                // earlier.
                name = s;
                page = 1;
                setNoMoreData(false);
                queryBaseItemByName();
                return true;
            }
            return false;
        }
    };


    @OnClick({R.id.bt_sure_eidt, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select://一层
                if (CommonUtil.isEmpty(mClassifcationBeans)) {
                    // The first tap only loads the categories; the popup opens on a later tap once
                    // mClassifcationBeans has entries.
                    queryBaseItemTypeList();
                } else {
                    initDialog();
                }
                break;

            case R.id.bt_sure_eidt:
                // Sends baseItemIds in their current order, which includes any reordering done by
                // dragging chips.
                addMenuSetItem(new Gson().toJson(baseItemIds));
                break;
        }
    }

    private void initDialog() {
        // Shows the category popup placed relative to mLlTips, fills its list, and closes it when
        // pop_item is tapped.
        commonBaseDialog = CommonBaseDialog.showDialog(activity, R.layout.item_pop_rv, R.style.dialog).setDialogLocation(mLlTips);
        RecyclerView rv = commonBaseDialog.getView(R.id.rv);
        initTagFlowLayout(rv);
        commonBaseDialog.setOnDismissListener(this);
        commonBaseDialog.setViewListener(new CommonBaseDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int viewId) {
                commonBaseDialog.dismiss();
            }
        }, R.id.pop_item);
    }

    /**
     * 添加产品到菜单
     */
    private void addMenuSetItem(String itemsJson) {

        /**
         * 主营和指标都要求加减
         */

        ArrayList<MainNutritionModel> mainNutritionModels = new ArrayList<>();
        // Both totals lists stay empty when nothing is chosen, so the request then carries two
        // empty JSON arrays.
        ArrayList<MainNutritionModel> ingDetailList = new ArrayList<>();
        if (!CommonUtil.isEmpty(mSelectBeans)) {

            // Template rows come from the first chosen item: each of its entries is copied by name
            // with content "0", so only names that item has receive totals.
            List<MainNutritionModel> mainNutList = mSelectBeans.get(0).mainNutList;
            for (MainNutritionModel model : mainNutList) {
                MainNutritionModel m = new MainNutritionModel();
                m.enname = model.enname;
                m.cnname = model.cnname;
                m.content = "0";
                mainNutritionModels.add(m);
            }

            List<MainNutritionModel> ingDetail = mSelectBeans.get(0).ingDetailList;
            for (MainNutritionModel model : ingDetail) {
                MainNutritionModel m = new MainNutritionModel();
                m.enname = model.enname;
                m.cnname = model.cnname;
                m.content = "0";
                ingDetailList.add(m);
            }

            // Adds number times content for each entry whose English name matches; e.g. protein
            // 3.5 with number 2 and protein 2 with number 1 give 0 + 7.0 + 2.0 = "9.0". Empty
            // content is written back as "0" on the record itself, and text that is not a number
            // makes parseDouble throw NumberFormatException.
            for (ShopManagementBean.RecordsBean recordsBean : mSelectBeans) {
                for (MainNutritionModel model : recordsBean.mainNutList) {
                    if (TextUtils.isEmpty(model.content)) {
                        model.content = "0";
                    }
                    double d = Double.parseDouble(model.content);
                    for (MainNutritionModel nutritionModel : mainNutritionModels) {
                        if (nutritionModel.enname.equals(model.enname)) {
                            nutritionModel.content = "" + (Double.parseDouble(nutritionModel.content) + recordsBean.number * d);
                        }
                    }
                }
            }

            // Same summing for the ingredient details, matched by English name against the
            // template taken from the first chosen item.
            for (ShopManagementBean.RecordsBean recordsBean : mSelectBeans) {
                for (MainNutritionModel model : recordsBean.ingDetailList) {
                    if (TextUtils.isEmpty(model.content)) {
                        model.content = "0";
                    }
                    double d = Double.parseDouble(model.content);
                    for (MainNutritionModel nutritionModel : ingDetailList) {
                        if (nutritionModel.enname.equals(model.enname)) {
                            nutritionModel.content = "" + (Double.parseDouble(nutritionModel.content) + recordsBean.number * d);
                        }
                    }
                }
            }
            Log.e("e", "json == " + new Gson().toJson(mainNutritionModels));
            Log.e("e", "json == " + new Gson().toJson(ingDetailList));

        }

        Map<String, Object> map = new HashMap<>();

        map.put("items", itemsJson);
        map.put("mainNut", new Gson().toJson(mainNutritionModels));
        map.put("ingDetail", new Gson().toJson(ingDetailList));
        // Cuts the trailing comma added in getAllSelect; e.g. "Rice,Egg," becomes "Rice,Egg".
        map.put("chname", chname.substring(0, chname.length() - 1));
        map.put("enname", enname.substring(0, enname.length() - 1));
        // menuCategoryId is the value read from the fragment arguments in onViewCreated.
        map.put("menuCategoryId", menuCategoryId);
        // Sends "cn" when getLanguageCnEn returns 0 and "en" for any other value.
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");

        ApiService
                .createUserService()
                .addMenuSetItem(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(activity) {

                    @Override
                    public void onNext(Object result) {
                        // On success posts a "refresh_shop" event carrying the category id, then
                        // finishes the host activity.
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
     * Drag flags cover all four directions; the swipe flags are 0, so chips can be dragged but not
     * swiped away.
     */
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        View view;

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // A drop target is accepted only when it has the same view type as the dragged holder.
            return viewHolder.getItemViewType() == target.getItemViewType();
        }


        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                Log.d("test", "onItemDragStart " + viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.d("test", "onItemDragEnd" + viewHolder.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        // Applies each drag step to the chip adapter's data and to baseItemIds with the same two
        // positions, so the order sent on confirm follows the chips.
        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

            int originPosition = viewHolder.getAdapterPosition();
            int targetPistion = target.getAdapterPosition();

            // Positions are read from the holders after super.onMoved, and move shifts one element
            // between them in place.
            move(mPackgeProductSelectAdapter.getData(), originPosition, targetPistion);
            mPackgeProductSelectAdapter.notifyDataSetChanged();

            move(baseItemIds, originPosition, targetPistion);

            Log.d("test", "originPosition=" + originPosition);
            Log.d("test", "targetPistion=" + targetPistion);
        }
    };

    /**
     * Syncs the selection lists with one row change: with isNumber true it updates the quantity of
     * an item already chosen, with false it adds or removes the item according to its isSelect
     * flag. It then rebuilds the joined names, pushes the selection JSON to the list adapter and
     * shows the chip strip only while something is chosen.
     */
    public void getAllSelect(ShopManagementBean.RecordsBean recordsBean, boolean isNumber) {
        if (isNumber) {
            //更改数量
            int index = -1;
            // Looks the item up by baseItemId; a quantity change on an item that is not chosen
            // leaves index at -1 and changes nothing.
            for (int i = 0; i < baseItemIds.size(); i++) {

                if (baseItemIds.get(i).baseItemId == recordsBean.id) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                baseItemIds.get(index).number = recordsBean.number;
                // The same index fits mSelectBeans because both lists are always added to and
                // removed from together.
                mSelectBeans.get(index).number = recordsBean.number;
            }
        } else {
            if (recordsBean.isSelect) {

                AddMenuProductParmsBean bean = new AddMenuProductParmsBean(recordsBean.id, recordsBean.number);
                int index = -1;

                for (int i = 0; i < baseItemIds.size(); i++) {

                    if (baseItemIds.get(i).baseItemId == recordsBean.id) {
                        index = i;
                        break;
                    }
                }

                // Only adds when the id is not present yet, so each baseItemId appears at most
                // once.
                if (index == -1) {
                    baseItemIds.add(bean);
                    mSelectBeans.add(recordsBean);
                }
            } else {
                // Finds the entry for the unselected record by baseItemId and removes that
                // position from both lists.
                int index = 0;
                for (int i = 0; i < baseItemIds.size(); i++) {

                    if (baseItemIds.get(i).baseItemId == recordsBean.id) {
                        index = i;
                        break;
                    }
                }
                baseItemIds.remove(index);
                mSelectBeans.remove(index);
            }
        }

        // Rebuilt from scratch on each call; e.g. chosen items Rice and Egg give "Rice,Egg," here.
        chname = new StringBuilder();
        enname = new StringBuilder();


        for (ShopManagementBean.RecordsBean mSelectBean : mSelectBeans) {
            chname.append(mSelectBean.chname).append(",");
            enname.append(mSelectBean.enname).append(",");
        }

        mAdapter.putField("ids", new Gson().toJson(baseItemIds));
        mPackgeProductSelectAdapter.setNewData(mSelectBeans);
        // The chip strip is visible only while at least one item is chosen.
        if (mPackgeProductSelectAdapter.getData().size() > 0) {
            mLlSelect.setVisibility(View.VISIBLE);
        } else {
            mLlSelect.setVisibility(View.GONE);
        }


    }

    /**
     * 一层
     */
    private void initTagFlowLayout(RecyclerView rv) {
        // Fills the popup list with the category tree; group taps arrive in onItemChildClick and
        // child tag taps in onSelectOnTagClickListener.
        rv.setLayoutManager(new LinearLayoutManager(activity));
        SelectPopAdapter2 popAdapter = new SelectPopAdapter2();
        popAdapter.setOnSelectTagClick(this);
        rv.setAdapter(popAdapter);
        popAdapter.setNewData(mClassifcationBeans);
        popAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SelectPopAdapter2) {
            SelectPopAdapter2 adapter2 = (SelectPopAdapter2) adapter;
            ClassifcationBean classifcationBean = adapter2.getData().get(position);
            // A group without children filters by the group itself and closes the popup; a group
            // with children is only expanded and marked, waiting for a child tag pick.
            if (CommonUtil.isEmpty(classifcationBean.children)) {
                //没有数据直接刷新
                mTvSelect.setText(CommonUtil.getTextString(activity, classifcationBean.chtype, classifcationBean.entype));
                // Re-reads the search box so its current text is combined with the new category.
                name = mEtSearch.getText().toString().trim();
                typeId = classifcationBean.id;
                isSearch = true;
                page = 1;

                // Clears every flag in the tree first, so only the tapped group ends up marked.
                for (ClassifcationBean bean : mClassifcationBeans) {
                    bean.isShow = false;
                    bean.isSeclet = false;
                    if (!CommonUtil.isEmpty(bean.children)) {
                        for (ClassifcationBean.ChildrenBean children : bean.children) {
                            children.isSeclet = false;
                        }
                    }
                }
                classifcationBean.isSeclet = true;
                classifcationBean.isShow = false;

                setNoMoreData(false);
                queryBaseItemByName();

                commonBaseDialog.dismiss();
            } else {
                // Clears every flag so only the tapped group is expanded and marked after the
                // refresh below.
                for (ClassifcationBean bean : mClassifcationBeans) {
                    bean.isShow = false;
                    bean.isSeclet = false;
                    if (!CommonUtil.isEmpty(bean.children)) {
                        for (ClassifcationBean.ChildrenBean children : bean.children) {
                            children.isSeclet = false;
                        }
                    }
                }
                adapter2.getData().get(position).isShow = true;
                adapter2.getData().get(position).isSeclet = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSelectOnTagClickListener(int groupPosition, int position, ClassifcationBean.ChildrenBean childType) {

        //设置为全部都不选中，重写选择的地方
        for (ClassifcationBean bean : mClassifcationBeans) {
            bean.isShow = false;
            bean.isSeclet = false;
            if (!CommonUtil.isEmpty(bean.children)) {
                for (ClassifcationBean.ChildrenBean children : bean.children) {
                    children.isSeclet = false;
                }
            }
        }
        // Marks the parent group as expanded and the tapped child as the only selected tag.
        mClassifcationBeans.get(groupPosition).isShow = true;
        mClassifcationBeans.get(groupPosition).children.get(position).isSeclet = true;
        name = mEtSearch.getText().toString().trim();
        // The child's id becomes the category filter for the new page-1 query.
        typeId = childType.id;
        page = 1;
        mTvSelect.setText(CommonUtil.getTextString(activity, childType.chtype, childType.entype));
        setNoMoreData(false);
        queryBaseItemByName();
        commonBaseDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Fetches one page of 10 items with the current page, typeId and name, then replaces or
     * extends the list.
     */
    private void queryBaseItemByName() {

        Map<String, Object> map = new HashMap<>();
        // Page size 10 matches the size check on the first page in onNext.
        map.put("size", 10);
        map.put("page", page);

        if (typeId != -1) {
            map.put("typeId", typeId);
        }

        // The name filter is left out when the search text is empty.
        if (!CommonUtil.isEmpty(name)) {
            map.put("name", name);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService
                .createUserService()
                .queryBaseItemByName(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this, true) {

                    @Override
                    public void onNext(Object result) {
                        String data = (String) result;
                        CommonUtil.log(data);
                        ShopManagementBean shopManagementBean = new Gson().fromJson(data, ShopManagementBean.class);
                        finishRefresh();
                        finishLoadmore();
                        if (!CommonUtil.isEmpty(shopManagementBean.records)) {
                            mBtSureEidt.setVisibility(View.VISIBLE);
                            setLoadType(true);
                            hideEmpty();
                            // No-more is set only when the first page has fewer than 10 records;
                            // later pages keep load-more on, and paging ends when a page comes
                            // back empty.
                            if (page == 1 && shopManagementBean.records.size() < 10) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                            // Page 1 replaces the list; later pages are appended.
                            mAdapter.addAll(shopManagementBean.records, page == 1);

                            // Parses each record's mainNut and ingDetail JSON into lists, using
                            // empty lists when parsing yields null so the summing loops in
                            // addMenuSetItem can iterate them.
                            for (ShopManagementBean.RecordsBean gradeBean : shopManagementBean.records) {
                                if (!TextUtils.isEmpty(gradeBean.ingDetail)) {
                                    Log.e("e", "bean.ingDetail = " + gradeBean.ingDetail);
                                }
                                gradeBean.ingDetailList = new Gson().fromJson(gradeBean.ingDetail, new TypeToken<List<MainNutritionModel>>() {
                                }.getType());
                                if (gradeBean.ingDetailList == null) {
                                    gradeBean.ingDetailList = new ArrayList<>();
                                }

                                if (!TextUtils.isEmpty(gradeBean.mainNut)) {
                                    Log.e("e", "bean.mainNut = " + gradeBean.mainNut);
                                }
                                gradeBean.mainNutList = new Gson().fromJson(gradeBean.mainNut, new TypeToken<List<MainNutritionModel>>() {
                                }.getType());
                                if (gradeBean.mainNutList == null) {
                                    gradeBean.mainNutList = new ArrayList<>();
                                }
                            }
                        } else {
                            // An empty page ends paging; on page 1 it also clears the rows, hides
                            // confirm and shows the empty view.
                            setNoMoreData(true);
                            if (page == 1) {
                                mBtSureEidt.setVisibility(View.GONE);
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
                        // Steps back a failed load-more so the next attempt asks for the same page
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }


    /**
     * Handles row taps: the select icon toggles selection, the add and minus icons change the
     * quantity, and any other view opens the product detail screen for the item id.
     */
    @Override
    public void onItemClick(int position, View view) {

        final ShopManagementBean.RecordsBean recordsBean = (ShopManagementBean.RecordsBean) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_select:
                recordsBean.isSelect = !recordsBean.isSelect;
                mAdapter.notifyDataSetChanged();

                // Confirm is enabled only while some row now in the list adapter has isSelect set.
                mBtSureEidt.setEnabled(isHasSelect());
                getAllSelect(recordsBean, false);
                break;
            case R.id.iv_add:
                // Raises number by one; isSub is true while number is above 1, e.g. 1 becomes 2
                // and sets isSub true.
                recordsBean.number = ++recordsBean.number;
                if (recordsBean.number > 1) {
                    recordsBean.isSub = true;
                } else {
                    recordsBean.isSub = false;
                }

                getAllSelect(recordsBean, true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_detle:
                // Lowers number by one; isSub turns false exactly when number reaches 1.
                recordsBean.number = --recordsBean.number;
                if (recordsBean.number == 1) {
                    recordsBean.isSub = false;
                } else {
                    recordsBean.isSub = true;
                }
                getAllSelect(recordsBean, true);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                Bundle b = new Bundle();
                b.putInt("baseItemId", recordsBean.id);
                startActivity(ProductInfosActivity.class, b);
                break;
        }
    }

    /**
     * Scans only the rows now held by the list adapter, not baseItemIds.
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
     * Moves the element at from to position to by adjacent swaps, shifting the ones between by one
     * place; e.g. [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D]. Equal indexes change nothing.
     */
    public void move(List<?> data, int from, int to) {
        //数据上从from到to，除去首尾，把中间部分向上移动一个单位，即-1；
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        }
        //同理，反过来移动.
        if (from > to) {
            // e.g. [A,B,C,D] with from 3 and to 1 becomes [A,D,B,C].
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
    }
}
