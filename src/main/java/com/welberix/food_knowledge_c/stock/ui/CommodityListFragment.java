/*
 * Shows one commodity category: when the category from the arguments has children it builds a tab
 * strip and pager holding one nested instance per child, otherwise it lists that category's stock
 * rows in a pull-to-refresh, paged recycler. Calls from the host activity (search, refresh, select
 * all, checkbox visibility, approval) enter the top instance and are passed down to the visible
 * child or to every child until they reach a leaf, which does the work. Leaves build each request
 * from the login state, the search text and the category ids, and merge the returned pages into
 * stockRows. The host must be a CommodityManagementActivity, and the arguments must hold
 * "ClassificationBean" and "id" before the view is created.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.adapter.CommonManagementPagerAdapter;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.stock.bean.MerchantModel;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockModel;
import com.welberix.food_knowledge_c.stock.holder.CommodityManagementViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * tab选项卡
 */
@SuppressLint("ValidFragment")
public class CommodityListFragment extends BaseLoadFragment {
    /**
     * The tab strip and pager are shown only for categories with children, and llRecycler only for
     * leaf categories.
     */
    @BindView(R.id.stlStock)
    Sliding2TabLayout stlStock;
    @BindView(R.id.vpStock)
    CustomViewPager vpStock;
    @BindView(R.id.llRecycler)
    LinearLayout llRecycler;

    /**
     * One nested instance per child category, in the same order as classificationBean.children, so
     * a pager position indexes both lists; stays null on leaves.
     */
    ArrayList<Fragment> listFragment;
    /**
     * Rows from every page loaded so far: replaced when page 1 arrives and appended to on later
     * pages.
     */
    List<SupermarketStockBean> stockRows;
    private ClassificationBean classificationBean;//分类
    private boolean isAuditShow;//是否显示复选框

    //当前位置，用于切换子tab，向子tab传递事件
    private int position, olposition;
    /**
     * Also reapplied to every status-1 row each time a page arrives, so rows loaded after "select
     * all" come in already selected.
     */
    private boolean isSelectAll;//是否选中全部
    private boolean isHideTab;//是否隐藏子tab，即是否是末级子分类
    /**
     * Read from the "id" argument and copied into each child's parentId.
     */
    private int itemId;//一级分类id，作为parentId传递至子分类
    //是否前往了编辑商品页面，为true时onResume不刷新
    private boolean isToCreateProduct;
    /**
     * An empty or null value means no nameLike filter is sent.
     */
    private String mSearchGoodsName;//供一级分类通过搜索修改传递

    //分页
    private int page;

    public CommodityListFragment(boolean isAuditShow) {
        this.isAuditShow = isAuditShow;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_stock_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so that a second view creation for the same instance does not register it twice;
        // it is unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Bundle data = getArguments();
        // getArguments() and this bean must be non-null here, or the next lines throw.
        classificationBean = (ClassificationBean) data.getSerializable("ClassificationBean");
        itemId = data.getInt("id");

        // A null or empty children list makes this a leaf that loads rows itself.
        if (null != classificationBean.children && classificationBean.children.size() > 0) {
            final List<ClassificationBean> children = classificationBean.children;
            isHideTab = false;
            stlStock.setVisibility(View.VISIBLE);
            vpStock.setVisibility(View.VISIBLE);
            llRecycler.setVisibility(View.GONE);
            listFragment = new ArrayList<>();
            for (ClassificationBean bean : children) {
                // With parentId set, the child leaf's request sends this top-level id as itemId
                // and its own id as childItemId.
                bean.parentId = itemId;//子分类记录一级分类id
                // Each child inherits the current checkbox flag; later changes reach it through
                // setAuditShow.
                CommodityListFragment listFragment1 = new CommodityListFragment(isAuditShow);
                listFragment.add(listFragment1);
            }

            // The adapter receives the nested instances, the child beans and the language index,
            // so tab i pairs with children.get(i).
            vpStock.setAdapter(new CommonManagementPagerAdapter(getChildFragmentManager(), listFragment, children, LanguageUtils.getLanguageCnEn(activity)));
            //绑定Tablayout和viewpager
            stlStock.setViewPager(vpStock);
            stlStock.setTabSpaceEqual(true);
            vpStock.setCurrentItem(0);

            vpStock.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int currentPosition, float positionOffset, int positionOffsetPixels) {
                    //切换如果搜索框有内容，清空内容并通知刷新列表
                    EditText etSearch = ((CommodityManagementActivity) getActivity()).etSearch;
                    String searchString = etSearch.getText().toString().trim();
                    // onPageScrolled fires many times during a swipe, so the box is cleared only
                    // once the reported page differs from olposition and text is present;
                    // olposition is updated only in that case.
                    if (olposition != currentPosition && !TextUtils.isEmpty(searchString)) {
                        mSearchGoodsName = "";
                        etSearch.setText("");
                        etSearch.clearFocus();
                        onSearch(mSearchGoodsName);
                        olposition = currentPosition;
                    }
                }

                @Override
                public void onPageSelected(int selectPosition) {
                    // position picks which child receives reviewRefresh, onSearch and approval.
                    position = selectPosition;
                }
            });
        } else {//末级分类，显示最终内容
            isHideTab = true;
            final RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
            builder.bind(SupermarketStockBean.class, CommodityManagementViewHolder.class)
                    .layoutManager(new LinearLayoutManager(getContext()))
                    .enableRefresh(true);//开启下拉刷新
            buildConfig(builder.build());
            setupRefreshLayout();
            setupRecyclerView();
            setLoadType(false);
            // The flag is stored on the adapter so its view holders can read it when deciding
            // whether to show checkboxes.
            mAdapter.putField("isAuditShow", isAuditShow);

            stlStock.setVisibility(View.GONE);
            vpStock.setVisibility(View.GONE);
            llRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only leaves load. Each resume restarts at page 1 and clears both the filter and the
        // activity's shared search box, unless isToCreateProduct was set when the editor was
        // opened.
        if (isHideTab && !isToCreateProduct) {
            isToCreateProduct = false;
            page = 1;
            mSearchGoodsName = "";//刷新列表包括刷新搜索
            EditText etSearch = ((CommodityManagementActivity) getActivity()).etSearch;
            etSearch.setText("");
            etSearch.clearFocus();
            purchaseGoodsList();
        }
    }

    //获取库存列表 交叉操作mAdapter和orderModels
    private void purchaseGoodsList() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        BCUserInfo.BCUserBindInfo userBindInfo = LoginUtils.getInstance().getUserBindInfo();

        final Map<String, Object> map = new HashMap<>();
        // Fixed page size of 10; page numbers start at 1.
        map.put("size", 10);
        map.put("page", page);

        //如果是老师，按学校和选中的供应商查询
        if (null != userBindInfo && 2 == userBindInfo.getTeacherStatus()) {
            map.put("schoolId", userBindInfo.getSchoolId());// 学校id
            //账号类型 2:老师端,3:供应商端
            map.put("accountType", 2);
            MerchantModel.MerchantBean merchantBean = ((CommodityManagementActivity) getActivity()).selectedMerchantBean;
            if (null != merchantBean) {
                map.put("vendorId", merchantBean.id);//选中的供应商id
            }
        } else {//非老师（供应商）
            if (null != loginModel.user) {
                map.put("accountType", 3);
                map.put("vendorId", loginModel.user.venderId);//商家id
                map.put("schoolId", loginModel.user.schoolId);// 学校id
            }
        }

        if (!TextUtils.isEmpty(mSearchGoodsName))
            map.put("nameLike", mSearchGoodsName);//模糊搜索名称

        // parentId 0 marks a top-level category. Example: child 15 under top-level 3 sends itemId
        // 3 and childItemId 15, while top-level 3 alone sends only itemId 3.
        if (classificationBean.parentId == 0) {
            map.put("itemId", classificationBean.id);//默认查询一级
        } else {
            map.put("itemId", classificationBean.parentId);//查询一级带二级
            map.put("childItemId", classificationBean.id);
        }

        // Language index 0 maps to "cn"; any other value maps to "en".
        map.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");

        ApiService.createUserService()
                .purchaseGoodsList(map)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object data) {
                        finishRefresh();
                        finishLoadmore();
                        // The response body reaches here as an Object; its toString() text is
                        // parsed again with Gson into SupermarketStockModel.
                        SupermarketStockModel model = new Gson().fromJson(data.toString(), SupermarketStockModel.class);
                        if (1 == page)
                            stockRows = model.records;
                        else
                            stockRows.addAll(model.records);//加载更多时追加

                        // Runs over the whole accumulated list, so earlier pages are also reset to
                        // the current select-all value.
                        for (SupermarketStockBean bean : stockRows) {
                            if (1 == bean.getStatus())//状态为1的项刷新时赋全选值
                                bean.isSelect = isSelectAll;
                        }
                        // An empty first page shows the empty state and disables load-more.
                        // Example: page 3 returning zero records leaves stockRows unchanged and
                        // sets no-more-data, while any non-empty page clears it.
                        if (1 == page && CommonUtil.isEmpty(stockRows)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            hideEmpty();
                            if (1 != page && CommonUtil.isEmpty(model.records))
                                setNoMoreData(true);//没有请求的数据
                            else
                                setNoMoreData(false);//还有请求的数据
                        }
                        // The full accumulated list is handed to the adapter each time, not only
                        // the new page.
                        mAdapter.addAll(stockRows, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }

    //刷新当前可见tab
    public void reviewRefresh() {
        if (isHideTab) {
            // Leaves and containers without children reload from page 1.
            page = 1;//每次刷新都该重设page，否则第一次refresh后，下次再刷新会丢失刷新的page
            purchaseGoodsList();
        }else {//否则，也许存在子分类
            if (null == listFragment || listFragment.size() == 0) {
                page = 1;//每次刷新都该重设page，否则第一次refresh后，下次再刷新会丢失刷新的page
                purchaseGoodsList();
            } else {
                //通知的是所见fragment刷新
                ((CommodityListFragment) listFragment.get(position)).reviewRefresh();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//仅限真正有数据最终一页fragment
        page = 1;//每次刷新都该重设page，否则第一次refresh后，下次再刷新会丢失刷新的page
        purchaseGoodsList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {//仅限真正有数据最终一页fragment
        // Advanced before the request; onError steps it back if the load fails.
        page++;
        purchaseGoodsList();
    }

    @Override
    public void onItemClick(int position, View v) {
        Object item = mAdapter.getItem(position);
        if (item instanceof SupermarketStockBean) {
            SupermarketStockBean bean = (SupermarketStockBean) item;
            // Selection toggles on any row without checking status, but only status-1 rows count
            // in getAllSelect.
            if (v.getId() == R.id.ivSelect) {//切换选中状态
                bean.isSelect = !bean.isSelect;
                mAdapter.notifyDataSetChanged();
            } else {
                //前往编辑商品，传递相关商品
                isToCreateProduct = true;
                Bundle data = new Bundle();
                data.putSerializable("SupermarketStockBean", bean);
                startActivity(CreateProductActivity.class, data);
            }
        }

    }

    //父fragment获取点击搜索并设置搜索内容，通知子刷新
    public void onSearch(String searchGoodsName) {
        //修改数据、刷新列表
        if (isHideTab) {
            // The page number is left as it is, so the search request uses the current page value.
            mSearchGoodsName = searchGoodsName;//刷新列表包括刷新搜索
            purchaseGoodsList();
        } else {//否则，也许存在子分类
            if (null == listFragment || listFragment.size() == 0) {
                // A container with no children ignores the search.
                return;
            }
            //通知的是所见fragment刷新
            ((CommodityListFragment) listFragment.get(position)).onSearch(searchGoodsName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Every registered instance that is currently visible reloads from page 1 when
        // "revise_success" is posted.
        if ("revise_success".equals(event.getMessage()) && isVisible()) {//刷新
            page = 1;
            purchaseGoodsList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //设置是否显示复选框
    public void setAuditShow(boolean auditShow) {
        isAuditShow = auditShow;
        // The flag goes to every child, not only the visible one, so all leaves stay consistent.
        if (!isHideTab) {//如果包含子分类，则循环继续通知所有子tab
            if (null == listFragment || listFragment.size() == 0)
                return;//无子tab时直接返回
            for (Fragment fragment : listFragment)
                ((CommodityListFragment) fragment).setAuditShow(isAuditShow);
        } else {
            // Stored on the adapter and redrawn so the existing holders pick up the new value.
            mAdapter.putField("isAuditShow", isAuditShow);//携带相关属性刷新列表
            mAdapter.notifyDataSetChanged();
        }
    }

    //点击全选，通知所有子tab
    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        // Like setAuditShow, this reaches all children, and the value is reapplied to rows loaded
        // later.
        if (!isHideTab) {//如果包含子分类，则循环继续通知所有子tab
            if (null == listFragment || listFragment.size() == 0)
                return;//无子tab时直接返回
            for (Fragment fragment : listFragment)
                ((CommodityListFragment) fragment).setSelectAll(isSelectAll);
        } else {
            for (SupermarketStockBean bean : stockRows) {
                // Rows whose status is not 1 keep their current selection.
                if (1 == bean.getStatus())//仅状态为1的项可选
                    bean.isSelect = isSelectAll;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //同意
    public void approval() {
        if (isHideTab) {
            List<Integer> idList = getAllSelect();
            // An empty selection shows a toast and posts nothing.
            if (CommonUtil.isEmpty(idList)) {
                ToastUtils.showLongToast(getActivity(), R.string.shop_select_product);
                return;
            }
            Bundle data = new Bundle();
            // Ids go out as a JSON array under "id_list"; for example, selected ids 4 and 9 become
            // "[4,9]" in a "revise_approval" event.
            data.putString("id_list", new Gson().toJson(idList));
            EventBus.getDefault().post(new MessageEvent(data, "revise_approval"));
        } else {//如果包含子分类，则通知当前可见子tab
            // Unlike setSelectAll, only the visible child is asked to approve.
            if (null == listFragment || listFragment.size() == 0)
                return;//无子tab时直接返回
            ((CommodityListFragment) listFragment.get(position)).approval();
        }
    }

    //获得状态为1的项中所有选中id
    public List<Integer> getAllSelect() {
        List<Integer> selectedGoodsIds = new ArrayList<>();
        // Reads the adapter's items rather than stockRows, and keeps a row only when it is both
        // selected and has status 1.
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            Object item = mAdapter.getItem(i);
            if (item instanceof SupermarketStockBean) {
                final SupermarketStockBean bean = (SupermarketStockBean) item;
                if (bean.isSelect && 1 == bean.getStatus())
                    selectedGoodsIds.add(bean.getId());
            }
        }
        return selectedGoodsIds;
    }
}
