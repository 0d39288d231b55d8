package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.mine.ContactActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Mine" tab of the main screen: the user's avatar, name and phone (getMyInfo), with entries to
 * the profile (RefactorMineInfoActivity), the balance (RefactorBalanceActivity), contact
 * (ContactActivity) and settings (MineSettingActivity: photo, password, logout). It loads when
 * first shown and reloads on "refrash_4" (the tab is tapped), "refrash-my" (after a recharge or an
 * identity change) and "getUserInfo" (profile changed).
 */
public class RefactorMineFragment extends BaseFragment {

    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_connect_us)
    LinearLayout llConnectUs;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    /**
     * Last loaded user; null until the first reply.
     */
    private BCUserInfo info;
    /**
     * False until the tab is first shown; messages before that are left to the first load.
     */
    private boolean isShown;

    @Override
    protected int getContentView() {
        return R.layout.fragment_refactor_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (info != null) {
            setData();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        isShown = true;
        getMyInfo();
    }

    private void getMyInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", getLanguage());
        ApiService.createUserService().getMyInfo(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        info = new Gson().fromJson(result.toString(), BCUserInfo.class);
                        if (getView() != null) {
                            setData();
                        }
                    }
                });
    }

    private void setData() {
        tvName.setText(info.getName());
        tvPhone.setText(info.getPhone());
        GlideUtil.load(getActivity(), ivAvatar, info.getAvatar(), R.mipmap.img_tjxs);
    }

    @OnClick({R.id.ll_user_info, R.id.ll_balance, R.id.ll_connect_us, R.id.ll_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                Bundle userBundle = new Bundle();
                userBundle.putSerializable("userInfo", info);
                startActivity(RefactorMineInfoActivity.class, userBundle);
                break;
            case R.id.ll_balance:
                Bundle balanceBundle = new Bundle();
                balanceBundle.putSerializable("model", info);
                startActivity(RefactorBalanceActivity.class, balanceBundle);
                break;
            case R.id.ll_connect_us:
                startActivity(ContactActivity.class);
                break;
            case R.id.ll_setting:
                if (info == null) {
                    break;
                }
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setNick(info.getName());
                userInfoModel.setAvatar(info.getAvatar());
                userInfoModel.setPhone(info.getPhone());
                Bundle settingBundle = new Bundle();
                settingBundle.putSerializable("userInfo", userInfoModel);
                startActivity(MineSettingActivity.class, settingBundle);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (!isShown) {
            return;
        }
        if ("refrash_4".equals(event.getMessage()) || "refrash-my".equals(event.getMessage())
                || "getUserInfo".equals(event.getMessage())) {
            getMyInfo();
        }
    }

    @Override
    public void reLoadData() {
        getMyInfo();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
