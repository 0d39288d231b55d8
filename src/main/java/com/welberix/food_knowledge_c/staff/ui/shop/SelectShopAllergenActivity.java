/*
 * Lets staff pick allergens from a grouped list and return the picks to the caller. onInit sets up
 * the list, loads the full grouped list for the user's school and language, and seeds the selected
 * id list mids from the JSON int array in the "taboosList" extra. A search by name swaps the shown
 * list for a filtered one, while the full list is kept apart for building the result. Tapping a
 * child toggles its flag and its id in mids, and mids is then re-sent to the adapter as JSON. The
 * confirm button turns mids back into child objects and returns them with result code 500.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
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
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.ShopAllergenBean;
import com.welberix.food_knowledge_c.staff.holder.ShopAllergenViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectShopAllergenActivity extends BaseLoadActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delte)
    ImageView mIvDelte;
    @BindView(R.id.iv_search_left)
    ImageView mIvSearchLeft;
    private List<ShopAllergenBean> mShopAllergenBeans;///RecyclerView集合数据
    private List<ShopAllergenBean.ChildrenBean> mAllergenBeans;//携带回去的数据
    private List<ShopAllergenBean> mAllShopAllergenBeans;//完整列表数据
    private HashMap<Integer, List<ShopAllergenBean.ChildrenBean>> maps = new HashMap<>();
    private LoginModel mLoginModel;
    private int page;
    boolean isSearch = false;//是否为搜索
    /**
     * Trimmed text from the last non-empty IME search, sent as the "name" option by queryTaboos.
     */
    private String name;
    private List<Integer> mids = new ArrayList<>();//选中的过敏原id

    @Override
    protected int getContentLayout() {
        return R.layout.activity_allergen;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mTvHeading.setText(CommonUtil.getString(this, R.string.allergen_title));
        // The login model may be null or lack a user, and then both queries omit schoolId.
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(ShopAllergenBean.class, ShopAllergenViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        this.setLoadType(false);
        setupRefreshLayout();
        setupRecyclerView();
        // Row clicks come back to this activity and are handled in onItemClick.
        mAdapter.setOnItemClickListener(this);

        queryTaboosList();
        // Extras are optional: without them mids starts empty, and the adapter still gets "[]".
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String taboosList = bundle.getString("taboosList");
            List<Integer> aa = new Gson().fromJson(taboosList, new TypeToken<List<Integer>>() {
            }.getType());
            mids.clear();
            mids.addAll(aa);
        }
        mAdapter.putField("mids", new Gson().toJson(mids));
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled: the field left-aligns and the search icon moves
                // to the left, and losing focus leaves this layout as it is.
                if (hasFocus) {
                    mEtSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearchLeft.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.addTextChangedListener(mTextWatcher);
    }

    /*条件查询所有过敏食物*/
    private void queryTaboos() {
        // name is always set when this runs, because it is called only after a non-empty IME
        // search or on a refresh while isSearch is true.
        Map<String, Object> options = new HashMap<>();
        options.put("name", name);
        if (mLoginModel != null && mLoginModel.user != null) {
            options.put("schoolId", mLoginModel.user.schoolId);
        }
        // The language code is "cn" when LanguageUtils reports 0, and "en" otherwise.
        options.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryTaboos(options)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver(this, true) {
                    @Override
                    public void onNext(Object response) {
                        // The results replace both the adapter rows and mShopAllergenBeans, which
                        // onItemClick indexes by position. mAllShopAllergenBeans is left as the
                        // full list, so confirming after a search still resolves ids against every
                        // group.
                        mAdapter.clear();
                        finishRefresh();
                        String json = response.toString();
                        Gson gson = new Gson();
                        mShopAllergenBeans = gson.fromJson(json, new TypeToken<List<ShopAllergenBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mShopAllergenBeans)) {
                            hideEmpty();
                            mAdapter.addAll(mShopAllergenBeans);
                        } else {
                            showEmptyView(R.mipmap.qsy_img_zwcdnr, getString(R.string.No_data_available));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    /*查询所有过敏食物*/
    private void queryTaboosList() {
        Map<String, Object> options = new HashMap<>();
        if (mLoginModel != null && mLoginModel.user != null) {
            options.put("schoolId", mLoginModel.user.schoolId);
        }
        options.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // Like queryTaboos, this request is bound until the activity is destroyed.
        ApiService.createUserService().queryTaboosList(options)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object response) {
                        mAdapter.clear();
                        finishRefresh();
                        String json = response.toString();
                        Gson gson = new Gson();
                        mShopAllergenBeans = gson.fromJson(json, new TypeToken<List<ShopAllergenBean>>() {
                        }.getType());
                        // Keeps the unfiltered list by reference for getSelectBean, and only this
                        // request updates it.
                        mAllShopAllergenBeans = mShopAllergenBeans;
                        if (!CommonUtil.isEmpty(mShopAllergenBeans)) {
                            hideEmpty();
                            mAdapter.addAll(mShopAllergenBeans);
                        } else {
                            // Unlike queryTaboos, an empty full list uses showNoData rather than
                            // the empty view with an image.
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    /*EditText编辑监听*/
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the IME search action is consumed; other actions return false so the default
            // handling runs.
            if (i == EditorInfo.IME_ACTION_SEARCH) {//是否为搜索键
                String name = mEtSearch.getText().toString().trim();
                // Example: "  milk " becomes "milk" and triggers a filtered query. Blank text
                // after a search returns to the full list, while blank text when not searching
                // only consumes the action.
                if (!TextUtils.isEmpty(name)) {
                    isSearch = true;
                    SelectShopAllergenActivity.this.name = name;
                    page = 1;
                    setNoMoreData(false);
                    CommonUtil.closeKeyboard(SelectShopAllergenActivity.this, mEtSearch);
                    queryTaboos();
                } else {
                    if (isSearch) {//判断是否为搜索后来的
                        isSearch = false;
                        page = 1;
                        setNoMoreData(false);
                        queryTaboosList();
                    }
                }
                return true;
            }
            return false;
        }
    };

    @OnClick({R.id.iv_back, R.id.bt_sure_eidt, R.id.iv_delte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtSearch);
                finish();
                break;
            case R.id.bt_sure_eidt:
                // mAllergenBeans is built from mids first, so the result reflects every toggle
                // made so far.
                getSelectBean();
                CommonUtil.closeKeyboard(this, mEtSearch);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("AllergenBeans", new Gson().toJson(mAllergenBeans));
                intent.putExtras(bundle);
                // The caller reads the selected children as a JSON array under "AllergenBeans"
                // with result code 500, and an empty selection sends "[]".
                setResult(500, intent);
                finish();
                break;
            case R.id.iv_delte:
                // Clearing the text only hides the delete icon through the watcher; the list is
                // not reloaded until a search is submitted with blank text.
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        setNoMoreData(false);
        // Refresh repeats whichever query last filled the list, so pulling to refresh during a
        // search keeps the filter.
        if (isSearch) {//此时此刻做的是搜索操作
            queryTaboos();
        } else {
            queryTaboosList();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more reloads the full list, and since its onNext clears the adapter, the rows are
        // replaced rather than appended.
        page++;
        queryTaboosList();
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.rv_type_select:
                // The clicked view's tag holds the child's index inside the group at position, and
                // together they pick one child from mShopAllergenBeans.
                int index = (int) view.getTag();
                ShopAllergenBean.ChildrenBean childrenBean = mShopAllergenBeans.get(position).children.get(index);
                if (childrenBean.isSeclet) {
                    childrenBean.isSeclet = false;
                    if (mids.contains(childrenBean.id)) {
                        // Removal goes by the position found with indexOf, so exactly one matching
                        // entry is dropped.
                        mids.remove(mids.indexOf(childrenBean.id));
                    }
                } else {
                    childrenBean.isSeclet = true;
                    mids.add(childrenBean.id);//添加选中的id
                }
                // After each toggle the whole id list is re-sent and every row is redrawn.
                mAdapter.putField("mids", new Gson().toJson(mids));
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
    /*得到选中的数据*/
    private void getSelectBean() {
        // Example: with mids [7, 3] and the full list holding children 3, 5 and 7 in that order,
        // the result is children 3 then 7. Output follows list order, not mids order.
        mAllergenBeans = new ArrayList<>();
        // Falls back to the shown list only when the full list never loaded, and if neither loaded
        // the result stays empty.
        List<ShopAllergenBean> beans = mAllShopAllergenBeans != null ? mAllShopAllergenBeans : mShopAllergenBeans;
        if (beans == null)
            return;
        for (ShopAllergenBean shopAllergenBean : beans) {
            //查询所有对象
            if (CommonUtil.isEmpty(shopAllergenBean.children))
                continue;

            //查询孩子对象
            for (ShopAllergenBean.ChildrenBean childrenBean : shopAllergenBean.children) {
                //查询选中集合
                for (Integer id : mids) {
                    // A child is added once for each matching entry in mids. Ids with no matching
                    // child in the full list (or the loaded data if none) are dropped.
                    if (id.intValue() == childrenBean.id) {
                        //符合条件
                        mAllergenBeans.add(childrenBean);
                    }
                }
            }

        }
    }
    /*重写监听*/
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon shows exactly while the field holds any text, including spaces
            // alone.
            if (!TextUtils.isEmpty(s.toString())) {//当输入框中有内容时，显示删除按钮
                mIvDelte.setVisibility(View.VISIBLE);
            } else {
                mIvDelte.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
