/*
 * Shows a menu preview page in a bridge-enabled WebView and lets the page ask the app to go back,
 * save a full-page image to the gallery, or save a base64 PDF. onInit reads the menu id and colour
 * mode from the intent extras and maps the stored language to cn or en. It then either builds the
 * page URL at once or first asks the server for the colour mode in getColorByRole, whose callback
 * builds the same URL. Page start and finish events show and dismiss one shared loading dialog,
 * which is assigned at the end of onInit, after the load has been started. The print helpers at
 * the end write the WebView into a PDF in two steps, layout in printPDFFile and writing in
 * onLayoutSuccess, sharing the descriptor, ranges, adapter and dex cache fields.
 */
package com.welberix.food_knowledge_c.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.dx.stock.ProxyBuilder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.MenuSaveBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DineKonwWebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    BridgeWebView webview;
    /**
     * Storage permissions checked before the PDF save, and requested with request code 200 when
     * any is missing.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LoadDialog dialog;

    private String mid;
    /**
     * Colour mode sent as isColor in the page URL. It stays 2 when the intent has no extras, and a
     * value of 3 from the intent means the server decides, which then sets 1 or 2.
     */
    private int color = 2;
    /**
     * Stays null when the stored language is neither zh-rCN nor en, and string concatenation then
     * puts the text null into the URL.
     */
    private String language;

    @Override
    protected int getContentLayout() {
        // The platform honours this only before any WebView is created, so it has to run before
        // the layout holding one is inflated. Without it, draw() in saveFullWebViewSnapshot
        // renders only the visible part of the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 绘制整个页面，以便截取完整的长图
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_web_dinekonw;
    }

    @Override
    protected void onInit() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mid = bundle.getString("mid");
            // With extras present but no color key, the value becomes 3 and triggers the server
            // lookup below. With no extras at all, the field keeps its initial 2.
            color = bundle.getInt("color", 3);
        }
        String sa = LanguageUtils.getString(this, "language");
        if ("zh-rCN".equals(sa)) {
            language = "cn";
        } else if ("en".equals(sa)) {
            language = "en";
        }

        if(color == 3){//向后台获取颜色权限
            getColorByRole();
        }else{
            String token = SPUtils.getString("Token");
            // A teacher binding with status 2 supplies the school. Otherwise the logged-in user's
            // school is used, and sid stays 0 when neither exists.
            long sid = 0;
            BCUserInfo.BCUserBindInfo bindInfo = LoginUtils.getInstance().getUserBindInfo();
            if (bindInfo != null && 2 == bindInfo.getTeacherStatus()) {
                sid = bindInfo.getSchoolId();
            } else if (LoginUtils.getInstance().getLoginModel().user != null) {
                sid = LoginUtils.getInstance().getLoginModel().user.schoolId;
            }
            // Example: color 2, language en, mid 7 and school 15 give
            // menuPreview.html?isColor=2&language=en&mid=7&schoolId=15&Token= followed by the
            // stored token, appended to the base URL resource.
            String URL = getString(R.string.h5_base_url) + "menuPreview.html?isColor=" + color+"&language="+language+"&mid="+mid+"&schoolId="+sid+"&Token="+token;
            initWebView(URL);
        }

        // Not cancellable by the user, so only onPageFinished hides it once a load has started.
        dialog = new LoadDialog.Builder(this)
                .setMessage(CommonUtil.getString(this, R.string.Loading))
                .setCancelable(false)
                .setCancelOutside(false).create();

    }

    /**
     * Sets up a wide, single-column page with JavaScript and DOM storage, ties the loading dialog
     * to page events, starts loading url and registers the three bridge handlers that the page
     * calls by name.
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

        // Each override calls super, so NewWebViewClient's own handling still runs after the
        // dialog is shown or hidden.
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
        webview.loadUrl(url);
        // Closes the activity at once and skips the page history that the back key walks.
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 完成退后
                finish();
            }
        });
        // The reply goes out after the save attempt, unless the bitmap could not be allocated or
        // the storage permissions are missing.
        webview.registerHandler("Biz_SaveImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 保存图片
                Log.e("test11", data);
                // The snapshot does not read data, which is only logged here.
                saveFullWebViewSnapshot(webview, function);
            }
        });
        // Without the permissions this only asks for them, and the page has to call again. "save"
        // is answered only when the permissions are there.
        webview.registerHandler("Biz_SavePDF", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 保存PDF
                if (!CommonUtil.checkPermission(DineKonwWebActivity.this, perms)) {
                    ActivityCompat.requestPermissions(DineKonwWebActivity.this, perms, 200);
                } else {
                    Log.e("e", "data" + data);
                    // The page sends JSON with a PDF64 field. An empty or missing value skips
                    // writing the file but still replies save.
                    MenuSaveBean bean = new Gson().fromJson(data, MenuSaveBean.class);
                    if (!TextUtils.isEmpty(bean.PDF64)) {
                        CommonUtil.base64StringToPDF(bean.PDF64, DineKonwWebActivity.this);
                    }
                    function.onCallBack("save");
                }
            }
        });



    }

    @Override
    public void onBackPressed() {
        onBack();
    }
    private void onBack() {
        // The back key walks the page history first and finishes only when no earlier page is
        // left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {

        // clearCache works on the live WebView, so it must run before destroy().
        if (webview != null) {
            clearCache();
            webview.destroy();
        }
        super.onDestroy();
    }
    private void clearCache() {
        // removeAllCookie clears the cookies of every WebView in the app, not just this page's.
        // The CookieSyncManager calls push that removal through on older platform versions.
        CookieSyncManager.createInstance(BCApplication.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaching the clients stops page callbacks, such as the ones that show or dismiss the
        // dialog, from firing during teardown.
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
    }


    /**
     * Draws the whole page, not only the visible part, into a bitmap and saves it to the gallery,
     * then replies save to the page.
     */
    public void saveFullWebViewSnapshot(WebView webView, CallBackFunction function) {

        Bitmap bitmap;

        //WebView需要一个固定的宽/高来打印出完整的图片
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED lets the WebView report its full content size, and laying it
        // out at that size makes draw() cover the whole document.
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888. For example, a 1080 x 10000 page
        // needs about 21.6 MB, and tall pages can still run out of memory.
        try {
            // Creates a Bitmap of the size the WebView
            bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_4444);

        }catch (OutOfMemoryError e){
            // On OutOfMemoryError only a toast is shown, and the page gets no reply.
            e.printStackTrace();
            ToastUtils.showShortToast(this, getString(R.string.the_picture_save));
            return;
        }
        Canvas bitmapCanvas = new Canvas(bitmap);
        Paint paint = new Paint();

        bitmapCanvas.drawBitmap(bitmap, 0, webView.getMeasuredHeight(), paint);
        webView.draw(bitmapCanvas);
        // The bitmap is saved, and the page gets "save", only when verifyStoragePermissions
        // returns true.
        if(CommonUtil.verifyStoragePermissions(this)){
            // The current time in milliseconds names the image, so saves made in different
            // milliseconds get different names.
            CommonUtil.saveBmp2Gallery(DineKonwWebActivity.this, bitmap, String.valueOf(System
                .currentTimeMillis()));
            function.onCallBack("save");
        }

    }

    /**
     * Asks the server whether this school and vendor get the colour menu, then loads the page with
     * isColor 2 for yes and 1 for no. On error, or with no logged-in user, no page is loaded.
     */
    private void getColorByRole() {
        if (LoginUtils.getInstance().getLoginModel().user == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Both ids come from the logged-in user, and the response body is read as a JSON boolean.
        map.put("schoolId",LoginUtils.getInstance().getLoginModel().user.schoolId);
        map.put("vendorId",LoginUtils.getInstance().getLoginModel().user.venderId);
        ApiService.createUserService().getColorByRole(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //在onDestory解除订阅
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        boolean COLOR = new Gson().fromJson(value.toString(), Boolean.class);
                        Log.e("e","isColor == "+COLOR);
                        String token = SPUtils.getString("Token");
                        // Unlike onInit, this path always takes the school from the user and never
                        // from a teacher binding.
                        long sid = LoginUtils.getInstance().getLoginModel().user.schoolId;
                        if(COLOR){
                            color = 2;
                        }else{
                            color = 1;
                        }

                        String URL = getString(R.string.h5_base_url) + "menuPreview.html?isColor=" + color+"&language="+language+"&mid="+mid+"&schoolId="+sid+"&Token="+token;
                        initWebView(URL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //网络获取请求失败

                    }
                });

    }




    /**
     * Opened on the target file by printPDFFile and written by onLayoutSuccess, so layout must
     * finish before the write step uses it.
     */
    ParcelFileDescriptor descriptor;
    /**
     * Private app directory where ProxyBuilder caches the dex code of the callback classes it
     * builds at runtime.
     */
    File dexCacheFile;

    /**
     * Adapter and page ranges are set during layout and reused by the write step. ALL_PAGES makes
     * it write every page.
     */
    PrintDocumentAdapter printAdapter;
    PageRange[] ranges;

    /**
     * Writes the WebView as an A4 colour PDF, with no margins, to Downloads/<fileName>.pdf (for
     * example, menu gives Downloads/menu.pdf) through the platform print adapter, without showing
     * a print dialog. Everything runs only on KitKat and later, and an IOException is printed and
     * ends the attempt.
     */
    private void printPDFFile(WebView webView, String fileName ) {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS+"/"+fileName+".pdf");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // App code cannot subclass LayoutResultCallback and WriteResultCallback directly, so
            // ProxyBuilder builds subclasses at runtime and needs this writable directory for
            // their code.
            dexCacheFile = getDir("dex", Context.MODE_PRIVATE);
            // 用来保存代理生成的代码的内部存储的路径。
            if (!dexCacheFile.exists())
                dexCacheFile.mkdir();

            try {
                // Any existing file is deleted and created again, so each run writes into an empty
                // file.
                if (file.exists()){
                    file.delete();
                }
                file.createNewFile();
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);// 设置纸张大小
                // Asks for 300 dpi horizontally and 800 dpi vertically.
                builder.setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 300, 800));// 设置分辨率
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);//设置彩色模式打印
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);//无边距模式
                PrintAttributes printAttributes = builder.build();
                ranges = new PageRange[]{PageRange.ALL_PAGES};

                printAdapter = webView.createPrintDocumentAdapter();
                printAdapter.onStart();
                CancellationSignal cancelSignal = new CancellationSignal();
                // Old and new attributes are the same object, so the adapter treats this as a
                // first layout.
                printAdapter.onLayout(printAttributes, printAttributes,
                        cancelSignal,
                        getLayoutResultCallback(new InvocationHandler() {

                            @SuppressLint("NewApi")
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args)
                                    throws Throwable {
                                // The proxy routes every callback here. onLayoutFinished moves on
                                // to writing, and any other call, such as onLayoutFailed or
                                // onLayoutCancelled, shows the failure toast.
                                if (method.getName().equals("onLayoutFinished")) {
                                    onLayoutSuccess();
                                } else {
                                    ToastUtils.showShortToast(DineKonwWebActivity.this,getString(R.string.save_of_failed));
                                }
                                return null;
                            }
                        }, dexCacheFile.getAbsoluteFile()),
                        new Bundle());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Second step of printPDFFile: writes the pages in ranges into descriptor. onWriteFinished
     * shows the success toast, and any other callback shows the failure toast.
     */
    private void onLayoutSuccess() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintDocumentAdapter.WriteResultCallback writeResultCallback = getWriteResultCallback(new InvocationHandler() {

                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public Object invoke(Object proxy, Method method, Object[] args)
                        throws Throwable {
                    if (method.getName().equals("onWriteFinished")) {
                        ToastUtils.showShortToast(DineKonwWebActivity.this,getString(R.string.save_of_success));
                        Log.e("onLayoutSuccess", "onLayoutSuccess");
                    } else {
                        ToastUtils.showShortToast(DineKonwWebActivity.this,getString(R.string.save_of_failed));
                    }
                    return null;
                }
            }, dexCacheFile.getAbsoluteFile());

            CancellationSignal cancelSignal = new CancellationSignal();
            printAdapter.onWrite(ranges, descriptor,
                    cancelSignal, writeResultCallback);
        } else {
            Toast.makeText(this, "不支持4.4.以下", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a LayoutResultCallback subclass whose every method call goes to handler, with its
     * code cached in file.
     */
    @SuppressLint("NewApi")
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(
            InvocationHandler handler, File file) throws IOException {
        PrintDocumentAdapter.LayoutResultCallback call = ProxyBuilder
                .forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                .dexCache(file).handler(handler).build();
        return call;
    }

    /**
     * Same as getLayoutResultCallback, but for the WriteResultCallback used in the write step.
     */
    @SuppressLint("NewApi")
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(
            InvocationHandler handler, File file) throws IOException {
        PrintDocumentAdapter.WriteResultCallback call = ProxyBuilder
                .forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .dexCache(file).handler(handler).build();
        return call;
    }

}
