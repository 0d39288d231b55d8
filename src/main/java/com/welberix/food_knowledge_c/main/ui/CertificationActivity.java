/*
 * Shows the signed-in user's certification state for four roles (parent, staff, shop and student)
 * and turns taps into either a certification form or entry into a role that is already bound.
 * onInit reads the cached profile JSON and the LoginUtils user info, then labels each role. Each
 * login method posts a school sign, stores the returned model in LoginUtils and in the
 * "INDEX_MODEL" preference, broadcasts "certificationSuccess" and calls getMyInfo. getMyInfo
 * refreshes and caches the profile and picks one binding to enter. Each enterBinding overload
 * sends the bind request and, on success, stores the role model, starts that role's screen and
 * finishes.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.mine.AuthenticationActivity;
import com.welberix.food_knowledge_c.widget.dialog.CertificationDialog;
import com.welberix.food_knowledge_c.widget.dialog.RZPositonDialog;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The methods share two profile snapshots, bcUserInfo and info. The activity subscribes itself to
 * EventBus in onInit, so onEventMainThread can close it when a login succeeds.
 */
public class CertificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.iv_parent_img)
    RoundedImageView ivParentImg;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.iv_staff_img)
    RoundedImageView ivStaffImg;
    @BindView(R.id.iv_edit_staff)
    ImageView ivEditStaff;
    @BindView(R.id.tv_approve_staff)
    TextView tvApproveStaff;
    @BindView(R.id.cl_staff)
    ConstraintLayout clStaff;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.iv_shop_img)
    RoundedImageView ivShopImg;
    @BindView(R.id.iv_edit_shop)
    ImageView ivEditShop;
    @BindView(R.id.tv_approve_shop)
    TextView tvApproveShop;
    @BindView(R.id.cl_shop)
    ConstraintLayout clShop;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.iv_student_img)
    RoundedImageView ivStudentImg;
    @BindView(R.id.iv_edit_student)
    ImageView ivEditStudent;
    @BindView(R.id.tv_approve_student)
    TextView tvApproveStudent;
    @BindView(R.id.cl_student)
    ConstraintLayout clStudent;
    /**
     * Profile parsed from the "BCUSERINFO" preference, which getMyInfo writes as the raw response
     * string. It stays null when that preference is empty, and the parent row then ignores taps.
     */
    BCUserInfo bcUserInfo;
    /**
     * User info taken from LoginUtils. Its four status fields drive both the labels set in onInit
     * and the tap handling in onViewClicked. It is read only once, in onInit.
     */
    BCUserInfo info;
    /**
     * Holds the dialog last passed to showDialog1. It is assigned only at the end of that method;
     * the local of the same name in onViewClicked does not touch it.
     */
    RZPositonDialog rzPositonDialog;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_certification_2;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.position_certification));

        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception. This matters if onInit runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // An empty or missing value leaves bcUserInfo null. Nothing else in onInit depends on it.
        String share = SPUtils.getString("BCUSERINFO");
        if (!TextUtils.isEmpty(share)) {
            bcUserInfo = new Gson().fromJson(share + "",
                    BCUserInfo.class);

        }

        // Must be non-null here, because the status reads below use it without a check.
        info = LoginUtils.getInstance().getVUserInfo();

        // Only status 1 gives the uncertified text in the hint colour. Any other value, 2
        // included, shows the certified text in the amount colour. The staff, shop and student
        // labels below follow the same rule with their own status field.
        tvApprove.setText(info.getParentStatus() == 1 ? getString(R.string.uncertification) :
                getString(R.string.certified));
        tvApprove.setTextColor(info.getParentStatus() == 1 ? getResources().getColor(R.color.msg_color_hint_two) :
                getResources().getColor(R.color.colorAmount));

        tvApproveStaff.setText(info.getTeacherStatus() == 1 ? getString(R.string.uncertification) :
                getString(R.string.certified));
        tvApproveStaff.setTextColor(info.getTeacherStatus() == 1 ? getResources().getColor(R.color.msg_color_hint_two) :
                getResources().getColor(R.color.colorAmount));

        tvApproveShop.setText(info.getVendorStatus() == 1 ? getString(R.string.uncertification) :
                getString(R.string.certified));
        tvApproveShop.setTextColor(info.getVendorStatus() == 1 ? getResources().getColor(R.color.msg_color_hint_two) :
                getResources().getColor(R.color.colorAmount));

        tvApproveStudent.setText(info.getStudentStatus() == 1 ? getString(R.string.uncertification) :
                getString(R.string.certified));
        tvApproveStudent.setTextColor(info.getStudentStatus() == 1 ? getResources().getColor(R.color.msg_color_hint_two) :
                getResources().getColor(R.color.colorAmount));

    }

    /**
     * Every tap first closes the keyboard. The parent row enters the existing parent binding. The
     * staff, shop and student rows open AuthenticationActivity with bindType 2, 3 or 4 while that
     * role's status is not 2.
     */
    @OnClick({R.id.iv_back, R.id.cl_parent, R.id.cl_staff, R.id.cl_shop, R.id.cl_student, R.id.iv_edit_student, R.id.iv_edit_staff, R.id.iv_edit_shop})
    public void onViewClicked(View view) {
        CommonUtil.closeKeyboard(CertificationActivity.this);
        CertificationDialog certificationDialog = new CertificationDialog(CertificationActivity.this);
        RZPositonDialog rzPositonDialog = new RZPositonDialog(CertificationActivity.this);

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_parent:
                // The parent row acts only when parentStatus is exactly 2 and a cached profile
                // exists. In any other case the tap only closes the keyboard.
                if (info.getParentStatus() != 2 || bcUserInfo == null) {
                    break;
                }
                // The first parent (1) or friend (5) binding decides what is entered
                for (BCUserInfo.BCUserBindInfo model : bcUserInfo.getBindlist()) {
                    Log.e("e", model.getRoleType() + "");
                    if (model.getRoleType() == 1) {
                        enterBinding(model);
                        return;
                    }
                    if (model.getRoleType() == 5) {
                        BCUserInfo.BCUserBindInfo model1 = null;
                        // Every nested entry is tagged as a friend with role 5 and takes the outer
                        // binding's id, phone and country code. Only the last entry is kept and
                        // passed on. If the nested list is missing or empty, nothing is entered.
                        if (CommonUtil.isEmpty(model.getUserBindDtoList())) {
                            return;
                        }
                        // Example: an outer role 5 binding with id 7 has nested entries with ids
                        // 11 and 12. enterBinding receives entry 12, with friendId 7. These
                        // setters change the cached bcUserInfo objects in place, so a second tap
                        // reapplies the same values.
                        for (BCUserInfo.BCUserBindInfo model2 : model.getUserBindDtoList()) {
                            model2.setFriend(true);
                            model2.setRoleType(5);
                            model2.setFriendId(model.getId());
                            model2.setPhone(model.getPhone());
                            model2.setCountryCode(model.getCountryCode());
                            model1 = model2;
                        }
                        // model1 is the last nested entry. Because the empty case returned above,
                        // it is non-null here.
                        enterBinding(model1);
                        return;
                    }
                }
                break;
            case R.id.cl_staff:
                // When teacherStatus is 2 the tap does nothing. The shop and student rows below
                // follow the same rule with vendorStatus and studentStatus, passing bindType 3 and
                // 4.
                if (info.getTeacherStatus() != 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", 2);
                    startActivity(AuthenticationActivity.class, bundle);
                }
                break;
            case R.id.cl_shop:
                if (info.getVendorStatus() != 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", 3);
                    startActivity(AuthenticationActivity.class, bundle);
                }

                break;
            case R.id.cl_student:
                if (info.getStudentStatus() != 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", 4);
                    startActivity(AuthenticationActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Positions 0 to 3 select parent, staff, operator and student login. An empty school sign
     * shows the check_code_et toast and sends nothing. Only the operator branch also requires a
     * non-empty password, because it is the only login that sends one.
     */
    private void setDialogInfo(CertificationDialog certificationDialog, int position) {
        certificationDialog.builder(CertificationActivity.this).setInfo(position).setConfirm(new CertificationDialog.ConfirmOnListener() {


            @Override
            public void onPass(String schoolSign, String password) {
                if (position == 0) {
                    if (TextUtils.isEmpty(schoolSign)) {
                        ToastUtils.showShortToast(CertificationActivity.this,
                                getString(R.string.check_code_et));
                        return;
                    }
                    parentLogin(schoolSign, password);
                } else if (position == 1) {
                    if (TextUtils.isEmpty(schoolSign)) {
                        ToastUtils.showShortToast(CertificationActivity.this,
                                getString(R.string.check_code_et));
                        return;
                    }
                    teacherStaffLogin(schoolSign, password);
                } else if (position == 2) {
                    if (TextUtils.isEmpty(schoolSign)) {
                        ToastUtils.showShortToast(CertificationActivity.this,
                                getString(R.string.check_code_et));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShortToast(CertificationActivity.this, getString(R.string.input_password_tips));
                        return;
                    }
                    operatorLogin(schoolSign, password);
                } else if (position == 3) {
                    if (TextUtils.isEmpty(schoolSign)) {
                        ToastUtils.showShortToast(CertificationActivity.this,
                                getString(R.string.check_code_et));
                        return;
                    }
                    studentLogin(schoolSign, password);
                }

            }

            @Override
            public void onCancle() {
                CommonUtil.closeKeyboard(CertificationActivity.this);
            }
        }).show();
        // The dismiss listener is attached after show(). It closes the keyboard however the dialog
        // goes away, not only when onCancle is called.
        certificationDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CommonUtil.closeKeyboard(CertificationActivity.this);
            }
        });
    }

    /**
     * Applies the same input checks as setDialogInfo, but over five positions as described in the
     * comment below. Once its listeners are wired, the dialog is kept in the rzPositonDialog
     * field.
     */
    public void showDialog1(int rolePosition, RZPositonDialog rzPositonDialog) {
        rzPositonDialog.builder(rolePosition).initData()
                .setConfirm(new RZPositonDialog.ConfirmOnListener() {

                    @Override
                    public void onPass(String schoolSign, String password) {
                        // rolePosition is one step off from setDialogInfo's position: 0 and 1 both
                        // log in as a parent, 2 as staff, 3 as an operator and 4 as a student.
                        if (rolePosition == 0) {
                            if (TextUtils.isEmpty(schoolSign)) {
                                ToastUtils.showShortToast(CertificationActivity.this,
                                        getString(R.string.check_code_et));
                                return;
                            }
                            parentLogin(schoolSign, password);
                        } else if (rolePosition == 1) {
                            if (TextUtils.isEmpty(schoolSign)) {
                                ToastUtils.showShortToast(CertificationActivity.this,
                                        getString(R.string.check_code_et));
                                return;
                            }
                            parentLogin(schoolSign, password);
                        } else if (rolePosition == 2) {
                            if (TextUtils.isEmpty(schoolSign)) {
                                ToastUtils.showShortToast(CertificationActivity.this,
                                        getString(R.string.check_code_et));
                                return;
                            }
                            teacherStaffLogin(schoolSign, password);
                        } else if (rolePosition == 3) {
                            if (TextUtils.isEmpty(schoolSign)) {
                                ToastUtils.showShortToast(CertificationActivity.this,
                                        getString(R.string.check_code_et));
                                return;
                            }
                            // The operator branch is the only one that stops on an empty password.
                            // The other branches pass the password along even when it is empty.
                            if (TextUtils.isEmpty(password)) {
                                ToastUtils.showShortToast(CertificationActivity.this, getString(R.string.input_password_tips));
                                return;
                            }
                            operatorLogin(schoolSign, password);
                        } else if (rolePosition == 4) {
                            if (TextUtils.isEmpty(schoolSign)) {
                                ToastUtils.showShortToast(CertificationActivity.this,
                                        getString(R.string.check_code_et));
                                return;
                            }
                            studentLogin(schoolSign, password);
                        }
                    }

                    @Override
                    public void onCancle() {
                        CommonUtil.closeKeyboard(CertificationActivity.this);
                    }
                }).show();
        rzPositonDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CommonUtil.closeKeyboard(CertificationActivity.this);
            }
        });
        this.rzPositonDialog = rzPositonDialog;
    }

    /**
     * The language field is "cn" when getLanguageCnEn returns 0 and "en" for any other value;
     * every request in this class builds it the same way. On success the response is parsed as a
     * LoginModel and stored through LoginUtils.setLoginInfo. INDEX_MODEL is then set to 3, and
     * getMyInfo(3) looks for an operator binding.
     */
    private void operatorLogin(String schoolSign, String password) {
        String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        // The password is put in the request only here. The other login requests carry just the
        // language and the school sign.
        map.put("password", password);
        map.put("schoolSign", schoolSign);
        ApiService.createUserService().operatorLogin(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        LoginModel loginModel = new Gson().fromJson(o.toString(), LoginModel.class);
                        LoginUtils.setLoginInfo(loginModel);
                        SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 3);
                        // This activity's own onEventMainThread also receives this post and calls
                        // finish(). The getMyInfo call on the next line still runs, because
                        // finish() does not stop the current method. The other login methods post
                        // the same event in the same order.
                        EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                        getMyInfo(3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Description 家长登录
     */
    private void parentLogin(String code, String password) {
        // Sends only the language and the school sign; the password argument is not used. On
        // success the ParentModel is stored, the parent flag is set to true and INDEX_MODEL is set
        // to 1 before getMyInfo(1) runs.
        String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("schoolSign", code);
        ApiService.createUserService().parentLogin(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);

                        LoginUtils.getInstance().setParentModel(parentModel);
                        LoginUtils.getInstance().setParentLogin(true);
                        SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                        EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                        getMyInfo(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Description 教职工登录
     */
    private void teacherStaffLogin(String schoolSign, String password) {
        // As in parentLogin, only the school sign is sent. Success stores a TeacherModel, sets the
        // parent flag to false and INDEX_MODEL to 2, then calls getMyInfo(2).
        String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("schoolSign", schoolSign);
        ApiService.createUserService().teacherStaffLogin(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);

                        LoginUtils.getInstance().setParentLogin(false);
                        LoginUtils.getInstance().setTeacherModel(teacherModel);
                        SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 2);
                        EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                        getMyInfo(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Description 学生登录
     */

    private void studentLogin(String schoolSign, String password) {
        // Sends only the school sign. Success stores a StudentModel and sets the parent flag to
        // true, as the parent path does. It then sets INDEX_MODEL to 4 and calls getMyInfo(4).
        String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("schoolSign", schoolSign);
        ApiService.createUserService().studentLogin(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        StudentModel studentModel = new Gson().fromJson(o.toString(), StudentModel.class);

                        LoginUtils.getInstance().setParentLogin(true);
                        LoginUtils.getInstance().setStudentModel(studentModel);
                        SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 4);
                        EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                        getMyInfo(4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Builds the bind request from a cached binding. A friend entry sends its friendId and the
     * phone copied from its outer binding. Any other entry sends its own id and the stored "phone"
     * preference. Example: a friend entry with id 12 and friendId 7 sends bindId 7, and later
     * passes STUDENT_ID 12 to BCMainActivity.
     */
    private void enterBinding(BCUserInfo.BCUserBindInfo model) {
        final String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        if (model.isFriend()) {
            map.put("bindId", model.getFriendId());
            map.put("phone", model.getPhone());
        } else {
            map.put("bindId", model.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", model.getSchoolId());
        // For friend entries this is 5, set in onViewClicked. For other entries it is the role the
        // cached profile holds.
        map.put("roleType", model.getRoleType());
        ApiService.createUserService().enterBinding(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(CertificationActivity.this) {

                    // The success branch follows the binding's role. Roles 1 and 5 open
                    // BCMainActivity as a parent, 2 as staff and 4 as a student. Role 3 stores a
                    // LoginModel and opens VendorPersonActivity with no extras. For the other
                    // roles, INDEX_MODEL is written both to the bundle and to the preference.
                    @Override
                    public void onNext(Object o) {
                        if (model.getRoleType() == 1) {
                            ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                            //路由活动
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (model.getRoleType() == 2) {
                            //路由教职工
                            TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                            //路由活动
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 2);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 2);
                            LoginUtils.getInstance().setParentLogin(false);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (model.getRoleType() == 3) {
                            LoginModel loginModel = new Gson().fromJson(o.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 3);
                            startActivity(VendorPersonActivity.class);
                        } else if (model.getRoleType() == 4) {
                            StudentModel studentModel = new Gson().fromJson(o.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            // 学生路由
                            Bundle bundle = new Bundle();
                            // getMyInfo sets parentType "1" on entries nested inside another
                            // binding. Such a student entry opens the main screen in mode 1
                            // instead of 4.
                            if ("1".equals(model.getParentType())) {
                                bundle.putInt("INDEX_MODEL", 1);
                                SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            } else {
                                bundle.putInt("INDEX_MODEL", 4);
                                SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 4);
                            }
                            LoginUtils.getInstance().setParentLogin(true);

                            startActivity(BCMainActivity.class, bundle);
                        } else if (model.getRoleType() == 5) {
                            ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                            //路由活动
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            // This is the nested entry's own id, while bindId in the request was
                            // its friendId. The two differ for friend entries.
                            bundle.putInt("STUDENT_ID", model.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        }
                        // finish() runs after every successful response. This includes a role
                        // outside 1 to 5, where the screen closes without starting another.
                        finish();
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
    private void getMyInfo(final int roleType) {

        // Fetches the profile for the role just logged in (1 parent, 2 staff, 3 operator, 4
        // student), then enters a matching binding. onError does nothing here, so a failed fetch
        // shows no message and enters no binding.
        final String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        ApiService.createUserService().getMyInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(CertificationActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        BCUserInfo model = new Gson().fromJson(o.toString(),
                                BCUserInfo.class);
                        // The raw response is cached before the list below is changed. The
                        // "BCUSERINFO" string that onInit reads therefore lacks the parentType
                        // values and the self-lists added here.
                        SPUtils.putString("BCUSERINFO", o.toString());

                        //多个小孩传家长类型
                        List<BCUserInfo.BCUserBindInfo> studentList = model.getBindlist();
                        // Example: a binding with no nested list gets a one-item list holding
                        // itself. A binding with nested entries A and B has both A and B marked
                        // with parentType "1".
                        if (!CommonUtil.isEmpty(studentList)) {
                            for (BCUserInfo.BCUserBindInfo studentInfo : studentList) {//遍历小孩
                                if (CommonUtil.isEmpty(studentInfo.getUserBindDtoList())) {
                                    List<BCUserInfo.BCUserBindInfo> dtoList1 = new ArrayList<>();
                                    dtoList1.add(studentInfo);
                                    studentInfo.setUserBindDtoList(dtoList1);
                                } else {
                                    List<BCUserInfo.BCUserBindInfo> parentList = studentInfo.getUserBindDtoList();
                                    for (BCUserInfo.BCUserBindInfo parentInfo : parentList) {//遍历家长
                                        parentInfo.setParentType("1");
                                    }
                                }
                            }
                        }
                        //验证登录没有卡证认证

                        if (roleType == 3 && model.getIsHaveCard() != 2) {
                            finish();
                            return;
                        }

                        // The first binding whose role equals roleType, or the first role 5
                        // binding whatever roleType is, sends a single request. Its success starts
                        // a screen and calls finish().
                        if (studentList == null) {
                            return;
                        }
                        // Example: with bindings [role 5, role 1] and roleType 1, the role 5
                        // binding is entered with its own phone, because it comes first in the
                        // list.
                        for (BCUserInfo.BCUserBindInfo bindInfo : studentList) {
                            if (bindInfo.getRoleType() == roleType) {
                                enterBinding(roleType, bindInfo.getId(), bindInfo.getSchoolId());
                                return;
                            } else if (bindInfo.getRoleType() == 5) {
                                enterBinding(5, bindInfo.getId(), bindInfo.getSchoolId(), bindInfo.getPhone());
                                return;
                            }
                        }
                    }
                });

    }

    /**
     * Called only from getMyInfo, for role 5 bindings. It sends the binding's own phone instead of
     * the stored "phone" preference. A role 5 success opens BCMainActivity in parent mode 1,
     * without the STUDENT_ID extra that the model-based overload adds.
     */
    private void enterBinding(final int roleType, final int bindId, int schoolId, String phone) {
        final String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("bindId", bindId);
        map.put("phone", phone);
        map.put("schoolId", schoolId);
        map.put("roleType", roleType);
        ApiService.createUserService().enterBinding(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        if (roleType == 1) {
                            ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                            //路由活动
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (roleType == 2) {
                            //路由教职工
                            TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                            //路由活动
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 2);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 2);
                            LoginUtils.getInstance().setParentLogin(false);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (roleType == 3) {
                            LoginModel loginModel = new Gson().fromJson(o.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 3);
                            startActivity(VendorPersonActivity.class);
                        } else if (roleType == 4) {
                            // Student routing here always uses mode 4. Unlike the model-based
                            // overload, there is no parentType check.
                            StudentModel studentModel = new Gson().fromJson(o.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            // 学生路由
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 4);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 4);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (roleType == 5) {
                            ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                            //路由活动
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * Takes the phone from the stored "phone" preference. getMyInfo calls it with the logged-in
     * role, 1 to 4. Each role's success routing matches the other overloads, with students always
     * in mode 4.
     */
    private void enterBinding(final int roleType, final int bindId, int schoolId) {
        final String language = LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("bindId", bindId);
        map.put("phone", SPUtils.getString("phone"));
        map.put("schoolId", schoolId);
        map.put("roleType", roleType);
        if (roleType == 5) {
            map.put("roleType", 1);
            map.put("phone", SPUtils.getString("phone"));
        }
        ApiService.createUserService().enterBinding(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(CertificationActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        if (roleType == 1) {
                            ParentModel parentModel = new Gson().fromJson(o.toString(), ParentModel.class);
                            //路由活动
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (roleType == 2) {
                            //路由教职工
                            TeacherModel teacherModel = new Gson().fromJson(o.toString(), TeacherModel.class);
                            //路由活动
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 2);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 2);
                            LoginUtils.getInstance().setParentLogin(false);
                            startActivity(BCMainActivity.class, bundle);
                        } else if (roleType == 3) {
                            LoginModel loginModel = new Gson().fromJson(o.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 3);
                            startActivity(VendorPersonActivity.class);
                        } else if (roleType == 4) {
                            StudentModel studentModel = new Gson().fromJson(o.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            // 学生路由
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 4);
                            SPUtils.putInt(CertificationActivity.this, "INDEX_MODEL", 4);
                            LoginUtils.getInstance().setParentLogin(true);
                            startActivity(BCMainActivity.class, bundle);
                        }
                        // As in the other overloads, finish() follows every successful response,
                        // whichever branch ran.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the keyboard on back but still returns the default handling, so back keeps its
        // normal effect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.closeKeyboard(CertificationActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // After the keyboard closes, "refrash-my" is posted for other subscribers.
        // onEventMainThread here does not react to it.
        super.onDestroy();
        CommonUtil.closeKeyboard(CertificationActivity.this);
        EventBus.getDefault().post(new MessageEvent("refrash-my"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Login methods in this class post "certificationSuccess". Receiving it finishes this
        // screen on the main thread, and any other message is ignored.
        String msg = event.getMessage();
        if ("certificationSuccess".equals(msg)) {
            finish();
        }
    }
}
