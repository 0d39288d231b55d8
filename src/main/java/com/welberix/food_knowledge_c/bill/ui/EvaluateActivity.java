/*
 * Shows and edits the evaluations of one order. onInit reads schoolId, orderId and userId from the
 * launching intent and, when orderId is non-empty, calls getCommentList, which fetches the
 * comments, splits set-meal entries into one row per food and fills the list with the order row
 * followed by item rows. Delete and evaluate taps run one of four requests, chosen by the row's
 * model type, and each success calls getCommentList again. Every request sends schoolId as an
 * integer string and the language as "cn" or "en".
 */
package com.welberix.food_knowledge_c.bill.ui;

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

public class EvaluateActivity extends BaseLoadActivity {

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
     * Kept as a field so getCommentList can rebuild the recycler configuration with the same
     * row-type bindings after each reload.
     */
    RecyclerConfig.Builder builder;
    String schoolId;
    String orderId;
    String userId;

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        tvHeading.setText(R.string.evaluate);

        // Maps each model class to the holder that draws it, so one list mixes the order-level row
        // and per-item rows; pull-to-refresh is turned off.
        builder = new RecyclerConfig.Builder().bind(OrderEvaluateModel.class, OrderEvaluateHolder.class).bind(EvaluateModel.class, EvaluateHolder.class).layoutManager(new LinearLayoutManager(this)).enableRefresh(false);

        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        Bundle bundle = getIntent().getExtras();
        // Without extras the three ids stay null and nothing is requested; an empty orderId also
        // leaves the list empty.
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
            orderId = bundle.getString("orderId");
            userId = bundle.getString("userId");
            if (!TextUtils.isEmpty(orderId)) getCommentList();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluate;
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The row's model type picks the request: EvaluateModel rows go to delComment or Comment,
     * OrderEvaluateModel rows to delOrderComment or orderComment. Clicks on any other view id do
     * nothing.
     */
    @Override
    public void onItemClick(int position, View view) {
        Object object = mAdapter.getItem(position);
        if (object instanceof EvaluateModel) {
            EvaluateModel model = (EvaluateModel) mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_delete:
                    delComment(model);
                    break;
                case R.id.btn_evaluate:
                    // A score of "0" is submitted as "5", and the row's model keeps the changed
                    // value.
                    if ((model.getScore()).equals("0")) {
                        model.setScore("5");
                    }
                    Comment(model);
                    break;
            }
        } else if (object instanceof OrderEvaluateModel) {
            OrderEvaluateModel model = (OrderEvaluateModel) mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_delete:
                    delOrderComment(model);
                    break;
                case R.id.btn_evaluate:
                    if ((model.getScore()).equals("0")) {
                        model.setScore("5");
                    }
                    orderComment(model);
                    break;
            }
        }
    }

    private void getCommentList() {
        Map<String, String> map = new HashMap<>();
        // Parsing through float and truncating sends a schoolId of "12.0" as "12" and "12.9" also
        // as "12".
        map.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        map.put("orderId", orderId);
        // getLanguageCnEn returning 0 selects "cn"; any other value selects "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("userId", userId);
        ApiService.createIndexService().getCommentList(map).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                // The response is parsed from its string form into one OrderEvaluateModel whose
                // itemCommentList holds the per-item comments.
                OrderEvaluateModel model = new Gson().fromJson(o.toString(), OrderEvaluateModel.class);
                List<EvaluateModel> temps = model.getItemCommentList();
                List<EvaluateModel> models = new ArrayList<>();
                // Each entry with setmeal "1" is replaced by one row per food it contains, copying
                // score, content, ids, names, count and photo, with numbers turned into strings.
                // Other entries are kept as they are. For example, two entries where one is a set
                // meal of three foods give four item rows.
                for (EvaluateModel evaluate : temps) {
                    if ("1".equals(evaluate.getSetmeal())) {
                        for (EvaluateModel.FoodInfo food : evaluate.getItem()) {
                            EvaluateModel floor = new EvaluateModel();
                            floor.setScore(food.getScore() + "");
                            floor.setContent(food.getContent());
                            floor.setBaseItemId(food.getBaseItemId() + "");
                            floor.setChname(food.getChname());
                            floor.setEnname(food.getEnname());
                            floor.setCommentId(food.getCommentId());
                            floor.setCnt(food.getNumber() + "");
                            floor.setPhoto(food.getPhoto());
                            floor.setSetmeal("1");
                            floor.setMenuItemId(food.getMenuItemId());
                            models.add(floor);
                        }
                    } else models.add(evaluate);
                }

                // The recycler is configured again from the stored builder before the new rows are
                // loaded.
                buildConfig(builder.build());
                setupRefreshLayout();
                setupRecyclerView();
                setLoadType(false);

                // Clearing first keeps repeated reloads from stacking rows; the order model is
                // always row 0, with item rows after it in server order.
                mAdapter.clear();
                mAdapter.add(model);
                mAdapter.addAll(models, false);
            }
        });
    }

    /**
     * Posts the order-level score and text through the user service.
     */
    private void orderComment(OrderEvaluateModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        map.put("orderId", orderId);
        map.put("score", model.getScore());
        map.put("content", model.getOrderComment());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("userId",userId);
        int index = SPUtils.getInt(this, "INDEX_MODEL");
        // INDEX_MODEL 1 sends userType "5", 2 sends "6", and any other value sends "3".
        if (index == 1) {
            map.put("userType", "5");
        } else if (index == 2) {
            map.put("userType", "6");
        } else {
            map.put("userType", "3");
        }
        ApiService.createUserService().orderComment(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                getCommentList();
            }
        });
    }

    /**
     * Posts one item's comment with baseItemId, menuItemId and setmeal, so each food of a set meal
     * is addressed on its own.
     */
    private void Comment(EvaluateModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        map.put("orderId", orderId);
        map.put("baseItemId", model.getBaseItemId());
        map.put("score", model.getScore());
        map.put("setmeal", model.getSetmeal());
        map.put("menuItemId", model.getMenuItemId());
        map.put("content", model.getContent());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("userId",userId);
        // Here 1, 2, 3 and 4 map to userType "5", "6", "3" and "7"; for any other INDEX_MODEL
        // value no userType key is sent.
        int index = SPUtils.getInt(this, "INDEX_MODEL");
        if (index == 1) {
            map.put("userType", "5");
        } else if (index == 2) {
            map.put("userType", "6");
        } else if (index == 3) {
            map.put("userType", "3");
        } else if (index == 4) {
            map.put("userType", "7");
        }
        ApiService.createIndexService().Comment(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                getCommentList();
            }
        });
    }

    /**
     * Deletes one item comment by commentId; it sends neither orderId nor userId.
     */
    private void delComment(EvaluateModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        map.put("commentId", model.getCommentId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().delComment(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                getCommentList();
            }
        });
    }

    /**
     * Deletes the order-level comment by orderCommentId through the user service.
     */
    private void delOrderComment(OrderEvaluateModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(schoolId));
        map.put("orderCommentId", model.getOrderCommentId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().delOrderComment(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                getCommentList();
            }
        });
    }
}
