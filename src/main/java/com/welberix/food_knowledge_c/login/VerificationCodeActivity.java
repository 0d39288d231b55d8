/*
 * Runs the verification-code step of phone login. Four one-character code boxes pass focus forward
 * as characters are typed and back on backspace. A countdown view controls when the code can be
 * resent. The login button joins the four characters into one code and sends it with the phone
 * number and country code, which are read from SPUtils under "phone" and "phone_code", plus a
 * language tag taken from mType. A successful login stores the parsed BCLoginModel through
 * LoginUtils, opens RefactorMainActivity, posts a MessageEvent and finishes.
 */
package com.welberix.food_knowledge_c.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.web.CommonWebActivity;
import com.welberix.food_knowledge_c.widget.other.TInputConnection;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.TEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeActivity extends BaseActivity {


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
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code_1)
    TEditText etCode1;
    @BindView(R.id.tv_code_1)
    TextView tvCode1;
    @BindView(R.id.et_code_2)
    TEditText etCode2;
    @BindView(R.id.tv_code_2)
    TextView tvCode2;
    @BindView(R.id.et_code_3)
    TEditText etCode3;
    @BindView(R.id.tv_code_3)
    TextView tvCode3;
    @BindView(R.id.et_code_4)
    TEditText etCode4;
    @BindView(R.id.tv_code_4)
    TextView tvCode4;
    @BindView(R.id.tv_resend)
    TimeCountDown1 tvResend;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_ischeck)
    CheckBox cbIscheck;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;


    /**
     * 0：简体中文
     * 1：英文
     */
    int mType;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void onInit() {
        // Only the exact tags "zh-rCN" and "en" change mType, and equals on the literal also
        // handles a null language. Any other value leaves mType at its default 0, so later
        // requests send "cn".
        String language = LanguageUtils.getString(this, "language");
        if ("zh-rCN".equals(language)) {
            mType = 0;
        } else if ("en".equals(language)) {
            mType = 1;
        }
        initEditText();
        initTips();
        // The countdown listener is registered before initTimer, so any start callback that
        // initTimer triggers already disables and greys the resend view.
        setBackGroundChanged();
        tvResend.initTimer();
    }

    /**
     * 验证码重新发送，设置点击和字体颜色的改变
     */
    private void setBackGroundChanged() {
        tvResend.setOnTimerCountDownListener(new TimeCountDown1.OnTimerCountDownListener() {
            @Override
            public void onCountDownStart() {
                // While counting down, the resend view is greyed and disabled, so clicks cannot
                // reach sendVerificationCode.
                tvResend.setTextColor(getResources().getColor(R.color.msg_color_hint_two));
                tvResend.setEnabled(false);
            }

            @Override
            public void onCountDownLoading(int millisUntilFinished) {
            }

            @Override
            public void onCountDownFinish() {
                // onDestroy cancels the timer and sets tvResend to null, and so does unbind, so a
                // late finish callback must not touch it.
                if (tvResend != null) {
                    tvResend.setText(getString(R.string.resend_msg));
                    tvResend.setTextColor(getResources().getColor(R.color.colorAmount));
                    tvResend.setEnabled(true);
                }
            }

            @Override
            public void onCountDownError() {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_resend})
    public void onViewClicked(View view) {
        // This receives clicks on the back icon, the resend view and the login button, routed here
        // by the view binding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_resend:
                sendVerificationCode();
                break;
            case R.id.btn_login:
                // Each box holds at most one visible character. Trimming makes a box that holds
                // only whitespace count as empty.
                String code_1 = etCode1.getText().toString().trim();
                String code_2 = etCode2.getText().toString().trim();
                String code_3 = etCode3.getText().toString().trim();
                String code_4 = etCode4.getText().toString().trim();
                // Checks run in order: any empty box shows the input prompt, then an unchecked
                // policy box shows the policy prompt, and only then does login run. For example,
                // boxes "4", "8", "1" and "9" give the code "4819".
                if (TextUtils.isEmpty(code_1) || TextUtils.isEmpty(code_2) || TextUtils.isEmpty(code_3)
                        || TextUtils.isEmpty(code_4)) {
                    ToastUtils.showShortToast(this, getString(R.string.input_verification_code));
                } else if (!cbIscheck.isChecked()) {
                    ToastUtils.showShortToast(this, getString(R.string.please_register_policy_provacy));
                } else {
                    login(code_1 + code_2 + code_3 + code_4);
                }
                break;
        }
    }

    /**
     * 登录接口请求
     *
     * @param verificationCode 验证码
     */
    private void login(String verificationCode) {
        Map<String, Object> map = new HashMap<>();
        // The phone and country code come from SPUtils rather than from a view. tvPhone only
        // displays the phone number.
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("phone", SPUtils.getString("phone"));
        map.put("verificationCode", verificationCode);
        map.put("language", mType == 0 ? "cn" : "en");
        ApiService.createUserService().login(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // result is turned into text with toString() and parsed as JSON for
                        // BCLoginModel. Its toString() must therefore give the JSON form of the
                        // login data.
                        LoginUtils.setBCLoginInfo(new Gson().fromJson(result.toString(), BCLoginModel.class));
                        VerificationCodeActivity.this.startActivity(RefactorMainActivity.class);
                        EventBus.getDefault().post(new MessageEvent("comming"));
                        // Finishing removes this screen, so Back from the main screen does not
                        // return to code entry.
                        VerificationCodeActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void initEditText() {
        tvPhone.setText(SPUtils.getString("phone"));
        // Boxes 2 to 4 start with touch focus turned off, so the user cannot tap ahead. Focus
        // reaches them only through showSoftInputFromWindow, called from the text watchers and
        // backspace listeners.
        etCode2.setFocusableInTouchMode(false);
        etCode3.setFocusableInTouchMode(false);
        etCode4.setFocusableInTouchMode(false);
        etCode2.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // Backspace in box 2 brings box 1 back as an editable field, hides its display
                // TextView and moves focus there. Box 1 keeps its earlier character until the user
                // edits it.
                etCode2.setFocusableInTouchMode(false);
                etCode3.setFocusableInTouchMode(false);
                etCode4.setFocusableInTouchMode(false);
                etCode1.setVisibility(View.VISIBLE);
                tvCode1.setVisibility(View.GONE);
                showSoftInputFromWindow(VerificationCodeActivity.this, etCode1);
                return false;
            }
        });

        etCode3.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                etCode1.setFocusableInTouchMode(false);
                etCode3.setFocusableInTouchMode(false);
                etCode4.setFocusableInTouchMode(false);
                etCode2.setVisibility(View.VISIBLE);
                tvCode2.setVisibility(View.GONE);
                showSoftInputFromWindow(VerificationCodeActivity.this, etCode2);
                return false;
            }
        });

        // Unlike boxes 2 and 3, box 4 also clears its own text on backspace. Its character is not
        // copied into a display view, so clearing it removes the fourth character.
        etCode4.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                etCode1.setFocusableInTouchMode(false);
                etCode2.setFocusableInTouchMode(false);
                etCode4.setFocusableInTouchMode(false);
                etCode3.setVisibility(View.VISIBLE);
                tvCode3.setVisibility(View.GONE);
                etCode4.setText("");
                showSoftInputFromWindow(VerificationCodeActivity.this, etCode3);
                return false;
            }
        });
        //验证码监听
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("e", "code1 start = " + start + "  code1 before = " + before);
                // Once a character arrives, the box turns into a static display: tvCode1 shows the
                // text, etCode1 is hidden and focus moves on. For example, typing "7" shows "7" in
                // tvCode1 and focuses etCode2. Deleting text, which leaves the length at zero,
                // changes nothing.
                if (s.length() > 0) {
                    tvCode1.setVisibility(View.VISIBLE);
                    tvCode1.setText(s);
                    etCode1.setVisibility(View.GONE);
                    showSoftInputFromWindow(VerificationCodeActivity.this, etCode2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same hand-off as box 1: box 2 shows its character in tvCode2 and
                // passes focus to box 3.
                if (s.length() > 0) {
                    tvCode2.setVisibility(View.VISIBLE);
                    tvCode2.setText(s);
                    etCode2.setVisibility(View.GONE);
                    showSoftInputFromWindow(VerificationCodeActivity.this, etCode3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Box 3 hands off to box 4, the last box. Box 4 stays editable after input, so the
                // login button reads it straight from etCode4.
                if (s.length() > 0) {
                    tvCode3.setVisibility(View.VISIBLE);
                    tvCode3.setText(s);
                    etCode3.setVisibility(View.GONE);
                    showSoftInputFromWindow(VerificationCodeActivity.this, etCode4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability in touch mode must be restored first, because initEditText and the
        // backspace listeners turn it off. Without that, requestFocus fails while the device is in
        // touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to keep the soft keyboard shown as focus
        // moves between boxes.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvResend != null) {
            // Cancelling stops the countdown, and setting the field to null lets a later
            // onCountDownFinish skip its updates.
            tvResend.cancel();
            tvResend = null;
        }
    }

    /**
     * 隐私政策提示语处理
     */
    private void initTips() {
        String privacy = getResources().getString(R.string.register_policy_provacy);
        String register = getResources().getString(R.string.policy_register);
        String readPrivacy = getResources().getString(R.string.policy_read_privacy);
        //获取某字符串在字符串中的起始位置
        int registerStart = privacy.indexOf(register);
        int privacyStart = privacy.indexOf(readPrivacy);
        SpannableString spannableString = new SpannableString(privacy);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAmount)),
                registerStart, registerStart + register.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAmount)),
                privacyStart, privacyStart + readPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                registerStart, registerStart + register.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                privacyStart, privacyStart + readPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置文字点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转webView界面
                Bundle bundle = new Bundle();
                // The relative page name and a localized title are passed in a Bundle to
                // CommonWebActivity, which shows the registration agreement.
                bundle.putString("url", "registerProtocol.html?");
                bundle.putString("title", getString(R.string.policy_register));
                startActivity(CommonWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The override skips the default link styling, so no underline is drawn. The
                // phrase keeps the colour set by the ForegroundColorSpan above instead of the link
                // colour.
                ds.setUnderlineText(false);
            }
        }, registerStart, registerStart + register.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转webView界面
                Bundle bundle = new Bundle();
                bundle.putString("url", "privacyProtocol.html?");
                bundle.putString("title", getString(R.string.policy_read_privacy));
                startActivity(CommonWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + readPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPrivacy.setText(spannableString);
        //设置显示有文字点击效果
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 发送验证码接口请求
     */
    private void sendVerificationCode() {
        String phone = SPUtils.getString("phone");
        // This uses the same country code, phone and language fields as login, but without a code.
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("phone", phone);
        map.put("language", mType == 0 ? "cn" : "en");
        ApiService.createUserService().sendVerificationCode(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // The countdown restarts only after the server accepts the request. A
                        // failed send leaves the resend view enabled so the user can try again.
                        tvResend.initTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
