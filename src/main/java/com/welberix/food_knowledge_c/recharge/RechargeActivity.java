/*
 * Lets a user top up a balance, either by tapping one of six preset buttons or by typing an amount
 * limited to two decimals. The amount must lie between 1 and 100000, and it is sent to the
 * recharge endpoint only when the checkbox is ticked. The JSON reply fills a WXPayModel that
 * drives an IWXAPI pay request. Any of three pay MessageEvents then triggers payNotify, which
 * reports the stored order id and closes the screen. A keyboard-hide listener keeps the preset
 * highlighting in step with the typed text.
 */
package com.welberix.food_knowledge_c.recharge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.WXPayModel;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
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
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.btn_amount_50)
    MediumBoldTextView btnAmount50;
    @BindView(R.id.btn_amount_100)
    MediumBoldTextView btnAmount100;
    @BindView(R.id.btn_amount_200)
    MediumBoldTextView btnAmount200;
    @BindView(R.id.btn_amount_500)
    MediumBoldTextView btnAmount500;
    @BindView(R.id.btn_amount_1000)
    MediumBoldTextView btnAmount1000;
    @BindView(R.id.btn_amount_2000)
    MediumBoldTextView btnAmount2000;
    @BindView(R.id.cb_ischeck)
    CheckBox cbIscheck;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.et_amount)
    EditText etAmount;

    /**
     * Preset buttons in the order 50, 100, 200, 500, 1000, 2000; a button's position here is the
     * index passed to changeBtnBackground.
     */
    ArrayList<MediumBoldTextView> btnList;
    /**
     * Read from the "userInfo" extra when extras exist; stays null otherwise.
     */
    BCUserInfo model;
    /**
     * false until the first keyboard-hide callback, which is skipped; later hides compare the
     * typed amount with the presets.
     */
    private boolean keyBoardFirst = false;// 默认键盘未显示
    private int rechargeAmount = 0;
    /**
     * Set from the recharge reply in thirdPartyRecharge and read by payNotify for the order id, so
     * a pay event must not be handled before a reply has arrived.
     */
    WXPayModel wxPayModel;

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.recharge));
        // Checks first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        initKeyBoard();
        if (extras != null) {
            model = (BCUserInfo) extras.getSerializable("userInfo");
        }

        btnList = new ArrayList<>();
        btnList.add(btnAmount50);
        btnList.add(btnAmount100);
        btnList.add(btnAmount200);
        btnList.add(btnAmount500);
        btnList.add(btnAmount1000);
        btnList.add(btnAmount2000);

        etAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text with no dot is left alone. For "12.345", posDot is 2 and there are 3
                // decimals (6-2-1), so the character at index 5 is deleted, leaving "12.34". For
                // ".5", the leading dot is removed, giving "5". Each delete edits s and triggers
                // this callback again on the shorter text.
                String temp = s.toString().trim();
                int posDot = temp.indexOf(".");
                if (posDot < 0) {
                    return;
                }
                if (posDot == 0) {
                    s.delete(posDot, posDot + 1);
                    return;
                }
                // Removes only the third decimal per pass, which keeps input typed one character
                // at a time to at most two decimals.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });


    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge_v;
    }

    @OnClick({R.id.btn_recharge, R.id.iv_back, R.id.btn_amount_50, R.id.btn_amount_100,
            R.id.btn_amount_200, R.id.btn_amount_500, R.id.btn_amount_1000, R.id.btn_amount_2000})
    public void onViewClicked(View view) {
        CommonUtil.closeKeyboard(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_recharge:
                // Checks run in order: empty, then below 1, then above 100000, and each failure
                // shows a toast and stops. "0.5" fails the second check with min_amount; "150000"
                // fails the third with max_amount.
                if (TextUtils.isEmpty(etAmount.getText())) {
                    ToastUtils.showShortToast(this, getString(R.string.min_amount));
                    return;
                }
                Double amount = Double.parseDouble(etAmount.getText().toString().trim());
                if (amount < 1) {
                    ToastUtils.showShortToast(this, getString(R.string.min_amount));
                    return;
                }
                if (amount > 100000) {
                    ToastUtils.showShortToast(this, getString(R.string.max_amount));
                    return;
                }
                // With the checkbox unticked, a valid amount sends nothing and shows no message.
                if (cbIscheck.isChecked()) {
                    // amount is a Double, so "" + amount sends "50.0" for typed "50" and "12.34"
                    // for "12.34".
                    thirdPartyRecharge("" + amount);
                }
                break;
            // Each preset stores its value, highlights its own index (50 is 0, up to 2000 as 5)
            // and writes the value into etAmount. It then puts the cursor at the end, for example
            // position 3 for "200". The decimal watcher leaves these whole numbers untouched.
            case R.id.btn_amount_50:
                rechargeAmount = 50;
                changeBtnBackground(0);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            case R.id.btn_amount_100:
                rechargeAmount = 100;
                changeBtnBackground(1);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            case R.id.btn_amount_200:
                rechargeAmount = 200;
                changeBtnBackground(2);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            case R.id.btn_amount_500:
                rechargeAmount = 500;
                changeBtnBackground(3);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            case R.id.btn_amount_1000:
                rechargeAmount = 1000;
                changeBtnBackground(4);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            case R.id.btn_amount_2000:
                rechargeAmount = 2000;
                changeBtnBackground(5);
                etAmount.setText("" + rechargeAmount);
                etAmount.setSelection(("" + rechargeAmount).length());
                break;
            default:
                break;
        }
    }


    /**
     * Highlights only the button at index and resets the others; an index outside 0 to 5 leaves
     * all six reset.
     */
    private void changeBtnBackground(int index) {
        for (int i = 0; i < btnList.size(); i++) {
            if (index == i) {
                btnList.get(i).setBackground(getResources().getDrawable(R.drawable.bg_button_soild_red));
                btnList.get(i).setTextColor(getResources().getColor(R.color.text_color));
            } else {
                btnList.get(i).setBackground(getResources().getDrawable(R.drawable.bg_edit_shape));
                btnList.get(i).setTextColor(getResources().getColor(R.color.msg_color_hint));
            }
        }
    }

    private void clearBtnBackground() {
        for (int i = 0; i < btnList.size(); i++) {

            btnList.get(i).setBackground(getResources().getDrawable(R.drawable.bg_edit_shape));
            btnList.get(i).setTextColor(getResources().getColor(R.color.msg_color_hint));
        }
    }

    /**
     * Sends a fixed schoolId "1" and type "1", and the user id stored under "bcUserId". language
     * is "cn" when getLanguageCnEn returns 0 and "en" otherwise.
     */
    private void thirdPartyRecharge(String amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("schoolId", "1");
        map.put("userId", SPUtils.getString("bcUserId"));
        map.put("type", "1");
        map.put("amount", amount);
        ApiService.createUserService().thirdPartyRecharge(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object s) {
                        CommonUtil.log(s.toString());
                        // The reply is turned back into text with toString and parsed as JSON, so
                        // its string form must match WXPayModel. The result is stored in
                        // wxPayModel before the pay request goes out, so payNotify can find the
                        // order id.
                        wxPayModel = new Gson().fromJson(s.toString(), WXPayModel.class);
                        wechatPay(wxPayModel);
                    }
                });

    }

    private void wechatPay(WXPayModel model) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id from the server reply before sendReq uses the same id.
        msgApi.registerApp(model.getAppId()); //注册appID
        PayReq request = new PayReq();
        request.appId = model.getAppId();
        request.partnerId = model.getPartnerId();
        request.prepayId = model.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNonceStr();
        request.timeStamp = model.getTimeStamp();
        request.sign = "MD5";
        // Returns without waiting for a result; the activity acts on the outcome only when a pay
        // MessageEvent reaches onEventMainThread.
        msgApi.sendReq(request);
    }

    /**
     * 初始化键盘
     */
    private void initKeyBoard() {
        KeyboardStateObserver.getKeyboardStateObserver(RechargeActivity.this)
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                    }

                    @Override
                    public void onKeyboardHide() {
                        // The first hide is swallowed by setting the flag. From the second hide
                        // on, text that parses to a value other than the six presets clears every
                        // highlight. "150" clears them, while "100" or "100.0" keep the current
                        // highlight, since both parse to 100.
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                        } else {
                            if (etAmount != null) {
                                String input = etAmount.getText().toString().trim();
                                if (!TextUtils.isEmpty(input)) {
                                    double amount = Double.parseDouble(input);
                                    if ((50 != amount) && (100 != amount) && (200 != amount) &&
                                            (500 != amount) && (1000 != amount) && (2000 != amount)) {
                                        clearBtnBackground();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 通知后台支付结果
     */
    private void payNotify() {
        Map<String, Object> params = new HashMap<>();
        // Needs wxPayModel from an earlier recharge reply, since getOrderId is read from it
        // directly.
        params.put("orderId", wxPayModel.getOrderId());
        params.put("userId", SPUtils.getString("bcUserId"));
        ApiService.createUserService().payNotify(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(RechargeActivity.this) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object s) {
                        // A successful report broadcasts "pay-success" to EventBus subscribers and
                        // closes the screen; onError does nothing.
                        EventBus.getDefault().post(new MessageEvent("pay-success"));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts "refrash-my" on every destroy, whether or not a payment happened, before
        // unregistering.
        EventBus.getDefault().post(new MessageEvent("refrash-my"));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. "pay-success", "pay-cancle" and "pay-error" all lead to the same
     * payNotify call, so the server is also told about cancellations and errors; any other message
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("pay-success".equals(messageEvent.getMessage())) {
            payNotify();
        } else if ("pay-cancle".equals(messageEvent.getMessage())) {
            payNotify();
        } else if ("pay-error".equals(messageEvent.getMessage())) {
            payNotify();
        }
    }
}
