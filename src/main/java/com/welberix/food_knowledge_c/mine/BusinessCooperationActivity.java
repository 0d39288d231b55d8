/*
 * Shows a web page for business cooperation inside a JS-bridge web view. The URL carries the app
 * language and the stored phone number. A blocking loading dialog follows the page-start and
 * page-finish callbacks. The page can close the screen through the "Win_Back" and "Biz_type"
 * bridge handlers. Back presses step through the web history before finishing. On destroy, cookies
 * and the cache are cleared, and the web view's clients and JavaScript are switched off before the
 * view is destroyed.
 */
package com.welberix.food_knowledge_c.mine;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.web.NewWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCooperationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.web_view)
    BridgeWebView webview;
    /**
     * Built in onInit before the web view is set up, because the page callbacks call show and
     * dismiss on it.
     */
    private LoadDialog dialog;


    @Override
    protected void onInit() {

        AndroidBug5497Workaround.assistActivity(this);

        tvHeading.setText(getString(R.string.business_cooperation));

        // The dialog cannot be cancelled, so only onPageFinished closes it.
        dialog = new LoadDialog.Builder(this)
                .setMessage(CommonUtil.getString(this, R.string.Loading))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        // With Chinese selected, this produces h5_base_url + "cooperation.html?language=cn&phone="
        // followed by the stored phone; any other language value gives "en".
        String tempUrl = getString(R.string.h5_base_url) + "cooperation.html";
        tempUrl = tempUrl + "?language=";
        tempUrl = tempUrl + (LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        tempUrl = tempUrl + "&phone=";
        tempUrl = tempUrl + SPUtils.getString("phone");
        Log.e("e", "url == " + tempUrl);
        initWebView(tempUrl);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_business_cooperation;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * JavaScript and DOM storage are turned on for the page, and the app cache is turned off.
     */
    private void initWebView(String url) {
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every page load, including navigation inside the page, shows the dialog at start and
        // dismisses it at finish, then calls the parent client.
        webview.setWebViewClient(new NewWebViewClient(webview){
            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();

                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dialog.show();

                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setDefaultHandler(new DefaultHandler());
        webview.loadUrl(url);
        // Closes the screen whatever data is sent and never calls back to the page.
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
               finish();
            }
        });
        // Expects a JSON object. An empty object is ignored, and only "istaye" set to true closes
        // the screen. A missing key or a non-boolean value throws JSONException, which is caught,
        // so the screen stays open.
        webview.registerHandler("Biz_type", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("test11", data);
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.length() > 0) {
                        if (json.getBoolean("istaye")) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        onBack();//关闭
    }

    /**
     * Steps back one entry in the web view's history when there is one; otherwise the activity
     * finishes.
     */
    private void onBack() {

        if (webview.canGoBack()) {
            webview.goBack();//返回上个页面
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // clearCache needs the live web view, so it runs before destroy.
        if (webview != null) {
            clearCache();
            webview.destroy();
        }
        super.onDestroy();
    }

    private void clearCache() {
        // The CookieSyncManager instance must be created before getInstance().sync() is called
        // below.
        CookieSyncManager.createInstance(BCApplication.getApplication());  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Removes all cookies.
        CookieSyncManager.getInstance().sync(); // forces sync manager to sync now

        // With the clients detached, the overridden page callbacks that use the dialog no longer
        // run while the view is torn down.
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
    }


}
