package com.welberix.food_knowledge_c.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;

/**
 * Generic web page: shows the "url" extra under the "title" extra (agreements, face payment rules).
 * A relative url is a page of the H5 site (R.string.h5_base_url); a url ending in "?" gets the
 * page language appended.
 */
public class CommonWebActivity extends BaseActivity {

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
        dialog = new LoadDialog.Builder(this)
                .setMessage(CommonUtil.getString(this, R.string.Loading))
                .setCancelable(true)
                .setCancelOutside(false).create();
        String url = pageUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initWebView(webview, toH5Url(this, url), dialog);
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }

    /**
     * Sets the heading and returns the page to show (absolute, or relative to the H5 site), or
     * null for none. Here: the "url" extra under the "title" extra.
     */
    protected String pageUrl() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }
        tvHeading.setText(bundle.getString("title"));
        String url = bundle.getString("url");
        if (url != null && url.endsWith("?")) {
            url = url + "language=" + getLanguage();
        }
        return url;
    }

    /**
     * The url itself when it is absolute, else the page of that name on the H5 site.
     */
    static String toH5Url(Context context, String url) {
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        String base = context.getString(R.string.h5_base_url);
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return base.endsWith("/") ? base + url : base + "/" + url;
    }

    /**
     * Settings shared by the H5 screens of this package; the loading dialog is shown while a page
     * loads. Loads url.
     */
    static void initWebView(BridgeWebView webview, String url, final LoadDialog dialog) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setWebViewClient(new NewWebViewClient(webview) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();
                super.onPageFinished(view, url);
            }
        });
        webview.setDefaultHandler(new DefaultHandler());
        webview.loadUrl(url);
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
