package com.welberix.food_knowledge_c.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;

/**
 * Help page of the payment code (from the payment code screen's menu): the H5 page
 * qrInstructions.html in the user's language.
 */
public class QRInstructionsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    TextView tvHeading;
    @BindView(R.id.web_view)
    BridgeWebView webview;

    private LoadDialog dialog;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.qr_instructions));
        dialog = new LoadDialog.Builder(this)
                .setMessage(CommonUtil.getString(this, R.string.Loading))
                .setCancelable(true)
                .setCancelOutside(false).create();
        String url = CommonWebActivity.toH5Url(this, "qrInstructions.html?language=" + getLanguage());
        CommonWebActivity.initWebView(webview, url, dialog);
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.destroy();
        }
        super.onDestroy();
    }
}
