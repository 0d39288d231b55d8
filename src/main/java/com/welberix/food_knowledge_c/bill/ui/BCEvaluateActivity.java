/*
 * Lets the user rate and comment on an order as a whole and on each item in it. onInit sets up an
 * empty list that can draw two row types and reads schoolId, orderId and userId from the intent
 * extras. When orderId is not empty it calls getCommentList, which parses the server's reply into
 * an OrderEvaluateModel, splits each set meal into one EvaluateModel row per food, and refills the
 * list with the order row first and the item rows after it. onItemClick sends a row's evaluate and
 * delete buttons to the order-level or item-level request, and each of these reloads the whole
 * list through getCommentList when the server answers.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.EvaluateModel;
import com.welberix.food_knowledge_c.bean.OrderEvaluateModel;
import com.welberix.food_knowledge_c.bill.holder.EvaluateHolder;
import com.welberix.food_knowledge_c.bill.holder.OrderEvaluateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BCEvaluateActivity extends BaseLoadActivity {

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
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    /**
     * Kept as a field so that getCommentList can build the same two-type configuration again after
     * each load.
     */
    RecyclerConfig.Builder builder;
    /**
     * These values are read once in onInit and reused by every request. Each request runs schoolId
     * through Float.parseFloat, so a null or non-numeric schoolId throws at that point.
     */
    String schoolId, orderId, userId;

    @Override
    protected void onInit() {

        AndroidBug5497Workaround.assistActivity(this);

        tvHeading.setText(R.string.evaluate);

        builder = new RecyclerConfig.Builder()
                .bind(OrderEvaluateModel.class, OrderEvaluateHolder.class)
                .bind(EvaluateModel.class, EvaluateHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false);
        // The list is set up empty here so that the adapter exists before any data arrives.
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
            orderId = bundle.getString("orderId");
            userId = bundle.getString("userId");

            // Without an orderId nothing is requested and the list stays empty.
            if (!TextUtils.isEmpty(orderId)) {
                getCommentList();
            }

        }


    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluate;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();

        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // A row is either the single OrderEvaluateModel at the top or an EvaluateModel item, and
        // taps on any other type are ignored.
        Object model = mAdapter.getItem(position);
        if (model instanceof EvaluateModel) {
            EvaluateModel models = (EvaluateModel) mAdapter.getItem(position);
            switch (v.getId()) {
                case R.id.btn_evaluate:
                    // An item score of "0" is changed to "5" before sending, so submitting without
                    // choosing a score posts 5.
                    if (models.getScore().equals("0")) {
                        models.setScore("5");
                    }
                    Comment(models);
                    break;
                case R.id.btn_delete:
                    delComment(models);
                    break;
            }

        } else if (model instanceof OrderEvaluateModel) {
            OrderEvaluateModel models = (OrderEvaluateModel) mAdapter.getItem(position);
            switch (v.getId()) {
                case R.id.btn_evaluate:
                    // The order score gets the same default, with "0" sent as "5".
                    if (models.getScore().equals("0")) {
                        models.setScore("5");
                    }
                    orderComment(models);
                    break;
                case R.id.btn_delete:
                    delOrderComment(models);
                    break;
            }
        }
    }


    private void getCommentList() {
        Map<String, String> paramsMap = new HashMap<>();
        // The id is parsed as a float and truncated to an int. For example, "12.0" becomes "12"
        // and "12.7" also becomes "12".
        paramsMap.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        paramsMap.put("orderId", orderId);
        // A language value of 0 sends "cn", and any other value sends "en".
        paramsMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        paramsMap.put("userId", userId);
        ApiService.createIndexService().getCommentList(paramsMap)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        // The reply is parsed again from its string form into an
                        // OrderEvaluateModel, which holds both the order-level fields and
                        // itemCommentList.
                        OrderEvaluateModel orderEvaluateModel =
                                new Gson().fromJson(value.toString(), OrderEvaluateModel.class);
                        List<EvaluateModel> models = orderEvaluateModel.getItemCommentList();
                        List<EvaluateModel> modelList = new ArrayList<>();
                        for (EvaluateModel evaluateModel : models) {
                            // A set meal is shown as one entry per food item it contains
                            if ("1".equals(evaluateModel.getSetmeal())) {
                                List<EvaluateModel.FoodInfo> foodInfo = evaluateModel.getItem();
                                for (EvaluateModel.FoodInfo info : foodInfo) {
                                    // Each food in a set meal becomes its own row that copies the
                                    // food's score, content, ids, names, count and photo, with
                                    // setmeal set to "1". For example, a set meal with 3 foods
                                    // gives 3 rows, while an ordinary item stays a single row.
                                    EvaluateModel evaluateModels = new EvaluateModel();
                                    // Numeric fields from FoodInfo are turned into strings by
                                    // concatenation with "".
                                    evaluateModels.setScore("" + info.getScore());
                                    evaluateModels.setContent(info.getContent());
                                    evaluateModels.setBaseItemId("" + info.getBaseItemId());
                                    evaluateModels.setChname(info.getChname());
                                    evaluateModels.setEnname(info.getEnname());
                                    evaluateModels.setCommentId(info.getCommentId());
                                    evaluateModels.setCnt("" + info.getNumber());
                                    evaluateModels.setPhoto(info.getPhoto());
                                    evaluateModels.setSetmeal("1");
                                    evaluateModels.setMenuItemId(info.getMenuItemId());
                                    modelList.add(evaluateModels);
                                    Log.e("e", "models");
                                }

                            } else {
                                modelList.add(evaluateModel);
                            }
                        }
                        // The configuration is rebuilt and the list setup runs again on every load
                        // before the new rows are added.
                        buildConfig(builder.build());
                        setupRefreshLayout();
                        setupRecyclerView();
                        setLoadType(false);
                        // Clearing first replaces the old rows, so reloading after a submit or
                        // delete does not duplicate them.
                        mAdapter.clear();
                        // The order row always sits at position 0 and the item rows follow it, in
                        // the same order as the server's list with set meals expanded.
                        mAdapter.add(orderEvaluateModel);
                        mAdapter.addAll(modelList, false);

                    }
                });
    }




    /**
     * Posts the order-level score and text. On success the list is reloaded, so the row shows what
     * the server stored.
     */
    private void orderComment(OrderEvaluateModel orderEvaluateModel) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        paramsMap.put("orderId", orderId);
        paramsMap.put("score", orderEvaluateModel.getScore());
        paramsMap.put("content", orderEvaluateModel.getOrderComment());
        paramsMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        paramsMap.put("userId", userId);
        // The userType depends on the stored INDEX_MODEL value: 1 sends "5", 2 sends "6", and any
        // other value sends "3".
        int index = SPUtils.getInt(this, "INDEX_MODEL");
        if (index == 1) {
            paramsMap.put("userType", "5");
        } else if (index == 2) {
            paramsMap.put("userType", "6");
        } else {
            paramsMap.put("userType", "3");
        }
        ApiService.createUserService().orderComment(paramsMap)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        // The list is reloaded only when the server answers successfully, because
                        // nothing runs outside onNext.
                        getCommentList();

                    }
                });
    }


    /**
     * Posts one item's rating. Rows split from a set meal carry setmeal "1" and their own
     * menuItemId, so each food is rated on its own. Unlike orderComment, userType here is always
     * "8".
     */
    private void Comment(EvaluateModel evaluateModel) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        paramsMap.put("orderId", orderId);
        paramsMap.put("baseItemId", evaluateModel.getBaseItemId());
        paramsMap.put("score", evaluateModel.getScore());
        paramsMap.put("setmeal", evaluateModel.getSetmeal());
        paramsMap.put("menuItemId", evaluateModel.getMenuItemId());
        paramsMap.put("content", evaluateModel.getContent());
        paramsMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        paramsMap.put("userId", userId);
        paramsMap.put("userType", "8");


        ApiService.createIndexService().Comment(paramsMap)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        getCommentList();

                    }
                });
    }


    /**
     * Deletes an item comment by its commentId, sending only schoolId and language besides it, and
     * reloads the list on success.
     */
    private void delComment(EvaluateModel evaluateModel) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        paramsMap.put("commentId", evaluateModel.getCommentId());
        paramsMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");


        ApiService.createIndexService().delComment(paramsMap)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        getCommentList();

                    }
                });
    }


    /**
     * Deletes the order-level comment by orderCommentId through the user service, then reloads the
     * list so the order row is redrawn.
     */
    private void delOrderComment(OrderEvaluateModel orderEvaluateModel) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        paramsMap.put("orderCommentId", orderEvaluateModel.getOrderCommentId());
        paramsMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");


        ApiService.createUserService().delOrderComment(paramsMap)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        getCommentList();

                    }
                });
    }


}
