/*
 * Shows the schools the user can switch to, with one row per student at each school, and switches
 * the active school when a row's button is tapped. onInit reads the user info passed in the
 * intent, configures the list and requests the school list. parseInfo then flattens each school's
 * students into rows and marks where each school's run of rows ends. A tap on a different school
 * sends a switch request; on success it stores the new login and school values in SPUtils, posts a
 * switchSchool event and closes the screen. The screen stays registered on EventBus from onInit
 * until onDestroy and reloads the list when an add_school_child event arrives.
 */
package com.welberix.food_knowledge_c.index;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeIndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.SchoolModel;
import com.welberix.food_knowledge_c.bean.SwitchSchoolModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//切换学校
public class SwitchSchoolActivity extends BaseLoadActivity {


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
     * Stays null when the intent carries no extras; both requests then send an empty phone.
     */
    HomeIndexModel model;//用户基本信息

    /**
     * Set in onItemClick and read by the exchangeSchool success callback, which writes them to
     * SPUtils only after the server accepts the switch.
     */
    String schoolNameCh,schoolNameEn,schoolId,schoolSign;

    /**
     * Kept so a later load can remove the previous spacing decoration before adding one built for
     * the new rows.
     */
    private RecyclerView.ItemDecoration schoolDecoration;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_switch_school;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.switch_school));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.add_one));
        txtRight.setTextColor(getResources().getColor(R.color.colorAmount));
        // The check avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            model = (HomeIndexModel) bundle.getSerializable("userInfo");
        }
        // Rows are SwitchSchoolModel items shown by SwitchSchoolHolder in a vertical list, with
        // pull-to-refresh turned off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(SwitchSchoolModel.class, SwitchSchoolHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        setIsNeedToast(false);
        // The request comes after the list setup because its callback fills mAdapter and adds
        // decorations to mRecyclerView.
        exchangeSchoolList();

    }

    @OnClick({R.id.iv_back, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_right:
                startActivity(AddAuthenticationActivity.class);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.btn_comming:
                SwitchSchoolModel model = (SwitchSchoolModel) mAdapter.getItem(position);
                // Picking the school already stored as current just closes the screen and sends no
                // request.
                if (SPUtils.getString("schoolId").equals(model.getSchoolId())){
                    finish();
                }else {
                    //切换学校
                    schoolNameCh = model.getSchoolChname();
                    schoolNameEn = model.getSchoolEnname();
                    schoolId = model.getSchoolId();
                    schoolSign = model.getSchoolSign();
                    exchangeSchool();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user's schools using the stored current school id, the stored phone code and
     * the phone from model.
     */
    private void exchangeSchoolList(){
        Map<String,Object> map = new HashMap<>();
        map.put("schoolId",SPUtils.getString("schoolId"));
        map.put("countryCode",SPUtils.getString("phone_code"));
        map.put("phone",model!=null?model.getPhone():"");
        ApiService.createIndexService().exchangeSchoolList(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object entity) {
                        // Gson rebuilds the response from its toString form into a list of
                        // SchoolModel.
                        ArrayList<SchoolModel> list = new Gson().fromJson(entity.toString(), new TypeToken<ArrayList<SchoolModel>>(){}.getType());
                        // The empty view is hidden first and comes back as no-data only when the
                        // list is null or empty.
                        SwitchSchoolActivity.this.hideEmpty();
                        if (CommonUtil.isEmpty(list)) {
                            SwitchSchoolActivity.this.showNoData();
                        } else {
                            //解析数据
                            SwitchSchoolActivity.this.parseInfo(list);
                        }
                    }
                });

    }

    /**
     * Flattens the schools into one row per student, copying the school fields into each row. It
     * then records the index of a school's last row wherever the next row belongs to a different
     * school. Example: school A with two students and school B with one give rows A, A, B and
     * recorded positions [1]. The final row is never recorded, so it gets no gap, and a school
     * with no students adds no rows.
     */
    private void parseInfo(ArrayList<SchoolModel> list) {
        ArrayList<SwitchSchoolModel> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SchoolModel schoolModel = list.get(i);

            //拼接数据成想要的格式
            for (int j = 0; j < schoolModel.getStudentName().size(); j++) {
                SwitchSchoolModel switchSchoolModel = new SwitchSchoolModel();
                switchSchoolModel.setSchoolChname(schoolModel.getSchoolChname());
                switchSchoolModel.setSchoolEnname(schoolModel.getSchoolEnname());
                switchSchoolModel.setSchoolId(schoolModel.getSchoolId());
                switchSchoolModel.setRealname(schoolModel.getStudentName().get(j).getRealname());
                switchSchoolModel.setAvatar(schoolModel.getStudentName().get(j).getAvatar());
                switchSchoolModel.setSchoolSign(schoolModel.getSchoolSign());
                temp.add(switchSchoolModel);
            }

        }
        //每所学校最后一项的位置,用于添加间隔
        final List<Integer> itemposition = new ArrayList<>();
        //数据添加间隔
        for (int i = 0; i < temp.size(); i++) {
            if (i < temp.size()-1){
                if (!temp.get(i).getSchoolId().equals(temp.get(i+1).getSchoolId())){
                    itemposition.add(i);
                }
            }

        }
        mAdapter.addAll(temp);
        // Removing the old decoration keeps gaps from an earlier load from piling up on top of the
        // new ones.
        if (schoolDecoration != null) {
            mRecyclerView.removeItemDecoration(schoolDecoration);
        }
        schoolDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < itemposition.size(); i++) {
                    if (parent.getChildPosition(view) == itemposition.get(i)) {
                        outRect.bottom = 20;
                    }
                }
            }
        };
        mRecyclerView.addItemDecoration(schoolDecoration);
    }

    /**
     * Asks the server to make schoolId the active school for this phone.
     */
    private void exchangeSchool(){
        Map<String,Object> map = new HashMap<>();
        map.put("schoolId",schoolId);
        map.put("countryCode",SPUtils.getString("phone_code"));
        map.put("phone",model!=null?model.getPhone():"");
        ApiService.createIndexService().exchangeSchool(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object entity) {
                        // This local model is the LoginModel, which hides the field, so the user
                        // info is reached through SwitchSchoolActivity.this.model below.
                        LoginModel model = new Gson().fromJson(entity.toString(), LoginModel.class);
                        LoginUtils.getInstance().setParentLogin(true);
                        LoginUtils.getInstance().setLoginInfo(model);
                        SPUtils.putString("schoolId", schoolId);
                        SPUtils.putString("schoolCode", schoolSign);
                        SPUtils.putString("schoolNameCh", schoolNameCh);
                        SPUtils.putString("schoolNameEn", schoolNameEn);
                        SPUtils.putString("phone", SwitchSchoolActivity.this.model != null ? SwitchSchoolActivity.this.model.getPhone() : "");
                        // The event is posted after all values are saved, so listeners reading
                        // SPUtils see the new school.
                        EventBus.getDefault().post(new MessageEvent("switchSchool"));
                        SwitchSchoolActivity.this.finish();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only add_school_child reloads the list; every other message is ignored here.
        if ("add_school_child".equals(event.getMessage())){
            exchangeSchoolList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInit so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reLoadData() {
        // Reloading repeats the same school list request that onInit makes.
        exchangeSchoolList();
    }
}
