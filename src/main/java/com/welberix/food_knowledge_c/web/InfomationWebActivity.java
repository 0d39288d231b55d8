/*
 * Shows the details page of an information item in a WebView and lets the page pick an image for
 * its file inputs. onInit reads the serialized item from the extras, sets the heading to its title
 * in the stored language, creates the loading dialog, then builds a URL from the item id, the
 * stored token, the language and a timestamp and loads it. When the page opens a file chooser, its
 * callback is kept in one of two fields, one for single-Uri replies and one for Uri-array replies,
 * and a photo dialog is shown. A chosen photo, a cancelled result or a dismiss then answers that
 * callback and clears the field.
 */
package com.welberix.food_knowledge_c.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.InformationWebModel;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;

import java.io.File;

public class InfomationWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.web_view)
    BridgeWebView webview;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;

    /**
     * 0 for zh-rCN and 1 for en. With any other language it stays 0 and content stays null, so the
     * heading uses the Chinese title.
     */
    int mType;
    String content;
    @BindView(R.id.txt_right)
    TextView txtRight;
    /**
     * Item passed as the content extra. It supplies the titles, the texts and the id used in the
     * page URL.
     */
    InformationWebModel model;

    private LoadDialog dialog;

    @Override
    protected void onInit() {
        // Default heading, which is replaced by the item's title when extras are present.
        tvHeading.setText(getString(R.string.dynamic_details));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = (InformationWebModel) bundle.getSerializable("content");
            String sa = LanguageUtils.getString(this, "language");
            if ("zh-rCN".equals(sa)) {
                mType = 0;
                content = model.getTextCn();
            } else if ("en".equals(sa)) {
                mType = 1;
                content = model.getTextEn();
            }
            tvHeading.setText(mType == 0 ? model.getTitleCn() : model.getTitleEn());
        }


        dialog = new LoadDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        // The language here comes from getLanguageCnEn, where 0 means cn, not from mType. The
        // timestamp makes each load request a different URL.
        String strUrl = "https://vendor.menuapp.example/preview/details.html?"+
                "id="+model.getId()+"&Token="+ SPUtils.getString("Token")+"&language="+(LanguageUtils.getLanguageCnEn(this)==0?"cn":"en")
                +"&timestamp="+System.currentTimeMillis();
        initWebView(strUrl);
    }

    private void initWebView(String url) {
         WebSettings settings= webview.getSettings();
         settings.setJavaScriptEnabled(true);
         settings.setAllowContentAccess(true);
         settings.setAppCacheEnabled(false);
         settings.setBuiltInZoomControls(false);
         settings.setUseWideViewPort(true);//是否支持viewport属性，默认值 false
         settings.setLoadWithOverviewMode(true);//是否允许WebView度超出以概览方式载入页面，默认值 false。
         settings.setDomStorageEnabled(true);
         //setLayoutAlgorithm(LayoutAlgorithm) 支持内容重新布局
         settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

         // Each override calls super, so NewWebViewClient's own handling still runs around the
         // dialog calls.
         webview.setWebViewClient(new NewWebViewClient(webview) {
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 return super.shouldOverrideUrlLoading(view, url);
             }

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
         // The openFileChooser overloads are not overrides. Older WebView versions find them by
         // name and pass a single-Uri callback, while onShowFileChooser, on Lollipop and later,
         // passes a Uri-array callback.
         webview.setWebChromeClient(new WebChromeClient() {

             public void openFileChooser(ValueCallback<Uri> valueCallback) {
                 uploadMessage = valueCallback;
                 openImageChooserActivity();
             }

             public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                 uploadMessage = valueCallback;
                 openImageChooserActivity();
             }

             public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                 uploadMessage = valueCallback;
                 openImageChooserActivity();
             }

             @Override
             public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                 uploadMessageAboveL = filePathCallback;
                 openImageChooserActivity();
                 // Returning true promises WebView that filePathCallback will be answered. It must
                 // be called once, with null on cancel, or the page's file input is left waiting.
                 return true;
             }
         });

         webview.loadUrl(url);
     }



    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * The back key walks the page history first and finishes only when no earlier page is left.
     */
    private void onBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {

        // clearCache works on the live WebView, so it runs before destroy().
        if (webview != null) {
            clearCache();
            webview.destroy();
        }
        super.onDestroy();
    }




    private void clearCache() {
        // The cookie removal applies to every WebView in the app, not just this page.
        CookieSyncManager.createInstance(BCApplication.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
    }



    @Override
    protected int getContentLayout() {
        return R.layout.activity_web_infomation;
    }

    /**
     * The toolbar back button finishes at once, unlike the back key, which walks the page history
     * first.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View views) {
        switch (views.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private SelectPhotoDialog selectPhotoDialog;

    /**
     * A cancelled result answers the pending callback with null, so the page is not left waiting.
     * Every result is then passed to the photo dialog, which reports a chosen photo through
     * onPhoto. Before any chooser has opened, selectPhotoDialog is null, and the resulting
     * exception is caught and only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (RESULT_CANCELED == resultCode) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built for each file input request, and it replaces the one that
     * onActivityResult forwards results to.
     */
    private void openImageChooserActivity() {
        selectPhotoDialog = new SelectPhotoDialog(this).builder()
                .setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                    @Override
                    public void onPhoto(File file, Uri uri, Bitmap bitmap) {
                        // The array callback wins when both are set, and it receives the uri
                        // wrapped in a one-element array.
                        if (null == uploadMessage && null == uploadMessageAboveL)
                            return;
                        if (uploadMessageAboveL != null) {
                            onActivityResultAboveL(file, uri);
                        } else if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        }
                    }

                });
        selectPhotoDialog.setPhotoDismissListener(new SelectPhotoDialog.PhotoDismissListener() {
            @Override
            public void onDismiss(int from) {
                //1.CROP
                if (1 != from) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            }
        });
        selectPhotoDialog.show();
    }


    /**
     * Older file chooser calls fill uploadMessage, and onShowFileChooser fills
     * uploadMessageAboveL. Each is set back to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(File file, Uri uris) {
        Uri[] result = {uris};
        uploadMessageAboveL.onReceiveValue(result);
        uploadMessageAboveL = null;
    }



}
