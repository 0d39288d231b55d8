/*
 * Runs the launch screen. Until the SPLASH_ACTIVITY preference is true, it shows a privacy dialog
 * whose two linked phrases open web pages; accepting goes to GuideActivity. Once the flag is set,
 * it shows either the ad picture stored under GUANGGAO or the base layout, and starts a countdown.
 * When the countdown ends, or the user taps skip, the bcIsLogin preference picks the main screen
 * or phone login. Each launch also requests the ad picture and stores the response as a string for
 * the next read. The skipNext timer is cancelled and nulled both on skip and in onDestroy.
 */
package com.welberix.food_knowledge_c.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.PictureSplash;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.web.CommonWebActivity;
import com.welberix.food_knowledge_c.widget.dialog.PrivacyPolicyDialog;

public class SplashActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener {


    @BindView(R.id.tv_next)
    TimeCountDown1 skipNext;
    @BindView(R.id.layout_base)
    ConstraintLayout layoutBase;

    @BindView(R.id.ll_next)
    LinearLayout tvNext;
    @BindView(R.id.iv_guanggao)
    ImageView ivGuanggao;

    @Override
    protected void onInit() {
        LanguageUtils.updateLanguage(this);
        getAdsPicture();
        // The cast needs tv_next's parent to be a FrameLayout. The top margin equals the status
        // bar height, so the skip button sits below the status bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvNext.getLayoutParams();
        lp.setMargins(0, CommonUtil.getStatusBarHeight(this), 0, 0);
        tvNext.setLayoutParams(lp);
        if (SPUtils.getBoolean(this, "SPLASH_ACTIVITY")) {
            // Reads the string that getAdsPicture stores. The fetch started just above is
            // asynchronous, so this may be a value stored by an earlier launch.
            if (!TextUtils.isEmpty(SPUtils.getString("GUANGGAO"))) {
                layoutBase.setVisibility(View.GONE);
                ivGuanggao.setVisibility(View.VISIBLE);
                // If the stored string is not JSON that fits PictureSplash, Gson throws here.
                PictureSplash pictureSplash = new Gson().fromJson(SPUtils.getString("GUANGGAO"), PictureSplash.class);
                Glide.with(this).load(pictureSplash.getPicture()).into(ivGuanggao);
                tvNext.setVisibility(View.VISIBLE);

            } else {
                layoutBase.setVisibility(View.VISIBLE);
                ivGuanggao.setVisibility(View.GONE);
                tvNext.setVisibility(View.GONE);
            }
            // The countdown starts whether or not an ad is shown. Its finish callback does the
            // routing, even when the skip button is hidden.
            setBackGroundChanged();
        } else {
            showProtocolDialog();
        }
    }

    public void showProtocolDialog() {
        tvNext.setVisibility(View.GONE);
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this).builder().setConfirm(new PrivacyPolicyDialog.ConfirmOnListener() {
            @Override
            public void onPass() {
                startActivity(GuideActivity.class);
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }

        });
        privacyPolicyDialog.show();
        // Both phrases must appear inside policy_read. If one is missing, indexOf gives -1 and the
        // setSpan calls below throw IndexOutOfBoundsException. For example, with policy_read "Read
        // A and B" and policy_register "A", the span covers 5 to 6.
        String privacy = getResources().getString(R.string.policy_read);
        String privacy_register = getResources().getString(R.string.policy_register);
        String privacy_read_privacy = getResources().getString(R.string.policy_read_privacy);
        int startRegisterIndex = privacy.indexOf(privacy_register);
        int startReadPrivacyIndex = privacy.indexOf(privacy_read_privacy);

        // Each phrase gets three spans over the same range: colour, 13dp size (the true flag means
        // dip), and a click handler. With SPAN_EXCLUSIVE_INCLUSIVE, text typed at a span's end
        // joins it, but text at its start does not.
        SpannableString spannableString = new SpannableString(privacy);
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAmount)),
                startRegisterIndex, startRegisterIndex + privacy_register.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAmount)),
                startReadPrivacyIndex, startReadPrivacyIndex + privacy_read_privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), startRegisterIndex, startRegisterIndex + privacy_register.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), startReadPrivacyIndex, startReadPrivacyIndex + privacy_read_privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        ClickableSpan click_spam_register = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                // The url is a relative page name; CommonWebActivity gets it and the title through
                // the bundle.
                bundle.putString("url", "registerProtocol.html?");
                bundle.putString("title", getString(R.string.policy_register));
                SplashActivity.this.startActivity(CommonWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState without calling super skips the default link colour
                // and underline, so the ForegroundColorSpan colour shows and no underline is
                // drawn.
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan click_spam_read_privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("url", "privacyProtocol.html?");
                bundle.putString("title", getString(R.string.policy_read_privacy));
                SplashActivity.this.startActivity(CommonWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(click_spam_register, startRegisterIndex, startRegisterIndex + privacy_register.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(click_spam_read_privacy, startReadPrivacyIndex, startReadPrivacyIndex + privacy_read_privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        privacyPolicyDialog.getTextView().setText(spannableString);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        privacyPolicyDialog.getTextView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(Dialog dialog, int id) {
        switch (id) {
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_confirm:
                dialog.dismiss();
                gotoSet();
                break;
            case R.id.tv_submit:
                // This is the only place in this class that sets SPLASH_ACTIVITY, which makes
                // later launches skip the privacy dialog.
                SPUtils.putBoolean(this, "SPLASH_ACTIVITY", true);
                startActivity(LoginPhoneActivity.class);
                finish();

                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds an intent for this app's notification settings, with extras that depend on the
     * Android version. Below 5.0 it falls back to the general app details page, addressed by a
     * package: URI.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // This key is the value of Settings.EXTRA_APP_PACKAGE, read by the 8.0+ notification
            // settings screen.
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // Below 8.0, the settings screen takes the package name and uid under these plain keys
            // instead.
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK opens the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash_first;
    }

    @OnClick({R.id.ll_next})
    public void onViewClicked(View view) {
        if (SPUtils.getBoolean(this, "bcIsLogin")) {
            startActivity(RefactorMainActivity.class);
        } else {
            startActivity(LoginPhoneActivity.class);
        }
        if (null != skipNext) {
            skipNext.cancel();
            // Nulling the field makes the null checks in onCountDownFinish and onDestroy skip the
            // timer.
            skipNext = null;
        }
        this.finish();
    }

    /**
     * initTimer must run before the listener is attached. Only the finish callback does work; the
     * start, tick and error callbacks are empty.
     */
    private void setBackGroundChanged() {
        skipNext.initTimer();
        // 设置信息监听接口
        skipNext.setOnTimerCountDownListener(new TimeCountDown1.OnTimerCountDownListener() {
            @Override
            public void onCountDownStart() {

            }

            @Override
            public void onCountDownLoading(int second) {

            }

            @Override
            public void onCountDownFinish() {
                // The field may already be null if skip was tapped or the activity was destroyed.
                if (null != skipNext) {
                    skipNext.setText(getString(R.string.next));
                }
                // Same routing as the skip button: logged-in users go to RefactorMainActivity,
                // others to LoginPhoneActivity.
                if (SPUtils.getBoolean(SplashActivity.this, "bcIsLogin")) {
                    startActivity(RefactorMainActivity.class);

                } else {
                    startActivity(LoginPhoneActivity.class);
                }
                finish();
            }

            @Override
            public void onCountDownError() {

            }
        });
    }

    public void getAdsPicture() {
        // Runs through the shared schedulers and result handling from BaseActivity. onNext is the
        // only callback overridden here, so errors go to CommonObserver's own handling.
        ApiService.createUserService().getAdsPicture().compose(applySchedulers()).
                compose(handleResult(false)).subscribe(new CommonObserver<Object>(this) {
            @Override
            public void onNext(Object data) {
                // Stores the response's toString(). onInit parses it later as PictureSplash JSON,
                // so that form has to be valid JSON for that class.
                SPUtils.putString("GUANGGAO", data.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen closes any other way, such as through the privacy
        // dialog's finish.
        if (null != skipNext) {
            skipNext.cancel();
            skipNext = null;
        }
    }

}
