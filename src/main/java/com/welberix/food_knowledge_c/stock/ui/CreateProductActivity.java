/*
 * Provides one form for creating a product, or for viewing and editing an existing one when a
 * SupermarketStockBean arrives in the intent extras. Supplier and category options come from
 * marketSaveParam into selectCategoryBean and supplierList. The supplier popup reads supplierList,
 * and the category picker receives selectCategoryBean and reports its choice through
 * onActivityResult. Scanning a barcode, or typing one and leaving the field, fills the form
 * through clearData followed by setData. A picked photo is uploaded and its returned path is kept
 * in photo. submitData checks every field and sends the form with the stored ids to saveMarket.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;
import com.welberix.food_knowledge_c.stock.bean.CreateProductBean;
import com.welberix.food_knowledge_c.stock.bean.SelectCategoryModel;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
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
 * 创建和修改 商品
 */
public class CreateProductActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;//标题
    @BindView(R.id.etUnit)
    EditText etUnit;//单位
    @BindView(R.id.etSpecification)
    EditText etSpecification;//规格
    @BindView(R.id.etBrand)
    EditText etBrand;//品牌
    @BindView(R.id.etProductName)
    EditText etProductName;//商品名称
    @BindView(R.id.ivUploadImage)
    ImageView ivUploadImage;//上传图片
    @BindView(R.id.etProductNumbering)
    EditText etProductNumbering;//商品编号
    @BindView(R.id.ivScan)
    ImageView ivScan;//扫一扫
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;//供应商
    @BindView(R.id.ivSupplier)
    ImageView ivSupplier;
    @BindView(R.id.llSelectSupplier)
    LinearLayout llSelectSupplier;//选择供应商
    @BindView(R.id.etMnemonicCode)
    EditText etMnemonicCode;//助记码
    @BindView(R.id.etRetailPrice)
    EditText etRetailPrice;//零售价
    @BindView(R.id.tvClassification)
    TextView tvClassification;//类型
    @BindView(R.id.btStaffSubmit)
    Button btStaffSubmit;//确认
    private CustomPopWindow mCustomPopWindow;
    /**
     * Decides whether submitData sends the row id, and whether a successful save clears the form
     * (create) or posts an event and finishes (edit).
     */
    private boolean isCreate = true;//是否是 创建 标识
    /**
     * Stays -1 until a supplier comes from the stock bean or the popup; clearData puts it back to
     * -1, and it is sent unchanged on submit.
     */
    private int supplierId = -1;//供应商id
    /**
     * Category ids come from the stock bean or from the category picker's parentId and
     * childItemId, and stay -1 otherwise; they are sent as itemId and childItemId.
     */
    private int itemId = -1;
    /**
     * Row id of the product being edited; submitData only adds it to the request when isCreate is
     * false.
     */
    private int id = -1;
    private int childItemId = -1;
    /**
     * Image value sent as goodsImage: a stock bean image, a looked-up image, or an uploaded file's
     * returned path; empty when there is none.
     */
    private String photo = "";
    private CommonPhotoSelectUtils photoSelectUtils;
    @BindView(R.id.llClassification)
    LinearLayout llClassification;
    /**
     * Null until marketSaveParam answers; it is passed as-is to SelectCategoryActivity, so opening
     * the picker earlier passes null.
     */
    private SelectCategoryModel selectCategoryBean;
    /**
     * Starts empty, so the supplier popup shows no rows until the selection list has loaded.
     */
    private List<SelectCategoryModel.SupplierBean> supplierList = new ArrayList<>();
    private List<ClassificationBean> classificationList = new ArrayList<>();
    /**
     * Shared by the scanner and the category picker; onActivityResult tells their results apart by
     * resultCode.
     */
    private final int REQUEST_CODE = 200;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_create_product;
    }

    @Override
    protected void onInit() {
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    private void initView() {
        // Default heading for create mode; edit mode replaces it a few lines below.
        mTvHeading.setText(CommonUtil.getString(this, R.string.create_product));
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            // Only a non-null SupermarketStockBean switches the screen into edit mode; extras
            // without it leave create mode.
            SupermarketStockBean supermarketStockBean = (SupermarketStockBean) getIntent().getExtras().getSerializable("SupermarketStockBean");
            if (supermarketStockBean != null) {
                isCreate = false;
                mTvHeading.setText(CommonUtil.getString(this, R.string.view_product));
                if (!TextUtils.isEmpty(supermarketStockBean.getGoodsImage())) {
                    // When the parsed list has a non-empty first entry, only that entry is shown
                    // and kept; otherwise the whole raw image value is used for both.
                    List<String> strings = CommonUtil.getPhotoString(supermarketStockBean.getGoodsImage());
                    if (strings.size() > 0 && !TextUtils.isEmpty(strings.get(0))) {
                        photo = strings.get(0);
                        GlideUtil.load(this, ivUploadImage, strings.get(0), R.mipmap.img_default_supermarket);
                    } else {
                        photo = supermarketStockBean.getGoodsImage();
                        GlideUtil.load(this, ivUploadImage, supermarketStockBean.getGoodsImage(), R.mipmap.img_default_supermarket);
                    }
                } else {
                    ivUploadImage.setImageResource(R.mipmap.img_default_supermarket);
                }
                etMnemonicCode.setText(supermarketStockBean.getMnemonic());
                etProductName.setText(supermarketStockBean.getGoodsName());
                etBrand.setText(supermarketStockBean.getBrand());
                etSpecification.setText(supermarketStockBean.getSpecification());
                etUnit.setText(supermarketStockBean.getUnit());
                // Concatenating with an empty string turns the sell price into text, whatever its
                // numeric type.
                etRetailPrice.setText("" + supermarketStockBean.getSellPrice());
                etProductNumbering.setText(supermarketStockBean.getBarCode());
                tvSupplier.setText(supermarketStockBean.getSupplierName());
                supplierId = supermarketStockBean.getSupplierId();
                // Both language variants are built as item-child, e.g. item Drinks and child Juice
                // give Drinks-Juice, and both are handed to getTextString.
                String chtype = supermarketStockBean.getItemCName() + "-" + supermarketStockBean.getChildItemCName();
                String entype = supermarketStockBean.getItemEName() + "-" + supermarketStockBean.getChildItemEName();
                // A ready classificationName takes priority; the built item-child text is used
                // only when the Chinese item name is present.
                if (!TextUtils.isEmpty(supermarketStockBean.classificationName)) {
                    tvClassification.setText(supermarketStockBean.classificationName);
                } else if (!TextUtils.isEmpty(supermarketStockBean.getItemCName())) {
                    //设置类型
                    tvClassification.setText(CommonUtil.getTextString(this,
                            chtype,
                            entype));
                }
                // Kept so an unchanged category and the row id are sent back on save even if the
                // pickers are never opened.
                itemId = supermarketStockBean.getItemId();
                childItemId = supermarketStockBean.getChildItemId();
                id = supermarketStockBean.getId();
                //教师状态为2时只能查看,不能编辑
                BCUserInfo.BCUserBindInfo userBindInfo = LoginUtils.getInstance().getUserBindInfo();
                // In view-only status every input and picker is disabled and the submit button is
                // hidden; the selection list is not fetched in that case.
                if (userBindInfo != null && 2 == userBindInfo.getTeacherStatus()) {
                    ivScan.setVisibility(View.INVISIBLE);
                    btStaffSubmit.setVisibility(View.GONE);
                    etProductNumbering.setEnabled(false);
                    ivUploadImage.setEnabled(false);
                    etMnemonicCode.setEnabled(false);
                    etProductName.setEnabled(false);
                    etBrand.setEnabled(false);
                    etSpecification.setEnabled(false);
                    etUnit.setEnabled(false);
                    etRetailPrice.setEnabled(false);
                    llSelectSupplier.setEnabled(false);
                    llClassification.setEnabled(false);
                } else {
                    //获取选择项
                    getSelectionList();
                }
            } else {
                isCreate = true;
            }
        } else {
            isCreate = true;
            //获取选择项
            getSelectionList();
        }
        // Leaving the barcode field with non-empty text triggers a lookup that can replace the
        // other fields; an empty field triggers nothing.
        etProductNumbering.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    String barCode = etProductNumbering.getText().toString().trim();
                    if (TextUtils.isEmpty(barCode)) {
                        return;
                    }
                    purchaseGoodsCodeQuery(barCode);
                }
            }
        });
        CommonUtil.setChangedListener(etRetailPrice);
        // Created last; onActivityResult, the upload click and the permission callback all rely on
        // this instance.
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);

    }

    /**
     * 获取选择项
     */
    private void getSelectionList() {
        // School and vendor come from the stored login; language is "cn" when getLanguageCnEn
        // returns 0 and "en" for any other value.
        Map<String, Object> map = new HashMap<>();
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        map.put("schoolId", loginModel.user.schoolId);//学校ID
        map.put("vendorId", loginModel.user.venderId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().marketSaveParam(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object object) {
                        //设置获取到的数据
                        selectCategoryBean = new Gson().fromJson(object.toString(), SelectCategoryModel.class);
                        if (selectCategoryBean != null) {
                            if (selectCategoryBean.supplier != null) {
                                supplierList = selectCategoryBean.supplier;
                            }
                            if (selectCategoryBean.classification != null) {
                                classificationList = selectCategoryBean.classification;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests with another code, or with no data, fall through to the photo helper in the
        // else branch.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            // The scanner result clears the whole form first, so supplier, category and their ids
            // must be chosen again after a scan.
            if (resultCode == CaptureActivity.RESULT_PRODUCT && bundle != null) {
                CreateProductBean createProductBean = (CreateProductBean) bundle.getSerializable("CreateProductBean");
                clearData();
                setData(createProductBean);
            } else if (resultCode == 200 && bundle != null) {
                //接收选择结果
                ClassificationBean classificationBean = (ClassificationBean) bundle.getSerializable("ClassificationBean");

                // The picker's parentId becomes the big-category id and childItemId the
                // small-category id; the label is rebuilt from its chtype and entype.
                itemId = classificationBean.parentId;
                childItemId = classificationBean.childItemId;
                tvClassification.setText(CommonUtil.getTextString(this,
                        classificationBean.chtype,
                        classificationBean.entype));
            }
        } else {
            // Camera and gallery results reach the photo helper here; any exception it throws is
            // printed instead of ending the activity.
            try {
                photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills only barcode, image, name, brand, specification and price; unit, mnemonic, supplier
     * and category keep whatever clearData left. Price is written only when non-empty, and an
     * empty image shows the default supermarket picture.
     */
    public void setData(CreateProductBean cpBean) {
        etProductNumbering.setText(cpBean.getCode());
        if (!TextUtils.isEmpty(cpBean.getImg())) {
            photo = cpBean.getImg();
            GlideUtil.load(CreateProductActivity.this, ivUploadImage, cpBean.getImg(), R.mipmap.img_default_supermarket);
        } else {
            ivUploadImage.setImageResource(R.mipmap.img_default_supermarket);
        }

        etProductName.setText(cpBean.getGoodsName());
        etBrand.setText(cpBean.getTrademark());
        etSpecification.setText(cpBean.getSpec());
        if (!TextUtils.isEmpty(cpBean.getPrice())) {
            etRetailPrice.setText(cpBean.getPrice());
        }

    }


    @OnClick({R.id.btStaffSubmit, R.id.ivScan, R.id.llClassification, R.id.iv_back, R.id.llSelectSupplier, R.id.ivUploadImage})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            // Validates the form and saves it; see submitData.
            case R.id.btStaffSubmit:
                submitData();
                break;
            case R.id.ivScan://扫一扫
                intent = new Intent(this, CaptureActivity.class);
                // The activityKey extra names this screen to the scanner, whose product result
                // returns under RESULT_PRODUCT.
                intent.putExtra("activityKey", "CreateProductActivity");
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ivUploadImage: //修改图片
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.llClassification:
                //跳转到选择类型界面
                intent = new Intent(this, SelectCategoryActivity.class);
                bundle = new Bundle();
                // Hands the loaded options to the picker; its choice comes back with resultCode
                // 200.
                bundle.putSerializable("SelectCategoryModel", selectCategoryBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.iv_back: //返回上一级
                // Closes the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.llSelectSupplier://选择供应商
                showPopWindow(view);
                break;
            default:
                break;
        }
    }

    //显示筛选pop
    private void showPopWindow(View view) {
        // A new popup and adapter are built on every click, bound to the list that supplierList
        // refers to at that moment.
        View child = LayoutInflater.from(CreateProductActivity.this).inflate(R.layout.pop_select_supplier, null);
        CustomPopWindow.PopupWindowBuilder popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(this);
        // Shown as a dropdown under the clicked row, offset 20 by 20 pixels, with this activity as
        // the dismiss listener.
        mCustomPopWindow = popupWindowBuilder.setView(child).setOnDissmissListener(this).create()
                .showAsDropDown(view, 20, 20);
        RecyclerView mRecyclerView = child.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<SelectCategoryModel.SupplierBean, BaseViewHolder> mAdapter =
                new BaseQuickAdapter<SelectCategoryModel.SupplierBean, BaseViewHolder>(R.layout.item_pop_supplier, supplierList) {
                    @Override
                    protected void convert(BaseViewHolder helper, SelectCategoryModel.SupplierBean item) {
                        helper.setText(R.id.tv_age, item.name);
                    }
                };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes first; the clicked position then indexes supplierList, so the
                // adapter and this list must be the same list.
                mCustomPopWindow.dissmiss();
                //选择供应
                if (supplierList == null) {
                    return;
                }
                //设置供应商id
                supplierId = supplierList.get(position).id;
                tvSupplier.setText(supplierList.get(position).name);
            }
        });

    }

    /**
     * 根据商品编号自动填充信息
     */
    private void purchaseGoodsCodeQuery(String barCode) {
        Map<String, Object> map = new HashMap<>();
        // Looks up the typed or entered barcode in the caller's language, using the same cn/en
        // rule as getSelectionList.
        map.put("code", barCode);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().purchaseGoodsCodeQuery(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object object) {
                        CreateProductBean createProductBean = new Gson().fromJson(object.toString(), CreateProductBean.class);
                        // A successful lookup replaces the form with the returned product through
                        // clearData followed by setData.
                        clearData();
                        setData(createProductBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup also clears the form, including the barcode just
                        // entered, before the observer's default error handling runs.
                        clearData();
                        super.onError(e);
                    }
                });
    }

    /**
     * 提交数据
     */
    private void submitData() {
        //商品编号
        String number = etProductNumbering.getText().toString().trim();
        // Fields are checked in form order and the first empty one shows its toast and stops; e.g.
        // with only the mnemonic empty, the mnemonic toast appears and nothing is sent.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_product_number));
            return;
        }
        //商品名称
        String name = etProductName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_product_name));
            return;
        }
        //商品品牌
        String brand = etBrand.getText().toString().trim();
        if (TextUtils.isEmpty(brand)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_brand));
            return;
        }
        //商品规格
        String specification = etSpecification.getText().toString().trim();
        if (TextUtils.isEmpty(specification)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_specification));
            return;
        }
        //单位
        String unit = etUnit.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_unit));
            return;
        }
        //零售价
        String retailPrice = etRetailPrice.getText().toString().trim();
        if (TextUtils.isEmpty(retailPrice)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_retail_price));
            return;
        }
        //助记码
        String mnemonic = etMnemonicCode.getText().toString().trim();
        if (TextUtils.isEmpty(mnemonic)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_mnemonic_code));
            return;
        }
        // Supplier and category are checked by their visible labels, not by the stored ids.
        String supplier = tvSupplier.getText().toString().trim();
        if (TextUtils.isEmpty(supplier)) {
            ToastUtils.showShortToast(this, getString(R.string.please_select_supplier));
            return;
        }
        String classification = tvClassification.getText().toString().trim();
        if (TextUtils.isEmpty(classification)) {
            ToastUtils.showShortToast(this, getString(R.string.please_select_a_type));
            return;
        }

        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);//学校ID
        map.put("vendorId", loginModel.user.venderId);
        map.put("supplierId", supplierId);//供应商ID
        map.put("unit", unit);
        map.put("brand", brand);
        map.put("goodsName", name);
        map.put("specification", specification);
        map.put("unit", unit);
        map.put("mnemonic", mnemonic);
        map.put("barCode", number);
        map.put("itemId", itemId);//大类id
        map.put("childItemId", childItemId);//小类id
        map.put("price", retailPrice);
        // Without an id the save creates a product; with the edit-mode id it updates that row.
        if (!isCreate) {
            map.put("id", id);
        }
        map.put("goodsImage", photo);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().saveMarket(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object object) {
                        // In create mode the form is cleared for the next product; in edit mode a
                        // revise_success event is posted before finishing.
                        if (isCreate) {
                            clearData();
                        } else {
                            EventBus.getDefault().post(new MessageEvent("revise_success"));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Required by PopupWindow.OnDismissListener and registered on the supplier popup; dismissing
     * needs no extra work.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Receives results from CommonPhotoSelectUtils: finished images and permission checks that
     * already passed.
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path) {
            // Only a result with a bitmap is uploaded; the file passed alongside it is what gets
            // sent.
            if (bitmap != null) {
                //上传图片
                uploadSimpleFile(outputFile);
            }
        }

        @Override
        public void OnHasPermission(int requestCode) {
            // Starts the camera or the gallery according to the request code whose permission is
            // already held.
            switch (requestCode) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO://拍照
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO://相册
                    photoSelectUtils.selectPhoto();
                    break;

            }
        }
    };

    /**
     * Resets every input, label and picked id, and shows the add-photo placeholder rather than the
     * default product image; isCreate and id are left as they are.
     */
    private void clearData() {
        etProductNumbering.setText("");
        etSpecification.setText("");
        etRetailPrice.setText("");
        etBrand.setText("");
        etProductName.setText("");
        etProductNumbering.setText("");
        etUnit.setText("");
        etMnemonicCode.setText("");
        tvClassification.setText("");
        tvSupplier.setText("");
        supplierId = -1;
        childItemId = -1;
        itemId = -1;
        photo = "";
        ivUploadImage.setImageResource(R.mipmap.img_photo_add);
    }

    private void uploadSimpleFile(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        //生成params
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createIndexService().uploadSimpleFile(params, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> result) {
                        // Only a result whose code equals this string replaces photo with the
                        // returned path and reloads the image; any other code keeps the previous
                        // image.
                        if ("10000".equals(result.code)) {
                            photo = result.data.getPath();
                            GlideUtil.load(CreateProductActivity.this, ivUploadImage, photo, R.mipmap.img_default_supermarket);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, so an empty result array is treated as denied
        // and shows the toast for that action.
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO://拍照
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.takePhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO://相册
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.selectPhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
            default:
        }
    }

}
