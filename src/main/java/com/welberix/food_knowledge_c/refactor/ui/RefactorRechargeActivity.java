/*
 * Screen where the user enters a recharge amount, pays it through the WeChat SDK and then reports
 * the order to the server. Confirm validates the amount and calls thirdPartyRecharge, whose
 * response is parsed into wxPayModel and passed to wechatPay to send the SDK request. The payment
 * result arrives as a MessageEvent on EventBus, and onEventMainThread then calls payNotify with
 * the order id saved in wxPayModel. EventBus registration in onInit and unregistration in
 * onDestroy bracket the whole flow.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.WXPayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 *
 */
public class RefactorRechargeActivity extends BaseActivity {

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
    /**
     * User info read from the intent extras under "userInfo"; it stays null when the activity
     * starts without extras.
     */
    BCUserInfo model;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    ArrayList<MediumBoldTextView> btnList;
    /**
     * payNotify reads its order id from here, so it relies on a recharge response having been
     * parsed first.
     */
    WXPayModel wxPayModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_recharge;
    }

    private boolean keyBoardFirst = false;
    private int rechargeAmount = 0;

    @Override
    protected void onInit() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        tvHeading.setText(getString(R.string.recharge));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = (BCUserInfo) bundle.getSerializable("userInfo");
        }
        etAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Limits the amount to two decimals and forbids a leading dot. For "12.345" the
                // dot is at 2 and three digits follow, so the character at 5 is deleted, giving
                // "12.34". For ".5" the dot itself is removed, giving "5". Each delete edits the
                // Editable, so this watcher runs again on the new text.
                String temp = arg0.toString().trim();
                int posDot = temp.indexOf(".");

                if (posDot < 0) return;
                if (posDot == 0) {
                    arg0.delete(posDot, posDot + 1);
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    arg0.delete(posDot + 3, posDot + 4);
                }
            }

        });

    }

    @OnClick({R.id.iv_close, R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // The soft keyboard is closed on every handled click, before the branch runs.
        CommonUtil.closeKeyboard(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                etAmount.setText("");
                break;
            case R.id.btn_confirm:
                // Empty input gets the same message as an amount below the minimum.
                if (TextUtils.isEmpty(etAmount.getText())) {
                    ToastUtils.showShortToast(RefactorRechargeActivity.this, getString(R.string.min_amount));
                } else {
                    // Accepts amounts from 1 to 100000 inclusive: 0.5 is rejected as too small and
                    // 100000.01 as too large.
                    Double amount = Double.parseDouble(etAmount.getText().toString().trim());
                    if (amount < 1) {
                        ToastUtils.showShortToast(RefactorRechargeActivity.this, getString(R.string.min_amount));
                        return;
                    }
                    if (amount > 100000.00) {
                        ToastUtils.showShortToast(RefactorRechargeActivity.this, getString(R.string.max_amount));
                        return;
                    }
                    // Concatenation formats the Double, so an input of "5" is sent as "5.0".
                    thirdPartyRecharge(amount + "");
                }
                break;
        }
    }

    private void thirdPartyRecharge(String amount) {
        Map<String, Object> params = new HashMap<>();
        // A return value of 0 from getLanguageCnEn selects "cn"; any other value selects "en".
        params.put("language", LanguageUtils.getLanguageCnEn(RefactorRechargeActivity.this) == 0 ? "cn" : "en");
        params.put("schoolId", "1");
        // The user id comes from shared preferences under "bcUserId", not from the model passed in
        // the intent.
        params.put("userId", SPUtils.getString("bcUserId"));
        params.put("type", "1");
        params.put("amount", amount);
        // bindUntilEvent disposes the request if the activity is destroyed before the reply
        // arrives, so onNext does not run on a finished screen.
        ApiService.createUserService().thirdPartyRecharge(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new CommonObserver<Object>(RefactorRechargeActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        // The response's string form is parsed as WXPayModel and stored before the
                        // payment starts, because payNotify needs its order id later.
                        wxPayModel = new Gson().fromJson(response.toString(), WXPayModel.class);
                        wechatPay(wxPayModel);

                    }
                });
    }

    /**
     * 微信支付
     */
    private void wechatPay(WXPayModel wxPayModel) {

        // Registers the app id returned by the server, then fills a PayReq from the same response;
        // sendReq passes it to the WeChat client, and this method returns no result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(RefactorRechargeActivity.this, null);
        msgApi.registerApp(wxPayModel.getAppId());
        PayReq request = new PayReq();
        request.appId = wxPayModel.getAppId();
        request.partnerId = wxPayModel.getPartnerId();
        request.prepayId = wxPayModel.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayModel.getNonceStr();
        request.timeStamp = wxPayModel.getTimeStamp();
        request.sign = "MD5";
        msgApi.sendReq(request);
    }

    /**
     * 充值结果支付接口
     */
    private void payNotify() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", wxPayModel.getOrderId());
        params.put("userId", SPUtils.getString("bcUserId"));
        // Unlike the recharge call, this one is not bound to the activity lifecycle, so it
        // continues even if the screen closes.
        ApiService.createUserService().payNotify(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(RefactorRechargeActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        //支付成功的操作
                        EventBus.getDefault().post(new MessageEvent("pay-success"));
                        finish();
                    }

                    // Overriding onError without calling super skips CommonObserver's own failure
                    // handling, and the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // "refrash-my" is posted on every close, whether or not a payment happened, and then the
        // activity unregisters from EventBus.
        super.onDestroy();
        EventBus.getDefault().post(new MessageEvent("refrash-my"));//刷新我的页面
        EventBus.getDefault().unregister(this);//关闭EventBus
    }

    //支付结果回调后通知服务器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Success, cancel and error messages all lead to payNotify, so the server hears about the
        // order whatever the payment outcome.
        if ("pay-success".equals(event.getMessage())) {
            payNotify();

        } else if ("pay-cancle".equals(event.getMessage())) {
            payNotify();
        } else if ("pay-error".equals(event.getMessage())) {
            payNotify();
        }
    }
}
