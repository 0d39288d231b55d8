/*
 * Shows an H5 daily-menu page in a JS-bridge WebView and answers the page's bridge calls. The page
 * URL is built from intent extras, the stored token, the UI language and a colour flag; that flag
 * is read from local preferences, or first fetched from the server when a vendor id is given.
 * Bridge handlers return user info, close the screen, save a full-page JPEG snapshot, or export
 * the page to a PDF in Downloads through the print framework. File-upload requests from the page
 * go through a photo dialog, and the pending upload callbacks are shared by the chrome client, the
 * dialog listeners and onActivityResult. PDF export is a chain of callbacks (layout proxy, then
 * onLayoutSuccess, then write proxy), with the descriptor, page ranges and adapter kept in fields
 * between the steps.
 */
package com.welberix.food_knowledge_c.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dx.stock.ProxyBuilder;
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
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.PDFModel;
import com.welberix.food_knowledge_c.bean.WebImageModel;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DailyMenuWebActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.web_view)
    BridgeWebView webview;
    private SelectPhotoDialog selectPhotoDialog;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;
    private String mid;
    private int tag;
    String chname;
    String enname;
    String url;
    private LoadDialog dialog;
    String schoolId;
    String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    int venderId=0;


    /**
     * enableSlowWholeDocumentDraw is static, so calling it through the field is fine even before
     * binding; it lets the WebView draw its whole document rather than only the visible part,
     * which the snapshot and PDF export need, and it must run before any WebView is created.
     */
    @Override
    protected int getContentLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_daily_menu_web;
    }

    /**
     * Reads the launch extras and picks how the page URL is built. getInt yields 0 when "venderId"
     * is absent, so the page then loads at once with isColor taken from the stored
     * SHOW_DAILY_COLOR value. Any other vendor id defers loading until getColorByRole answers.
     * Language 0 from getLanguageCnEn maps to "cn", and anything else to "en".
     */
    @Override
    protected void onInit() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            mid =bundle.getString("mid");
            chname =bundle.getString("chname");
            enname =bundle.getString("enname");
            url=bundle.getString("url");
            schoolId=bundle.getString("schoolId");
            venderId=bundle.getInt("venderId");
        }
        // Shared loading dialog: page start shows it, and page finish or a handler message
        // dismisses it.
        dialog = new LoadDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        if (venderId==0){
            initWebView(getString(R.string.h5_base_url) + "dailyMenu.html?mid="+mid+"&schoolId="+schoolId+"&Token="+ SPUtils.getString("Token")+"&language="+(LanguageUtils.getLanguageCnEn(this)==0?"cn":"en")+"&isColor="+SPUtils.getInt(DailyMenuWebActivity.this,"SHOW_DAILY_COLOR"));

        }else {
            getColorByRole();
        }
    }




    /**
     * Sets up the WebView, installs both clients, loads the URL and registers the bridge handlers
     * the page calls by name. It is called exactly once per path from onInit, directly or from the
     * colour lookup.
     */
    private void initWebView(String url) {

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page start and finish bracket the loading dialog, so each navigation shows it and hides
        // it again.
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
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webview.setDefaultHandler(new DefaultHandler());
        // The three openFileChooser overloads have no @Override because older WebViews find them
        // by name; onShowFileChooser serves Lollipop and later. Each stores the callback in its
        // own field so the photo dialog can answer it later.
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
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView this activity owns filePathCallback and will
                // call onReceiveValue exactly once.
                return true;
            }
        });
        webview.loadUrl(url);
        /**
         * 监听
         */
        webview.registerHandler("Biz_userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                Map<String,Object> map=new HashMap<>();
                map.put("Token",SPUtils.getString("Token"));
                map.put("mid",mid);
                map.put("schoolId",schoolId);
                callBackFunction.onCallBack(new Gson().toJson(map));
            }
        });
        webview.registerHandler("Win_Back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        // Without storage permission it only requests it (request code 200) and sends no callback,
        // so the page has to call again once permission is granted. With permission, the JSON's
        // menuChname becomes the PDF file name. "save" is sent as soon as export starts, before
        // the write completes.
        webview.registerHandler("Biz_SavePDF", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!CommonUtil.checkPermission(DailyMenuWebActivity.this,perms)){
                    ActivityCompat.requestPermissions(DailyMenuWebActivity.this,perms,200);
                }else {
                    Log.e("e","data" + data);
                    PDFModel pdfModel= new Gson().fromJson(data, PDFModel.class);
                    printPDFFile(webview,pdfModel.menuChname);
                    function.onCallBack("save");
                }

            }
        });
       // Shows the loading dialog, which the snapshot clears through a handler message. The page
       // gets "save" only when the snapshot method returns true, meaning the JPEG was written and
       // registered.
       webview.registerHandler("Biz_SaveImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!CommonUtil.checkPermission(DailyMenuWebActivity.this,perms)){
                    ActivityCompat.requestPermissions(DailyMenuWebActivity.this,perms,200);
                }else {
                    dialog.show();
                    Log.e("e", data);
                    WebImageModel imageModel= new Gson().fromJson(data, WebImageModel.class);
                    String urlIMG=imageModel.getUrlIMG();
                    if (getFullWebViewSnapshot1(webview,urlIMG,function)) {
                        function.onCallBack("save");
                    }
                }

            }
        });
        // Posts "to_mine" on the EventBus before closing, so a subscriber elsewhere can switch to
        // the mine view.
        webview.registerHandler("bill_mine", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                EventBus.getDefault().post(new MessageEvent("to_mine"));
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Back steps through web history first and closes the activity only when there is none.
     */
    private void onBack(){
        if (webview.canGoBack()){
            webview.goBack();
        }else{
            finish();
        }
    }

    /**
     * Clears state before destroy because destroy leaves the WebView unusable.
     */
    @Override
    protected void onDestroy() {
        if(webview!=null){
            clearCache();
            webview.destroy();
        }
        super.onDestroy();
    }
    /**
     * CookieManager is process-wide, so this removes cookies for every WebView in the app.
     * CookieSyncManager must be created before its sync can be called on older API levels.
     * Removing both clients and disabling JavaScript stops any late callback from reaching this
     * activity.
     */
    private void clearCache(){
        CookieSyncManager.createInstance(BCApplication.getApplication());
        CookieManager myCookieManager = CookieManager.getInstance();
        myCookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache( true ) ;
    }
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        onBack();
    }
    /**
     * On cancel, the pending upload callback is answered with null, because the WebView will not
     * open another chooser until the earlier one is answered. The result then goes to the photo
     * dialog. If no chooser was ever opened, selectPhotoDialog is null, and the resulting
     * exception is caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_CANCELED) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog for each chooser request. The Lollipop array callback takes precedence
     * over the legacy single-Uri one, and each is cleared after it is answered once.
     */
    private void openImageChooserActivity() {
        selectPhotoDialog = new SelectPhotoDialog(this)
                .builder();
        selectPhotoDialog
                .setPhotoListener(new SelectPhotoDialog.OnClickListener() {

                    @Override
                    public void onPhoto(File file, Uri uri, Bitmap bitmap) {
                        if (uploadMessage == null && uploadMessageAboveL == null) {
                            return;
                        }
                        if (uploadMessageAboveL != null) {
                            onActivityResultAboveL(file, uri);
                        } else if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        }

                    }
                });
        // Any dismiss code other than 1 answers the pending callback with null, so the page's file
        // input is released.
        selectPhotoDialog.setPhotoDismissListener(new SelectPhotoDialog.PhotoDismissListener() {
            @Override
            public void onDismiss(int code) {
                if (code != 1) {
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
     * Wraps the single chosen Uri in the array form that the Lollipop callback expects.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(File file, Uri uri) {
        Uri[] results = new Uri[]{uri};
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
    /**
     * Expects a data URL and decodes only the text after the first comma, for example the base64
     * part of "data:image/png;base64,AAAA". Input without a comma throws outside the try block.
     * The image is written as a JPEG at quality 70 to DCIM/Camera/<current millis>.jpg. The
     * boolean comes from the finally block, so it is true unless the MediaStore insert or the scan
     * broadcast throws.
     */
    public boolean getFullWebViewSnapshot(WebView webView, String str, CallBackFunction function) {
        byte[] bArr = Base64.decode(str.split(",")[1], Base64.DEFAULT);
        String url = null;
        Bitmap createBitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        File file = null;
        try {
            String str2 = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
            file = new File(str2 + System.currentTimeMillis() + ".jpg");
            url = file.toString();
            FileOutputStream fileOutputStream = new FileOutputStream(url);
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            createBitmap.recycle();
            fileOutputStream.close();
            handler.sendEmptyMessage(0);
            function.onCallBack("save");
        } catch (Exception e) {
            Log.e("e", e.getMessage());
        } finally {
            try {
                createBitmap.recycle();
                MediaStore.Images.Media.insertImage(getContentResolver(), createBitmap, url, null);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Measuring with UNSPECIFIED specs gives the WebView its full content size rather than its
     * on-screen size, and layout applies that size before drawing.
     */
    public boolean getFullWebViewSnapshot1(WebView webView, String str, CallBackFunction function) {
        webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        Bitmap pintuBitmap = null;
        // ARGB_4444 takes 2 bytes per pixel, half of ARGB_8888. For example, a 1080×6000 page
        // needs about 13 MB instead of about 26 MB. If allocation still fails, the method reports
        // failure through the handler and returns false.
        try {
            pintuBitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                    webView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            handler.sendEmptyMessage(1);
            ToastUtils.showShortToast(this, getString(R.string.the_picture_save));
            return false;
        }
        Canvas pintuCanvas = new Canvas(pintuBitmap);
        Paint pintuPaint = new Paint();
        pintuCanvas.drawBitmap(pintuBitmap, 0, webView.getMeasuredHeight(), pintuPaint);
        // Renders the full measured document onto the bitmap's canvas.
        webView.draw(pintuCanvas);

        String url = null;
        File file = null;
        FileOutputStream fileOutputStream = null;
        // saved turns true only after the JPEG is fully written. It decides whether the image is
        // inserted into MediaStore and whether a scan broadcast is sent, and it is the value
        // returned.
        boolean saved = false;
        try {
            String str2 = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
            file = new File(str2 + System.currentTimeMillis() + ".jpg");
            url = file.toString();
            fileOutputStream = new FileOutputStream(url);
            pintuBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.close();
            saved = true;
            // Message 0 dismisses the loading dialog and shows the success toast on the main
            // thread.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Log.e("e", e.getMessage());
            handler.sendEmptyMessage(1);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (saved) {
                    MediaStore.Images.Media.insertImage(getContentResolver(), pintuBitmap, url, null);
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }
                pintuBitmap.recycle();
                return saved;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    /**
     * A Handler created without a Looper binds to the creating thread, here the UI thread, so
     * snapshot code can dismiss the dialog and show toasts through it. what=0 means success and
     * what=1 means failure; both dismiss the loading dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_success));
                    break;
                case 1:
                    dialog.dismiss();
                    ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.the_picture_save));
                    break;
            }

        }
    };
    /**
     * Asks the server whether this school and vendor use colour menus. roleId "-1" is added only
     * when the stored parentCommittee flag is "1". The request is bound to DESTROY, so a reply
     * after the activity is gone is dropped. On error nothing is loaded.
     */
    private void getColorByRole() {
        Map<String,Object> map=new HashMap<>();
        map.put("schoolId",schoolId);
        map.put("vendorId",venderId);
        if ("1".equals(SPUtils.getString("parentCommittee"))) {
            map.put("roleId","-1");
        }
        ApiService.createUserService()
                .getColorByRole(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The response is parsed as a Boolean: true gives isColor=2 and false
                        // gives isColor=1. The URL has the same parameters as the direct branch in
                        // onInit, in a different order.
                        boolean b = new Gson().fromJson(o.toString(),Boolean.class);
                        String token = SPUtils.getString("Token");
                        int isColor=1;
                        if (b) {
                            isColor = 2;
                        } else {
                            isColor = 1;
                        }
                         String url =  getString(R.string.h5_base_url) + "dailyMenu.html?isColor="+isColor+"&language="+(LanguageUtils.getLanguageCnEn(DailyMenuWebActivity.this)==0?"cn":"en")+"&mid="+mid+"&schoolId="+schoolId+"&Token="+token;
                        Log.e("test",url);
                        initWebView(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //代理类的 dex 缓存目录
    File dexCacheFile;

    //打印的文件
    ParcelFileDescriptor descriptor;

    /**
     * Page ranges and the adapter are set in printPDFFile and read again in onLayoutSuccess when
     * the layout callback fires.
     */
    PageRange ranges[];

    PrintDocumentAdapter printAdapter;

    /**
     * Exports the current page as <fileName>.pdf in the public Downloads folder, for example
     * "menu" becoming Download/menu.pdf. A name such as "../menu" resolves outside Downloads and
     * is rejected with the failure toast. Below KitKat nothing happens.
     */
    private void printPDFFile(WebView webView, String fileName) {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fileName + ".pdf");
        if (!isInsideDirectory(downloadDir, file)) {
            ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_failed));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // getDir creates the private "dex" directory if needed. It holds the proxy classes
            // that ProxyBuilder generates.
            dexCacheFile = getDir("dex", Context.MODE_PRIVATE);

            if (!dexCacheFile.exists()) {
                dexCacheFile.mkdir();
            }

            try {
                // Deleting first makes a repeated export with the same name overwrite the old PDF
                // instead of failing.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);

                PrintAttributes printAttrs = new PrintAttributes.Builder().
                        setMediaSize(PrintAttributes.MediaSize.ISO_A4).
                        setResolution(new PrintAttributes.Resolution("id", "print", 300, 500)).
                        setColorMode(PrintAttributes.COLOR_MODE_COLOR).
                        setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                        build();

                // onStart must precede onLayout on a PrintDocumentAdapter. Only ALL_PAGES is
                // requested, and the same ranges are reused for onWrite.
                ranges = new PageRange[]{PageRange.ALL_PAGES};
                printAdapter = webView.createPrintDocumentAdapter();
                printAdapter.onStart();

                // 创建打印需要的layout,必须通过dex cache重新包装才能使用
                printAdapter.onLayout(printAttrs, printAttrs, new CancellationSignal(),
                        getLayoutResultCallback(new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // The proxy receives every call on the callback. onLayoutFinished
                                // continues to the write step, and any other method, such as
                                // onLayoutFailed or onLayoutCancelled, closes the file and shows
                                // the failure toast. null suits these void methods.
                                if (method.getName().equals("onLayoutFinished")) {
                                    onLayoutSuccess();
                                } else {
                                    closeDescriptor();
                                    ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_failed));
                                }

                                return null;
                            }
                        }, dexCacheFile.getAbsoluteFile()), new Bundle());
            } catch (IOException e) {
                e.printStackTrace();
                closeDescriptor();
                ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_failed));
            }
        }
    }

    /**
     * Nulling after close makes a repeated call harmless, since both the layout and write paths
     * may reach it.
     */
    private void closeDescriptor() {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            descriptor = null;
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. The trailing separator
     * stops a sibling such as /sdcard/Download2 from matching /sdcard/Download.
     */
    private boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 收到onLayoutFinished()回调后才调用这个方法
    private void onLayoutSuccess() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintDocumentAdapter.WriteResultCallback writeResultCallback =
                    getWriteResultCallback(new InvocationHandler() {
                        @Override
                        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                            if (method.getName().equals("onWriteFinished")) {
                                ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_success));
                                Log.e("onLayoutSuccess", "onLayoutSuccess");
                            } else {
                                ToastUtils.showShortToast(DailyMenuWebActivity.this, getString(R.string.save_of_failed));
                            }
                            closeDescriptor();
                            return null;
                        }
                    }, dexCacheFile.getAbsoluteFile());

            printAdapter.onWrite(ranges, descriptor, new CancellationSignal(), writeResultCallback);
        } else {
            Toast.makeText(this, "不支持4.4.以下", Toast.LENGTH_SHORT).show();
        }
    }

    //打印的回调
    @SuppressLint("NewApi")
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler h, File dexCache) throws IOException {
        return ProxyBuilder
                .forClass(PrintDocumentAdapter.LayoutResultCallback.class).dexCache(dexCache).handler(h).build();
    }


    // 写入结果的回调
    @SuppressLint("NewApi")
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler h, File dexCache) throws IOException {
        // Same runtime-proxy technique for the write callback, routing its calls to h.
        return ProxyBuilder.forClass(
                PrintDocumentAdapter.WriteResultCallback.class)
                .dexCache(dexCache).handler(h).build();
    }
}
