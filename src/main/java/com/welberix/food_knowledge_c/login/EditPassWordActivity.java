/*
 * Lets the signed-in user change their password. It shows the stored account and nickname, and
 * keeps the confirm button enabled only while all three fields are filled and the new and confirm
 * entries match. On click it checks the new password's characters and length, then sends the old
 * and new password to the user service. The three text watchers share the password fields, so each
 * one judges the latest text of all three. A successful reply posts an "OUT" event on the default
 * EventBus and closes the screen; errors go to the observer's base handling.
 */
package com.welberix.food_knowledge_c.login;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.util.TextWatcherUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditPassWordActivity extends BaseActivity {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.tv_login_num)
    TextView mTvLoginNum;
    @BindView(R.id.tv_login_name)
    TextView mTvLoginName;
    @BindView(R.id.et_login_pass)
    EditText mEtLoginPass;
    @BindView(R.id.et_login_sure_pass)
    EditText mEtLoginSurePass;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.et_login_old_pass)
    EditText mEtLoginOldPass;
    /**
     * Read once in onInit and may be null, in which case the account labels stay blank and the
     * request carries no account.
     */
    private LoginModel mLoginModel;
    /**
     * Each of these three holds the latest text of its field, written by that field's watcher, and
     * stays null until the field is first edited.
     */
    private String mOldPassword;
    private String password;
    private String confirmPassword;

    @Override
    protected void onInit() {
        super.onInit();
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.edit_password));

        // Both the model and its user must exist before the labels are filled, so a missing login
        // leaves the default text in place.
        if (mLoginModel != null && mLoginModel.user != null) {
            mTvLoginNum.setText(mLoginModel.user.account);
            mTvLoginName.setText(mLoginModel.user.nick);
        }

        mEtLoginOldPass.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                mOldPassword = s.toString();
                // Every watcher stores its own field and then applies the same rule, so the button
                // follows the most recent edit in any field; for example, new "abc123" with
                // confirm "abc12" stays disabled until the confirm field also reads "abc123".
                if (CommonUtil.isEmpty(mOldPassword) || CommonUtil.isEmpty(password) || CommonUtil.isEmpty(confirmPassword) || !confirmPassword.equals(password)) {
                    mBtSureEidt.setEnabled(false);
                } else {
                    mBtSureEidt.setEnabled(true);
                }
            }
        });

        mEtLoginPass.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                // Same enabling rule as the other two watchers, with the comparison written from
                // the new-password side.
                if (CommonUtil.isEmpty(mOldPassword) || CommonUtil.isEmpty(password) || CommonUtil.isEmpty(confirmPassword) || !password.equals(confirmPassword)) {
                    mBtSureEidt.setEnabled(false);
                } else {
                    mBtSureEidt.setEnabled(true);
                }
            }
        });

        mEtLoginSurePass.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmPassword = s.toString();
                if (CommonUtil.isEmpty(mOldPassword) || CommonUtil.isEmpty(password) || CommonUtil.isEmpty(confirmPassword) || !confirmPassword.equals(password)) {
                    mBtSureEidt.setEnabled(false);
                } else {
                    mBtSureEidt.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_sure_eidt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure_eidt:
                // The button is enabled only while all three fields are non-empty and the new and
                // confirm values match, so both values are set here. The checks run in order and
                // stop at the first failure with a toast; lengths 6 to 16 pass, while 5 or 17
                // characters are rejected.
                if (CommonUtil.isNotLetterDigit(password)) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips_check));
                    return;
                }
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                    return;
                }
                // Because confirmPassword equals password whenever the button can be pressed,
                // these two checks repeat the ones above on the same text.
                if (CommonUtil.isNotLetterDigit(confirmPassword)) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                    return;
                }
                if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                    return;
                }
                updatePassword();
                break;
        }
    }

    private void updatePassword() {
        // The old password goes under "password" and the new one under "confirmPassword"; the
        // new-password field is not sent on its own, since it matches the confirm value.
        Map<String, Object> map = new HashMap<>();
        // 账号
        if (mLoginModel != null && mLoginModel.user != null) {
            map.put("account", mLoginModel.user.account);
        }
        //原密码
        map.put("password", mOldPassword);
        //新密码
        map.put("confirmPassword", confirmPassword);

        // The chain stops delivering once the activity is destroyed, uses the base class's
        // schedulers, and passes the reply through handleResult(true) before it reaches the
        // observer.
        ApiService.createUserService().updatePassword(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(true))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Subscribers to the default bus receive "OUT" before this screen closes.
                        EventBus.getDefault().post(new MessageEvent("OUT"));
                        EditPassWordActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only CommonObserver's error handling runs, and the screen stays open so
                        // the user can try again.
                        super.onError(e);
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_eidt_pass_word;
    }
}
