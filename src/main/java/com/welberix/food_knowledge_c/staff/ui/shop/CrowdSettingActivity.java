/*
 * Lets the user choose a population group (sex, a pregnancy flag with its stage, and an age
 * group), then asks the server for reference intake values for that group and returns them to the
 * caller. onInit restores the last confirmed choices through initData and then loads the age-group
 * options with getAllgeneration. Switching the sex tab or toggling pregnancy clears the chosen age
 * and reloads those options, because the list depends on the pregnancy flag. The age popup fills
 * age and ageGroupLabel from list. Confirm requires a non-empty age and then calls
 * getReferenceIntake, which on success sets the result, saves the choices to SPUtils and finishes.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.GenerationBean;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.staff.adapter.AgeAdapter;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrowdSettingActivity extends BaseActivity implements PopupWindow.OnDismissListener {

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
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_gestation)
    TextView tvGestation;
    @BindView(R.id.rl_yunqi)
    RelativeLayout rlYunqi;
    @BindView(R.id.ll_yunqi)
    LinearLayout llYunqi;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rl_age)
    LinearLayout rlAge;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * True for tab 0; sent as sex "1" in the intake request, otherwise "2".
     */
    boolean isMan=true;
    /**
     * Age code from the chosen GenerationBean, sent as "age"; empty means no group is picked, and
     * confirm is blocked.
     */
    String age;
    /**
     * Pregnancy toggle; sent as isPregnant "1" or "2" in both requests, and it decides whether a
     * stage is sent at all.
     */
    boolean isYunqi=false;
    int isPregnant=2;
    /**
     * Stage 1 to 4: first, second and third trimester, then lactation, matching the four rows of
     * the stage popup.
     */
    int pregnancy=1;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Age groups from the latest getAllgeneration response; it is replaced on every reload and
     * read by the age popup and its click handler.
     */
    ArrayList<GenerationBean> list;
    /**
     * Display text of the chosen group; it is saved next to age so a restored screen can show the
     * label without reloading.
     */
    String ageGroupLabel="";
    @Override
    protected int getContentLayout() {
        return R.layout.activity_crowd;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.crowd_setting));
        // Tab 0 is "man" and tab 1 is "woman"; isMan is derived from this order.
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);
        tabMenu.setCurrentTab(0);
        // initData must run before getAllgeneration so the first request uses the restored
        // isYunqi, and it overrides the tab 0 set just above with the saved sex.
        initData();
        getAllgeneration();
    }

    /**
     * Restores the values written only after a successful getReferenceIntake; with nothing saved,
     * the defaults are male, not pregnant and stage 1.
     */
    private void initData() {
        age = SPUtils.getString("crowd_age");
        ageGroupLabel= SPUtils.getString("crowd_birthdat");
        isMan = SPUtils.getBoolean(this,"crowd_isMan",true);
        isYunqi = SPUtils.getBoolean(this,"crowdisYunqi",false);
        pregnancy = SPUtils.getInt(this, "crowd_pregnancy",1);
        // The saved label is shown only when a saved age code exists, since the label alone cannot
        // be submitted.
        if(!TextUtils.isEmpty(age)){
            tvAge.setText(ageGroupLabel);
        }
        tabMenu.setCurrentTab(isMan?0:1);
        // The pregnancy row and the separator view show only for a woman.
        llYunqi.setVisibility(isMan?View.GONE:View.VISIBLE);
        view.setVisibility(isMan?View.GONE:View.VISIBLE);
        rlYunqi.setVisibility(isYunqi?View.VISIBLE:View.GONE);
        ivSelect.setImageResource(isYunqi ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
        // A stored stage outside 1 to 4 leaves tvGestation unchanged.
        if(pregnancy==1){
            tvGestation.setText(getString(R.string.first_trimester));
        }else if(pregnancy==2){
            tvGestation.setText(getString(R.string.second_trimester));
        }else if(pregnancy==3){
            tvGestation.setText(getString(R.string.third_trimester));
        }else if(pregnancy==4){
            tvGestation.setText(getString(R.string.lactation_periodr));
        }
    }

    private String[] getTitleList() {
        return new String[]{getResources().getString(R.string.man), getResources().getString(R.string.woman)};
    }
    /**
     * Changing sex resets the age and the pregnancy toggle, so a choice made under other settings
     * cannot be submitted.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
              isMan=true;

            } else {
              isMan=false;
            }
            age="";
            // isYunqi is cleared before getAllgeneration so the reload asks for the non-pregnant
            // list.
            isYunqi=false;
            ivSelect.setImageResource(isYunqi ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
            llYunqi.setVisibility(isMan?View.GONE:View.VISIBLE);
            rlYunqi.setVisibility(isYunqi?View.VISIBLE:View.INVISIBLE);
            view.setVisibility(isMan?View.GONE:View.VISIBLE);
            tvAge.setText(age);
            tvAge.setHint(getString(R.string.select_age));
            getAllgeneration();
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    /**
     * Single click handler for the five views wired in the binding class, dispatched by view id.
     */
    @OnClick({R.id.btn_confirm,  R.id.iv_back, R.id.iv_select, R.id.rl_age, R.id.rl_yunqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm needs an age code; without one it only shows the "select age" toast.
                if(TextUtils.isEmpty(age)){
                    ToastUtils.showShortToast(this, getString(R.string.select_age));
                    return;
                }
                getReferenceIntake();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_select:
                // Toggling pregnancy changes isPregnant for the age-group request, so the old age
                // code is cleared and the list reloaded.
                isYunqi=!isYunqi;
                ivSelect.setImageResource(isYunqi ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
                rlYunqi.setVisibility(isYunqi?View.VISIBLE:View.INVISIBLE);
                age="";
                tvAge.setText(age);
                tvAge.setHint(getString(R.string.select_age));
                getAllgeneration();
                break;
            case R.id.rl_age:
                // The popup opens 20 pixels below the tapped row, and each opening builds a new
                // adapter over the current list.
                View popView =  LayoutInflater.from(this).inflate(R.layout.pop_generation, null);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(popView)
                        .setOnDissmissListener(this)
                        .create()
                        .showAsDropDown(view, 0, 20);
                RecyclerView recyclerView = popView.findViewById(R.id.recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                AgeAdapter ageAdapter = new AgeAdapter(list, this);
                recyclerView.setAdapter(ageAdapter);
                ageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mCustomPopWindow.dissmiss();
                        // The label and the age code come from the same list entry, so they stay
                        // paired until the next reset.
                        ageGroupLabel=list.get(position).generation;
                        tvAge.setText(ageGroupLabel);
                        age=list.get(position).age;
                    }
                });
                break;
            case R.id.rl_yunqi:
                // Stage popup: each of the four rows copies its own text into tvGestation and sets
                // pregnancy to its number, 1 to 4.
                View yunqiview =  LayoutInflater.from(this).inflate(R.layout.pop_yunqi, null);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(yunqiview)
                        .setOnDissmissListener(this)
                        .create()
                        .showAsDropDown(view, 0, 20);
                TextView tvFirst =yunqiview.findViewById(R.id.tv_first_trimester);
                TextView tvSecond =yunqiview.findViewById(R.id.tv_second_trimester);
                TextView tvThird =yunqiview.findViewById(R.id.tv_third_trimester);
                TextView tvLaction =yunqiview.findViewById(R.id.tv_lactation_period);
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvFirst.getText().toString());
                        pregnancy=1;
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvSecond.getText().toString());
                        pregnancy=2;
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvThird.getText().toString());
                        pregnancy=3;
                    }
                });
                tvLaction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvLaction.getText().toString());
                        pregnancy=4;
                    }
                });
                break;
        }
    }

    @Override
    public void onDismiss() {

    }
    /**
     * Requests the age groups for the current pregnancy flag and UI language: "cn" when
     * LanguageUtils returns 0, otherwise "en". The response is read through toString() as JSON and
     * replaces list.
     */
    private void getAllgeneration() {
        Map<String, Object> map = new HashMap<>();
        map.put("isPregnant", isYunqi?"1":"2");
        map.put("language", LanguageUtils.getLanguageCnEn(this) ==0?"cn":"en");
        ApiService.createUserService().getAllgeneration(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        list=new Gson().fromJson(response.toString(), new TypeToken<ArrayList<GenerationBean>>(){}.getType());

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
    /**
     * Example: a woman, pregnant, in the second trimester sends sex "2", isPregnant "1" and
     * pregnancy 2; when not pregnant, the pregnancy key is left out entirely.
     */
    private void getReferenceIntake() {
        Map<String, Object> map = new HashMap<>();
        map.put("age", age);
        map.put("sex", isMan?"1":"2");
        map.put("isPregnant",isYunqi?"1":"2" );
        if(isYunqi){
            map.put("pregnancy", pregnancy);
        }
        ApiService.createUserService().getReferenceIntake(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        // The parsed list is returned to the caller under "resultKey" with
                        // RESULT_OK.
                        ArrayList<NutririonModel> list=new Gson().fromJson(response.toString(), new TypeToken<ArrayList<NutririonModel>>(){}.getType());
                        Intent intent = new Intent();
                        intent.putExtra("resultKey", list);
                        setResult(RESULT_OK, intent);
                        // The choices are saved only after a successful response, so a failed
                        // request keeps the screen open and the earlier saved values intact.
                        SPUtils.putString("crowd_age",age);
                        SPUtils.putString("crowd_birthdat",ageGroupLabel);
                        SPUtils.putBoolean(CrowdSettingActivity.this,"crowd_isMan",isMan);
                        SPUtils.putBoolean(CrowdSettingActivity.this,"crowdisYunqi",isYunqi);
                        SPUtils.putInt(CrowdSettingActivity.this,"crowd_pregnancy",pregnancy);
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
