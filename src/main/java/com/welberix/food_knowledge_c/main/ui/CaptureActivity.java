package com.welberix.food_knowledge_c.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.CreateProductBean;
import com.welberix.food_knowledge_c.stock.ui.FoodTraceabilityActivity;
import com.welberix.food_knowledge_c.stock.ui.InventoryDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.OutStockDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.ScanCodeInventoryActivity;
import com.welberix.food_knowledge_c.stock.ui.ScanCodeWarehousingActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * QR/barcode scanner. The camera preview decodes one code at a time and hands its text to
 * onDecoded. Without the "activityKey" extra the text goes back to the caller as the result
 * ("content"). With it, the code is looked up for the screen the key names and that screen opens
 * with the reply as its "content" extra; the product form (CreateProductActivity) gets the looked-up
 * product back as its result instead. A failed lookup shows the server's message and scans again.
 */
public class CaptureActivity extends BaseActivity implements BarcodeCallback {

    /**
     * Extra naming the screen the scanned code is for (its simple class name).
     */
    public static final String ACTIVITY_KEY = "activityKey";
    /**
     * Extra holding the scanned text (result) or the looked-up record as JSON (target screens).
     */
    public static final String CONTENT = "content";
    /**
     * Result code the product form reads a scanned product with, under "CreateProductBean".
     */
    public static final int RESULT_PRODUCT = 300;

    private static final int REQUEST_CAMERA = 250;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.dbv_scanner)
    DecoratedBarcodeView dbvScanner;

    private String activityKey;
    /**
     * The camera permission was asked for once; a refusal closes the scanner.
     */
    private boolean askedForCamera;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onInit() {
        setStatusBar(false);
        tvHeading.setText(getString(R.string.scan_code));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityKey = extras.getString(ACTIVITY_KEY);
        }
        dbvScanner.setStatusText(getString(R.string.scan_code_tips));
        dbvScanner.decodeSingle(this);
    }

    /**
     * The preview runs while the screen is in front, once the camera may be used; callers that
     * did not ask for the permission get asked here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            dbvScanner.resume();
        } else if (!askedForCamera) {
            askedForCamera = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Granted: onResume, which follows the permission dialog, starts the preview.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShortToast(this, getString(R.string.no_promissions));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dbvScanner.pause();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        onDecoded(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    /**
     * Handles the text of one decoded code, as the camera delivers it.
     */
    public void onDecoded(String text) {
        String code = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(code)) {
            scanAgain();
            return;
        }
        if ("FoodTraceabilityActivity".equals(activityKey)) {
            inventoryTraceability(code);
        } else if ("OutStockDetailsActivity".equals(activityKey)) {
            getOutStockDetails(code);
        } else if ("ScanCodeWarehousingActivity".equals(activityKey)) {
            getWarehousingDetails(code);
        } else if ("InventoryDetailsActivity".equals(activityKey)) {
            goodsInventoryCode(code);
        } else if ("CreateProductActivity".equals(activityKey)) {
            purchaseGoodsCodeQuery(code);
        } else {
            Intent data = new Intent();
            data.putExtra(CONTENT, code);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Decodes the next code the camera sees.
     */
    private void scanAgain() {
        if (dbvScanner != null && !isFinishing()) {
            dbvScanner.decodeSingle(this);
        }
    }

    private String language() {
        return LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
    }

    /**
     * School and vendor of the signed-in vendor account, sent with the stock lookups.
     */
    private Map<String, Object> vendorParams() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("language", language());
        return map;
    }

    /**
     * 食品溯源
     */
    private void inventoryTraceability(String code) {
        Map<String, Object> map = vendorParams();
        map.put("code", code);
        lookUp(ApiService.createUserService().inventoryTraceability(map), FoodTraceabilityActivity.class);
    }

    /**
     * 出库明细
     */
    private void getOutStockDetails(String barCode) {
        Map<String, Object> map = vendorParams();
        map.put("barCode", barCode);
        lookUp(ApiService.createUserService().getOutStockDetails(map), OutStockDetailsActivity.class);
    }

    /**
     * 入库商品
     */
    private void getWarehousingDetails(String barCode) {
        // The inbound lookup takes the number as a whole number, as the typed lookup sends it.
        Long number;
        try {
            number = Long.valueOf(barCode);
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast(this, getString(R.string.scan_code_invalid));
            scanAgain();
            return;
        }
        Map<String, Object> map = vendorParams();
        map.put("barCode", number);
        lookUp(ApiService.createUserService().getWarehousingDetails(map), ScanCodeWarehousingActivity.class);
    }

    /**
     * 盘点扫码: canteen vendors (types 1 and 4) count in the inventory details, supermarkets in the
     * scanned-record screen, as the stocktaking list does.
     */
    private void goodsInventoryCode(String code) {
        Map<String, Object> map = vendorParams();
        map.put("code", code);
        int vendorType = SPUtils.getInt(this, "VENDORTYPE");
        lookUp(ApiService.createIndexService().goodsInventoryCode(map),
                (1 == vendorType || 4 == vendorType) ? InventoryDetailsActivity.class : ScanCodeInventoryActivity.class);
    }

    /**
     * Opens target with the lookup's reply as "content" and closes the scanner.
     */
    private void lookUp(Observable<?> request, final Class<?> target) {
        Observable<Object> call = request.cast(Object.class);
        call.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        Bundle bundle = new Bundle();
                        bundle.putString(CONTENT, response.toString());
                        startActivity(target, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        scanAgain();
                    }
                });
    }

    /**
     * 根据商品编号查询商品, handed back to the product form.
     */
    private void purchaseGoodsCodeQuery(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("language", language());
        ApiService.createUserService().purchaseGoodsCodeQuery(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CreateProductBean bean = new Gson().fromJson(response.toString(), CreateProductBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CreateProductBean", bean);
                        Intent data = new Intent();
                        data.putExtras(bundle);
                        setResult(RESULT_PRODUCT, data);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        scanAgain();
                    }
                });
    }
}
