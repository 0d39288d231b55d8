/*
 * Lists the items of one order for rating and lets the user submit or delete a comment for each
 * item. onInit sets up the inherited list with EvaluateHolder rows and calls getCommentList when
 * an orderId arrived in the extras. getCommentList splits each set meal into one row per dish and
 * replaces the adapter's contents. Comment and delComment each send their request and, on success,
 * call getCommentList again so the list shows the server's current state.
 */
package com.welberix.food_knowledge_c.bill;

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
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.EvaluateModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价
 */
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
     * orderId, schoolId and userId come from the intent extras in onInit and are reused by every
     * request; they stay null when there are no extras.
     */
    String orderId;
    String schoolId;
    String userId;

    /**
     * Kept as a field because the response handler in getCommentList builds a fresh config from
     * the same builder.
     */
    RecyclerConfig.Builder builder;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(R.string.evaluate);
         builder = new RecyclerConfig.Builder().bind(EvaluateModel.class, EvaluateHolder.class)//绑定holder
                .layoutManager(new LinearLayoutManager(this))//RecyclerView样式
                .enableRefresh(false);

        RecyclerConfig config = builder.build();
        buildConfig(config);
        setupRefreshLayout();//初始化 refresh
        setupRecyclerView();//初始化 RecyclerView
        setLoadType(false);
        // List setup runs before the extras are read, so the list exists but stays empty when
        // there are no extras or orderId is null or empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
            orderId = bundle.getString("orderId");
            userId = bundle.getString("userId");
            if (!TextUtils.isEmpty(orderId)) {
                getCommentList();
            }

        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
       if (view.getId() == R.id.iv_back) {
           finish();
       }

    }

    @Override
    public void onItemClick(int position, View view) {
        // Button taps from an EvaluateHolder row arrive here with the row position; ids other than
        // the two cases below are ignored.
        EvaluateModel model = (EvaluateModel) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_evaluate://评论

                // An item whose score is still "0" is submitted with a score of "5".
                if (model.getScore().equals("0")){
                    model.setScore("5");
                }
                Comment(model);
                break;
            case R.id.btn_delete:
                delComment(model);
                break;
        }
    }

    //获取评论列表
    private void getCommentList() {
        Map<String, String> value = new HashMap<>();
        value.put("schoolId", schoolId);//学校ID
        value.put("orderId", orderId);//订单ID
        value.put("language", getLanguage());
        value.put("userId", userId);//用户
        // This load passes false to handleResult, while the submit and delete calls pass true.
        ApiService.createIndexService().getCommentList(value)
                .compose(this.applySchedulers())
                .compose(this.handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        Gson gson = new Gson();
                        // The response object's toString() is parsed as a JSON array of
                        // EvaluateModel; Gson builds an ArrayList for a List type, which is why
                        // assigning the result to an ArrayList works.
                        ArrayList<EvaluateModel> models = gson.fromJson(o.toString(), new TypeToken<List<EvaluateModel>>() {
                        }.getType());
                        ArrayList<EvaluateModel> models1 = new ArrayList<>();
                        // A model with setmeal "1" is replaced by one row per entry of getItem(),
                        // and any other model is kept as one row. For example, a set meal of 3
                        // dishes plus one single dish gives 4 rows.
                        for (EvaluateModel model:models){
                            if ("1".equals(model.getSetmeal())){//套餐
                                for (EvaluateModel.FoodInfo info:model.getItem()){
                                    EvaluateModel model2= new EvaluateModel();
                                    // Numeric dish fields become strings through +"", for example
                                    // a score of 4 becomes "4", because the row model stores
                                    // strings.
                                    model2.setScore(info.getScore()+"");
                                    model2.setContent(info.getContent());
                                    model2.setBaseItemId(info.getBaseItemId()+"");
                                    model2.setChname(info.getChname());
                                    model2.setEnname(info.getEnname());
                                    model2.setCommentId(info.getCommentId());
                                    model2.setCnt(info.getNumber()+"");
                                    model2.setPhoto(info.getPhoto());
                                    // Marking each split row as a set meal makes Comment send
                                    // setmeal "1" together with that dish's menuItemId.
                                    model2.setSetmeal("1");
                                    model2.setMenuItemId(info.getMenuItemId());

                                    models1.add(model2);
                                    Log.e("e","models");
                                }
                            }else {
                                models1.add(model);
                            }

                        }
                        Log.e("e","models == "+models1.size());

                        // Each response runs the same configuration and setup steps as onInit
                        // again before the rows are replaced.
                        RecyclerConfig config = builder.build();
                        buildConfig(config);
                        setupRefreshLayout();//初始化 refresh
                        setupRecyclerView();//初始化 RecyclerView
                        setLoadType(false);
                        // Clearing before addAll makes every reload, including those after Comment
                        // and delComment, replace the rows rather than append to them.
                        mAdapter.clear();
                        mAdapter.addAll(models1);

                    }
                });
    }

    //评价
    private void Comment(EvaluateModel model) {
        Map<String, String> value = new HashMap<>();
        value.put("schoolId", schoolId);//学校ID
        value.put("orderId", orderId);//订单ID
        value.put("baseItemId", model.getBaseItemId());//评论项目
        value.put("score", model.getScore());//评分
        value.put("setmeal", model.getSetmeal());//1套餐
        value.put("menuItemId", model.getMenuItemId());
        value.put("content", model.getContent());//评论内容
        value.put("language", getLanguage());
        value.put("userId", userId);//用户
        // userType is chosen from the kind of login held by LoginUtils.
        value.put("userType", LoginUtils.getInstance().isParentLogin()?"5":"6");//5-家长 6-学生
        ApiService.createIndexService().Comment(value)
                .compose(this.applySchedulers())
                .compose(this.handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // On success the whole list is fetched again, so the rows come from the
                        // server instead of being edited locally.
                        getCommentList();
                    }
                });
    }
    //删除评价
    private void delComment(EvaluateModel model) {
        Map<String, String> value = new HashMap<>();
        value.put("schoolId", schoolId);//学校ID
        // The delete is keyed only by the row's commentId within the school; no order or user id
        // is sent.
        value.put("commentId", model.getCommentId());//评论ID
        value.put("language", getLanguage());
        ApiService.createIndexService().delComment(value)
                .compose(this.applySchedulers())
                .compose(this.handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Reloading after a successful delete updates the rows from the server.
                        getCommentList();
                    }
                });
    }

}
