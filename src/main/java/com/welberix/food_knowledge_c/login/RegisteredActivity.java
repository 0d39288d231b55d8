/*
 * Runs the student-registration screen: the user enters a school code, student name, student
 * number, phone number and SMS code, picks a dial code and accepts the policy terms. Typing a
 * 10-character school code triggers a school lookup that fills the school-name field and sets
 * schoolId. senSmsCode and reg both refuse to call the server while schoolId is empty, so that
 * lookup has to succeed first. A successful registration stores login and school data in
 * preferences, opens the main screen and posts a "login" event. The dial code is read from
 * preferences and can be changed through LanguageSelectActivity, whose result is saved back.
 */
package com.welberix.food_knowledge_c.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.welberix.food_knowledge_c.web.DineKonwWebActivity;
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

public class RegisteredActivity extends BaseActivity {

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
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.ll_check_code)
    LinearLayout llCheckCode;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.ll_stu_name)
    LinearLayout llStuName;
    @BindView(R.id.et_std_tips)
    EditText etStdTips;
    @BindView(R.id.ll_std_tips)
    LinearLayout llStdTips;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.tv_send_msg)
    TimeCountDown1 tvSendMsg;
    @BindView(R.id.cb_ischeck)
    CheckBox cbIscheck;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_registered_to_login)
    Button btnRegisteredToLogin;
    @BindView(R.id.tv_select_language)
    TextView tvSelectLanguage;
    @BindView(R.id.tv_registered_to_login)
    TextView tvRegisteredToLogin;

    /**
     * The country last returned by the selector; it is set only in onActivityResult.
     */
    public CountryModel mCountry;
    /**
     * schoolId stays null or empty until a lookup for the current school code succeeds, and it is
     * reset whenever the code is cleared or is not 10 characters long. Both requests check it. The
     * two names are kept so they can be stored after registration.
     */
    String schoolId, schoolNameCh, schoolNameEn;
    /**
     * Dial code without the plus sign, for example "86"; it is sent as countryCode with both
     * requests.
     */
    private String mInternationalTelCode;

    @Override
    protected void onInit() {
        tvHeading.setText(getResources().getString(R.string.bt_registered));

        // Falls back to "86" both when nothing is stored and when an empty string is stored, so
        // the label never reads "+  |".
        mInternationalTelCode = SPUtils.getString(this, "phone_code", "86");

        if (TextUtils.isEmpty(mInternationalTelCode))
            mInternationalTelCode = "86";
        // Produces a label such as "+86  |" in front of the phone field.
        tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");

        initTips();

        // The listener has to be in place before any countdown starts, that is, before the first
        // code request.
        setBackGroundChanged();

        initEditText();
    }

    /**
     * Builds the agreement sentence with two tappable phrases. Each phrase is located with indexOf
     * inside the full sentence, so a translation can put it anywhere. Both phrases must occur in
     * the sentence text, because their positions become the span bounds.
     */
    private void initTips() {
        String policy = getResources().getString(R.string.register_policy_provacy);
        String register = getResources().getString(R.string.policy_register);
        String provacy = getResources().getString(R.string.policy_read_privacy);
        int registerStart = policy.indexOf(register);
        int provacyStart = policy.indexOf(provacy);
        SpannableString ss = new SpannableString(policy);
        // Each phrase gets the same color, an 11 dip size and a click handler, all over the range
        // from start to start plus length. The true flag in AbsoluteSizeSpan means the size is in
        // device-independent pixels.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.msg_color_hint_two)), registerStart, registerStart + register.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.msg_color_hint_two)), provacyStart, provacyStart + provacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), registerStart, registerStart + register.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE); // set size
        ss.setSpan(new AbsoluteSizeSpan(11, true), provacyStart, provacyStart + provacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE); // set size
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到注册政策网页
                Bundle b = new Bundle();
                // The web screen receives the page address and its title through the bundle keys
                // "url" and "title".
                b.putString("url", "https://vendor.school-portal.example/schoolH5/preview/registerProtocol.html?");
                b.putString("title", getString(R.string.policy_register));
                startActivity(DineKonwWebActivity.class, b);
            }

            // Overriding the draw state turns off the underline that ClickableSpan applies by
            // default, leaving only the color set above.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, registerStart, registerStart + register.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到隐私政策网页
                Bundle b = new Bundle();
                b.putString("url", "https://vendor.school-portal.example/schoolH5/preview/privacyProtocol.html?");
                b.putString("title", getString(R.string.policy_read_privacy));
                startActivity(DineKonwWebActivity.class, b);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, provacyStart, provacyStart + provacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrivacy.setText(ss);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and tapping the phrases would do nothing.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.iv_back, R.id.btn_registered_to_login, R.id.tv_registered_to_login, R.id.btn_login, R.id.tv_select_language, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        // The back arrow and both back-to-login controls just finish this screen, returning to
        // whatever launched it.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.btn_registered_to_login:
            case R.id.tv_registered_to_login:
                finish();
                break;
            case R.id.btn_login://注册
                reg();
                break;
            case R.id.tv_select_language:
                Intent intent2 = new Intent(this, LanguageSelectActivity.class);
                intent2.putExtra("country", "country");
                // Request code 100 is the one onActivityResult checks; the result is expected to
                // carry a CountryModel under the "country" extra.
                startActivityForResult(intent2, 100);
                break;
            case R.id.tv_send_msg:
                senSmsCode();
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order and shows a toast for the first failure only: school
     * code, student name, student number, phone, SMS code, then a resolved schoolId, then the
     * policy checkbox. For example, if every field is filled but the school code has 9 characters,
     * schoolId is empty and the correct-school-code message appears. All inputs are trimmed, so
     * entries made only of spaces count as empty.
     */
    private void reg() {
        String phone = etPhoneNum.getText().toString().trim();
        String schoolSign = etCheckCode.getText().toString().trim();
        String realname = etStuName.getText().toString().trim();
        String uniqno = etStdTips.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        int msg = 0;
        if (TextUtils.isEmpty(schoolSign))
            msg = R.string.check_code_empty;
        else if (TextUtils.isEmpty(realname))
            msg = R.string.input_std_name;
        else if (TextUtils.isEmpty(uniqno))
            msg = R.string.input_std_tips;
        else if (TextUtils.isEmpty(phone))
            msg = R.string.input_phone_num;
        else if (TextUtils.isEmpty(verificationCode))
            msg = R.string.input_verification_code;
        else if (TextUtils.isEmpty(schoolId))
            msg = R.string.please_enter_the_correct_school_code;
        else if (cbIscheck.isChecked()) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("schoolId", schoolId);
            maps.put("schoolSign", schoolSign);
            maps.put("countryCode", mInternationalTelCode);
            maps.put("phone", phone);
            maps.put("language", getLanguage());
            maps.put("realname", realname);
            maps.put("uniqno", uniqno);
            maps.put("verificationCode", verificationCode);
            // The request is sent only when every check passes; the early return below skips the
            // toast at the end.
            ApiService.createUserService()
                    .reg(maps)
                    .compose(applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this) {
                        @Override
                        public void onNext(Object response) {
                            // The response is turned back into a string and parsed as a LoginModel
                            // with Gson. LoginUtils then marks the session as a parent login and
                            // stores the model before the main screen opens.
                            SPUtils.putString("schoolCode", etCheckCode.getText().toString().trim());
                            String ret = response.toString();
                            Gson gson = new Gson();
                            LoginModel model = gson.fromJson(ret, LoginModel.class);
                            LoginUtils.getInstance().setParentLogin(true);
                            LoginUtils.getInstance().setLoginInfo(model);
                            SPUtils.putString("schoolCode", etCheckCode.getText().toString().trim());
                            SPUtils.putString("schoolId", schoolId);
                            SPUtils.putString("schoolNameCh", schoolNameCh);
                            SPUtils.putString("schoolNameEn", schoolNameEn);
                            SPUtils.putString("phone", phone);
                            // The main screen is started first, then other screens are told
                            // through the "login" event, then this screen closes so that Back does
                            // not return to registration.
                            RegisteredActivity.this.startActivity(RefactorMainActivity.class);
                            EventBus.getDefault().post(new MessageEvent("login"));
                            RegisteredActivity.this.finish();
                        }
                    });
            return;
        } else
            msg = R.string.please_register_policy_provacy;
        ToastUtils.showShortToast(this, getString(msg));
    }

    /**
     * Validates the same fields as reg except the SMS code, but checks the phone number first and
     * uses a different school-code message. It shows the first failure as a toast, or sends the
     * code request when all checks pass.
     */
    private void senSmsCode() {
        String phone = etPhoneNum.getText().toString().trim();
        String schoolSign = etCheckCode.getText().toString().trim();
        String realname = etStuName.getText().toString().trim();
        String uniqno = etStdTips.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        int msg = 0;
        if (TextUtils.isEmpty(phone))
            msg = R.string.input_phone_num;
        else if (TextUtils.isEmpty(schoolSign))
            msg = R.string.check_code;
        else if (TextUtils.isEmpty(realname))
            msg = R.string.input_std_name;
        else if (TextUtils.isEmpty(uniqno))
            msg = R.string.input_std_tips;
        else if (TextUtils.isEmpty(schoolId))
            msg = R.string.please_enter_the_correct_school_code;
        else {
            Map<String, Object> maps = new HashMap<>();
            maps.put("schoolId", schoolId);
            maps.put("schoolSign", schoolSign);
            maps.put("type", "0");
            maps.put("countryCode", mInternationalTelCode);
            maps.put("phone", phone);
            maps.put("language", getLanguage());
            maps.put("realname", realname);
            maps.put("uniqno", uniqno);
            ApiService.createUserService()
                    .sendVerificationCode(maps)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this) {
                        @Override
                        public void onNext(Object jsonStr) {
                            // Only a successful reply starts the countdown on the send-code
                            // control. The listener set in setBackGroundChanged reacts to its
                            // start and finish.
                            tvSendMsg.initTimer();
                        }
                    });
            return;
        }
        ToastUtils.showShortToast(this, getString(msg));
    }

    private void setBackGroundChanged() {
        // While counting down, the control is greyed and disabled, so no second code request can
        // be made. When the countdown finishes it shows the resend text, takes the colorAmount
        // color and accepts taps again. Per-second ticks and errors change nothing.
        tvSendMsg.setOnTimerCountDownListener(new TimeCountDown1.OnTimerCountDownListener() {
            @Override
            public void onCountDownLoading(int residueTime) {
            }

            @Override
            public void onCountDownStart() {
                tvSendMsg.setTextColor(getResources().getColor(R.color.msg_color_hint_two));
                tvSendMsg.setEnabled(false);
            }

            @Override
            public void onCountDownError() {
                //TODO 特殊错误情况下需要注意异常处理
            }

            @Override
            public void onCountDownFinish() {
                tvSendMsg.setText(getString(R.string.resend_msg));
                tvSendMsg.setTextColor(getResources().getColor(R.color.colorAmount));
                tvSendMsg.setEnabled(true);
            }
        });
    }

    private void initEditText() {
        // skip(1) drops the value RxTextView emits immediately on subscribe (the current text), so
        // only real edits are handled.
        RxTextView.textChanges(etCheckCode)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(CharSequence charSequence) throws Exception {
                        // Any text that is not exactly 10 characters clears the school name and
                        // schoolId, so a result for an earlier code never stays attached to a
                        // changed one. For example, deleting one character of a resolved
                        // 10-character code wipes the school.
                        String key = charSequence.toString();
                        if (TextUtils.isEmpty(key)) {
                            etSchoolName.setText("");
                            schoolId = "";
                        }else {
                            // a complete school code has 10 characters
                            if (key.length() == 10){
                                getSchool();
                            }else {
                                etSchoolName.setText("");
                                schoolId = "";
                            }
                        }
                        // The returned observable only passes the key on and the subscriber below
                        // ignores it, so every effect happens in apply.
                        return Observable.just(key);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                });
    }

    private void getSchool() {
        Map<String, Object> request = new HashMap<>();
        // The code is captured when the request is sent, so the reply can be compared with the
        // field's text when it arrives.
        final String sign = etCheckCode.getText().toString().trim();
        request.put("schoolSign", sign);
        ApiService.createUserService()
                .getSchool(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Drops a reply whose code no longer matches the field, for example if the
                        // user edited the code while the lookup was in flight. Without this check,
                        // an older reply could overwrite the school for a newer code.
                        if (!sign.equals(etCheckCode.getText().toString().trim()))
                            return;
                        Gson gson = new Gson();
                        SchoolNameModel model = gson.fromJson(o.toString(), SchoolNameModel.class);
                        schoolId = model.getId();
                        schoolNameCh = model.getChname();
                        schoolNameEn = model.getEnname();
                        // Language position 0 shows chname and any other position shows enname.
                        // Both names are kept either way so they can be stored after registration.
                        if (getLanguagePosition() == 0)
                            etSchoolName.setText(model.getChname());
                        else
                            etSchoolName.setText(model.getEnname());
                    }

                    // A failed lookup for the code still entered clears the school and shows a
                    // message.
                    @Override
                    public void onError(Throwable t) {
                        // Same staleness check as in onNext, so an error for an outdated code
                        // leaves the current school untouched.
                        if (!sign.equals(etCheckCode.getText().toString().trim()))
                            return;
                        schoolId = "";
                        etSchoolName.setText("");
                        ToastUtils.showShortToast(RegisteredActivity.this, getString(R.string.please_enter_the_correct_school_code));
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_registered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; the fields stay null and taps are
        // not handled until this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown before the activity goes away. The null check plus reset mean
        // cancel is called at most once.
        if (tvSendMsg != null) {
            tvSendMsg.cancel();
            tvSendMsg = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes. A result without a
        // CountryModel also leaves the current dial code as it is.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            mCountry = (CountryModel) data.getSerializableExtra("country");
            if (mCountry != null) {
                mInternationalTelCode = mCountry.phoneCode;
                tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");
                // Saved under the key that onInit reads, so the chosen code becomes the default
                // the next time this screen opens.
                SPUtils.putString("phone_code", mCountry.phoneCode);
            }
        }
    }
}
