/*
 * Runs a card top-up flow in two bridge web views: the visible one loads the pay page built from
 * intent extras, a stored token and the UI language, while the second only opens the payment link
 * that page hands over. When the page's Biz_GoUrl bridge call delivers an mwebUrl, its
 * redirect_url part is kept in a shared field and the link is loaded in webView1 with a Referer
 * header. Once webView1 requests a weixin-scheme URL and NavigationUtils.NavigationWX reports
 * success, the saved redirect is loaded back in the main view. The isShow flag, set in onResume
 * and cleared after that reload, limits the reload to one per resume. A separate card query
 * decides whether the toolbar's more-menu appears, and teardown clears cookies and destroys both
 * views.
 */
package com.welberix.food_knowledge_c.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.refactor.ui.RefactorDetailsActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorTKActivity;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.welberix.food_knowledge_c.widget.util.NavigationUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDismissListener only so the activity can be handed to the more-menu popup builder;
 * the callback itself does nothing.
 */
public class RechargeWebActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.web_view)
    BridgeWebView webview;
    @BindView(R.id.web_view1)
    BridgeWebView webView1;
    /**
     * Filled from intent extras in onInit; each stays null when its extra is missing.
     */
    String id;
    String schoolId;
    String userType;
    String photo;
    String schoolChname;
    String schoolEhname;
    String wxPayFlag;
    String applyTerminal;
    /**
     * Either cn or en; sent in the page query and appended to the redirect before it is loaded.
     */
    private String language;
    /**
     * Written by the Biz_GoUrl bridge handler, then partly decoded and extended inside webView1's
     * shouldInterceptRequest; stays null until the page sends a link containing redirect_url=.
     */
    String redirect_url = null;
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
     * One loading dialog shared by both web views: shown on every page start and dismissed on
     * every page finish of either view.
     */
    private LoadDialog dialog;

    /**
     * Set true in each onResume and cleared after the redirect is loaded, so weixin requests cause
     * at most one reload of the main view per resume.
     */
    private boolean isShow;
    String name;
    RefactorCardsBean cardsBean;

    private CustomPopWindow mCustomPopWindow;

    @Override
    public void checkVersion() throws Exception {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge_web;
    }


    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.card_recharge));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackground(getResources().getDrawable(R.mipmap.icon_more_white));
        ivBack.setImageResource(R.mipmap.dhl_icon_fhan02);
        layoutRight.setVisibility(View.GONE);
        tvHeading.setTextColor(getResources().getColor(R.color.white));
        layoutToolbar.setBackground(getResources().getDrawable(R.drawable.jb_refactor_consumption_shape));

        // A value of 0 selects cn; any other value falls back to en.
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            language = "cn";
        } else {
            language = "en";
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            schoolId = extras.getString("schoolId");
            userType = extras.getString("userType");
            photo = extras.getString("photo");
            schoolChname = extras.getString("schoolChname");
            schoolEhname = extras.getString("schoolEhname");
            wxPayFlag = extras.getString("wxPayFlag");
            applyTerminal = extras.getString("applyTerminal");
            name = extras.getString("name");
        }
        String url;
        // Values are concatenated into the query. A missing extra becomes the text "null", and
        // only the photo and school names are URL-encoded.
        if (extras != null) {
            url = getString(R.string.h5_pay_url) + "?" +
                    "schoolId=" + schoolId + "&" +
                    "photo=" + Uri.encode(photo) + "&" +
                    "schoolChname=" + Uri.encode(schoolChname) + "&" +
                    "schoolEnname=" + Uri.encode(schoolEhname) + "&" +
                    "wxPayFlag=" + wxPayFlag + "&" +
                    "language=" + language + "&" +
                    "userId=" + id + "&" +
                    "token=" + SPUtils.getString("Token") + "&" +
                    "userType=" + userType + "&" +
                    "device=" + "android";
        } else {
            // Without extras only token, language and device are sent; the query begins with ?& so
            // its first parameter is empty.
            url = getString(R.string.h5_pay_url) + "?" +
                    "&token=" + SPUtils.getString("Token") + "&" + "language=" + language + "&" + "device=" + "android";

        }
        // Created before initWebView because both web view clients show and dismiss it; it cannot
        // be cancelled by back or outside taps, so only a page-finished callback closes it.
        dialog = new LoadDialog.Builder(this).setMessage(CommonUtil.getString(this, R.string.Loading)).setCancelable(false).setCancelOutside(false).create();
        initWebView(url);

        getMyCard();
    }

    /**
     * Requests the card list in the current language, dropped at DESTROY through bindUntilEvent.
     * Errors are swallowed, which leaves the more-menu hidden. On success the result's toString
     * text is parsed with Gson, and one or more entries in bindDtos makes the more-menu visible.
     */
    private void getMyCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyCard(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        dismiss();
                        cardsBean = new Gson().fromJson(o.toString(), RefactorCardsBean.class);
                        //如果有卡在显示
                        if (cardsBean.bindDtos.size() > 0) {
                            layoutRight.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the one-time redirect reload each time the screen comes back, e.g. after the
        // user returns from the payment app.
        isShow = true;
        CommonUtil.closeKeyboard(this);
    }

    /**
     * Passed to NavigationUtils.NavigationWX; here its callback shows the wx_scort message and
     * calls DownloadWXApp on the UI thread.
     */
    public interface WXListener {
        void onCallBack();
    }

    /**
     * Both views get identical settings, but only the main view receives the starting URL and the
     * bridge handlers; webView1 is fed links only by the Biz_GoUrl handler.
     */
    private void initWebView(String url) {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        WebSettings settings1 = webView1.getSettings();
        settings1.setJavaScriptEnabled(true);
        settings1.setAllowContentAccess(true);
        settings1.setAppCacheEnabled(false);
        settings1.setBuiltInZoomControls(false);
        settings1.setUseWideViewPort(true);
        settings1.setLoadWithOverviewMode(true);
        settings1.setDomStorageEnabled(true);
        settings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView1.setDefaultHandler(new DefaultHandler());

        // webView1 drives the shared loading dialog like the main view; its real work is in
        // shouldInterceptRequest.
        webView1.setWebViewClient(new NewWebViewClient(webView1) {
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
                Log.e("e", "截 ========= " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                Log.e("e", "webview 1 拦 ========= " + url);
                Log.e("e", "redirect_url == " + redirect_url);
                // Undoes five percent escapes in the saved redirect, e.g. a%3Db%26c%3Dd becomes
                // a=b&c=d; other escapes stay. Once decoded the checks find nothing, so later
                // requests leave the value unchanged.
                if (redirect_url != null) {
                    if (redirect_url.contains("%3A")) {
                        redirect_url = redirect_url.replaceAll("%3A", ":");
                    }
                    if (redirect_url.contains("%2F")) {
                        redirect_url = redirect_url.replaceAll("%2F", "/");
                    }
                    if (redirect_url.contains("%3F")) {
                        redirect_url = redirect_url.replaceAll("%3F", "?");
                    }
                    if (redirect_url.contains("%3D")) {
                        redirect_url = redirect_url.replaceAll("%3D", "=");
                    }
                    if (redirect_url.contains("%26")) {
                        redirect_url = redirect_url.replaceAll("%26", "&");
                    }
                }

                if (url.startsWith("weixin")) {

                    boolean install = NavigationUtils.NavigationWX(RechargeWebActivity.this, url, new WXListener() {
                        @Override
                        public void onCallBack() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RechargeWebActivity.this, getString(R.string.wx_scort), Toast.LENGTH_SHORT).show();
                                    NavigationUtils.DownloadWXApp();
                                }
                            });
                        }
                    });
                    // install is the result of NavigationWX; only when it is true and a redirect
                    // was saved does the main view reload.
                    if (install) {
                        if (!TextUtils.isEmpty(redirect_url)) {
                            // isShow is read here on the worker thread and again inside the
                            // runnable, because it can change before the runnable runs; the second
                            // check stops two queued runnables from both loading.
                            if (isShow) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isShow) {
                                            return;
                                        }
                                        // The language is added to the stored value, e.g. x?a=1
                                        // becomes x?a=1&language=en.
                                        redirect_url = redirect_url + "&language=" + language;
                                        Log.e("e", "redirect_url == " + redirect_url);
                                        // Only http or https redirects are loaded; anything else
                                        // is skipped, yet isShow is still cleared.
                                        if (isWebUrl(redirect_url)) {
                                            webview.loadUrl(redirect_url);
                                        }
                                        isShow = false;
                                    }
                                });
                            }
                        }
                    }

                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        webview.setDefaultHandler(new DefaultHandler());
        webview.loadUrl(url);
        // The main view's client only logs and drives the shared loading dialog.
        webview.setWebViewClient(new NewWebViewClient(webview) {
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
                Log.e("e", "截 ========= " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.e("e", "拦 ========= " + url);
                return super.shouldInterceptRequest(view, url);
            }
        });
        // The page sends JSON with an mwebUrl field; bad JSON or a missing field throws
        // JSONException, which is only printed. The text after the first redirect_url= becomes the
        // saved redirect, e.g. a?x=1&redirect_url=abc gives abc. Only links matching the
        // startsWith check are opened, and always in webView1.
        webview.registerHandler("Biz_GoUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("test11", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String wxUrl = jsonObject.getString("mwebUrl");
                    Log.e("mwebUrl", wxUrl);
                    if (wxUrl.contains("redirect_url=")) {
                        String[] split = wxUrl.split("redirect_url=");
                        redirect_url = split[1];
                    }
                    if (wxUrl.startsWith("https://wx.tenpay.com")) {
                        // https://wx.tenpay.com 此次请求 需要带 referer字段
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://api.shop.example/");
                        webView1.loadUrl(wxUrl, extraHeaders);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Lets the page close the activity; the data is ignored and no answer is sent back through
        // the callback.
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RechargeWebActivity.this.finish();
            }
        });

    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Back always closes the activity rather than stepping back through either view's history.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        finish();
    }

    /**
     * Both views are destroyed before super; the main view's cookies and cache are cleared first.
     * The getUserInfo event goes out on every destroy, whether or not a payment happened.
     */
    @Override
    protected void onDestroy() {
        if (webview != null) {
            clearCache();
            webview.destroy();
        }
        if (webView1 != null) {
            webView1.destroy();


        }
        EventBus.getDefault().post(new MessageEvent("getUserInfo"));
        super.onDestroy();

    }

    private void clearCache() {
        // createInstance must come before CookieSyncManager.getInstance, which throws otherwise.
        CookieSyncManager.createInstance(BCApplication.getApplication());
        // CookieManager is app-wide, so this also removes cookies webView1 and any other web view
        // in the app received.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Detaches the clients and turns off JavaScript before clearing, so nothing reacts while
        // the view is torn down; clearCache(true) also deletes disk cache files.
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
    }

    @Override
    public void onDismiss() {

    }


    /**
     * The back icon closes the activity. The more-menu inflates a new popup on each tap, shown 50
     * pixels above the default drop-down spot, and replaces mCustomPopWindow; each item dismisses
     * it before opening the refund or refund-details screen.
     */
    @OnClick({R.id.iv_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_right:// more
                View contentView = LayoutInflater.from(this).inflate(R.layout.h5_bill_pop, null);
                //创建并显示popWindow
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setOnDissmissListener(this)
                        .create()
                        .showAsDropDown(view, 0, -50);
                TextView txtRefund = contentView.findViewById(R.id.tv_refund);
                TextView txtDetails = contentView.findViewById(R.id.tv_refund_details);

                txtRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        startActivity(RefactorTKActivity.class);
                    }
                });
                txtDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        startActivity(RefactorDetailsActivity.class);
                    }
                });
                break;
        }
    }
}
