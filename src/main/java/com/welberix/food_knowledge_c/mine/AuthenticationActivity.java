/*
 * Handles the school-code step of certification. Confirm trims the code and, if it is not empty,
 * sends it with the app language to getSchool. That request's onNext calls openForm, which either
 * starts the role's form with the code or, for students, calls studentLogin directly. The activity
 * registers on EventBus in onInit, unregisters in onDestroy, and finishes itself when
 * "certificationSuccess" arrives from any poster, including studentLogin here.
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
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SchoolNameModel;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Identity certification, first step: the user enters the school code, which is looked up
 * (getSchool) before the role's own form opens. bindType: 1 parent binding a child goes to
 * AuthenticationDetailsActivity (name and student number), 2 staff to AuthenticationTeachActivity
 * (name and staff number), 3 vendor to AuthenticationStaffActivity (name, id number and
 * password); 4 student is certified by the school code alone (studentLogin). The screen stays
 * behind the form and closes once "certificationSuccess" is posted.
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * These fields are assigned directly by the view binding, so they must stay non-private; this
     * class itself only reads tvHeading and etSchoolCode.
     */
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
    @BindView(R.id.et_school_code)
    EditText etSchoolCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * 1 parent (bind a child), 2 staff, 3 vendor, 4 student.
     */
    int bindType = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onInit() {
        // Without extras or a "bindType" key, bindType stays 1 and the screen runs the parent
        // flow.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bindType = bundle.getInt("bindType", 1);
        }
        // Any value other than 2, 3 or 4 gets the parent heading, matching openForm, which treats
        // those values as the parent case too.
        if (bindType == 2) {
            tvHeading.setText(getString(R.string.faculty) + getString(R.string.position_certification));
        } else if (bindType == 3) {
            tvHeading.setText(getString(R.string.operating_businesses) + getString(R.string.position_certification));
        } else if (bindType == 4) {
            tvHeading.setText(getString(R.string.student_certification));
        } else {
            tvHeading.setText(getString(R.string.add_child_info));
        }
        // EventBus throws when the same subscriber registers twice, so the check guards a repeated
        // onInit.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.btn_confirm:
                // Surrounding spaces are trimmed: "  ABC " is sent as "ABC", and a field of only
                // spaces counts as empty.
                String schoolCode = etSchoolCode.getText().toString().trim();
                if (TextUtils.isEmpty(schoolCode)) {
                    ToastUtils.showShortToast(this, getString(R.string.check_code_empty));
                    return;
                }
                getSchool(schoolCode);
                break;
            default:
                break;
        }
    }

    /**
     * 查询学校: the code must name a school before the role's form opens.
     */
    private void getSchool(final String schoolCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolSign", schoolCode);
        // getLanguageCnEn returning 0 sends "cn"; any other value sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) ends the request with this activity, so a reply after
        // destruction never reaches onNext.
        ApiService.createUserService().getSchool(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        SchoolNameModel schoolNameModel = new Gson().fromJson(response.toString(), SchoolNameModel.class);
                        openForm(schoolCode, schoolNameModel);
                    }
                });
    }

    private void openForm(String schoolCode, SchoolNameModel schoolNameModel) {
        Bundle bundle = new Bundle();
        // Every form receives the code under "schoolCode"; the parsed school record is added, as
        // "schoolInfo", only for the parent form.
        bundle.putString("schoolCode", schoolCode);
        if (bindType == 2) {
            startActivity(AuthenticationTeachActivity.class, bundle);
        } else if (bindType == 3) {
            startActivity(AuthenticationStaffActivity.class, bundle);
        } else if (bindType == 4) {
            studentLogin(schoolCode);
        } else {
            bundle.putSerializable("schoolInfo", schoolNameModel);
            startActivity(AuthenticationDetailsActivity.class, bundle);
        }
    }

    /**
     * Certifies the user as the school's student whose phone is the user's, as
     * CertificationActivity.studentLogin does.
     */
    private void studentLogin(String schoolCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("schoolSign", schoolCode);
        ApiService.createUserService().studentLogin(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        StudentModel studentModel = new Gson().fromJson(response.toString(), StudentModel.class);
                        // The student and the value 4 under "INDEX_MODEL" are stored before the
                        // event is posted, so subscribers reacting to it find that state already
                        // set.
                        LoginUtils.getInstance().setParentLogin(true);
                        LoginUtils.getInstance().setStudentModel(studentModel);
                        SPUtils.putInt(AuthenticationActivity.this, "INDEX_MODEL", 4);
                        // This activity is subscribed itself, so the post finishes it along with
                        // any other screen listening for the message.
                        EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only the exact string "certificationSuccess" closes the screen; other messages are
        // ignored.
        if ("certificationSuccess".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
