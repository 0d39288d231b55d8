/*
 * Lets staff create a shop item from Chinese and English names, ingredient lists and nutrition
 * text, plus a photo, a classification and optional allergens, all posted in one request. The
 * photo goes through CommonPhotoSelectUtils and is uploaded first, and the server path it returns
 * is kept in photo and sent later with the item. Classification and allergens come back from two
 * picker screens through onActivityResult, under request codes 400 and 500. When a Chinese field
 * loses focus, its text is sent to the translate service and the answer fills the matching English
 * field. The confirm button is enabled only while getStatus finds every required field and the
 * photo filled, and a successful save posts a refresh event and closes the screen.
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
import android.widget.LinearLayout;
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

public class AddShopActivity extends BaseActivity {


    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.tv_classification)
    TextView mTvClassification;
    @BindView(R.id.tv_allergen)
    TextView mTvAllergen;
    @BindView(R.id.shop_img)
    RoundedImageView mShopImg;
    @BindView(R.id.ll_add_iv)
    LinearLayout mLlAddIv;
    @BindView(R.id.et_cn_name)
    EditText mEtCnName;
    @BindView(R.id.et_en_name)
    EditText mEtEnName;
    @BindView(R.id.et_ingredients_cn_name)
    EditText mEtIngredientsCnName;
    @BindView(R.id.et_ingredients_en_name)
    EditText mEtIngredientsEnName;
    @BindView(R.id.et_nutrition_cn_name)
    EditText mEtNutritionCnName;
    @BindView(R.id.et_nutrition_en_name)
    EditText mEtNutritionEnName;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    private CommonPhotoSelectUtils photoSelectUtils; //选择照片工具类
    /**
     * Server path returned by uploadAvatar. It stays null until an upload succeeds, which keeps
     * getStatus false.
     */
    private String photo;
    private String chname; //中文名称
    private String enname;//英文名称
    private String chdesc; //中文配料表
    private String endesc; //英文配料表
    private String chnutritive;//中文营养价值
    private String ennutritive; //英文营养价值
    /**
     * JSON array of allergen ids built by initmTvAllergen, for example "[3,7]". It is left out of
     * the request when null or empty.
     */
    private String taboos; //过敏原
    /**
     * Ids of the chosen allergens in picker order, rebuilt in full on every allergen result.
     */
    private int[] AllergenIds = new int[]{};
    private List<ShopAllergenBean.ChildrenBean> AllergenBeans;
    /**
     * Same ids as AllergenIds, held as a list so they can be serialized and passed back to the
     * allergen picker when it is reopened.
     */
    private List<Integer> taboosList = new ArrayList<>();
    /**
     * Fields that must be non-blank before saving. The two nutrition fields are not in this list,
     * so they are optional.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    private ClassifcationBean.ChildrenBean mClassifcationChildrenBean; //商品分类
    /**
     * Classification id sent with the item and passed to the classification picker. It holds -1000
     * until a classification result arrives.
     */
    private int typeId = -1000;
    /**
     * Set when the Chinese name field gains focus and never cleared, so a focus loss translates
     * only after the field has had focus at least once.
     */
    private boolean isNameSearch = false;
    /**
     * Same flag as isNameSearch, for the ingredients field; isNameSearch2 does the same for the
     * nutrition field.
     */
    private boolean isNameSearch1 = false;
    private boolean isNameSearch2 = false;

    @Override
    protected void onInit() {
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.shop_add));
        // photoSelectListener is already assigned here, because field initializers run before
        // onInit.
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        mTextViews.add(mTvClassification);
        mTextViews.add(mEtCnName);
        mTextViews.add(mEtEnName);
        mTextViews.add(mEtIngredientsCnName); //配料表
        mTextViews.add(mEtIngredientsEnName);
        // Only EditText entries get a watcher. The classification TextView is rechecked explicitly
        // when its picker result arrives.
        for (TextView tv : mTextViews) {
            if (tv instanceof EditText) {
                ((EditText) tv).addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Clearing any watched field disables the button at once. Typing rechecks
                        // every required field and the photo.
                        if (!CommonUtil.isEmpty(editable.toString())) {
                            mBtSureEidt.setEnabled(getStatus());
                        } else {
                            mBtSureEidt.setEnabled(false);
                        }
                    }
                });
            }
        }
        setListeren();//按name中英文
        setListeren1();//配料表中英文
        setListeren2();//营养价值中英文
    }
    /** 按钮状态 */
    public boolean getStatus() {
        for (TextView tv : mTextViews) {
            // A single blank required field or a missing photo is enough to keep saving disabled.
            if (CommonUtil.isEmpty(tv.getText().toString().trim()) || CommonUtil.isEmpty(photo)) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.bt_sure_eidt, R.id.tv_allergen, R.id.tv_classification, R.id.ll_add_iv, R.id.shop_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                CommonUtil.closeKeyboard(this, mEtEnName);
                finish();
                break;
            case R.id.bt_sure_eidt: //确定
                // Trimmed values are copied into fields just before the request, so addBaseItem
                // reads the latest text.
                chname = mEtCnName.getText().toString().trim();
                enname = mEtEnName.getText().toString().trim();
                chdesc = mEtIngredientsCnName.getText().toString().trim();
                endesc = mEtIngredientsEnName.getText().toString().trim();
                chnutritive = mEtNutritionCnName.getText().toString().trim();
                ennutritive = mEtNutritionEnName.getText().toString().trim();
                addBaseItem();
                break;
            case R.id.ll_add_iv: //上传照片
            // The placeholder and the shown image open the same camera or gallery popup, so the
            // photo can be replaced after an upload.
            case R.id.shop_img:
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.tv_allergen: //过敏原
                if (!CommonUtil.isFastClick()) {
                    Bundle bundle=null;
                    // With no allergens chosen the bundle stays null and the picker gets no
                    // extras. Otherwise it gets the current ids as JSON, for example "[3,7]".
                    if(!CommonUtil.isEmpty(taboosList)){
                         bundle = new Bundle();
                        bundle.putString("taboosList",new Gson().toJson(taboosList));
                    }
                    // 500 is the request code that onActivityResult matches for the allergen
                    // result.
                    startActivity(SelectShopAllergenActivity.class,bundle,500);

                }
                break;
            case R.id.tv_classification: //商品分类
                if (!CommonUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", typeId);
                    // 400 pairs with the classification branch of onActivityResult. The current
                    // typeId is passed along, which is -1000 before any choice.
                    startActivity(SelectShopClassificationActivity.class, bundle, 400);
                }
                break;
        }
    }

    /**
     * 添加商品
     */
    private void addBaseItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("chname", chname);
        map.put("enname", enname);
        map.put("photo", photo);
        map.put("typeId", typeId);
        map.put("chdesc", chdesc);
        map.put("endesc", endesc);
        map.put("chnutritive", chnutritive);
        map.put("ennutritive", ennutritive);
        // taboos is sent only when allergens were chosen; otherwise the key is absent from the
        // map.
        if (!CommonUtil.isEmpty(taboos)) {
            map.put("taboos", taboos);
        }
        // A language value of 0 maps to "cn"; any other value maps to "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .addBaseItem(map)
                .compose(this.<ResultModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers()).compose(this.<String>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object entity) {
                        // The screen closes only from onNext, so a failed save leaves all input in
                        // place. On success, subscribers of "refresh_shop_management" are notified
                        // first.
                        EventBus.getDefault().post(new MessageEvent("refresh_shop_management"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * 上传照片
     */
    private void uploadAvatar(File headerFile) {
        // params stays empty; the file travels only in parts.
        HashMap<String, RequestBody> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody attachmentBody = RequestBody.create(MediaType.parse("multipart/form-data"), headerFile);
        // The file becomes a form part named "file", using its own file name as the filename.
        builder.addFormDataPart("file", headerFile.getName(), attachmentBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService().uploadPic(params,parts)
                .compose(this.<ResultModel<UploadPicModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> result) {
                        // Only code "10000" is treated as success. Any other code shows the server
                        // message and leaves photo unchanged.
                        if ("10000".equals(result.code)) {
                            UploadPicModel data = result.data;
                            // The image view replaces the add placeholder. Both are click targets,
                            // so the user can still pick another photo.
                            mShopImg.setVisibility(View.VISIBLE);
                            mLlAddIv.setVisibility(View.GONE);
                            photo = data.path;
                            // photo is now set, so the button turns on if every required field is
                            // already filled.
                            mBtSureEidt.setEnabled(getStatus());
                            GlideUtil.load(AddShopActivity.this, mShopImg, photo, R.mipmap.tyt_img_tpzwt);
                        } else {
                            ToastUtils.showShortToast(AddShopActivity.this, result.message);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 选择照片监听
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri,  Bitmap  bitmap, String path) {
            // Uploads only when the helper supplies a bitmap, and the file sent is outputFile.
            if( bitmap!=null){
                uploadAvatar(outputFile);
            }
        }

        @Override
        public void OnHasPermission(int requestPermissionType) {
            // Called once permission is available; the request type decides whether the camera or
            // the gallery opens.
            switch (requestPermissionType) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO: //拍照
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO: //相册
                    photoSelectUtils.selectPhoto();
                    break;
            }
        }
    };
    //============================================权限===============================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read. An empty array, as after a cancelled request,
        // counts as denied and shows a toast.
        switch (requestCode) {

            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO: //拍照
                boolean cameraPermission = false;
                if (grantResults.length != 0) {
                    cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                if (cameraPermission) {
                    photoSelectUtils.takePhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO: //相册
                boolean readPermission = false;
                if (grantResults.length != 0) {
                    readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                if (readPermission) {
                    photoSelectUtils.selectPhoto();
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shop_add;
    }
    // ===============================================权限end=========================================
    //接收返回商品分类、过敏原和照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 400. A result that matches neither pair falls
        // through to the photo helper in the final branch.
        if (requestCode == 400 && resultCode == 400) {
            Bundle b = data.getExtras();
            if (b != null) {
                StringBuilder sb = new StringBuilder();
                mClassifcationChildrenBean = (ClassifcationBean.ChildrenBean) b.getSerializable("ChildrenBean");
                // With no parent type, only the child name pair is shown. Otherwise parent and
                // child are joined with "-", so parent X and child Y give "X-Y".
                if(CommonUtil.isEmpty(mClassifcationChildrenBean.chFathertype)){
                    mTvClassification.setText(CommonUtil.getTextString(this,mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype));

                }else{
                    sb.append(CommonUtil.getTextString(this,mClassifcationChildrenBean.chFathertype, mClassifcationChildrenBean.enFathertype)).append("-")
                            .append(CommonUtil.getTextString(this,mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype));
                    mTvClassification.setText(sb.toString());
                }
                // getStatus does not read typeId, so rechecking before typeId is assigned gives
                // the same result.
                mBtSureEidt.setEnabled(getStatus());
                typeId = mClassifcationChildrenBean.id;
            }
        }   else if (requestCode == 500 && resultCode == 500) {
            //过敏原
            Bundle b = data.getExtras();
            if (b != null) {
                // Parses the JSON list the picker returned under "AllergenBeans". A null or empty
                // list clears the selection in initmTvAllergen.
                AllergenBeans = new Gson().fromJson(b.getString("AllergenBeans"), new TypeToken<List<ShopAllergenBean.ChildrenBean>>() {
                }.getType());
                initmTvAllergen();
            }
        }
        else {
            // 上传照片
            try {
                // Camera and gallery results are handed to the photo helper, and any exception it
                // throws is only printed.
                photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initmTvAllergen() {
        // Example: for allergens A (id 3) and B (id 7), the loop builds "A,B," and ids [3,7].
        // taboos becomes "[3,7]", and the trailing comma is cut off before display.
        if(!CommonUtil.isEmpty(  AllergenBeans)){
            StringBuilder sb = new StringBuilder();
            AllergenIds = new int[AllergenBeans.size()];
            taboosList.clear();
            for (int i = 0; i < AllergenBeans.size(); i++) {
                sb.append(CommonUtil.getTextString(this,AllergenBeans.get(i).chname, AllergenBeans.get(i).enname));
                sb.append(",");
                AllergenIds[i] = AllergenBeans.get(i).id;
                taboosList.add(AllergenBeans.get(i).id);
            }
            taboos = new Gson().toJson(AllergenIds);
            mTvAllergen.setText(sb.toString().substring(0, sb.toString().length() - 1));
        }else{
            // Resets the text, taboos, ids and list together, so the next request and the next
            // picker launch both see no allergens.
            mTvAllergen.setText("");
            taboos = "";
            AllergenIds = new int[]{};
            taboosList.clear();
        }

    }

    /**
     * Same focus-loss translation as setListeren, applied to the ingredients field with type 1.
     */
    public void setListeren1() {
        mEtIngredientsCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    isNameSearch1 = true;
                }else{
                    String inputString = mEtIngredientsCnName.getText().toString().trim();
                    if(isNameSearch1){
                        if(!CommonUtil.isEmpty(inputString)){
                            translate(inputString,1);
                        }else{
                            mEtIngredientsEnName.setText("");
                        }
                    }
                }
            }
        });
    }
    /**
     * Same focus-loss translation as setListeren, applied to the nutrition field with type 2.
     */
    public void setListeren2() {
        mEtNutritionCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    isNameSearch2 = true;
                }else{
                    String inputString = mEtNutritionCnName.getText().toString().trim();
                    if(isNameSearch2){
                        if(!CommonUtil.isEmpty(inputString)){
                            translate(inputString,2);
                        }else{
                            mEtNutritionEnName.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * On focus loss, non-blank Chinese name text is sent for translation into the English name.
     * Blank text clears the English name instead of calling the service.
     */
    public void setListeren() {
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    isNameSearch = true;
                }else{
                    String inputString = mEtCnName.getText().toString().trim();
                    if(isNameSearch){
                        if(!CommonUtil.isEmpty(inputString)){
                            translate(inputString,0);
                        }else{
                            mEtEnName.setText("");
                        }
                    }
                }

            }
        });
    }

    /**
     * 翻译
     *  type =0 name ，1是配料表，2营养价值
     */
    private void translate(String inputString ,int type) {
        Map<String, Object> map = new HashMap<>();
        // transObj carries the Chinese text. The returned transResult fills the English field
        // chosen by type.
        map.put("transObj", inputString);
        ApiService.createUserService()
                .translate(map)
                .compose(this.<ResultModel<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers()).compose(this.<String>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        // data is turned back into text with toString and parsed as a TransBean.
                        TransBean tBean = new Gson().fromJson(data.toString(), TransBean.class);
                        if(type == 0){
                            mEtEnName.setText(tBean.transResult);
                            // Places the cursor at the end of the translated text.
                            mEtEnName.setSelection(tBean.transResult.length());
                        } else if(type == 1){
                            mEtIngredientsEnName.setText(tBean.transResult);
                            mEtIngredientsEnName.setSelection(tBean.transResult.length());
                        }else{
                            mEtNutritionEnName.setText(tBean.transResult);
                            mEtNutritionEnName.setSelection(tBean.transResult.length());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
