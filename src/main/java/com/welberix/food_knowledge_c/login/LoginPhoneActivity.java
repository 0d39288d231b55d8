/*
 * Phone-number login screen. The user can switch the interface between Chinese and English with a
 * two-tab control, pick a country dialing code, and request an SMS verification code. onInit
 * places the tab bar below the status bar, replaces the push alias value, registers for EventBus
 * messages, restores the saved dialing code and language, asks for runtime permissions, and offers
 * to open notification settings when notifications are off. mType, the tab index and the saved
 * language code stay in step: 0 is Chinese, 1 is English. A successful code request saves the
 * phone and dialing code and opens VerificationCodeActivity.
 */
package com.welberix.food_knowledge_c.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.util.Util;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CountryModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneActivity extends BaseActivity {


    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_select_language)
    TextView tvSelectLanguage;

    /**
     * Country returned by LanguageSelectActivity; null until a result arrives.
     */
    public CountryModel mCountry;
    /**
     * Language index that follows the tab order: 0 Chinese, 1 English. It stays 0 when the saved
     * language is neither code.
     */
    int mType;
    /**
     * Starts from the saved phone_code and changes when a country is picked; sent as countryCode
     * in the verification request.
     */
    private String mInternationalTelCode;//国际电话代号



    @Override
    protected void onInit() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabMenu.getLayoutParams();
        // The top margin is the status bar height plus 35dp converted to pixels, which puts the
        // tabs below the status bar with extra space.
        int statusBarHeight = CommonUtil.getStatusBarHeight(this) + Util.dp2px(this, 35);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        tabMenu.setLayoutParams(layoutParams);

        // Passes the stored PUSH_ALIAS value (0 if none) to JPush's deleteAlias, then stores a new
        // random value. Math.random() * 100000 + 1 lies in [1, 100001), so the cast gives 1 to
        // 100000.
        int anInt = SPUtils.getInt(this, "PUSH_ALIAS", 0);
        JPushInterface.deleteAlias(getApplicationContext(), anInt);
        SPUtils.putInt(this, "PUSH_ALIAS", (int) ((Math.random() * 100000) + 1));

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tab 0 is Chinese and tab 1 is English, the order that mType and onTabSelect rely on.
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);

        //初始化电话代号，默认86
        mInternationalTelCode = SPUtils.getString(this, "phone_code", "86");
        // The label reads as the code with a plus and a separator, for example +86  |;
        // onActivityResult rewrites it in the same format.
        tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");

        // Maps the saved language code to mType. A missing or unknown code leaves mType unchanged,
        // so the tab selected below is the current mType.
        String language = LanguageUtils.getString(this, "language");
        if ("zh-rCN".equals(language)) {
            mType = 0;
        } else if ("en".equals(language)) {
            mType = 1;
        }
        tabMenu.setCurrentTab(mType);

        getPermissions();

        // Notification access is only checked here, not requested; toSetting shows its dialog only
        // when notifications are disabled.
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean enabled = manager.areNotificationsEnabled();
        toSetting(enabled);
    }


    /**
     * When isOpen is false, shows a dialog whose positive button opens the system notification
     * settings, with the intent chosen by API level.
     */
    private void toSetting(boolean isOpen) {
        if (!isOpen) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.notify))
                    .setMessage(getString(R.string.open_notification))//设置显示的内容
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {//添加取消
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//响应事件
                            dialog.cancel();
                        }
                    }).setPositiveButton(getString(R.string.to_setting), new DialogInterface.OnClickListener() {//添加确定
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent localIntent = new Intent();
                            // API 26 and up open the app notification settings screen with
                            // EXTRA_APP_PACKAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
                                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                                // API 21 to 25 use the same action with app_package and app_uid
                                // extras; this branch starts the activity itself and returns.
                                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                localIntent.putExtra("app_package", getPackageName());
                                localIntent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(localIntent);
                                return;
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {//4.4
                                // API 19 opens the app details screen for this package URI.
                                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                localIntent.setData(Uri.parse("package:" + getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                // Reached for API 15 to 18 and also 20, since 20 is below LOLLIPOP
                                // and is not KITKAT; opens the app details screen in a new task.
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(localIntent);
                        }
                    }).create();//创建Dialog并显示
            dialog.show();
            // The buttons exist only after show(), so their text colours are set after it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login_phone;
    }

    @OnClick({R.id.btn_next, R.id.tv_select_language})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_next:
                // When the trimmed input is empty, shows a toast in the current language and stops
                // before any request.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    if (mType == 0) {
                        ToastUtils.showShortToast(this, "请输入手机号码");
                    } else if (mType == 1) {
                        ToastUtils.showShortToast(this, "Enter cell phone number");
                    }
                    return;
                }
                sendVerificationCode();
                break;
            case R.id.tv_select_language:
                intent = new Intent(this, LanguageSelectActivity.class);
                intent.putExtra("country", "country");
                // Request code 100 ties this launch to the result handling in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            default:
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        final String phone = etPhone.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        // Request body: the current dialing code, the trimmed phone number, and language cn when
        // mType is 0, otherwise en.
        map.put("countryCode", mInternationalTelCode);
        map.put("phone", phone);
        map.put("language", mType == 0 ? "cn" : "en");
        ApiService.createUserService()
                .sendVerificationCode(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        dismiss();
                        // The phone and dialing code are saved only after the server accepts the
                        // request, and before moving to the code entry screen.
                        SPUtils.putString("phone", phone);
                        SPUtils.putString("phone_code", mInternationalTelCode);
                        LoginPhoneActivity.this.startActivity(VerificationCodeActivity.class);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the progress dialog closes and the user stays on this screen.
                        dismiss();
                    }
                });
    }


    private String[] getTitleList() {
        return new String[]{getResources().getString(R.string.language_zh_select),
                getResources().getString(R.string.language_en_select)};
    }

    private void updataView() {
        // Texts are set in code rather than from resources; LanguageUtils.getLanguageCnEn
        // returning 0 means Chinese, any other value English.
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            etPhone.setHint("请输入手机号");
            tvWelcome.setText("欢迎使用食知");
            btnNext.setText("下一步");
        } else {
            etPhone.setHint("Enter cell phone number");
            tvWelcome.setText("Welcome to DineKnows");
            btnNext.setText("Next");
        }

    }

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Switches the app language first, so updataView and the re-read below see the new
            // setting. mType is then taken from the saved code, not from position.
            swtichLang(position == 0 ? "zh-rCN" : "en");
            updataView();
            String language = LanguageUtils.getString(LoginPhoneActivity.this, "language");
            if ("zh-rCN".equals(language)) {
                mType = 0;
            } else if ("en".equals(language)) {
                mType = 1;
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses only a successful result of request 100 that carries data; a cancelled selection
        // keeps the current code.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            mCountry = (CountryModel) data.getSerializableExtra("country");
            if (null != mCountry) {
                mInternationalTelCode = mCountry.phoneCode;
                tvSelectLanguage.setText("+" + mInternationalTelCode + "  |");

                //把对象电话代号存入sp
                SPUtils.putString("phone_code", mCountry.phoneCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onInit.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // A comming message from elsewhere in the app closes this screen.
        if ("comming".equals(event.getMessage())) {
            finish();
        }
    }

    /**
     * Request code sent with the permission request.
     */
    private final int mRequestCode = 200;


    /**
     * Permissions checked each time onInit runs.
     */
    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };
    /**
     * Refilled by getPermissions with the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    private void getPermissions() {
        mPermissionList.clear();//清空已经允许的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        // When at least one permission is missing, the whole permissions array is requested,
        // including ones already granted.
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }

    }

}
