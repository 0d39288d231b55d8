/*
 * Logs a parent in with a school code, phone number and SMS code. Each edit of the school code
 * field is debounced, and a code of exactly 10 characters is looked up through getSchool; the
 * lookup fills schoolId and the school names. Sending an SMS code and logging in both refuse to
 * run until schoolId is non-empty. A successful send starts the tvSendMsg countdown, whose
 * listener disables the button until it finishes. A successful login stores the user's details in
 * SPUtils, opens RefactorMainActivity and posts a "login" MessageEvent. This activity subscribes
 * to that same event and closes on it.
 */
package com.welberix.food_knowledge_c.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CountryModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.SchoolNameModel;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class ParentLoginActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.ll_check_code)
    LinearLayout llCheckCode;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(R.id.tv_select_language)
    TextView tvSelectLanguage;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.tv_send_msg)
    TimeCountDown1 tvSendMsg;
    @BindView(R.id.tv_to_registered)
    TextView tvToRegistered;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Dial code without the plus sign, for example 86. It is sent as countryCode and persisted
     * under phone_code.
     */
    private String mInternationalTelCode;
    public CountryModel mCountry;
    String schoolNameEn;
    String schoolNameCh;
    /**
     * Empty or null means no resolved school. getSchool's success sets it, and an invalid or short
     * code resets it to an empty string.
     */
    String schoolId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_parent_login;
    }

    @Override
    protected void onInit() {

        tvHeading.setText(getResources().getString(R.string.bt_login));

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Defaults to 86 when nothing is stored, then writes the value back so phone_code exists
        // for later reads.
        mInternationalTelCode = SPUtils.getString(ParentLoginActivity.this, "phone_code", "86");
        SPUtils.putString("phone_code", mInternationalTelCode);
        // With the default, the label reads "+86  |".
        tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");

        setBackGroundChanged();

        // The school-code watcher must be subscribed before the field is filled on the next lines.
        // skip(1) drops only the value emitted on subscription, so the setText below emits again,
        // and a saved 10-character code is looked up automatically after the debounce.
        initEditText();

        etPhoneNum.setText(SPUtils.getString("phone"));

        String code = SPUtils.getString("schoolCode");

        etCheckCode.setText(TextUtils.isEmpty(code) ? "" : code);

    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_send_msg, R.id.tv_select_language, R.id.tv_to_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_send_msg:
                //尝试发送 验证码
                senSmsCode();
                break;
            case R.id.tv_select_language:
                Intent intent = new Intent(ParentLoginActivity.this, LanguageSelectActivity.class);
                intent.putExtra("country", "country");
                // Request code 100 is the one onActivityResult checks for the chosen country.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_to_registered:

                startActivity(RegisteredActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    //登录成功后保存信息并跳转至主界面
    private void login() {
        String phone_num = etPhoneNum.getText().toString().trim();
        String check_code = etCheckCode.getText().toString().trim();
        String verification_code = etVerificationCode.getText().toString().trim();

        // Checks run in this order: school code, phone, verification code, then a resolved
        // schoolId. A 10-character code whose lookup is pending or failed reaches the last branch
        // and shows the correct-school-code message.
        if (TextUtils.isEmpty(check_code)) {
            //学校代码 为空
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.check_code));
            return;
        } else if (TextUtils.isEmpty(phone_num)) {
            //手机号码 为空
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.input_phone_num));
            return;
        } else if (TextUtils.isEmpty(verification_code)) {
            //验证码为空
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.input_verification_code));
            return;
        } else if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.please_enter_the_correct_school_code));
            return;
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("schoolId", schoolId);
            params.put("schoolSign", check_code);
            params.put("countryCode", mInternationalTelCode);               //国家代码
            params.put("phone", phone_num);
            params.put("language", getLanguage());
            params.put("verificationCode", verification_code);              //验证码
            // bindUntilEvent(DESTROY) disposes the request if the screen is destroyed first, so
            // onNext never touches a destroyed activity.
            ApiService.createUserService().login(params)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(this.applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this, true) {
                        @Override
                        public void onNext(Object object) {
                            //登录成功 一些操作
                            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.login_success));
                            // The response object is turned back into a string and reparsed with
                            // Gson as LoginModel; getNick is read from it below.
                            String response = object.toString();
                            Gson gson = new Gson();
                            LoginModel loginModel = gson.fromJson(response, LoginModel.class);
                            LoginUtils.getInstance().setParentLogin(true);
                            LoginUtils.getInstance().setLoginInfo(loginModel);
                            // The code is reread from the field at success time instead of using
                            // check_code. It is saved so the next onInit can refill it and trigger
                            // the lookup again.
                            SPUtils.putString("schoolCode", etCheckCode.getText().toString().trim());
                            SPUtils.putString("schoolId", schoolId);
                            SPUtils.putString("schoolNameCh", schoolNameCh);
                            SPUtils.putString("schoolNameEn", schoolNameEn);
                            SPUtils.putString("userNick", loginModel.getNick());
                            SPUtils.putString("phone", phone_num);
                            startActivity(RefactorMainActivity.class);
                            // Posting after starting the main screen also reaches this activity's
                            // own subscriber and any other subscribed login screen; this one
                            // finishes either way.
                            EventBus.getDefault().post(new MessageEvent("login"));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            //登陆失败
                        }
                    });
        }
    }



    private void senSmsCode() {
        //发送验证码
        String phone_num = etPhoneNum.getText().toString().trim();
        String check_code = etCheckCode.getText().toString().trim();
        // Unlike login, the phone number is checked before the school code, so an empty form shows
        // the phone message first.
        if (TextUtils.isEmpty(phone_num)) {
            //手机号码 为空
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.input_phone_num));
            return;
        } else if (TextUtils.isEmpty(check_code)) {
            //学校代码 为空
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.check_code));
            return;
        } else if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShortToast(ParentLoginActivity.this, getString(R.string.please_enter_the_correct_school_code));
            return;
        } else {//调用发送验证码接口
            Map<String, Object> params = new HashMap<>();
            params.put("schoolId", schoolId);
            params.put("schoolSign", check_code);
            // The value 3 is sent as given to the verification-code endpoint.
            params.put("type", "3");
            params.put("countryCode", mInternationalTelCode);       //国家代码
            params.put("phone", phone_num);
            params.put("language", getLanguage());

            ApiService.createUserService().sendVerificationCode(params)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(this.applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this, true) {
                        @Override
                        public void onNext(Object object) {
                            //请求成功 显示倒计时
                            tvSendMsg.initTimer();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            //发送验证码 没有发送成功
                        }
                    });
        }

    }

    private void initEditText() {
        // Only fires after 300 ms without typing. For example, typing a 9-character code clears
        // schoolId and the name, and the 10th character then triggers getSchool once the pause
        // passes.
        RxTextView.textChanges(etCheckCode)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(CharSequence input) throws Exception {
                        String code = input.toString();
                        if (!TextUtils.isEmpty(code)) {
                            // The length must be exactly 10; both 9 and 11 characters take the
                            // clearing branch.
                            if (code.length() == 10) {
                                getSchool(code);
                            } else {
                                etSchoolName.setText("");
                                schoolId = "";
                            }
                        } else {
                            etSchoolName.setText("");
                            schoolId = "";
                        }
                        return Observable.just(code);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                });
    }

    /**
     * Resolves a school code into its id and names. Errors show no message, but clear schoolId and
     * the name field while the code is still the one in the field.
     */
    private void getSchool(final String schoolCode) {

        Map<String, Object> params = new HashMap<>();

        params.put("schoolSign", schoolCode);

        ApiService.createUserService().getSchool(params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {

                        // If the field changed after this lookup began, for instance from code A
                        // to code B before A's reply arrived, the reply is dropped so A's school
                        // never overwrites B's state.
                        if (!schoolCode.equals(etCheckCode.getText().toString())) {
                            return;
                        }
                        SchoolNameModel schoolNameModel = new Gson().fromJson(object.toString(), SchoolNameModel.class);

                        schoolId = schoolNameModel.getId();
                        schoolNameCh = schoolNameModel.getChname();
                        schoolNameEn = schoolNameModel.getEnname();
                        // The Chinese name is shown when getLanguagePosition() returns 0 or the
                        // int stored under heibajiao.com is -1; otherwise the English name is
                        // shown. Both names are kept for saving at login.
                        etSchoolName.setText(getLanguagePosition() == 0 || SPUtils.getInt(ParentLoginActivity.this, "heibajiao.com") == -1 ? schoolNameModel.getChname() : schoolNameModel.getEnname());

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (schoolCode.equals(etCheckCode.getText().toString())) {
                            etSchoolName.setText("");
                            schoolId = "";
                        }
                    }
                });

    }

    private void setBackGroundChanged() {

        // The listener must be set before any countdown runs; senSmsCode's success starts one
        // through initTimer.
        tvSendMsg.setOnTimerCountDownListener(new TimeCountDown1.OnTimerCountDownListener() {
            @Override
            public void onCountDownStart() {
                tvSendMsg.setTextColor(getResources().getColor(R.color.msg_color_hint_two));
                tvSendMsg.setEnabled(false);
            }

            @Override
            public void onCountDownLoading(int count) {

            }

            @Override
            public void onCountDownFinish() {
                // After the countdown the button reads as a resend prompt and accepts taps again.
                tvSendMsg.setText(getString(R.string.resend_msg));
                tvSendMsg.setTextColor(getResources().getColor(R.color.colorAmount));
                tvSendMsg.setEnabled(true);
            }

            @Override
            public void onCountDownError() {

            }
        });
    }


    /**
     * 重启接口
     */
    public static void reStart(Context context) {
        // Usable from a non-Activity context. CLEAR_TASK together with NEW_TASK removes every
        // activity in the task, so this login screen becomes its only entry.
        Intent intent = new Intent(context, ParentLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the base teardown, and the field is cleared so the
        // view is no longer held.
        if (tvSendMsg != null) {
            tvSendMsg.cancel();
            tvSendMsg = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or missing data leaves the current dial
        // code unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            mCountry = (CountryModel) data.getSerializableExtra("country");
            if (mCountry != null) {
                mInternationalTelCode = mCountry.phoneCode;
                tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");
                // The stored value is the one onInit reads the next time the screen opens.
                SPUtils.putString("phone_code", mCountry.phoneCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        String message = event.getMessage();
        // Any other message is ignored; "login" comes from a successful login here or on another
        // subscribed screen.
        if ("login".equals(message)) {
            finish(); //关闭登录页面
        }
    }

}
