package com.welberix.food_knowledge_c.web;

import android.net.Uri;
import android.os.Bundle;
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
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;

/**
 * The questionnaire picked on the index page (QuestionnaireModel extra "model"), answered on the
 * H5 page questionnaire.html. The page gets the questionnaire id and the respondent's phone and
 * dialing code, the same identity the questionnaire list was asked for.
 */
public class QuestionNaireWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    TextView tvHeading;
    @BindView(R.id.web_view)
    BridgeWebView webview;

    private LoadDialog dialog;
    private QuestionnaireModel model;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void onInit() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = (QuestionnaireModel) bundle.getSerializable("model");
        }
        dialog = new LoadDialog.Builder(this)
                .setMessage(CommonUtil.getString(this, R.string.Loading))
                .setCancelable(true)
                .setCancelOutside(false).create();
        if (model == null) {
            return;
        }
        tvHeading.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? model.getTitleCn() : model.getTitleEn());
        String url = CommonWebActivity.toH5Url(this, "questionnaire.html?id=" + model.getId()
                + "&phone=" + Uri.encode(SPUtils.getString("phone"))
                + "&countryCode=" + Uri.encode(SPUtils.getString("phone_code"))
                + "&language=" + getLanguage());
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
