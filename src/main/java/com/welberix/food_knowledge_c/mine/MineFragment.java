/*
 * Shows the signed-in user's profile page: a refreshable list whose first row is the user,
 * followed by the entries the server returns in the model's list, plus a log-out button. Loading
 * goes through getInfo, which picks the parent or the staff endpoint by login role. It runs on
 * every resume, pull-to-refresh and reload, and again on several EventBus messages. Both loaders
 * parse the response with Gson into mModel, build a row from the user's own avatar, nick and
 * phone, and insert it at index 0 before handing the list to the adapter, so click position 0
 * always means the user's own row.
 */
package com.welberix.food_knowledge_c.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.login.SelectPositionActivity;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseLoadFragment {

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

    @BindView(R.id.btn_quite_login)
    Button btnQuiteLogin;
    @BindView(R.id.ch_header)
    ClassicsHeader chHeader;

    /**
     * Stays false until the first keyboard-hide callback, which is swallowed, so the log-out
     * button only reappears from the second hide onward.
     */
    private boolean keyBoardFirst = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        tvHeading.setText(getString(R.string.mine));

        ivBack.setVisibility(View.GONE);

        // The check is needed because EventBus throws when a subscriber that is already registered
        // registers again; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Binds UserChildModel items to MineChildHolder rows in a vertical list with
        // pull-to-refresh enabled.
        buildConfig(new RecyclerConfig.Builder()
                .bind(UserInfoModel.UserChildModel.class, MineChildHolder.class)
                .layoutManager(new LinearLayoutManager(activity))
                .enableRefresh(true)
                .build());

        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        initKeyBoard();
        // Extra space below the first item (the user's own entry)
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // getChildPosition gives the view's adapter position, so only the user row that
                // the loaders insert at index 0 gets the offset; 50 is raw pixels, not dp.
                if (parent.getChildPosition(view)==0){
                    outRect.bottom = 50;
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the settings or child screens shows current
        // server data.
        getInfo();
    }

    @Override
    public void onItemClick(int position, View childView) {

        switch (childView.getId()) {

            case R.id.ll_mine_child:

                // Position 0 is the row built from the user's own fields, so it opens settings
                // with the whole parsed mModel instead of a single entry.
                if (position == 0) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo",mModel);
                    startActivity(MineSettingActivity.class, bundle);

                }else{

                    // Other positions are entries from the server list, shifted down by one
                    // because the user row was inserted in front of them.
                    UserInfoModel.UserChildModel userChildModel = (UserInfoModel.UserChildModel) mAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("stuId", userChildModel.getStuId());
                    bundle.putString("avatar", userChildModel.getAvatar());
                    bundle.putString("position", "mine");
                    bundle.putString("schoolId", userChildModel.getSchoolId());
                    bundle.putString("parentId", userChildModel.getParentId());
                    bundle.putString("avatarCSwitch", userChildModel.getAvatarCSwitch());
                    bundle.putInt("number", -100);
                    startActivity(MineChildInfoActivity.class, bundle);


                }

                break;

            default:
                break;
        }

    }

    @OnClick(R.id.btn_quite_login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_quite_login:

                // Log-out only happens after the user confirms; the cancel listener does nothing.
                new ConfigDialog(getActivity())
                        .builder()
                        .setContent(getString(R.string.quite_login))
                        .setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored login data is cleared before the role-selection screen
                                // starts. NEW_TASK together with CLEAR_TASK removes every activity
                                // in the current task, so Back cannot return to this page.
                                LoginUtils.getInstance().clearUserInfo();
                                Intent intent = new Intent(getActivity(), SelectPositionActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        })
                        .setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();

                break;

            default:
                break;
        }

    }


    /**
     * Holds the last loaded list with the user row at index 0; it is the same list object the
     * parsed model returned, changed in place.
     */
    ArrayList<UserInfoModel.UserChildModel> list;

    /**
     * Loader for parent logins. It sends school id, user id, phone, language and the stored phone
     * country code, which defaults to "86" when none is stored.
     */
    private void getUserInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("userId", LoginUtils.getInstance().getUserId());
        map.put("phone", SPUtils.getString("phone"));
        map.put("language", getLanguage());
        map.put("countryCode", SPUtils.getString(getActivity(),"phone_code","86"));

        // The subscription is tied to fragment destroy and passes through the base class's
        // applySchedulers and handleResult(false) before DialogObserver receives it.
        ApiService.createUserService()
                .my(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object UserInfoModel) {

                        // The refresh animation is stopped first, so it ends even if parsing below
                        // throws.
                        finishRefresh();

                        // The payload arrives as an untyped Object. Its toString output is parsed
                        // again by Gson into a UserInfoModel, so that string has to be JSON for
                        // this model.
                        UserInfoModel userInfoModel = new Gson().fromJson(UserInfoModel.toString(), UserInfoModel.class);

                        mModel = userInfoModel;

                        UserInfoModel.UserChildModel childModel = new UserInfoModel.UserChildModel();
                        childModel.setAvatar(userInfoModel.getAvatar());
                        childModel.setRealname(userInfoModel.getNick());
                        childModel.setPhone(userInfoModel.getPhone());

                        // getList must return a non-null, mutable list, because the user's own row
                        // is inserted at index 0, the position onItemClick treats as the user.
                        list = userInfoModel.getList();

                        list.add(0, childModel);

                        mAdapter.addAll(list);




                    }



                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

        });

    }

    /**
     * Loader for staff logins. It follows the same flow as getUserInfo, but identifies the user by
     * teacher-staff id and sends only school id and language.
     */
    private void myByTeacherStaff(){

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("teacherStaffId", LoginUtils.getInstance().getTeacherStaffId());
        map.put("language", getLanguage());

        ApiService.createUserService()
                .myByTeacherStaff(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object UserInfoModel) {

                        finishRefresh();

                        UserInfoModel userInfoModel = new Gson().fromJson(UserInfoModel.toString(), UserInfoModel.class);

                        mModel = userInfoModel;

                        UserInfoModel.UserChildModel childModel = new UserInfoModel.UserChildModel();
                        childModel.setAvatar(userInfoModel.getAvatar());
                        childModel.setRealname(userInfoModel.getNick());
                        childModel.setPhone(userInfoModel.getPhone());

                        list = userInfoModel.getList();

                        list.add(0, childModel);

                        mAdapter.addAll(list);


                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

        });

    }

    /**
     * Routes string messages. "switchSchool" and "getUserInfo-mine" always call the parent loader,
     * the other two getUserInfo messages choose a loader by role as getInfo does, and either
     * language message only relabels the fixed texts without reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent phoneMessageEvent) {
        if ("switchSchool".equals(phoneMessageEvent.getMessage())) {
            getUserInfo();
        }else if("getUserInfo".equals(phoneMessageEvent.getMessage())){
            if(LoginUtils.getInstance().isParentLogin()){
                getUserInfo();
            }else{
                myByTeacherStaff();
            }

        }else if("getUserInfoMine".equals(phoneMessageEvent.getMessage())){
            if(LoginUtils.getInstance().isParentLogin()){
                getUserInfo();
            }else{
                myByTeacherStaff();
            }

        }else if("getUserInfo-mine".equals(phoneMessageEvent.getMessage())){
            getUserInfo();
        }else if("changeLanguage".equals(phoneMessageEvent.getMessage())||"changeLanguage-index".equals(phoneMessageEvent.getMessage())){

            upDataView();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The loaders call finishRefresh when data arrives, which ends this pull.
        getInfo();
    }

    private void upDataView(){

        // Language switch: when the int stored under this preference key is 0, the fixed texts are
        // set in Chinese; any other value sets them in English. Only the heading, the
        // refresh-header texts and the log-out button are reset here.
        if ( SPUtils.getInt(getActivity(), "heibajiao.com") == 0){

            tvHeading.setText("我的");

            // Takes the last-update time format, then the pull, release and refreshing prompts, in
            // that order.
            chHeader.setTimeFormat(new SimpleDateFormat("上次更新 M-d HH:mm"),"下拉可以刷新","释放立即加载","正在刷新...");
            btnQuiteLogin.setText("退出登录");
        }else {

            tvHeading.setText("My");
            chHeader.setTimeFormat(new SimpleDateFormat("M-d HH:mm"),"Scroll down to refresh","Release to load now","Refreshing...");
            btnQuiteLogin.setText("Log out");
        }
    }

    /**
     * Hides the log-out button while the soft keyboard is shown and brings it back when the
     * keyboard hides, apart from the first hide event.
     */
    private void initKeyBoard() {

        KeyboardStateObserver.getKeyboardStateObserver(getActivity())
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        btnQuiteLogin.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        // The first hide callback is ignored
                        if(!keyBoardFirst){
                            keyBoardFirst = true ;
                            return;
                        }
                        btnQuiteLogin.setVisibility(View.VISIBLE);
                    }
                });

    }
    boolean isFirst = false;

    /**
     * Single entry point for loading: parent logins use getUserInfo, and every other login uses
     * myByTeacherStaff.
     */
    public void getInfo(){

        if(LoginUtils.getInstance().isParentLogin()){
            getUserInfo();
        }else{
            myByTeacherStaff();
        }

    }

    @Override
    public void reLoadData() {

        // A reload requested by the base class takes the same role-based path as resume and
        // refresh.
        getInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep
        // delivering messages to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The last parsed server model, passed whole to the settings screen when row 0 is clicked;
     * null until a load succeeds.
     */
    UserInfoModel mModel;
}
