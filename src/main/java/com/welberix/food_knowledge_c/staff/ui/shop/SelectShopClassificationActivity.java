/*
 * Lets the user pick one product category from a server-loaded list, either the full category tree
 * or the results of a name search, and returns the choice to the caller. Setup in onInit
 * configures the recycler, reads any preselected type id and loads the full list. Both queries
 * replace mClassifcationBeans and the adapter contents. Item clicks then mark exactly one entry
 * selected and store it in mChildrenBean. The confirm button sends mChildrenBean back in the
 * result Intent. The isSearch flag decides which query a pull-to-refresh repeats.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.staff.holder.ShopClassificationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称:   选择商品分类
 */
public class SelectShopClassificationActivity extends BaseLoadActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    /**
     * Last list parsed from either query; onItemClick indexes into it by adapter position, so it
     * must match what the adapter is showing.
     */
    private List<ClassifcationBean> mClassifcationBeans;
    /**
     * Current choice; a childless top-level category is copied into a new instance of this type so
     * the caller always receives the same shape.
     */
    private ClassifcationBean.ChildrenBean mChildrenBean;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delte)
    ImageView mIvDelte;
    @BindView(R.id.iv_search_left)
    ImageView mIvSearchLeft;
    /**
     * True after a non-empty search was submitted; makes refresh rerun queryItemType instead of
     * the full list.
     */
    boolean isSearch = false;
    /**
     * Last submitted search term, sent as the name parameter.
     */
    private String name;
    private int page;

    /**
     * Sentinel meaning no preselected type; it also stays at this value when the Intent carries no
     * extras.
     */
    private int mTypeId = -1000;

    @Override
    protected void onInit() {
        super.onInit();
        mTvHeading.setText(CommonUtil.getString(this, R.string.select_classification));
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(ClassifcationBean.class, ShopClassificationViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setLoadType(false);
        setupRecyclerView();
        // If extras exist but lack typeId, Bundle.getInt yields 0, so the confirm button is
        // enabled; the button state is set here only when extras are present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTypeId = extras.getInt("typeId");
            if(mTypeId==-1000){
                mBtSureEidt.setEnabled(false);
            }else{
                mBtSureEidt.setEnabled(true);
            }
        }
        // Exposes the selected id to the adapter under the key typeId; the click handlers update
        // the same key.
        mAdapter.putField("typeId", mTypeId);
        mAdapter.setOnItemClickListener(this);//设置监听器
        queryBaseItemTypeList();
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        // Gaining focus moves the text to the start and swaps the centred search icon for the left
        // one. Losing focus only shows the centred icon again.
        mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEtSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                mIvSearch.setVisibility(View.GONE);
                mIvSearchLeft.setVisibility(View.VISIBLE);
            } else {
                mIvSearch.setVisibility(View.VISIBLE);

            }

        });
        mEtSearch.addTextChangedListener(mTextWatcher);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and the no-more-data flag so load-more works again after a refresh.
        page = 1;
        setNoMoreData(false);//重新设置加载更多
        //开始刷新的逻辑
        if (isSearch) {
            queryItemType();
        } else {
            queryBaseItemTypeList();
        }


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        queryBaseItemTypeList();
    }

    /**
     * Sends an empty parameter map. The response is turned back into JSON with toString and parsed
     * by Gson as a list of ClassifcationBean. The list replaces the adapter contents, and an empty
     * or null list shows the no-data view.
     */
    private void queryBaseItemTypeList() {
        Map<String, Object> map = new HashMap<>();
        ApiService.createUserService().queryBaseItemTypeList(map).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object result) {
                        mAdapter.clear();
                        finishRefresh();
                        String JSONString = result.toString();
                        Gson gson = new Gson();
                        mClassifcationBeans = gson.fromJson(JSONString, new TypeToken<List<ClassifcationBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mClassifcationBeans)) {
                            hideEmpty();
                            mAdapter.addAll(mClassifcationBeans);
                        } else {
                            showNoData();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because this query serves refresh as well as
                        // load-more; DialogObserver then handles the error itself.
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the clear icon only while the box has text.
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
    /**
     * Handles only the keyboard's search action and consumes it. A non-empty trimmed term switches
     * to search mode. An empty term while searching restores the full list. An empty term outside
     * search mode does nothing.
     */
    TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String condition = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(condition)) {// 显示搜索 当前就是搜索界面，直接刷新
                isSearch = true;
                name = condition;
                page =1;
                setNoMoreData(false);
                CommonUtil.closeKeyboard(this, mEtSearch);
                queryItemType();
            } else {
                if (isSearch) {
                    page =1;
                    setNoMoreData(false);
                    queryBaseItemTypeList();
                    isSearch=false;
                }
            }
            return true;
        }
        return false;
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_allergen;
    }

    @OnClick({R.id.bt_sure_eidt, R.id.iv_back, R.id.iv_delte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns mChildrenBean under the key ChildrenBean with result code 400.
            case R.id.bt_sure_eidt:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ChildrenBean", mChildrenBean);
                intent.putExtras(bundle);
                setResult(400, intent);
                finish();
                break;
            case R.id.iv_delte:
                mEtSearch.setText("");
                break;
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtSearch);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * The position selects the top-level category, and the clicked view's id says whether its
     * title or one of its sub-categories was tapped.
     */
    @Override
    public void onItemClick(int position, View view) {
        ClassifcationBean classifcationBean = mClassifcationBeans.get(position);
        switch (view.getId()) {
            case R.id.tv_content:
                // Only a category without children is selectable by its title; tapping a category
                // that has children just redraws the list.
                if (CommonUtil.isEmpty(classifcationBean.children)) {//只有唯一一级分类
                    mBtSureEidt.setEnabled(true);//点击唯一一级分类允许操作
                    // Clears every sub-category and every other childless category, so at most one
                    // entry stays selected. Example: with child X of B selected, tapping childless
                    // A clears X, selects A and sets typeId to A.id. Tapping A again toggles it
                    // off.
                    for (ClassifcationBean itemClassifcationBean : mClassifcationBeans) {//父分类
                        if (!CommonUtil.isEmpty(itemClassifcationBean.children)) {
                            for (ClassifcationBean.ChildrenBean childrenBean : itemClassifcationBean.children) {
                                childrenBean.isSeclet = false;
                            }
                        } else {
                            if (itemClassifcationBean.id != classifcationBean.id) {
                                itemClassifcationBean.isSeclet = false;
                            }
                        }
                    }
                    classifcationBean.isSeclet = !classifcationBean.isSeclet;
                    mAdapter.putField("typeId", classifcationBean.id);
                    //封装选中的分类信息
                    mChildrenBean = new ClassifcationBean.ChildrenBean();
                    mChildrenBean.chtype = classifcationBean.chtype;
                    mChildrenBean.entype = classifcationBean.entype;
                    mChildrenBean.id = classifcationBean.id;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rv_type_select:
                // The view's tag carries the sub-category's index inside this parent, e.g. tag 2
                // picks the third child.
                int index = (int) view.getTag();
                mChildrenBean = classifcationBean.children.get(index);
                    // Unlike the title branch, this also clears childless parents, so a top-level
                    // choice is dropped when a sub-category is picked.
                    for (ClassifcationBean itemClassifcationBean : mClassifcationBeans) {//父分类
                        if (!CommonUtil.isEmpty(itemClassifcationBean.children)) {
                            for (ClassifcationBean.ChildrenBean childrenBean : itemClassifcationBean.children) {
                                childrenBean.isSeclet = false;
                            }
                        } else {
                            itemClassifcationBean.isSeclet = false;
                        }
                    }
                // Copies the parent's Chinese and English names onto the child so the caller
                // receives both levels.
                mChildrenBean.chFathertype = classifcationBean.chtype;
                mChildrenBean.enFathertype = classifcationBean.entype;
                mChildrenBean.isSeclet=true;
                mBtSureEidt.setEnabled(mChildrenBean.isSeclet);//二级分类没check不允许操作
                mAdapter.putField("typeId", mChildrenBean.id);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }


    /**
     * Searches by the stored term in the current language: cn when LanguageUtils reports 0,
     * otherwise en. The result replaces the list the same way as the full query, so clicks then
     * index into the search results.
     */
    private void queryItemType() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("language", (LanguageUtils.getLanguageCnEn(this) == 0) ? "cn" : "en");
        ApiService.createUserService().queryItemType(map).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this, true) {
                    @Override
                    public void onNext(Object result) {
                        mAdapter.clear();
                        finishRefresh();
                        String JSONString = result.toString();
                        Gson gson = new Gson();
                        mClassifcationBeans = gson.fromJson(JSONString, new TypeToken<List<ClassifcationBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mClassifcationBeans)) {
                            hideEmpty();
                            mAdapter.addAll(mClassifcationBeans);
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }
}
