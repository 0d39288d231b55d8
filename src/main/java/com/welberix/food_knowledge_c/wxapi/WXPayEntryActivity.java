package com.welberix.food_knowledge_c.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welberix.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of the app's PayReq here (the WeChat SDK's convention:
 * &lt;package&gt;.wxapi.WXPayEntryActivity). The result goes to the paying screen as the EventBus
 * message "pay-success", "pay-cancle" (the user cancelled) or "pay-error"; that screen then asks
 * the server through payNotify.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String message;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                message = "pay-success";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "pay-cancle";
            } else {
                message = "pay-error";
            }
            EventBus.getDefault().post(new MessageEvent(message));
        }
        finish();
    }
}
