/*
 * Lets the user pick food taboos for a school and returns the picks to the caller. On start,
 * queryTaboosList loads the full tree of groups and child taboos, marks the children whose ids
 * were passed in, and keeps the tree in the static mList. A search replaces the shown rows with
 * queryTaboos results, and clearing the box restores mList. The current picks live in the static
 * list, which the public static addChildTaboo and removeChildTaboo change. The confirm button
 * returns them under the caller's key, and onInit resets these static fields each time the screen
 * starts.
 */
package com.welberix.food_knowledge_c.foodtaboo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FoodTabooModel;
import com.welberix.food_knowledge_c.index.holder.AddFoodTabooHolder;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加食物禁忌
 */
public class AddFoodTabooActivity extends BaseLoadActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.v_search)
    SearchView vSearch;

    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Holds the full tree from the first load; a cleared search restores it, and addChildTaboo
     * marks picks in it.
     */
    private static ArrayList<FoodTabooModel> mList;
    String schoolId;
    /**
     * list holds the current picks and is what confirm returns. containsList is the pick list
     * passed in at launch, and list starts with its same entries.
     */
    static ArrayList<FoodTabooModel.ChildTaboo> list, containsList;
    private String resultKey;

    /**
     * The first keyboard-hidden callback is swallowed, so only later hides bring the confirm
     * button back. Every show hides it.
     */
    private boolean keyBoardFirst = false;

    @Override
    protected int getContentLayout() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_add_taboo;
    }

    @Override
    protected void onInit() {

        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        btnConfirm.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                            return;
                        }
                        btnConfirm.setVisibility(View.VISIBLE);
                    }
                });

        list = new ArrayList<>();
        mList = new ArrayList<>();
        tvHeading.setText(getString(R.string.select_taboo));

        // resultKey both enables returning a result and names the extra the picks are returned
        // under.
        resultKey = getIntent().getStringExtra("resultKey");
        Bundle data = getIntent().getExtras();
        // Without extras, schoolId and containsList stay unset and list starts empty.
        if (data != null) {
            schoolId = data.getString("schoolId");
            containsList = (ArrayList<FoodTabooModel.ChildTaboo>) data.getSerializable("list");
            list.addAll(containsList);
        }

        initSearch();


        // Rows are FoodTabooModel groups drawn by AddFoodTabooHolder, with pull-to-refresh turned
        // off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(FoodTabooModel.class, AddFoodTabooHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        queryTaboosList();
    }

    /**
     * Sends only schoolId. The response is turned back into text with toString and parsed by Gson
     * into a list of groups.
     */
    private void queryTaboosList() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        ApiService.createIndexService().queryTaboosList(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object obj) {
                        List<FoodTabooModel> mList = new Gson().fromJson(obj.toString(),
                                new TypeToken<List<FoodTabooModel>>() {
                                }.getType());

                        // Marks each child whose id equals a launch pick, costing picks × groups ×
                        // children comparisons; groups without children are skipped. For example,
                        // picks 3 and 8 select every child with id 3 or 8, in whatever group.
                        for (FoodTabooModel.ChildTaboo taboo : containsList) {
                            for (FoodTabooModel model : mList) {
                                if (CommonUtil.isEmpty(model.getChildren())) {
                                    continue;
                                }
                                for (FoodTabooModel.ChildTaboo childTaboo : model.getChildren()) {
                                    if (childTaboo.getId() == taboo.getId()) {
                                        childTaboo.setSelect(true);
                                    }
                                }
                            }
                        }

                        // The local mList hides the static field, so the class name is needed to
                        // store the tree for later restores and marking.
                        AddFoodTabooActivity.mList.addAll(mList);
                        mAdapter.addAll(mList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Searches by the trimmed box text within the same school. Results are fresh objects, so they
     * are marked against list, the current picks, rather than the launch picks.
     */
    private void queryTaboos() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", vSearch.getText().toString().trim());
        map.put("schoolId", schoolId);
        ApiService.createIndexService().queryTaboos(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object obj) {
                        List<FoodTabooModel> mList = new Gson().fromJson(obj.toString(),
                                new TypeToken<List<FoodTabooModel>>() {
                                }.getType());

                        for (FoodTabooModel.ChildTaboo taboo : list) {
                            for (FoodTabooModel model : mList) {
                                if (CommonUtil.isEmpty(model.getChildren())) {
                                    continue;
                                }
                                for (FoodTabooModel.ChildTaboo childTaboo : model.getChildren()) {
                                    if (childTaboo.getId() == taboo.getId()) {
                                        childTaboo.setSelect(true);
                                    }
                                }
                            }
                        }

                        // Shows the results in place of the current rows, and an empty result also
                        // shows the no-results image and message.
                        mAdapter.addAll(mList, true);
                        if (CommonUtil.isEmpty(mList)) {
                            showEmptyView(R.mipmap.qsy_img_zwssjg, getString(R.string.search_no_data));
                        } else {
                            hideEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // With no resultKey, confirm does nothing and the screen stays open.
                if (!TextUtils.isEmpty(resultKey)) {
                    Intent intent = new Intent();
                    // list is an ArrayList, so it travels in the intent as a Serializable extra.
                    intent.putExtra(resultKey, list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void initSearch() {
        vSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Typing never queries the server; it only restores the full tree once the box is
            // blank.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {     //为空的时候恢复完整列表
                    hideEmpty();
                    mAdapter.addAll(mList, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        vSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard and consumes the search action whether or not a query is
                // sent. An empty box gets a toast, and other editor actions return false to keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager assistManager = (InputMethodManager) AddFoodTabooActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    assistManager.hideSoftInputFromWindow(AddFoodTabooActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);    //隐藏软键盘

                    if (vSearch.getText().toString().isEmpty()) {
                        ToastUtils.showShortToast(AddFoodTabooActivity.this, "请输入关键词");
                        return true;
                    }
                    queryTaboos();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stores the id as a string in taboosId first. The child is added only if its id is not already
     * in list. Every selected id is then re-marked across the full list.
     */
    public static void addChildTaboo(FoodTabooModel.ChildTaboo childTaboo) {
        childTaboo.setTaboosId(childTaboo.getId() + "");
        // Returns early if a launch pick with this id is still among the current picks. The next
        // loop also rejects any current pick with this id, whatever its origin.
        for (int i = 0; i < containsList.size(); i++) {
            if (containsList.get(i).getId() == childTaboo.getId() && list.contains(containsList.get(i))) {
                return;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == childTaboo.getId()) {
                return;
            }
        }
        list.add(childTaboo);

        // For example, with picks 3 and 7, adding 9 marks every child in mList with id 3, 7 or 9.
        // Flags are only set to true here, never cleared.
        for (FoodTabooModel.ChildTaboo taboo : list) {
            for (FoodTabooModel model : mList) {
                if (CommonUtil.isEmpty(model.getChildren())) {
                    continue;
                }
                for (FoodTabooModel.ChildTaboo childTaboo2 : model.getChildren()) {
                    if (childTaboo2.getId() == taboo.getId()) {
                        childTaboo2.setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Removes the first pick with the same id, by index rather than by object, so another instance
     * carrying that id is still found. For picks 3, 7, 9, removing 7 finds index 1 and leaves 3,
     * 9; an absent id changes nothing.
     */
    public static void removeChildTaboo(FoodTabooModel.ChildTaboo childTaboo) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == childTaboo.getId()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            list.remove(index);
        }
    }
}
