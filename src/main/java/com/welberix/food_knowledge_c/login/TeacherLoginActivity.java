/*
 * Teacher or staff sign-in screen: the user types a school code, a phone number and an SMS code,
 * with the country dial code chosen on a separate screen. Each edit of the school code is
 * debounced and, at exactly ten characters, looked up on the server to fill in the school name and
 * set schoolId. Login and SMS requests both stop until schoolId is non-empty. Sending an SMS code
 * starts the countdown on the send button, and its listener disables and re-enables the button. A
 * successful login saves the school, phone and user fields to preferences, stores the login model,
 * opens the main screen, posts a "login" event and finishes.
 */
package com.welberix.food_knowledge_c.login;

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

public class TeacherLoginActivity extends BaseActivity {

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
    @BindView(R.id.btn_login)
    Button btnLogin;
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
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_msg)
    TimeCountDown1 tvSendMsg;
    @BindView(R.id.tv_select_language)
    TextView tvSelectLanguage;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    /**
     * Dial code without the leading "+", sent as countryCode in both requests. It starts from the
     * "phone_code" preference (default "86") and changes when a country is picked.
     */
    private String mInternationalTelCode;
    /**
     * Last country returned by the picker; only its phoneCode is read here.
     */
    public CountryModel mCountry;
    /**
     * Set by a successful school lookup. It is cleared to "" when the code is edited to anything
     * other than ten characters, or when the lookup fails. It stays null until the first lookup or
     * clear, and TextUtils.isEmpty treats null and "" alike as missing.
     */
    String schoolId;
    /**
     * Both name variants from the lookup are kept so login can persist them whichever one was
     * displayed.
     */
    String schoolNameCh;
    String schoolNameEn;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_teacher_login;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getResources().getString(R.string.teacher_login));
        mInternationalTelCode = SPUtils.getString(this, "phone_code", "86");
        tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");
        // The timer listener is attached here, before any send can start a countdown.
        setBackGroundChanged();
        // The watcher subscribes before the saved code is written into the field below, so that
        // write counts as an edit. A stored ten-character code therefore triggers a lookup and
        // fills schoolId without any typing.
        initEditText();
        etPhoneNum.setText(SPUtils.getString("phone"));
        String schoolCode = SPUtils.getString("schoolCode");
        etCheckCode.setText(TextUtils.isEmpty(schoolCode) ? "" : schoolCode);

    }

    /**
     * All four clickable views share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_select_language, R.id.btn_login, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_language:
                Intent intent = new Intent(TeacherLoginActivity.this, LanguageSelectActivity.class);
                intent.putExtra("country", "country");
                // Request code 100 is matched again in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_send_msg:
                senSmsCode();
                break;
        }
    }

    /**
     * Validation runs in a fixed order and shows only the first problem: school code, phone, SMS
     * code, then whether the lookup produced a school id. For example, a nine-character code
     * leaves schoolId empty, so with all three fields filled the user still gets the
     * correct-school-code toast and no request is sent.
     */
    private void login() {
        final String phone = etPhoneNum.getText().toString().trim();
        String checkCode = etCheckCode.getText().toString().trim();
        final  String verificationCode = etVerificationCode.getText().toString().trim();
        if(TextUtils.isEmpty(checkCode)) {
            ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.check_code_empty));
        }else if(TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.input_phone_num));
        } else if(TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.input_verification_code));
        } else {
            if (TextUtils.isEmpty(schoolId)){
                ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.please_enter_the_correct_school_code));
            }else {
                // The code as typed goes out as schoolSign, alongside the id it resolved to.
                Map<String ,Object> map = new HashMap();
                map.put("schoolId" ,schoolId);
                map.put("schoolSign",checkCode);
                map.put("countryCode" , mInternationalTelCode);
                map.put("phone",phone);
                map.put("language",getLanguage());
                map.put("verificationCode",verificationCode);
                // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so
                // onNext never runs against a destroyed screen.
                ApiService.createUserService().teacherStaffLogin(map)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(applySchedulers())
                        .compose(this.<Object>handleResult(true))
                        .subscribe(new DialogObserver<Object>(TeacherLoginActivity.this){
                            @Override
                            public void onNext(Object response) {
                                ToastUtils.showShortToast(TeacherLoginActivity.this , getString(R.string.login_success));
                                // The response is read through toString() and mapped by Gson to
                                // LoginModel, so that string must be JSON in LoginModel's shape.
                                String json = response.toString();
                                Gson gson = new Gson();
                                // onInit reads these values back on the next visit: phone and
                                // schoolCode refill the fields, and the code refill then triggers
                                // a fresh lookup.
                                SPUtils.putString("schoolCode" , etCheckCode.getText().toString().trim());
                                SPUtils.putString("schoolId",schoolId);
                                SPUtils.putString("schoolNameCh" , schoolNameCh);
                                SPUtils.putString("schoolNameEn" , schoolNameEn);
                                SPUtils.putString("phone" ,phone);
                                LoginModel loginModel = gson.fromJson(json ,LoginModel.class);
                                // Marks the session as a non-parent login before the model is
                                // stored.
                                LoginUtils.getInstance().setParentLogin(false);
                                LoginUtils.getInstance().setLoginInfo(loginModel);
                                SPUtils.putString("userNick" , loginModel.getNick());
                                SPUtils.putString("userAvatar" ,loginModel.getAvatar());
                                // The main screen is started first, then the "login" event goes
                                // out on the default EventBus, then this screen closes.
                                startActivity(RefactorMainActivity.class);
                                EventBus.getDefault().post(new MessageEvent("login"));
                                finish();
                            }
                        });
            }


        }

    }

    /**
     * Applies the same checks as login minus the SMS code, in the order phone, school code,
     * schoolId. The request carries type "4" plus the school and phone fields.
     */
    private void senSmsCode(){
        String phone = etPhoneNum.getText().toString().trim();
        String checkCode = etCheckCode.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.input_phone_num));
        } else if(TextUtils.isEmpty(checkCode)){
            ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.check_code));
        } else {
            if (TextUtils.isEmpty(schoolId)){
                ToastUtils.showShortToast(TeacherLoginActivity.this, getString(R.string.please_enter_the_correct_school_code));
            }
            else {
                Map<String ,Object> map = new HashMap();
                map.put("schoolId" ,schoolId);
                map.put("schoolSign",checkCode);
                map.put("type" ,"4");
                map.put("countryCode" , mInternationalTelCode);
                map.put("phone",phone);
                map.put("language",getLanguage());
                ApiService.createUserService().sendVerificationCode(map)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(applySchedulers())
                        .compose(this.<Object>handleResult(true))
                        .subscribe(new DialogObserver<Object>(TeacherLoginActivity.this) {
                            @Override
                            public void onNext(Object s) {
                                // Starts the countdown, and the listener set in
                                // setBackGroundChanged then disables the button until it finishes.
                                // A failed send leaves the button enabled, since onError only
                                // defers to DialogObserver.
                                tvSendMsg.initTimer();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    /**
     * Only side effects matter here: switchMap runs the lookup-or-clear step and re-emits the
     * text, and the subscriber ignores what it receives.
     */
    private void initEditText() {


        // skip(1) drops the text RxTextView emits on subscribe. debounce waits until 300 ms pass
        // with no edit, and it runs on the main thread because the step below writes to views.
        RxTextView.textChanges(etCheckCode)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(CharSequence keyword) throws Exception {
                        String search = keyword.toString();
                        if (!TextUtils.isEmpty(search)) {
                            // Exactly ten characters starts a lookup. For example, "ABCDE12345"
                            // queries the server, while "ABCDE1234" or "ABCDE123456" clears the
                            // name and schoolId at once. This text is untrimmed, unlike the code
                            // login sends.
                            if (search.length() == 10) {
                                getSchool(search);
                            }else {
                                etSchoolName.setText("");
                                schoolId="";
                            }
                        } else {
                            etSchoolName.setText("");
                            schoolId="";
                        }
                        return Observable.just(search);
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
     * Fetches the school for a code. On success it fills schoolId, both names and the displayed
     * name.
     */
    private void getSchool(final String schoolSign) {
        Map<String, Object> map = new HashMap();
        map.put("schoolSign", schoolSign);
        ApiService.createUserService().getSchool(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new CommonObserver<Object>(TeacherLoginActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        // A response can arrive after the user has edited the code again. Replies
                        // for any other text are dropped, so they cannot overwrite newer state.
                        if (!schoolSign.equals(etCheckCode.getText().toString())) {
                            return;
                        }
                        Gson gson =new Gson();
                        SchoolNameModel model =gson.fromJson(response.toString(), SchoolNameModel.class);
                        schoolId=model.getId();
                        schoolNameCh=model.getChname();
                        schoolNameEn=model.getEnname();

                        // getChname() is shown when the language position is 0 or the int stored
                        // under "heibajiao.com" is -1; otherwise getEnname() is shown.
                        if (getLanguagePosition() == 0 || SPUtils.getInt(TeacherLoginActivity.this, "heibajiao.com") == -1) {
                            etSchoolName.setText(model.getChname());
                        } else {
                            etSchoolName.setText(model.getEnname());
                        }

                    }
                    // Lookup failures show no message, but clear schoolId and the name field while
                    // the code is still the one in the field.
                    @Override
                    public void onError(Throwable e) {
                        if (schoolSign.equals(etCheckCode.getText().toString())) {
                            etSchoolName.setText("");
                            schoolId = "";
                        }
                    }
                });
    }

    /**
     * Ties the send button's state to its countdown. onCountDownStart greys and disables the
     * button, and onCountDownFinish sets the resend text, restores the colour and enables it. The
     * loading and error callbacks do nothing.
     */
    private void setBackGroundChanged() {
        tvSendMsg.setOnTimerCountDownListener(new TimeCountDown1.OnTimerCountDownListener() {
            @Override
            public void onCountDownLoading(int leftTime) {

            }

            @Override
            public void onCountDownStart() {
                tvSendMsg.setTextColor(getResources().getColor(R.color.msg_color_hint_two));
                tvSendMsg.setEnabled(false);
            }

            @Override
            public void onCountDownFinish() {
                tvSendMsg.setText(getString(R.string.resend_msg));
                tvSendMsg.setTextColor(getResources().getColor(R.color.colorAmount));
                tvSendMsg.setEnabled(true);
            }

            @Override
            public void onCountDownError() {

            }


        });
    }
    @Override
    protected void onDestroy() {
        // 在activity结束的时候取消倒计时
        if (tvSendMsg != null) {
            // Stops the countdown before the base class tears down; the null check covers the
            // field having already been cleared.
            tvSendMsg.cancel();
            tvSendMsg = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with request code 100 and a RESULT_OK result is handled. A
        // cancelled pick, null data or a missing country extra leaves the current code unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                mCountry = (CountryModel) data.getSerializableExtra("country");
                if (mCountry != null) {
                    mInternationalTelCode = mCountry.phoneCode;
                    tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");
                    // Saved under "phone_code", the key onInit reads, so the choice persists
                    // across visits.
                    SPUtils.putString("phone_code", mCountry.phoneCode);
                }
            }
        }
    }

}
