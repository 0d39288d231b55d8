package com.welberix.food_knowledge_c.refactor.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.BadgeUtils;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.welberix.food_knowledge_c.bean.RefactorExApMessageModel;
import com.welberix.food_knowledge_c.bean.RefactorMessageModel;
import com.welberix.food_knowledge_c.login.LoginPhoneActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefactorMainActivity extends BaseActivity {


    @BindView(R.id.custom_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_consumption)
    ImageView ivConsumption;
    @BindView(R.id.tv_consumption)
    TextView tvConsumption;
    @BindView(R.id.ll_consumption)
    LinearLayout llConsumption;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.ll_msg_red)
    LinearLayout llMsgRed;
    private boolean isCheckVersion = true;
    private int newsType = -1;
    private int mBackNum = 0;
    private long mFirstTime;
    private int num;
    RefactorConsumptionFragment refactorConsumptionFragment;
    RefactorHomeFragment refactorHomeFragment;
    RefactorMessageFragment refactorMessageFragment;
    RefactorMineFragment refactorMineFragment;
    MainPagerAdapter mainPagerAdapter;
    String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 200;//权限跳转标志
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_main;
    }

    @Override
    protected void onInit() {
        setStatusBar(false);
        //极光推送
        int sequence = SPUtils.getInt(this, "PUSH_ALIAS");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        JPushInterface.setAlias(this, sequence, SPUtils.getString("phone"));
        LoginUtils.setLogin(true);
        mViewPager.setPagingEnabled(false);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                getFragment(), getTitles());
        mViewPager.setAdapter(mainPagerAdapter);
        setTabLayout(0);
        getPermissions();

        Bundle mBundle = getIntent().getBundleExtra("msgType");
        if (mBundle != null) {
            newsType = mBundle.getInt("msgType");
            if (newsType != -1) {
                //消息
                SPUtils.putInt(this, "MESSAGE_APPROVE", newsType == 1 ? 1 : 2);
                setTabLayout(2);
                if (newsType == 1) {
                    //系统消息
                    Bundle bundle = new Bundle();
                    bundle.putInt("select", newsType);
                    refactorMessageFragment.setArguments(bundle);
                    EventBus.getDefault().post(new MessageEvent("select_system"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("select", 2);
                    refactorMessageFragment.setArguments(bundle);
                    EventBus.getDefault().post(new MessageEvent("select_approvel"));
                }
            }
        }

        queryTaskMessageListNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isCheckVersion) {
                checkVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isCheckVersion = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
            isCheckVersion = true;
        }
    }

    @OnClick({R.id.ll_home, R.id.ll_consumption, R.id.ll_message, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setTabLayout(0);
                EventBus.getDefault().post(new MessageEvent("refrash_1"));
                break;
            case R.id.ll_consumption:
                EventBus.getDefault().post(new MessageEvent("refrash_2"));
                setTabLayout(1);
                break;
            case R.id.ll_message:
                setTabLayout(2);
                break;
            case R.id.ll_mine:
                EventBus.getDefault().post(new MessageEvent("refrash_4"));
                setTabLayout(3);
                break;
            default:
                break;
        }
    }

    private void setTabLayout(int page) {
        mViewPager.setCurrentItem(page);
        switch (page) {
            case 0:
                ivHome.setImageResource(R.mipmap.icon_home);
                ivConsumption.setImageResource(R.mipmap.icon_consumption_unsel);
                ivMessage.setImageResource(R.mipmap.icon_news_unsel);
                ivMine.setImageResource(R.mipmap.icon_my_unsel);
                tvHome.setTextColor(getResources().getColor(R.color.colorAmount));
                tvConsumption.setTextColor(getResources().getColor(R.color.color_59));
                tvMessage.setTextColor(getResources().getColor(R.color.color_59));
                tvMine.setTextColor(getResources().getColor(R.color.color_59));

                tvHome.getPaint().setFakeBoldText(true);
                tvConsumption.getPaint().setFakeBoldText(false);
                tvMessage.getPaint().setFakeBoldText(false);
                tvMine.getPaint().setFakeBoldText(false);
                break;
            case 1:
                ivHome.setImageResource(R.mipmap.icon_home_unsel);
                ivConsumption.setImageResource(R.mipmap.icon_consumption_sel);
                ivMessage.setImageResource(R.mipmap.icon_news_unsel);
                ivMine.setImageResource(R.mipmap.icon_my_unsel);

                tvHome.setTextColor(getResources().getColor(R.color.color_59));
                tvConsumption.setTextColor(getResources().getColor(R.color.colorAmount));
                tvMessage.setTextColor(getResources().getColor(R.color.color_59));
                tvMine.setTextColor(getResources().getColor(R.color.color_59));

                tvHome.getPaint().setFakeBoldText(false);
                tvConsumption.getPaint().setFakeBoldText(true);
                tvMessage.getPaint().setFakeBoldText(false);
                tvMine.getPaint().setFakeBoldText(false);
                break;
            case 2:
                ivHome.setImageResource(R.mipmap.icon_home_unsel);
                ivConsumption.setImageResource(R.mipmap.icon_consumption_unsel);
                ivMessage.setImageResource(R.mipmap.icon_news_sel);
                ivMine.setImageResource(R.mipmap.icon_my_unsel);

                tvHome.setTextColor(getResources().getColor(R.color.color_59));
                tvConsumption.setTextColor(getResources().getColor(R.color.color_59));
                tvMessage.setTextColor(getResources().getColor(R.color.colorAmount));
                tvMine.setTextColor(getResources().getColor(R.color.color_59));

                tvHome.getPaint().setFakeBoldText(false);
                tvConsumption.getPaint().setFakeBoldText(false);
                tvMessage.getPaint().setFakeBoldText(true);
                tvMine.getPaint().setFakeBoldText(false);
                break;
            case 3:
                ivHome.setImageResource(R.mipmap.icon_home_unsel);
                ivConsumption.setImageResource(R.mipmap.icon_consumption_unsel);
                ivMessage.setImageResource(R.mipmap.icon_news_unsel);
                ivMine.setImageResource(R.mipmap.icon_my_sel);
                tvHome.setTextColor(getResources().getColor(R.color.color_59));
                tvConsumption.setTextColor(getResources().getColor(R.color.color_59));
                tvMessage.setTextColor(getResources().getColor(R.color.color_59));
                tvMine.setTextColor(getResources().getColor(R.color.colorAmount));

                tvHome.getPaint().setFakeBoldText(false);
                tvConsumption.getPaint().setFakeBoldText(false);
                tvMessage.getPaint().setFakeBoldText(false);
                tvMine.getPaint().setFakeBoldText(true);

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                doublePressedClickExist();
                break;
            case KeyEvent.KEYCODE_HOME:
                doublePressedClickExist();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void doublePressedClickExist() {
        mBackNum++;
        if (Math.abs(System.currentTimeMillis() - mFirstTime) > 1000L) {
            mBackNum = 1;
        }
        mFirstTime = System.currentTimeMillis();
        if (mBackNum == 1) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.return_check_close));
        } else if (mBackNum == 2) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("changeLanguage".equals(event.getMessage())) {
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if ("OUT".equals(event.getMessage())) {
            LoginUtils.setLogin(false);
            startActivity(LoginPhoneActivity.class);
            BCApplication.getApplication().exit();
        } else if ("select_1".equals(event.getMessage())) {
            setTabLayout(1);
        } else if ("select_4".equals(event.getMessage())) {
            setTabLayout(3);
        } else if ("select_3".equals(event.getMessage())) {
            setTabLayout(2);
        } else if ("refrashMessageCount".equals(event.getMessage())) {
            Bundle bundle = event.getBundle();
            num = bundle.getInt("messageCount");
            if (num>0){
                tvMsgCount.setText(num + "");
                llMsgRed.setVisibility(View.VISIBLE);
            }else {
                tvMsgCount.setText("");
                llMsgRed.setVisibility(View.GONE);
            }
        }

    }


    public ArrayList<Fragment> getFragment() {
        ArrayList<Fragment> list = new ArrayList<>();

        refactorHomeFragment = new RefactorHomeFragment();
        refactorConsumptionFragment = new RefactorConsumptionFragment();
        refactorMessageFragment = new RefactorMessageFragment();
        refactorMineFragment = new RefactorMineFragment();

        list.add(refactorHomeFragment);
        list.add(refactorConsumptionFragment);
        list.add(refactorMessageFragment);
        list.add(refactorMineFragment);

        return list;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String[] getTitles() {
        String[] titles = {"首页", "消费", "消息", "我的"};//中文版
        String[] titles_t = {"Home", "xf", "xx", "wd"};//英文版

        int language = SPUtils.getInt(this, "language");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }

        if (0 == language) {
            //中文
            return titles;
        } else {
            //英文
            return titles_t;
        }

    }
    /**
     * 申请定位权限
     */
    private void getPermissions() {
        //1.首选需要判断哪些权限需要申请
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            // 如果没有授予该权限,就去提示用户请求
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        //2.申请权限
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        ToastUtils.showShortToast(this, "promissions");
        if (requestCode == mRequestCode
                && null != grantResults && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShortToast(this, getString(R.string.no_location_promissions));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void queryTaskMessageListNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getString("bcUserId"));
        params.put("page", page);
        params.put("size", 10);
        ApiService.createUserService().queryTaskMessageList2(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        RefactorExApMessageModel refactorExApMessageModel = new Gson().fromJson(result.toString(), RefactorExApMessageModel.class);
                        num = num + refactorExApMessageModel.getNum();
                        queryMessageListNum();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    private void queryMessageListNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getString("bcUserId"));
        params.put("page", page);
        params.put("size", 10);
        ApiService.createUserService().queryMessageList2(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        RefactorMessageModel refactorMessageModel = new Gson().fromJson(result.toString(), RefactorMessageModel.class);
                        num = num + refactorMessageModel.getNum();
                        if (BadgeUtils.setCount(num, RefactorMainActivity.this)) {
                            SPUtils.putInt(RefactorMainActivity.this, "MESSAGE_COUNT", num);
                        }
                        if (num>0){
                            tvMsgCount.setText(num + "");
                            llMsgRed.setVisibility(View.VISIBLE);
                        }else {
                            tvMsgCount.setText("");
                            llMsgRed.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
