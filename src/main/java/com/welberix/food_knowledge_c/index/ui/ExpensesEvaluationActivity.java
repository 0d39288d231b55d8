/*
 * Lets a user rate an order and each of its dishes, then submit those ratings. onInit configures
 * the list and reads schoolId, orderId, userId and commentType from the intent extras; when an
 * order id is present, it fetches the existing comments. The response fills orderEvaluateModel and
 * the flat models list, which the list displays and the confirm click later reads back. On
 * confirm, the code checks that the merchant and every dish have a non-zero score, packs the
 * dishes into Food objects and posts them with the order rating; on success it broadcasts an event
 * and closes the screen. The confirm button is hidden for comment types other than 1 and while the
 * soft keyboard is showing.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.EvaluateModel;
import com.welberix.food_knowledge_c.bean.OrderEvaluateModel;
import com.welberix.food_knowledge_c.index.holder.ExpensesEvaluateHolder;
import com.welberix.food_knowledge_c.index.holder.ExpensesOrderEvaluateHolder;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单评价
 */
public class ExpensesEvaluationActivity extends BaseLoadActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.btn_confirm)
    MediumBoldTextView1 btnConfirm;
    /**
     * Request parameters taken from the intent extras. schoolId is parsed as a float before
     * sending, so both "12" and "12.0" become "12".
     */
    String schoolId;
    String orderId;
    String userId;
    /**
     * Only type 1 leaves the confirm button visible at start. The value is also copied into the
     * order model and into every dish model built from the response.
     */
    int commentType;
    /**
     * Order-level rating returned by getCommentList. It is shown as the first list row, and its
     * score and content are read when submitting.
     */
    OrderEvaluateModel orderEvaluateModel;
    /**
     * Flat per-dish rows built from the response, with set-meal entries expanded into one row per
     * contained item.
     */
    ArrayList<EvaluateModel> models;

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        tvHeading.setText(getString(R.string.expenses_evaluation));
        // Maps each model class to its own holder, so the order row and the dish rows share one
        // adapter but get different views; pull-to-refresh is turned off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(OrderEvaluateModel.class, ExpensesOrderEvaluateHolder.class)
                .bind(EvaluateModel.class, ExpensesEvaluateHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
            orderId = bundle.getString("orderId");
            userId = bundle.getString("userId");
            commentType = bundle.getInt("commentType");
            // Any type other than 1 hides the confirm button, so the submit branch of
            // onViewClicked cannot be reached from the start.
            if (commentType != 1) {
                btnConfirm.setVisibility(View.GONE);
            }
            // With no order id nothing is fetched and the list stays empty. models then stays
            // null, so confirm returns early.
            if (!TextUtils.isEmpty(orderId)) {
                getCommentList();
            }
        }
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        btnConfirm.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        // The first hide event after registering is ignored and only sets the
                        // flag. Each later hide makes the confirm button visible again.
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                        } else {
                            btnConfirm.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * False until the first keyboard-hide event has been seen.
     */
    boolean keyBoardFirst = false;

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Stops a confirm that arrives before the comment list has loaded.
                if (orderEvaluateModel == null || models == null) {
                    return;
                }
                // A score string of "0" is treated as unrated, and submission stops with a prompt.
                if (orderEvaluateModel.getScore().equals("0")) {
                    ToastUtils.showShortToast(this, getString(R.string.please_rate_the_merchant));
                    return;
                }

                // A single unrated dish blocks the whole submission, and this check runs before
                // any Food objects are built.
                for (EvaluateModel model : models) {
                    if (model.getScore().equals("0")) {
                        ToastUtils.showShortToast(this, getString(R.string.please_rate_each_dish));
                        return;
                    }
                }

                // Ids, score and set-meal flag are held as strings in the model and parsed to int
                // here, so Gson writes them as JSON numbers.
                ArrayList<Food> foods = new ArrayList<>();
                for (EvaluateModel model : models) {
                    Food food = new Food();
                    food.baseItemId = Integer.parseInt(model.getBaseItemId());
                    food.menuItemId = Integer.parseInt(model.getMenuItemId());
                    food.score = Integer.parseInt(model.getScore());
                    food.setmeal = Integer.parseInt(model.getSetmeal());
                    food.content = model.getContent();
                    foods.add(food);
                }
                consumerComment(foods);
                break;
        }
    }

    private void getCommentList() {
        Map<String, String> params = new HashMap<>();
        // Parsing as a float and then casting to int truncates the value: "12.0" becomes "12", and
        // "12.7" also becomes "12".
        params.put("schoolId", (int) Float.parseFloat(schoolId) + "");
        params.put("orderId", orderId);
        // A language code of 0 selects "cn"; any other value selects "en".
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        params.put("userId", userId);
        ApiService.createIndexService().getCommentList(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        CommonUtil.log(value.toString());
                        // The response object is turned back into text with toString and reparsed
                        // as an OrderEvaluateModel.
                        orderEvaluateModel = new Gson().fromJson(value.toString(), OrderEvaluateModel.class);
                        orderEvaluateModel.setCommentType(commentType);
                        List<EvaluateModel> result = orderEvaluateModel.getItemCommentList();// json数组的数据
                        models = new ArrayList<>();
                        for (EvaluateModel model : result) {
                            // Set-meal entries are flattened. For example, a set meal holding
                            // three items yields three rows, each marked setmeal "1" and carrying
                            // that item's own ids, score and comment; ordinary entries are kept as
                            // they are.
                            if ("1".equals(model.getSetmeal())) {
                                for (EvaluateModel.FoodInfo info : model.getItem()) {
                                    EvaluateModel temp = new EvaluateModel();
                                    temp.setScore(info.getScore() + "");
                                    temp.setContent(info.getContent());
                                    temp.setBaseItemId(info.getBaseItemId() + "");
                                    temp.setChname(info.getChname());
                                    temp.setEnname(info.getEnname());
                                    temp.setCommentId(info.getCommentId());
                                    temp.setCnt(info.getNumber() + "");
                                    temp.setPhoto(info.getPhoto());
                                    temp.setSetmeal("1");
                                    temp.setMenuItemId(info.getMenuItemId());
                                    temp.setCommentType(commentType);
                                    models.add(temp);
                                }
                            } else {
                                model.setCommentType(commentType);
                                models.add(model);
                            }
                        }
                        // Replaces whatever was shown before with the order row first, followed by
                        // the dish rows.
                        mAdapter.clear();
                        mAdapter.add(orderEvaluateModel);
                        mAdapter.addAll(models, false);
                    }
                });
    }


    private void consumerComment(ArrayList<Food> foods) {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", (int) Float.parseFloat(schoolId) + "");
        params.put("orderId", orderId);
        // The order score and text are read from orderEvaluateModel as they stand at submit time.
        params.put("score", orderEvaluateModel.getScore());
        params.put("content", orderEvaluateModel.getOrderComment());
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        params.put("userId", userId);
        // The whole Food list is sent as one JSON array string under itemComments.
        params.put("itemComments", new Gson().toJson(foods));
        // The stored index mode chooses userType: 1 maps to 5, 2 to 6, 3 to 3, 4 to 7, and any
        // other value to 8.
        int indexModel = SPUtils.getInt(this, "INDEX_MODEL");
        if (indexModel == 1) {
            params.put("userType", "5");
        } else if (indexModel == 2) {
            params.put("userType", "6");
        } else if (indexModel == 3) {
            params.put("userType", "3");
        } else if (indexModel == 4) {
            params.put("userType", "7");
        } else {
            params.put("userType", "8");
        }
        ApiService.createIndexService().consumerComment(params)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        // Posts evaluation_success so other EventBus subscribers can react, then
                        // this screen finishes.
                        EventBus.getDefault().post(new MessageEvent("evaluation_success"));
                        finish();
                    }
                });
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_expenses_evaluation;
    }

    /**
     * Per-dish payload serialized by Gson; the field names become the JSON keys that are sent.
     */
    public class Food implements Serializable {
        public int menuItemId;
        public int baseItemId;
        public int score;
        public int setmeal;
        public String content;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen is paused, so it does not stay open over
        // whatever comes next.
        CommonUtil.closeKeyboard(this);
    }
}
