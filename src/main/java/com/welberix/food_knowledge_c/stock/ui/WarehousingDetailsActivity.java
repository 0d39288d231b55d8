/*
 * Shows one purchase-order item passed in through the launching Intent and lets the user record
 * its receipt: weights, quantity, temperature and a receiving photo. onInit reads the item, and
 * initView fills the labels and shows or hides the weight and temperature sections from the item's
 * flags. If the item is already inventoried, every control is disabled and the stored record is
 * fetched by selectWarehousing and written into the fields by setData. The photo path runs from a
 * tap on ivUploadImage through photoSelectUtils and the permission and activity callbacks to
 * onFinish, which uploads the file and stores the returned path in photo. Either submit button
 * validates the inputs and sends one map to requestWarehousing or crossWarehousing, then posts a
 * "save_warehousing" event and finishes.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.stock.bean.PoCommodityBean;
import com.welberix.food_knowledge_c.widget.util.CommonPhotoSelectUtils;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves as the focus listener for all six edit fields, and onFocusChange picks the
 * field by view id.
 */
public class WarehousingDetailsActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.mbtvPoOrderName)
    MediumBoldTextView mbtvPoOrderName;
    @BindView(R.id.tvArticleNumber)
    TextView tvArticleNumber;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvSupplierName)
    TextView tvSupplierName;
    @BindView(R.id.llRestaurant)
    LinearLayout llRestaurant;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.etBuckle)
    EditText etBuckle;
    @BindView(R.id.etDeduction)
    EditText etDeduction;
    @BindView(R.id.etNetWeight)
    EditText etNetWeight;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvSumTotalWeight)
    TextView tvSumTotalWeight;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivUploadImage)
    ImageView ivUploadImage;
    @BindView(R.id.ivShowImage)
    ImageView ivShowImage;
    @BindView(R.id.llWarehousingShow)
    LinearLayout llWarehousingShow;
    @BindView(R.id.llUploadImage)
    LinearLayout llUploadImage;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.llTemperature)
    LinearLayout llTemperature;
    @BindView(R.id.etTemperature)
    EditText etTemperature;
    @BindView(R.id.btWarehousingL)
    Button btWarehousingL;
    @BindView(R.id.btWarehousingR)
    Button btWarehousingR;

    /**
     * Assigned once in onInit from the Intent extras and read by nearly every method afterwards,
     * so it must be set before initView runs.
     */
    private PoCommodityBean poCommodityBean;
    /**
     * Scratch counter for changeNumber; it is re-read from etNumber on every tap, so text the user
     * typed is never overwritten by a stale count.
     */
    private int number = 0;
    private CommonPhotoSelectUtils photoSelectUtils;
    /**
     * Server path of the last successful upload; it starts as "", so a submit without a photo
     * sends a one-element list holding an empty string.
     */
    private String photo = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_warehousing_datails;
    }

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        // Precondition: the caller must put a serializable PoCommodityBean under this key, because
        // the extras are dereferenced without a null check.
        poCommodityBean = (PoCommodityBean) getIntent().getExtras().getSerializable("PoCommodityBean");
        initView();
    }

    private void initView() {
        mTvHeading.setText(CommonUtil.getString(this, R.string.details));

        // Only the value 1 shows a section; any other value hides it. The same weighing flag later
        // decides whether warehousingOperation demands the four weight fields.
        if (1 == poCommodityBean.weighing) {
            llRestaurant.setVisibility(View.VISIBLE);
        } else {
            llRestaurant.setVisibility(View.GONE);
        }
        if (1 == poCommodityBean.temperature) {
            llTemperature.setVisibility(View.VISIBLE);
        } else {
            llTemperature.setVisibility(View.GONE);
        }

        mbtvPoOrderName.setText(poCommodityBean.goodsName);
        tvArticleNumber.setText(poCommodityBean.articleNumber);
        tvBrand.setText(poCommodityBean.brand);
        tvUnit.setText(poCommodityBean.unit);
        tvSpecification.setText(poCommodityBean.specification);
        tvSumTotalWeight.setText(poCommodityBean.totalWeight);
        // Concatenating with "" hands setText text; if the field is numeric, passing it directly
        // would select the resource-id overload of setText.
        tvNumber.setText("" + poCommodityBean.number);

        // photoSelectListener is a field initializer, so it has already been assigned by
        // construction time and is not null when passed here.
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);

        // An inventoried item becomes read-only: both buttons are greyed and disabled, every input
        // and the photo, add and reduce controls are disabled, and the saved record is loaded. The
        // focus listeners below are still attached in this case.
        if (1 == poCommodityBean.isInventory) {
            btWarehousingL.setBackground(CommonUtil.getDrawable(this, R.drawable.bg_button_d3_4dp));
            btWarehousingR.setBackground(CommonUtil.getDrawable(this, R.drawable.bg_button_d3_4dp));
            btWarehousingL.setTextColor(CommonUtil.getColor(this, R.color.white));
            btWarehousingL.setEnabled(false);
            btWarehousingR.setEnabled(false);
            etBuckle.setEnabled(false);
            etDeduction.setEnabled(false);
            etNetWeight.setEnabled(false);
            etTemperature.setEnabled(false);
            etWeight.setEnabled(false);
            etNumber.setEnabled(false);
            ivUploadImage.setEnabled(false);
            ivAdd.setEnabled(false);
            ivReduce.setEnabled(false);
            btWarehousingR.setTextColor(CommonUtil.getColor(this, R.color.white));
            selectWarehousing(poCommodityBean.purchaseGoodsId);
        }

        etBuckle.setOnFocusChangeListener(this);
        etDeduction.setOnFocusChangeListener(this);
        etNetWeight.setOnFocusChangeListener(this);
        etTemperature.setOnFocusChangeListener(this);
        etWeight.setOnFocusChangeListener(this);
        etNumber.setOnFocusChangeListener(this);

        // etNumber is left out of this list; its value changes through changeNumber and typing
        // only.
        CommonUtil.setChangedListener(etBuckle);
        CommonUtil.setChangedListener(etDeduction);
        CommonUtil.setChangedListener(etNetWeight);
        CommonUtil.setChangedListener(etTemperature);
        CommonUtil.setChangedListener(etWeight);

        // Enter on the quantity field hides the keyboard and drops focus; returning true consumes
        // the key so the field gets no newline or editor action. Every other key is passed on by
        // returning false.
        etNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftInput(etNumber.getWindowToken());
                    etNumber.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The query combines the school from the login model, the order from the bean and the given
     * goods id; language is "cn" when getLanguageCnEn returns 0 and "en" otherwise. The
     * subscription is tied to the DESTROY event, so a reply after the screen closes is dropped.
     */
    private void selectWarehousing(Long purchaseGoodsId) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("poOrderId", poCommodityBean.poOrderId);
        map.put("purchaseGoodsId", purchaseGoodsId);
        map.put("language", (LanguageUtils.getLanguageCnEn(this) == 0) ? "cn" : "en");
        ApiService.createUserService().selectWarehousing(map).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object bean) {
                        // The dialog is dismissed before the fields are filled.
                        dismiss();
                        setData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setData(Object obj) {
        // The untyped response is turned back into a string and parsed again with Gson to get a
        // typed bean.
        PoCommodityBean bean = new Gson().fromJson(obj.toString(), PoCommodityBean.class);
        // Only the first photo entry is shown, and only when the stored string and that entry are
        // both non-empty. The photo field itself is not updated here.
        if (!TextUtils.isEmpty(bean.receivingPhoto)) {
            List<String> string = CommonUtil.getPhotoString(bean.receivingPhoto);
            if (string.size() > 0 && !TextUtils.isEmpty(string.get(0))) {
                GlideUtil.load(this, ivUploadImage, string.get(0), R.mipmap.img_photo_add);
            }
        }
        etBuckle.setText(bean.buckle);
        // number and temperature go through String.valueOf, while the other values are set
        // directly.
        etNumber.setText(String.valueOf(bean.number));
        etDeduction.setText(bean.deduction);
        etNetWeight.setText(bean.netWeight);
        etTemperature.setText(String.valueOf(bean.temperature));
        etWeight.setText(bean.weight);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Hints are cleared only on gaining focus and never put back on losing it. For the
        // quantity a lone "0" is wiped so the user can type at once; for example, reducing to 0
        // and then tapping the field leaves it empty, which submit will then reject.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.etWeight:
                    etWeight.setHint("");
                    break;
                case R.id.etBuckle:
                    etBuckle.setHint("");
                    break;
                case R.id.etDeduction:
                    etDeduction.setHint("");
                    break;
                case R.id.etNetWeight:
                    etNetWeight.setHint("");
                    break;
                case R.id.etNumber:
                    String num = etNumber.getText().toString().trim();
                    etNumber.setHint("");
                    if ("0".equals(num)) {
                        etNumber.setText("");
                    }
                    break;
                case R.id.etTemperature:
                    etTemperature.setHint("");
                    break;
            }
        }
    }

    //    上传收货照片
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {

        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path) {
            // Nothing is uploaded when no bitmap came back; when one did, the file, not the
            // bitmap, is what gets sent.
            if (bitmap != null) {
                uploadSimpleFile(outputFile);
            }
        }

        @Override
        public void OnHasPermission(int requestCode) {
            // Request codes not listed here are ignored.
            switch (requestCode) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                    photoSelectUtils.selectPhoto();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the photo helper, and any exception it throws is
        // printed and swallowed so a failed pick does not crash the screen.
        try {
            photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // granted starts false, so an empty result array, as when the request is cancelled, counts
        // as refused and shows the toast. Only the first result is checked.
        boolean granted = false;
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length != 0) {
                    granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
                if (granted) {
                    photoSelectUtils.takePhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length != 0) {
                    granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
                if (granted) {
                    photoSelectUtils.selectPhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
        }
    }

    private void uploadSimpleFile(File file) {
        // The text parameter map stays empty; the upload carries just one form part named "file"
        // with the file's own name.
        HashMap<String, RequestBody> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createIndexService().uploadSimpleFile(params, parts).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> stringResultModel) {
                        // The path is taken only when the result code equals the constant checked
                        // here. Any other code changes nothing, so photo keeps the previous
                        // upload's path.
                        if ("10000".equals(stringResultModel.code)) {
                            photo = stringResultModel.data.getPath();
                            GlideUtil.load(WarehousingDetailsActivity.this, ivUploadImage, photo, R.mipmap.tyt_img_tpzwt);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.btWarehousingL, R.id.btWarehousingR, R.id.ivReduce, R.id.ivAdd, R.id.ivUploadImage, R.id.iv_back})
    public void onViewClicked(View view) {
        // The left button routes to crossWarehousing and the right one to requestWarehousing
        // through warehousingOperation's flag.
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ivUploadImage:
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.ivReduce:
                changeNumber(false);
                break;
            case R.id.ivAdd:
                changeNumber(true);
                break;
            case R.id.btWarehousingL:
                warehousingOperation(false);
                break;
            case R.id.btWarehousingR:
                warehousingOperation(true);
                break;
        }
    }

    /**
     * Reads the current text, treating empty as 0, then adds or subtracts one without going below
     * zero. Examples: "3" with add gives 4, "0" with reduce stays 0, and empty with add gives 1.
     * Integer.valueOf receives the raw text, so text that does not parse as an int throws.
     */
    private void changeNumber(boolean isAdd) {
        String numStr = etNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(numStr)) {
            number = Integer.valueOf(numStr);
        } else {
            number = 0;
        }
        if (isAdd) {
            number += 1;
        } else {
            if (number > 0) {
                number -= 1;
            }
        }
        etNumber.setText(number + "");
    }

    /**
     * Checks run in field order and stop at the first empty one with a toast, so at most one
     * message appears per tap. Values are sent as trimmed strings, without any numeric parsing.
     */
    private void warehousingOperation(boolean isRequest) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();

        // The four weight values are required and sent only for weighing items; quantity and
        // temperature are required for every item.
        if (1 == poCommodityBean.weighing) {
            String weightStr = etWeight.getText().toString().trim();
            if (TextUtils.isEmpty(weightStr)) {
                ToastUtils.showShortToast(this, getString(R.string.please_enter_the_weight));
                return;
            }
            String buckleStr = etBuckle.getText().toString().trim();
            if (TextUtils.isEmpty(buckleStr)) {
                ToastUtils.showShortToast(this, getString(R.string.please_enter_the_deduction));
                return;
            }
            String deductionStr = etDeduction.getText().toString().trim();
            if (TextUtils.isEmpty(deductionStr)) {
                ToastUtils.showShortToast(this, getString(R.string.please_enter_deduction));
                return;
            }
            String netWeightStr = etNetWeight.getText().toString().trim();
            if (TextUtils.isEmpty(netWeightStr)) {
                ToastUtils.showShortToast(this, getString(R.string.please_enter_the_net_weight));
                return;
            }
            map.put("weight", weightStr);
            map.put("buckle", buckleStr);
            map.put("deduction", deductionStr);
            map.put("netWeight", netWeightStr);
        }

        String numberStr = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(numberStr)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_quantity));
            return;
        }
        String temperatureStr = etTemperature.getText().toString().trim();
        if (TextUtils.isEmpty(temperatureStr)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_temperature));
            return;
        }
        // Identity values come from the current login model, and the order and goods ids come from
        // the bean passed in.
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("poOrderId", poCommodityBean.poOrderId);
        map.put("vendorStaffId", loginModel.user.id);
        map.put("purchaseGoodsId", poCommodityBean.purchaseGoodsId);
        map.put("number", numberStr);
        map.put("temperature", temperatureStr);
        List<String> list = new ArrayList<>();
        list.add(photo);
        // The photo path is sent as a JSON array string; for example, a path a.jpg becomes
        // ["a.jpg"].
        map.put("receivingPhoto", new Gson().toJson(list));
        map.put("language", (LanguageUtils.getLanguageCnEn(this) == 0) ? "cn" : "en");

        // true selects requestWarehousing and false selects crossWarehousing; both send the same
        // map and handle success the same way.
        if (isRequest) {
            ApiService.createUserService().requestWarehousing(map).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this, true) {
                        @Override
                        public void onNext(Object o) {
                            // The event is posted before finish so any registered subscriber can
                            // refresh before the user is back on the earlier screen.
                            EventBus.getDefault().post(new MessageEvent("save_warehousing"));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            ApiService.createUserService().crossWarehousing(map).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers())
                    .compose(handleResult(true))
                    .subscribe(new DialogObserver<Object>(this, true) {
                        @Override
                        public void onNext(Object o) {
                            EventBus.getDefault().post(new MessageEvent("save_warehousing"));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }

    }
}
