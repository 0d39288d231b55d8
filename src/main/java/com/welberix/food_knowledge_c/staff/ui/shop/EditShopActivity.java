/*
 * Loads one item's details from the server by id, fills a bilingual edit form, and sends the
 * edited values back in an update request. onInit reads the id and registers watchers and focus
 * listeners, then queryBaseItemDetails parses the response and initViewData copies it into the
 * views and into the shared state fields photo, typeId, taboos and taboosList. The classification
 * and allergen pickers return through onActivityResult, and a finished photo upload returns
 * through uploadAvatar; each replaces part of that state and re-checks getStatus, which gates the
 * submit button. Leaving a Chinese field after it has gained focus sends its text to translate,
 * which fills the matching English field. A successful update posts a refresh event and closes the
 * screen.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.bean.ProductInfosBean;
import com.welberix.food_knowledge_c.bean.ShopAllergenBean;
import com.welberix.food_knowledge_c.bean.TransBean;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.widget.util.CommonPhotoSelectUtils;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.TextWatcherUtils;
import com.makeramen.roundedimageview.RoundedImageView;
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
 * <pre>
 *     desc   : 编辑商品
 * </pre>
 */
public class EditShopActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.et_cn_name)
    EditText mEtCnName;
    @BindView(R.id.et_en_name)
    EditText mEtEnName;
    @BindView(R.id.et_nutrition_cn_name)
    EditText mEtNutritionCnName;
    @BindView(R.id.et_nutrition_en_name)
    EditText mEtNutritionEnName;
    @BindView(R.id.et_ingredients_cn_name)
    EditText mEtIngredientsCnName;
    @BindView(R.id.et_ingredients_en_name)
    EditText mEtIngredientsEnName;
    @BindView(R.id.tv_classification)
    TextView mTvClassification;
    @BindView(R.id.tv_allergen)
    TextView mTvAllergen;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.user_head_img)
    RoundedImageView mUserHeadImg;
    /**
     * Category id sent as "typeId". It is set from the loaded item (the parent's id, or the first
     * child's id) and later replaced by the classification picker's choice.
     */
    private int typeId;
    /**
     * Stays 0 when the intent has no extras. It is used as "baseItemId" in the query and as "id"
     * in the update.
     */
    private int mBaseItemId;
    /**
     * Holds the last list returned by the allergen picker; initmTvAllergen reads it.
     */
    private List<ShopAllergenBean.ChildrenBean> AllergenBeans;
    /**
     * Ids of the picked allergens, serialized by Gson into taboos.
     */
    private int[] AllergenIds = new int[]{};
    /**
     * Views whose trimmed text must be non-blank before getStatus enables the submit button.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Value sent as "taboos". It starts as the server's string; after a pick it becomes a JSON
     * array such as "[3,7]"; updateBaseItem leaves it out when empty.
     */
    private String taboos = "";
    /**
     * Allergen ids passed to the picker as JSON so it can show the current selection.
     */
    private List<Integer> taboosList = new ArrayList<>();
    private ProductInfosBean mProductInfosBean;
    private CommonPhotoSelectUtils photoSelectUtils;
    /**
     * Image path sent as "photo". It comes from the loaded item or from a successful upload, and
     * getStatus keeps the button disabled while it is empty.
     */
    private String photo;
    /**
     * This and the next five fields are filled from the inputs on submit, just before
     * updateBaseItem reads them.
     */
    private String chname;
    private String enname;
    private String chdesc;
    private String endesc;
    private String chnutritive;
    private String ennutritive;
    // set once the field has gained focus; translation only runs after that
    private boolean isNameSearch = false;
    /**
     * Same role as isNameSearch, for the Chinese ingredients field.
     */
    private boolean isNameSearch1 = false;
    /**
     * Same role as isNameSearch, for the Chinese nutrition field.
     */
    private boolean isNameSearch2 = false;

    @Override
    protected void onInit() {
        // photoSelectListener is a field initializer, so it is already non-null when the photo
        // utility is created below.
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.product_infos));
        //拍照工具
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so the query then asks for id 0.
            mBaseItemId = extras.getInt("baseItemId");
        }
        // The classification view is a plain TextView, so it gets no watcher below; the button is
        // re-checked after the classification picker returns. The nutrition inputs are not added,
        // so they may stay empty.
        mTextViews.add(mTvClassification);
        mTextViews.add(mEtCnName);
        mTextViews.add(mEtEnName);
        mTextViews.add(mEtIngredientsCnName);
        mTextViews.add(mEtIngredientsEnName);
        for (TextView textView : mTextViews) {
            if (textView instanceof EditText) {
                ((EditText) textView).addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // A non-empty field triggers the full check of every required view, while
                        // an empty one disables the button at once. The setText calls in
                        // initViewData also fire these watchers.
                        if (!CommonUtil.isEmpty(s.toString())) {
                            mBtSureEidt.setEnabled(getStatus());
                        } else {
                            mBtSureEidt.setEnabled(false);
                        }
                    }
                });
            }
        }
        queryBaseItemDetails();
        setListeren();
        setListeren1();
        setListeren2();
    }

    /**
     * 获取物品详情
     */
    private void queryBaseItemDetails() {
        // The language is "cn" when getLanguageCnEn returns 0 and "en" otherwise. The same rule is
        // used in updateBaseItem.
        Map<String, Object> map = new HashMap<>();
        map.put("baseItemId", mBaseItemId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response does not touch released views.
        ApiService.createUserService().queryBaseItemDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // The payload is turned back into text with toString and then parsed, so
                        // it must print as JSON that matches ProductInfosBean.
                        mProductInfosBean = new Gson().fromJson(o.toString(), ProductInfosBean.class);
                        initViewData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void initViewData() {
        // photo is copied before the button check at the end of this method, because getStatus
        // reads it.
        photo = mProductInfosBean.photo;
        GlideUtil.load(this, mUserHeadImg, mProductInfosBean.photo, R.mipmap.tyt_img_tpzwt);
        mEtCnName.setText(CommonUtil.getTextString(mProductInfosBean.chname));
        mEtEnName.setText(CommonUtil.getTextString(mProductInfosBean.enname));
        mEtNutritionCnName.setText(CommonUtil.getTextString(mProductInfosBean.chnutritive));
        mEtNutritionEnName.setText(CommonUtil.getTextString(mProductInfosBean.ennutritive));
        mEtIngredientsCnName.setText(CommonUtil.getTextString(mProductInfosBean.chdesc));
        mEtIngredientsEnName.setText(CommonUtil.getTextString(mProductInfosBean.endesc));
        // Classification text is filled before getStatus runs, since that view is one of the
        // required ones.
        initmTvClassification();
        initmEditTvAllergen();
        mBtSureEidt.setEnabled(getStatus());
    }

    /**
     * 回显数据（过敏原）
     */
    private void initmEditTvAllergen() {
        // The server's taboos string is kept as-is and resent unless the allergen picker replaces
        // it.
        if (!CommonUtil.isEmpty(mProductInfosBean.taboos)) {
            taboos = mProductInfosBean.taboos;
            StringBuilder stringBuilder = new StringBuilder();
            taboosList.clear();
            if (!CommonUtil.isEmpty(mProductInfosBean.taboosList)) {
                for (ProductInfosBean.TaboosListBean taboosListBean : mProductInfosBean.taboosList) {
                    stringBuilder.append(CommonUtil.getTextString(this, taboosListBean.chname, taboosListBean.enname));
                    stringBuilder.append(",");
                    // Ids are collected so the picker opens with these allergens preselected.
                    taboosList.add(taboosListBean.id);
                }
                // Drops the trailing comma, so "Milk,Egg," becomes "Milk,Egg". This branch runs
                // only for a non-empty list, so at least one comma exists.
                mTvAllergen.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
            } else {
                mTvAllergen.setText("");
            }
        } else {
            mTvAllergen.setText("");
        }
    }

    /**
     * 回显数据（分类）
     */
    private void initmTvClassification() {
        // baseItemType is dereferenced directly, so the response must contain it.
        ProductInfosBean.BaseItemTypeBean baseItemType = mProductInfosBean.baseItemType;
        List<ProductInfosBean.BaseItemTypeBean.ChildrenBean> children = baseItemType.children;
        // With no children the item sits directly under a parent type, and that parent's id is
        // used.
        if (CommonUtil.isEmpty(children)) {
            //parent
            typeId = baseItemType.id;
            mTvClassification.setText(CommonUtil.getTextString(this, baseItemType.chtype, baseItemType.entype));
        } else {
            //children
            typeId = children.get(0).id;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(CommonUtil.getTextString(this, baseItemType.chtype, baseItemType.entype));
            stringBuilder.append("-");
            for (ProductInfosBean.BaseItemTypeBean.ChildrenBean childrenBean : baseItemType.children) {
                stringBuilder.append(CommonUtil.getTextString(this, childrenBean.chtype, childrenBean.entype));
                stringBuilder.append(",");
            }
            mTvClassification.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        }
    }

    /**
     * Returns true only if every view in mTextViews has non-blank trimmed text and photo is
     * non-empty. The first failure stops the loop.
     */
    public boolean getStatus() {
        boolean isSuccess = true;
        for (TextView textView : mTextViews) {
            if (CommonUtil.isEmpty(textView.getText().toString().trim()) || CommonUtil.isEmpty(photo)) {
                isSuccess = false;
                break;
            }
        }
        return isSuccess;
    }

    @Override
    protected int getContentLayout() {
        // Layout whose ids are bound by the @BindView fields above.
        return R.layout.activity_shop_edit;
    }

    @OnClick({R.id.iv_back, R.id.tv_classification, R.id.tv_allergen, R.id.bt_sure_eidt, R.id.user_head_img})
    public void onViewClicked(View view) {
        // Handles the back, classification, allergen, submit and photo views listed in @OnClick.
        switch (view.getId()) {
            case R.id.bt_sure_eidt:
                // Trimmed values are captured here because updateBaseItem reads the fields, not
                // the views.
                chname = mEtCnName.getText().toString().trim();
                enname = mEtEnName.getText().toString().trim();
                chdesc = mEtIngredientsCnName.getText().toString().trim();
                endesc = mEtIngredientsEnName.getText().toString().trim();
                chnutritive = mEtNutritionCnName.getText().toString().trim();
                ennutritive = mEtNutritionEnName.getText().toString().trim();
                updateBaseItem();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_allergen:
                Bundle taboosBundle = new Bundle();
                // The current ids go as a JSON array string, for example "[3,7]".
                taboosBundle.putString("taboosList", new Gson().toJson(taboosList));
                // Request code 500 is matched in onActivityResult only when the picker also
                // returns result code 500.
                startActivity(SelectShopAllergenActivity.class, taboosBundle, 500);
                break;
            case R.id.tv_classification:
                //适用类型
                Bundle bundle = new Bundle();
                // The current typeId is passed to the picker; its answer comes back under code
                // 400.
                bundle.putInt("typeId", typeId);
                startActivity(SelectShopClassificationActivity.class, bundle, 400);
                break;
            case R.id.user_head_img:
                // The popup leads to the camera or the gallery through CommonPhotoSelectUtils,
                // which reports back through photoSelectListener.
                photoSelectUtils.showSelectPop(this, view);
                break;
            default:
                break;
        }
    }

    /**
     * 编辑商品
     */
    private void updateBaseItem() {
        // The update request sends the captured texts, photo, typeId and taboos, and passes
        // setmeal through unchanged from the loaded bean.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mBaseItemId);
        map.put("chname", chname);
        map.put("enname", enname);
        map.put("photo", photo);
        // This reads mProductInfosBean, which is only set once the detail query has succeeded.
        map.put("setmeal", mProductInfosBean.setmeal);
        map.put("typeId", typeId);
        map.put("chdesc", chdesc);
        map.put("endesc", endesc);
        map.put("chnutritive", chnutritive);
        map.put("ennutritive", ennutritive);
        // When no allergens are selected the key is omitted rather than sent empty.
        if (!CommonUtil.isEmpty(taboos)) {
            map.put("taboos", taboos);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().updateBaseItem(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // Subscribers listening for "refresh_shop_management" can reload their
                        // data before this screen closes.
                        EventBus.getDefault().post(new MessageEvent("refresh_shop_management"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs after the system permission dialog. An interrupted request yields an empty
        // grantResults, which is treated as a denial and shows a toast.
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.takePhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.selectPhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片选择回调
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outFile, Uri outUri, Bitmap bitmap, String path) {
            // A capture that produced no bitmap is ignored, so photo keeps its previous value.
            if (bitmap != null) {
                uploadAvatar(outFile);
            }
        }

        @Override
        public void OnHasPermission(int type) {
            // Called when the permission is already granted, so capture starts without the dialog
            // path in onRequestPermissionsResult.
            switch (type) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                    photoSelectUtils.selectPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 上传头像
     *
     * @param file 图片文件
     */
    private void uploadAvatar(File file) {
        // paramsMap stays empty; the image travels only as the multipart part named "file",
        // carrying the file's own name.
        HashMap<String, RequestBody> paramsMap = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService().uploadPic(paramsMap, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        // Only the code "10000" stores the new path. Any other code shows the
                        // server's message and leaves photo unchanged.
                        if ("10000".equals(model.code)) {
                            UploadPicModel data = model.data;
                            // The new path is sent by the next update, and the button is
                            // re-checked because photo may have been empty before.
                            photo = data.path;
                            mBtSureEidt.setEnabled(getStatus());
                            GlideUtil.load(EditShopActivity.this, mUserHeadImg, photo, R.mipmap.tyt_img_tpzwt);
                        } else {
                            ToastUtils.showShortToast(EditShopActivity.this, model.message);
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
        // Picker results must carry the same number as both request and result code; every other
        // combination goes to the photo utility.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && resultCode == 400) {
            //适用类型
            Bundle bundle = data.getExtras();
            // The picked type arrives as a Serializable under "ChildrenBean". A missing bundle or
            // bean leaves the current choice untouched.
            if (bundle != null) {
                ClassifcationBean.ChildrenBean mChildrenBean = (ClassifcationBean.ChildrenBean) bundle.getSerializable("ChildrenBean");
                StringBuilder stringBuilder = new StringBuilder();
                if (mChildrenBean == null) return;
                // An empty chFathertype means a top-level type was picked and only its name is
                // shown; otherwise the text is "Parent-Child".
                if (CommonUtil.isEmpty(mChildrenBean.chFathertype)) {
                    //parent
                    mTvClassification.setText(CommonUtil.getTextString(this, mChildrenBean.chtype, mChildrenBean.entype));
                } else {
                    //children
                    stringBuilder.append(CommonUtil.getTextString(this, mChildrenBean.chFathertype, mChildrenBean.enFathertype)).append("-");
                    stringBuilder.append(CommonUtil.getTextString(this, mChildrenBean.chtype, mChildrenBean.entype));
                    mTvClassification.setText(stringBuilder.toString());
                }
                // getStatus does not read typeId, so it does not matter that the button is
                // re-checked before typeId is updated.
                mBtSureEidt.setEnabled(getStatus());
                typeId = mChildrenBean.id;
            }
        } else if (requestCode == 500 && resultCode == 500) {
            //过敏源
            Bundle bundles = data.getExtras();
            // The allergen list arrives as a JSON string; a TypeToken is needed so Gson builds a
            // typed List of ChildrenBean.
            if (bundles != null) {
                String AllergenData = bundles.getString("AllergenBeans");
                AllergenBeans = new Gson().fromJson(AllergenData, new TypeToken<List<ShopAllergenBean.ChildrenBean>>() {
                }.getType());
                initmTvAllergen();
            }
        } else {
            //拍照后的回调
            try {
                // Request codes other than the two picker codes are handed to the photo utility,
                // and any exception it throws is printed and ignored.
                photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 过敏源选中
     */
    private void initmTvAllergen() {
        // taboosList is cleared first so it mirrors the new selection even when the selection is
        // empty.
        taboosList.clear();
        if (!CommonUtil.isEmpty(AllergenBeans)) {
            StringBuilder stringBuilder = new StringBuilder();
            AllergenIds = new int[AllergenBeans.size()];
            for (int i = 0; i < AllergenBeans.size(); i++) {
                stringBuilder.append(CommonUtil.getTextString(this, AllergenBeans.get(i).chname, AllergenBeans.get(i).enname));
                stringBuilder.append(",");
                AllergenIds[i] = AllergenBeans.get(i).id;
                taboosList.add(AllergenBeans.get(i).id);
            }
            // For picked ids 3 and 7 this gives taboos "[3,7]" and the text "name3,name7".
            taboos = new Gson().toJson(AllergenIds);
            mTvAllergen.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        } else {
            // An empty selection clears taboos, so updateBaseItem omits the key.
            taboos = "";
            mTvAllergen.setText("");
        }
    }

    //商品名称监听
    public void setListeren() {
        // The flag is set on the first focus gain and never reset, so every later focus loss runs
        // the branch below.
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点
                    isNameSearch = true;
                } else {
                    // 失去焦点
                    String trim = mEtCnName.getText().toString().trim();
                    // Non-blank trimmed text is translated into the English name (type 0);
                    // clearing the Chinese name clears the English one without a request.
                    if (isNameSearch) {
                        if (!CommonUtil.isEmpty(trim)) {
                            translate(trim, 0);
                        } else {
                            mEtEnName.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * 翻译
     */
    private void translate(String trim, int typeWhich) {
        // Sends the text as "transObj". The result goes to the English name for type 0, the
        // English ingredients for 1, and the English nutrition for any other value.
        Map<String, Object> map = new HashMap<>();
        map.put("transObj", trim);
        ApiService.createUserService().translate(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object result) {
                        // setSelection moves the cursor to the end of the inserted text; this
                        // needs transResult to be non-null.
                        TransBean transBean = new Gson().fromJson(result.toString(), TransBean.class);
                        if (typeWhich == 0) {
                            mEtEnName.setText(transBean.transResult);
                            mEtEnName.setSelection(transBean.transResult.length());
                        } else if (typeWhich == 1) {
                            mEtIngredientsEnName.setText(transBean.transResult);
                            mEtIngredientsEnName.setSelection(transBean.transResult.length());
                        } else {
                            mEtNutritionEnName.setText(transBean.transResult);
                            mEtNutritionEnName.setSelection(transBean.transResult.length());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //原料描述监听
    public void setListeren1() {
        // Same pattern as setListeren, translating the Chinese ingredients into the English
        // ingredients field with type 1.
        mEtIngredientsCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点
                    isNameSearch1 = true;
                } else {
                    // 失去焦点
                    String trim = mEtIngredientsCnName.getText().toString().trim();
                    if (isNameSearch1) {
                        if (!CommonUtil.isEmpty(trim)) {
                            translate(trim, 1);
                        } else {
                            mEtIngredientsEnName.setText("");
                        }
                    }
                }
            }
        });
    }

    //营养信息监听
    public void setListeren2() {
        // Same pattern as setListeren, translating the Chinese nutrition text into the English
        // nutrition field with type 2.
        mEtNutritionCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点
                    isNameSearch2 = true;
                } else {
                    // 失去焦点
                    String trim = mEtNutritionCnName.getText().toString().trim();
                    if (isNameSearch2) {
                        if (!CommonUtil.isEmpty(trim)) {
                            translate(trim, 2);
                        } else {
                            mEtNutritionEnName.setText("");
                        }
                    }
                }
            }
        });
    }
}
