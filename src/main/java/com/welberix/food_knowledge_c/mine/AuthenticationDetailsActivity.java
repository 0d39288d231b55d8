/*
 * Collects a school verification code, a student's name and an identifier, then sends them to bind
 * the student to the current phone account. The code field is watched. One second after typing
 * stops, a code of exactly 10 characters starts getSchool(). That method looks the school up,
 * shows its Chinese or English name in etSchoolCode and stores its id in schoolId; any other
 * length clears both. bindStu() checks that every input is filled in and that schoolId came from a
 * successful lookup before it sends. On success it posts "certificationSuccess" on EventBus and
 * closes. schoolId is the state that links the lookup to the bind request.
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
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SchoolNameModel;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationDetailsActivity extends BaseActivity {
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
    @BindView(R.id.tv_school_code)
    EditText tvSchoolCode;
    @BindView(R.id.ll_school_code)
    LinearLayout llSchoolCode;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.et_school_code)
    TextView etSchoolCode;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.view2)
    View view2;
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
     * 学校名称
     */
    SchoolNameModel schoolNameModel;
    /**
     * 学校id
     */
    String schoolId;
    /**
     * 鉴证码
     */
    String schoolCode;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_authentication_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.add_child_info));
        // The watch starts before tvSchoolCode is filled from the bundle, so the code passed in
        // counts as a change and, if it is 10 characters long, is looked up after the one-second
        // pause.
        initEditText();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolCode = bundle.getString("schoolCode");
            schoolNameModel = (SchoolNameModel) bundle.getSerializable("schoolInfo");
            // A value of 0 from LanguageUtils.getLanguageCnEn picks the Chinese name, and any
            // other value picks the English one; the same test picks "cn" or "en" for the
            // requests.
            etSchoolCode.setText(com.welberix.common.util.LanguageUtils.getLanguageCnEn(this) == 0 ? schoolNameModel.getChname() : schoolNameModel.getEnname());
            tvSchoolCode.setText(schoolCode);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                bindStu();
                break;
            default:
                break;
        }
    }

    /**
     * 监听学校鉴证码
     */
    private void initEditText() {
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // first value. Debouncing on the main thread means apply() runs there, so it can touch
        // views. For example, typing "12345" and then "67890" without a one-second pause gives a
        // single emission, "1234567890".
        RxTextView.textChanges(tvSchoolCode).skip(1).debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).switchMap(new Function<CharSequence, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(CharSequence input) throws Exception {
                String code = input.toString();
                if (!TextUtils.isEmpty(code)) {
                    // Only a length of exactly 10 starts a lookup. A 9- or 11-character code
                    // clears the shown name and schoolId, so bindStu() cannot send an old school
                    // with a new code.
                    if (code.length() == 10) {
                        getSchool();
                    } else {
                        etSchoolCode.setText("");
                        schoolId = "";
                    }
                } else {
                    etSchoolCode.setText("");
                    schoolId = "";
                }
                // The value passed on here is not used: the subscriber below does nothing, and the
                // lookup result comes through getSchool's own observer.
                return Observable.just(code);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {

            }
        });
    }

    /**
     * 获取学校名称
     */
    private void getSchool() {
        Map<String, Object> map = new HashMap<>();
        // Kept as the code this request was made for, so each reply can be checked against what
        // the field holds when the reply arrives.
        final String schoolSign = tvSchoolCode.getText().toString().trim();
        map.put("schoolSign", schoolSign);
        map.put("language", com.welberix.common.util.LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so the callbacks
        // never touch the views of a closed screen.
        ApiService.createUserService().getSchool(map).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(handleResult(false)).subscribe(new CommonObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                // A reply for a code no longer in the field is ignored.
                if (!schoolSign.equals(tvSchoolCode.getText().toString().trim())) {
                    return;
                }
                // The reply's toString() is parsed as JSON into a SchoolNameModel; its id becomes
                // the schoolId that bindStu() needs.
                SchoolNameModel model = new Gson().fromJson(o.toString(), SchoolNameModel.class);
                schoolId = model.getId();
                if (LanguageUtils.getLanguageCnEn(AuthenticationDetailsActivity.this) == 0) {
                    etSchoolCode.setText(model.getChname());
                } else {
                    etSchoolCode.setText(model.getEnname());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clears the fields only when the failed request's code is still the one shown, so
                // a late failure for an old code cannot wipe the result of a newer lookup.
                if (schoolSign.equals(tvSchoolCode.getText().toString().trim())) {
                    etSchoolCode.setText("");
                    schoolId = "";
                }
            }
        });
    }

    /**
     * 绑定学生、家长
     */
    private void bindStu() {
        String realName = tvName.getText().toString().trim();
        String idCard = tvStuId.getText().toString().trim();
        String schoolSign = tvSchoolCode.getText().toString().trim();
        // The checks run in order (code, name, identifier, school id), and the first one that
        // fails shows its toast and sends nothing.
        if (TextUtils.isEmpty(schoolSign)) {
            ToastUtils.showShortToast(AuthenticationDetailsActivity.this, getString(R.string.check_code_empty));
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShortToast(AuthenticationDetailsActivity.this, getString(R.string.input_std_name));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showShortToast(AuthenticationDetailsActivity.this, getString(R.string.input_std_tips));
            return;
        }
        // An empty schoolId means no lookup has succeeded for the code now in the field, either
        // because it is not 10 characters long or because the lookup failed.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShortToast(AuthenticationDetailsActivity.this, getString(R.string.please_enter_the_correct_school_code));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("schoolSign", schoolSign);
        map.put("realname", realName);
        map.put("uniqno", idCard);
        // The country code and phone number are read from shared preferences under "phone_code"
        // and "phone", not from this screen.
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", com.welberix.common.util.LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("phone", SPUtils.getString("phone"));
        ApiService.createIndexService().bindStu(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                // Screens listening on EventBus are told about the success before this activity
                // closes.
                EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                AuthenticationDetailsActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Only hands the error to DialogObserver's own handling.
                super.onError(e);
            }
        });
    }
}
