/*
 * Lets the user pick a child category from a two-level list and hands it back to the caller.
 * onInit configures the base list, and initData fills the adapter with the classification list
 * passed in the "SelectCategoryModel" extra. A keyboard search calls marketClassificationQuery and
 * replaces both classificationList and the adapter contents; an empty search reloads the passed-in
 * list. onItemClick indexes classificationList by adapter position, so that list must match what
 * the adapter shows. It takes the child given by the clicked view's tag, fills in parent and child
 * ids and joined names, and returns it with result code 200.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.stock.bean.SelectCategoryModel;
import com.welberix.food_knowledge_c.stock.holder.SelectCategoryViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称：SelectCategoryActivity
 * 描述：选择分类
 */

public class SelectCategoryActivity extends BaseLoadActivity {

    /**
     * Passed to setResult, so the caller must compare against 200 rather than the platform's
     * success code.
     */
    private final int RESULT_CODE = 200;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_left)
    ImageView mIvSearchLeft;
    @BindView(R.id.iv_delte)
    ImageView mIvDelte;
    /**
     * Starts empty; replaced by initData from the intent or by search results, and read by
     * onItemClick.
     */
    private List<ClassificationBean> classificationList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_category;
    }

    @Override
    protected void onInit() {
        mTvHeading.setText(CommonUtil.getString(this,R.string.select_classification));
        // Binds ClassificationBean items to SelectCategoryViewHolder. The list is configured and
        // set up before initData and the click listener, which both use mAdapter.
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        builder.bind(ClassificationBean.class, SelectCategoryViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());
        setupRefreshLayout();
        setLoadType(false); //设置右下角悬浮加号的隐藏或者显示
        setupRecyclerView();
        initData();
        mAdapter.setOnItemClickListener(this);
        mEtSearch.setOnEditorActionListener(onEditorActionListener);
        // On focus the text moves to the left and the left search icon appears; nothing reverts
        // this when focus is lost.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mIvSearchLeft.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.addTextChangedListener(mTextWatcher);
    }

    private void initData() {
        // If the model or its classification list is missing, nothing changes: classificationList
        // and the adapter keep their current contents.
        Bundle extras = getIntent().getExtras();
        SelectCategoryModel selectCategoryModel =
                (SelectCategoryModel) extras.getSerializable("SelectCategoryModel");
        if (selectCategoryModel == null || selectCategoryModel.classification == null) {
            return;
        }
        classificationList = selectCategoryModel.classification;
        mAdapter.addAll(classificationList, true);
    }

    /**
     * 查询分类
     *
     * @param name
     */
    private void queryItemType(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().marketClassificationQuery(params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object object) {
                        // The reply text must be a JSON array of ClassificationBean. The adapter
                        // is cleared first, and an empty or null result shows the no-data view
                        // instead of items.
                        finishRefresh();
                        mAdapter.clear();
                        Gson gson = new Gson();
                        classificationList = gson.fromJson(object.toString(), new TypeToken<List<ClassificationBean>>() {
                        }.getType());
                        List<ClassificationBean> classificationBeans = new ArrayList<>();
                        ClassificationBean allChildBean = new ClassificationBean();
                        if (!CommonUtil.isEmpty(classificationList)) {
                            hideEmpty();
                            mAdapter.addAll(classificationList, true);
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both refresh and load-more indicators are stopped so neither keeps
                        // spinning after a failure; the error then goes to DialogObserver.
                        finishRefresh();
                        finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    /**
     * 搜索输入监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon shows only while the box holds any text, including spaces.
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

    @OnClick({R.id.iv_back, R.id.iv_delte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delte: //删除搜索
                // Clearing the text makes the watcher hide the delete icon; the list is not
                // reloaded until the next search action.
                mEtSearch.setText("");
                break;
            case R.id.iv_back: //退出
                CommonUtil.closeKeyboard(this, mEtSearch);
                finish();
                break;
        }
    }

    /**
     * 获取键盘搜索键监听
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action is handled. Non-empty trimmed text resets the
            // no-more-data state, closes the keyboard and queries; empty text reloads the list
            // from the intent. Every path returns false, so the action is never marked consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String etStr = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(etStr)) {
                    setNoMoreData(false);
                    CommonUtil.closeKeyboard(SelectCategoryActivity.this, mEtSearch);
                    queryItemType(etStr);
                } else {
                    initData();
                    return false;
                }
            }
            return false;
        }
    };

    /**
     * 获取适配器子项的单击监听
     *
     * @param position
     * @param v
     */
    @Override
    public void onItemClick(int position, View v) {
        // Without a list there is nothing to index, so the click is ignored.
        if (classificationList == null) { //条件成立，集合不能为空，不向下执行
            return;
        }
        ClassificationBean itemClassificationBean = classificationList.get(position);//获取当前适配器的下标
        // The view holder's tag must be an Integer child index; any other tag makes this cast
        // fail.
        int index = (int) v.getTag(); //获取当前点击子项的下标
        ClassificationBean classificationBean = itemClassificationBean.children.get(index);//获取当前子类的下标
        // Mutates the child bean held in classificationList, so the ids and joined names stay on
        // it after return.
        classificationBean.parentId = itemClassificationBean.id;  //赋予添加商品的父id
        classificationBean.childItemId = classificationBean.id;  //赋予添加商品的子类id
        // Parent and child names are joined with a dash, e.g. "Fruit" and "Apple" become
        // "Fruit-Apple".
        classificationBean.chtype = itemClassificationBean.chtype + "-" + classificationBean.chtype;  //中文名字，添加商品使用
        classificationBean.entype = itemClassificationBean.entype + "-" + classificationBean.entype;  //英文名字
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassificationBean", classificationBean);
        intent.putExtras(bundle);
        // The result is set before finish so it reaches the caller when this screen closes.
        setResult(RESULT_CODE, intent);
        finish();
    }
}
