/*
 * Runs the staff position-certification screen, taking a school code from the launching intent and
 * the name and staff number the user types. The confirm tap calls teacherStaffLogin. On success it
 * stores the returned TeacherModel, saves INDEX_MODEL 2, posts a "certificationSuccess" event and
 * calls getMyInfo(2). getMyInfo loads the user's bindings and picks one of them for enterBinding.
 * Only when enterBinding succeeds is BCMainActivity opened and this screen finished, so each
 * request depends on the one before it.
 */
package com.welberix.food_knowledge_c.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationTeachActivity extends BaseActivity {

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
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_stu_id)
    EditText tvStuId;
    @BindView(R.id.ll_stu_num)
    LinearLayout llStuNum;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Read from the intent extras in onInit and sent unchanged as "schoolSign"; stays null when
     * the activity was started without an extras bundle.
     */
    private String schoolCode;


    @Override
    protected void onInit() {
        // The heading joins two separate string resources with no separator between them.
        tvHeading.setText(getString(R.string.faculty) + getString(R.string.position_certification));//教工-岗位认证;
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            schoolCode=bundle.getString("schoolCode");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_authentication_teach;
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Only iv_back and btn_confirm are routed here by the binding class, so no other id can
        // arrive.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                teacherStaffLogin(schoolCode, "");
                break;
        }
    }

/**
 * Checks the two text fields, then posts the login request; the schoolSign argument is the
 * schoolCode captured in onInit.
 */
private void teacherStaffLogin(String schoolSign, String phone) {
    String name = tvName.getText().toString().trim();
    String staffNo = tvStuId.getText().toString().trim();
    // The name is checked before the staff number, so if both are blank only the name toast is
    // shown; trim() makes whitespace-only input count as blank.
    if (TextUtils.isEmpty(name)) {
        ToastUtils.showShortToast(this, getString(R.string.fill_in_your_name));//请填写姓名
        return;
    }
    if (TextUtils.isEmpty(staffNo)) {
        ToastUtils.showShortToast(this, getString(R.string.input_teacher_num));//请输入教工号
        return;
    }
    Map<String, Object> map = new HashMap<>();
    // getLanguageCnEn returning 0 maps to "cn" and any other value maps to "en"; every request in
    // this class uses the same rule.
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    map.put("schoolSign", schoolSign);
    map.put("name", name);
    map.put("staffNo", staffNo);
    ApiService.createUserService().teacherStaffLogin(map)
            .compose(applySchedulers())
            .compose(handleResult(true))
            .subscribe(new DialogObserver<Object>(this) {
                @Override
                public void onNext(Object o) {
                    dismiss();
                    CommonUtil.log(o.toString());
                    // The response object's toString() is parsed as JSON into TeacherModel, so its
                    // string form must be the JSON body.
                    TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                    LoginUtils.getInstance().setParentLogin(false);
                    LoginUtils.getInstance().setTeacherModel(teacherModel);
                    // INDEX_MODEL is saved as 2 here and again after enterBinding succeeds, so it
                    // is already set even if the later steps fail.
                    SPUtils.putInt(AuthenticationTeachActivity.this, "INDEX_MODEL", 2);
                    // The event is posted before getMyInfo runs, so subscribers hear of success
                    // even if fetching info or binding fails afterwards.
                    EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                    // Called with 2, so the roleType == 3 branch inside getMyInfo is not taken on
                    // this path.
                    getMyInfo(2);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
}

    /**
     * 获取用户信息
     */
    private void getMyInfo(int roleType) {
        // Fetches the current user's info, then calls at most one enterBinding overload depending
        // on roleType and the first matching binding.
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        BCUserInfo userInfo = new Gson().fromJson(o.toString(), BCUserInfo.class);

                        // The raw response is stored before the binding list below is changed, so
                        // the saved "BCUSERINFO" JSON does not contain those changes.
                        SPUtils.putString("BCUSERINFO", o.toString());
                        List<BCUserInfo.BCUserBindInfo> bindInfo = userInfo.getBindlist();
                        // A null list becomes empty, so the loops below find no match and nothing
                        // further happens.
                        if (bindInfo == null) bindInfo = new ArrayList<>();
                        // Each binding with no children gets itself as its only child, and every
                        // existing child gets parentType "1". For example, A with no children and
                        // B with children [C, D] become A→[A], with C and D each set to parentType
                        // "1".
                        if (!CommonUtil.isEmpty(bindInfo)) {
                            for (BCUserInfo.BCUserBindInfo bcUserBindInfo : bindInfo) {
                                if (CommonUtil.isEmpty(bcUserBindInfo.getUserBindDtoList())) {
                                    List<BCUserInfo.BCUserBindInfo> childrenList = new ArrayList<>();
                                    childrenList.add(bcUserBindInfo);
                                    bcUserBindInfo.setUserBindDtoList(childrenList);
                                } else {
                                    List<BCUserInfo.BCUserBindInfo> childrenList = bcUserBindInfo.getUserBindDtoList();
                                    for (BCUserInfo.BCUserBindInfo child : childrenList) {
                                        child.setParentType("1");
                                    }
                                }
                            }
                        }
                        // For role 3, binding goes ahead only when getIsHaveCard() is 2; any other
                        // value finishes the screen without binding.
                        if (roleType == 3) {
                            if (userInfo.getIsHaveCard() == 2) {
                                // The first matching binding sends a single enterBinding request;
                                // its success starts BCMainActivity.
                                for (BCUserInfo.BCUserBindInfo bindlist : bindInfo) {
                                    if (bindlist.getRoleType() == roleType) {
                                        enterBinding(roleType, bindlist.getId(), bindlist.getSchoolId());
                                        return;
                                    } else if (bindlist.getRoleType() == 5) {
                                        enterBinding(5, bindlist.getId(), bindlist.getSchoolId(), bindlist.getPhone());
                                        return;
                                    }
                                }
                            } else {
                                finish();
                                return;
                            }
                        } else {
                            // The first binding whose role is either the requested one or 5
                            // decides the call. For example, roles [1, 5, 2] with roleType 2 skip
                            // the 1, stop at the 5, and call the four-argument overload with that
                            // binding's phone. If nothing matches, no request is sent and the
                            // screen stays open.
                            for (BCUserInfo.BCUserBindInfo bindlist : bindInfo) {
                                if (bindlist.getRoleType() == roleType) {
                                    enterBinding(roleType, bindlist.getId(), bindlist.getSchoolId());
                                    return;
                                } else if (bindlist.getRoleType() == 5) {
                                    enterBinding(5, bindlist.getId(), bindlist.getSchoolId(), bindlist.getPhone());
                                    return;
                                }
                            }
                        }
                    }

                    // Errors from this request go to the base error handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends roleId exactly as given, with the phone taken from the chosen binding rather than from
     * stored preferences.
     */
    private void enterBinding(int roleId, int bindId, int schoolId, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("bindId", bindId);
        map.put("phone", phone);
        map.put("schoolId", schoolId);
        map.put("roleType", roleId);

        ApiService.createUserService().enterBinding(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Stores the binding's TeacherModel, replacing the one set during login,
                        // then marks a non-parent login and opens BCMainActivity with INDEX_MODEL
                        // 2 before finishing.
                        TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                        LoginUtils.getInstance().setTeacherModel(teacherModel);
                        SPUtils.putInt(AuthenticationTeachActivity.this, "INDEX_MODEL", 2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("INDEX_MODEL", 2);
                        LoginUtils.getInstance().setParentLogin(false);
                        AuthenticationTeachActivity.this.startActivity(BCMainActivity.class, bundle);
                        AuthenticationTeachActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the phone saved under "phone" in preferences; a roleId of 5 goes to the server as
     * roleType 1.
     */
    private void enterBinding(int roleId, int bindId, int schoolId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("bindId", bindId);
        map.put("phone", SPUtils.getString("phone"));
        map.put("schoolId", schoolId);
        map.put("roleType", roleId);

        // The second put replaces the roleType set just above. For example, roleId 5 is sent as
        // roleType 1, while roleId 2 is sent as 2.
        if (roleId == 5) {
            map.put("roleType", 1);
            map.put("phone", SPUtils.getString("phone"));
        }

        ApiService.createUserService().enterBinding(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The success handling matches the four-argument overload, so either path
                        // ends in BCMainActivity with INDEX_MODEL 2.
                        TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                        LoginUtils.getInstance().setTeacherModel(teacherModel);
                        SPUtils.putInt(AuthenticationTeachActivity.this, "INDEX_MODEL", 2);

                        Bundle bundle = new Bundle();
                        bundle.putInt("INDEX_MODEL", 2);
                        LoginUtils.getInstance().setParentLogin(false);
                        AuthenticationTeachActivity.this.startActivity(BCMainActivity.class, bundle);
                        AuthenticationTeachActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
