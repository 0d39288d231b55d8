/*
 * Runs the screen where staff create a dish or, when launched with isEdit set to 1, edit an
 * existing one identified by baseItemId. onInit reads the extras, then initRecycler either fetches
 * the saved item from the server or restores a locally saved draft from SPUtils. Ingredient rows
 * live in list, which AddShopAdapter shares. EventBus messages from the rows (remove, pick
 * ingredient, gram changed) and activity results update that list, and calculation sums the
 * nutrient totals into fields and into model. On confirm the form is validated, the totals are
 * packed into JSON lists and sent through addBaseItem or updateBaseItem; backing out of a changed
 * new dish offers to save a draft instead.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ClassifcationBean;
import com.welberix.food_knowledge_c.bean.IngredientModel;
import com.welberix.food_knowledge_c.bean.IngredientsModel;
import com.welberix.food_knowledge_c.bean.MainNutritionModel;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.bean.ProductInfosBean;
import com.welberix.food_knowledge_c.bean.ShopAllergenBean;
import com.welberix.food_knowledge_c.bean.TransBean;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.staff.adapter.AddShopAdapter;
import com.welberix.food_knowledge_c.staff.ui.menu.AddMenuDialog;
import com.welberix.food_knowledge_c.staff.ui.menu.AddMenuSuccessDialog;
import com.welberix.food_knowledge_c.widget.util.CommonPhotoSelectUtils;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose fields hold the whole form state between the pickers, the upload, the rows and
 * the final request; every request binds to ActivityEvent.DESTROY so callbacks stop when the
 * screen goes away.
 */
public class AddShop2Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_img)
    RoundedImageView ivImg;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.ll_select_photo)
    RelativeLayout llSelectPhoto;
    @BindView(R.id.tv_ename)
    EditText etEname;
    @BindView(R.id.tv_classofocation)
    TextView tvClassofocation;
    @BindView(R.id.ll_select_classofocation)
    LinearLayout llSelectClassofocation;
    @BindView(R.id.tv_allergen)
    TextView tvAllergen;
    @BindView(R.id.ll_select_allergen)
    LinearLayout llSelectAllergen;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    View tv3;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_nutrition_cn)
    TextView tvNutritionCn;
    @BindView(R.id.tv_nutrition_en)
    TextView tvNutritionEn;
    @BindView(R.id.ll_see_details)
    LinearLayout llSeeDetails;
    @BindView(R.id.app_row)
    TextView appRow;


    /**
     * Id of the item to load and update; only read from the extras when isEdit is 1.
     */
    private int baseItemId;
    /**
     * Server copy of the edited item, filled by queryBaseItemDetails; updateBaseItem reads its id,
     * so in edit mode it must be loaded before confirm is pressed.
     */
    private ProductInfosBean mProductInfosBean;
    /**
     * Server path of the dish picture, from the upload response or the loaded item; confirm
     * refuses to continue while it is empty.
     */
    private String photo;
    private String chname;
    private String enname;
    private CommonPhotoSelectUtils photoSelectUtils;
    /**
     * Chosen classification node, from the selection screen or the draft; initType and
     * onActivityResult derive typeId and the label from it.
     */
    private ClassifcationBean.ChildrenBean mClassifcationChildrenBean;
    /**
     * Allergens chosen on SelectShopAllergenActivity or restored from the draft; initmTvAllergen
     * turns them into taboos and taboosList.
     */
    private List<ShopAllergenBean.ChildrenBean> AllergenBeans;
    /**
     * Set by the upload, translation and any activity result; read on back for new dishes to
     * decide whether to offer saving a draft.
     */
    boolean isChange = false;
    /**
     * The value -1000 means no classification has been picked yet; confirm blocks on it.
     */
    private int typeId = -1000;
    /**
     * JSON array of allergen ids sent as the taboos parameter; left out of requests when empty.
     */
    private String taboos;
    /**
     * Selected allergen ids, passed back to the allergen picker as JSON when it is opened again.
     */
    private List<Integer> taboosList = new ArrayList<>();
    private int[] AllergenIds = {};
    /**
     * Becomes true the first time the name field gains focus, so translation only runs after the
     * user has been in that field.
     */
    private boolean isNameSearch = false;
    AddShopAdapter addshopAdapter;
    /**
     * SPUtils keys for the draft written by saveIngredient and read back by initData.
     */
    private static String TYPEID = "ingredients_typeId";
    private static String TABOOS = "ingredients_taboos";
    private static String PHOTO = "ingredients_photo";
    private static String CHNAME = "ingredients_chname";
    private static String ENNAME = "ingredients_enname";
    private static String ClassifcationChildrenBean = "ClassifcationChildrenBean";
    private static String ALLERGENBEANS = "ALLERGENBEANS";
    private static String INGREDIENTS = "ingredients";
    /**
     * Ingredient rows; the same list object is handed to AddShopAdapter, so changes here show
     * after a notify call.
     */
    List<IngredientsModel> list;
    /**
     * Snapshot taken after loading, compared with list on back to detect added, removed or
     * re-weighed rows.
     */
    List<IngredientsModel> oldList;

    /**
     * Row index of the pending ingredient pick; set by the select_dishes event and used when
     * request 100 returns.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_shop_2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the back icon's click, so the same unsaved-changes
        // check in onViewClicked runs; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ivBack.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives results from CommonPhotoSelectUtils: a finished picture is uploaded, and a granted
     * permission continues with the camera or the gallery according to the request code.
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String filePath) {
            // Only uploads when a bitmap came back; a null bitmap leaves photo unchanged.
            if (bitmap != null) {
                uploadSimpleFile(outputFile);
            }
        }

        @Override
        public void OnHasPermission(int requestCode) {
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
    /**
     * Nutrient totals object refilled by calculation and passed to NutritionActivity for the
     * detail view.
     */
    NutririonModel model;

    @Override
    protected void onInit() {
        // The title defaults to the create heading; edit mode replaces it below.
        tvHeading.setText(getString(R.string.create_dishes));
        model = new NutririonModel();
        AndroidBug5497Workaround.assistActivity(this);
        // Guarded so a repeated onInit does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // isEdit stays -1 when there are no extras; only the value 1 switches to edit mode.
            isEdit = extras.getInt("isEdit");
            if (isEdit == 1) {
                baseItemId = extras.getInt("baseItemId");
                tvHeading.setText(getString(R.string.product_infos));
            }
        }
        // Hides the nutrition section when the home settings disable nutrient display.
        hideView();
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        // When getLanguageCnEn returns 0, etName gets the input_food_name hint and etEname the
        // input_food_ename hint; any other value swaps them.
        etName.setHint(LanguageUtils.getLanguageCnEn(this) == 0 ? getString(R.string.input_food_name) : getString(R.string.input_food_ename));
        etEname.setHint(LanguageUtils.getLanguageCnEn(this) == 0 ? getString(R.string.input_food_ename) : getString(R.string.input_food_name));
        // Placeholder summaries until calculation writes real totals.
        tvNutritionCn.setText("能量- 蛋白质- 脂肪- 碳水化合物-");
        tvNutritionEn.setText("Energy- Protein- Fat- Carbohydrates-");
        setListeren();
        // initRecycler comes last because it starts loading, and the load writes into the views
        // and helpers set up above.
        initRecycler();
    }

    /**
     * Only a getShowNutCal value of 1 keeps the ingredient rows, the add-row control and the
     * nutrition summary visible; confirm and both request builders check the same flag.
     */
    private void hideView() {
        if (CommonUtil.getHomeModelShowModel().getShowNutCal() != 1) {

            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            appRow.setVisibility(View.GONE);

            tvNutritionCn.setVisibility(View.GONE);
            tvNutritionEn.setVisibility(View.GONE);
            llSeeDetails.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        // Starts with one blank row whose gram is "0", so the add-row check and confirm's parse of
        // getGram always have a number to read.
        list = new ArrayList<>();
        oldList = new ArrayList<>();
        IngredientsModel addshopModel = new IngredientsModel();
        addshopModel.setFoodCname("");
        addshopModel.setFoodEname("");
        addshopModel.setGram("0");
        list.add(addshopModel);
        addshopAdapter = new AddShopAdapter(list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(addshopAdapter);
        // Text typed in a row is stored on that row with setQuality; recalculation is driven
        // separately by the gram event.
        addshopAdapter.setOnTextChangeListener(new AddShopAdapter.onTextChangeListener() {
            @Override
            public void onTextChanged(int position, String text) {
                list.get(position).setQuality(text);
            }
        });
        // Edit mode loads from the server; otherwise a locally saved draft may be restored.
        if (isEdit == 1) {
            queryBaseItemDetails();
        } else {
            initData();
        }
    }

    private void initData() {
        // Restores the draft only when isNeedSave is 1, which saveIngredient sets and which a
        // successful submit or the discard choice reset to 0.
        if (SPUtils.getInt(this, "isNeedSave") == 1) {
            photo = SPUtils.getString(PHOTO);
            GlideUtil.load(this, ivImg, photo, R.mipmap.tyt_img_tpzwt);
            chname = SPUtils.getString(CHNAME);
            enname = SPUtils.getString(ENNAME);
            if (!TextUtils.isEmpty(chname)) {
                etName.setText(chname);
            }
            if (!TextUtils.isEmpty(enname)) {
                etEname.setText(enname);
            }

            String s = SPUtils.getString(INGREDIENTS);
            // The rows are stored as a JSON array and parsed back with a TypeToken so Gson builds
            // IngredientsModel objects instead of generic maps.
            List<IngredientsModel> tempList = new Gson().fromJson(s, new TypeToken<ArrayList<IngredientsModel>>() {
            }.getType());
            // An empty or missing saved list keeps the blank starter row; a non-empty one replaces
            // it and the totals are recomputed.
            if (!CommonUtil.isEmpty(tempList)) {
                list.clear();
                list.addAll(tempList);
                calculation();
            }

            // Keeps at least one row so the adapter always shows an input line.
            if (list.size() == 0) {
                IngredientsModel addshopModel = new IngredientsModel();
                addshopModel.setFoodCname("");
                addshopModel.setFoodEname("");
                addshopModel.setGram("0");
                list.add(addshopModel);
            }
            addshopAdapter.notifyDataSetChanged();
            // Classification and allergens are restored before initmTvAllergen and initType, which
            // both read these fields to rebuild the labels, taboos and typeId.
            mClassifcationChildrenBean = new Gson().fromJson(SPUtils.getString(ClassifcationChildrenBean), ClassifcationBean.ChildrenBean.class);
            AllergenBeans = new Gson().fromJson(SPUtils.getString(ALLERGENBEANS), new TypeToken<List<ShopAllergenBean.ChildrenBean>>() {
            }.getType());
            initmTvAllergen();
            initType();
        } else {
            if (list.size() == 0) {
                IngredientsModel addshopModel = new IngredientsModel();
                addshopModel.setFoodCname("");
                addshopModel.setFoodEname("");
                addshopModel.setGram("0");
                list.add(addshopModel);
            }
            addshopAdapter.notifyDataSetChanged();
        }
        // Round-trips list through JSON so oldList holds separate objects; later edits to rows in
        // list do not alter the snapshot that the back check compares against.
        List<IngredientsModel> snapshot = new Gson().fromJson(new Gson().toJson(list), new TypeToken<ArrayList<IngredientsModel>>() {
        }.getType());
        oldList.addAll(snapshot);
    }

    /**
     * Shows parent-dash-child when the node has a parent type name, for example a parent Meat and
     * child Beef give Meat-Beef, and otherwise only the child's text from getTextString; either
     * way typeId takes the node's id.
     */
    private void initType() {
        if (mClassifcationChildrenBean == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (CommonUtil.isEmpty(mClassifcationChildrenBean.chFathertype)) {
            tvClassofocation.setText(CommonUtil.getTextString(this, mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype));
        } else {
            tvClassofocation.setText(builder.append(CommonUtil
                    .getTextString
                            (this, mClassifcationChildrenBean
                                            .chFathertype,
                                    mClassifcationChildrenBean.enFathertype))
                    .append("-")
                    .append(
                            CommonUtil.getTextString(this,
                                    mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype)));
        }
        typeId = mClassifcationChildrenBean.id;
    }

    /**
     * Single click handler for the back icon, the classification and allergen pickers, the details
     * link, the photo area, the add-row control and confirm, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_select_classofocation, R.id.ll_select_allergen, R.id.ll_see_details,
            R.id.btn_confirm,
            R.id.ll_select_photo, R.id.app_row})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_row:
                appRow.setFocusable(true);
                // A new row is only added when the last row has an ingredient name and a gram
                // above 0; a gram of "0" shows the input_gram toast instead.
                if (list.size() > 0){
                    if (TextUtils.isEmpty(list.get(list.size() - 1).getFoodCname()) ) {
                        ToastUtils.showShortToast(this, getString(R.string.select_dishes));
                        return;
                    }
                    if (Double.parseDouble(list.get(list.size() - 1).getGram()) <= 0) {
                        ToastUtils.showShortToast(this, getString(R.string.input_gram));
                        return;
                    }
                }

                IngredientsModel addshopModel = new IngredientsModel();
                addshopModel.setGram("0");
                addshopModel.setFoodCname("");
                addshopModel.setFoodEname("");
                list.add(addshopModel);
                // setNewData receives the same list instance, so the adapter redraws with the
                // appended row.
                addshopAdapter.setNewData(list);
                break;
            case R.id.ll_see_details://查看详情
                Bundle bundle = new Bundle();
                // Passes the totals from the last calculation run, serialized into the bundle.
                bundle.putSerializable("nutrition", model);
                startActivity(NutritionActivity.class, bundle);
                break;
            case R.id.ll_select_classofocation:
                if (!CommonUtil.isFastClick()) {
                    Bundle bundle1 = new Bundle();
                    // Request code 400 must match onActivityResult, which also requires the picker
                    // to return result code 400; typeId is passed as -1000 when nothing is chosen
                    // yet.
                    bundle1.putInt("typeId", typeId);
                    startActivity(SelectShopClassificationActivity.class,
                            bundle1, 400);
                }
                break;
            case R.id.ll_select_allergen:
                if (!CommonUtil.isFastClick()) {
                    Bundle bundle1 = null;
                    // The bundle stays null when no allergen is selected; request code 500 is
                    // paired with result code 500 in onActivityResult.
                    if (!CommonUtil.isEmpty(taboosList)) {
                        bundle1 = new Bundle();
                        bundle1.putString("taboosList", new Gson().toJson(taboosList));
                    }
                    startActivity(SelectShopAllergenActivity.class, bundle1, 500);
                }
                break;
            case R.id.ll_select_photo:
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.iv_back:
                // Only new dishes get the change check; in edit mode back always just finishes.
                if (isEdit != 1) {
                    // A different row count counts as a change; otherwise each old row is matched
                    // to every new row by getId, and any differing gram marks a change, for
                    // example the same id with gram "100" before and "150" now.
                    if (oldList.size() != list.size()) {
                        isChange = true;
                    } else {
                        for (IngredientsModel mIngredientsModel : oldList) {
                            for (IngredientsModel mListBean : list) {
                                if (mIngredientsModel.getId() == mListBean.getId() && !mIngredientsModel.getGram().equals(mListBean.getGram())) {
                                    isChange = true;
                                }
                            }
                        }
                    }
                    // isChange may already be true from an upload, translation or picker result
                    // even when the rows are unchanged.
                    if (isChange) {
                        AddMenuDialog dialog = new AddMenuDialog(this);
                        dialog.builder().setOnDialogClickListener(new AddMenuDialog.ConfirmOnListener() {
                            @Override
                            public void onSave() {
                                // Saving writes the draft and sets isNeedSave to 1 so initData
                                // restores it next time; declining sets it to 0 so the next launch
                                // starts blank.
                                saveIngredient();
                                dialog.hide();
                                finish();
                            }

                            @Override
                            public void onUnSave() {
                                SPUtils.putInt(AddShop2Activity.this, "isNeedSave", 0);
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.btn_confirm:
                // Validation runs in order: photo, both names, then (with nutrient display on)
                // every row needs an ingredient and a gram above 0, then a classification; the
                // first failure shows a toast and stops.
                if (TextUtils.isEmpty(photo)) {
                    ToastUtils.showShortToast(this, getString(R.string.upload_pic));
                    return;
                }
                chname = etName.getText().toString().trim();
                enname = etEname.getText().toString().trim();
                if (TextUtils.isEmpty(chname) || TextUtils.isEmpty(enname)) {
                    ToastUtils.showShortToast(this, getString(R.string.input_food_name));
                    return;
                }
                // Row checks apply only when getShowNutCal is 1, matching hideView, which hides
                // the rows otherwise.
                if (CommonUtil.getHomeModelShowModel().getShowNutCal() == 1) {
                    if (CommonUtil.isEmpty(list)) {
                        ToastUtils.showShortToast(this, getString(R.string.ingredient_pic_tips2));
                        return;
                    }
                    for (IngredientsModel model : list) {
                        if (TextUtils.isEmpty(model.getFoodCname())) {
                            ToastUtils.showShortToast(this, getString(R.string.ingredient_pic_tips2));
                            return;
                        }
                        if (Double.parseDouble(model.getGram()) <= 0) {
                            ToastUtils.showShortToast(this, getString(R.string.input_gram));
                            return;
                        }
                    }
                }

                if (typeId == -1000) {
                    ToastUtils.showShortToast(this, getString(R.string.input_classification_tips));
                    return;
                }
                // infos pairs each row's getFoodId with its gram string as the ingredient payload.
                List<IngredientModel> infos = new ArrayList<>();
                List<MainNutritionModel> mainNuts = new ArrayList<>();
                List<MainNutritionModel> ingDetails = new ArrayList<>();

                for (IngredientsModel mIndexIngredientBean : list) {
                    IngredientModel ingredientModel = new IngredientModel();
                    ingredientModel.id = mIndexIngredientBean.getFoodId();
                    ingredientModel.quality = mIndexIngredientBean.getGram();
                    infos.add(ingredientModel);
                }
                // mainNuts carries the four headline totals; the values come from the fields last
                // filled by calculation, so they reflect the rows as of the latest recalculation.
                for (int a = 0; a < 4; a++) {
                    MainNutritionModel mainNutritionBean = new MainNutritionModel();
                    if (a == 0) {
                        mainNutritionBean.cnname = "能量";
                        mainNutritionBean.enname = "Energy";
                        mainNutritionBean.content = energy + "";
                    } else if (a == 1) {
                        mainNutritionBean.cnname = "蛋白质";
                        mainNutritionBean.enname = "Protein";
                        mainNutritionBean.content = protein + "";
                    } else if (a == 2) {
                        mainNutritionBean.cnname = "脂肪";
                        mainNutritionBean.enname = "Fat";
                        mainNutritionBean.content = fat + "";
                    } else if (a == 3) {
                        mainNutritionBean.cnname = "碳水化合物";
                        mainNutritionBean.enname = "Carbohydrates";
                        mainNutritionBean.content = carbohydrates + "";
                    }
                    mainNuts.add(mainNutritionBean);
                }
                // ingDetails repeats those four and then lists the remaining 34 nutrients, 38
                // entries in all, each with a Chinese and an English name and the running total
                // turned into text by string concatenation.
                for (int a = 0; a < 38; a++) {
                    MainNutritionModel mainNutritionBean = new MainNutritionModel();
                    if (a == 0) {
                        mainNutritionBean.cnname = "能量";
                        mainNutritionBean.enname = "Energy";
                        mainNutritionBean.content = energy + "";
                    } else if (a == 1) {
                        mainNutritionBean.cnname = "蛋白质";
                        mainNutritionBean.enname = "Protein";
                        mainNutritionBean.content = protein + "";
                    } else if (a == 2) {
                        mainNutritionBean.cnname = "脂肪";
                        mainNutritionBean.enname = "Fat";
                        mainNutritionBean.content = fat + "";
                    } else if (a == 3) {
                        mainNutritionBean.cnname = "碳水化合物";
                        mainNutritionBean.enname = "Carbohydrates";
                        mainNutritionBean.content = carbohydrates + "";
                    } else if (a == 4) {
                        mainNutritionBean.cnname = "膳食纤维";
                        mainNutritionBean.enname = "Dietary fiber";
                        mainNutritionBean.content = dietaryFiber + "";
                    } else if (a == 5) {
                        mainNutritionBean.cnname = "胆固醇";
                        mainNutritionBean.enname = "Cholesterol";
                        mainNutritionBean.content = cholesterol + "";
                    } else if (a == 6) {
                        mainNutritionBean.cnname = "维生素A";
                        mainNutritionBean.enname = "VA";
                        mainNutritionBean.content = va + "";
                    } else if (a == 7) {
                        mainNutritionBean.cnname = "维生素D";
                        mainNutritionBean.enname = "VD";
                        mainNutritionBean.content = vd + "";
                    } else if (a == 8) {
                        mainNutritionBean.cnname = "维生素E";
                        mainNutritionBean.enname = "VE";
                        mainNutritionBean.content = ve + "";
                    } else if (a == 9) {
                        mainNutritionBean.cnname = "维生素K";
                        mainNutritionBean.enname = "VK";
                        mainNutritionBean.content = vk + "";
                    } else if (a == 10) {
                        mainNutritionBean.cnname = "维生素B1";
                        mainNutritionBean.enname = "VB1";
                        mainNutritionBean.content = vb1 + "";
                    } else if (a == 11) {
                        mainNutritionBean.cnname = "维生素B2";
                        mainNutritionBean.enname = "VB2";
                        mainNutritionBean.content = vb2 + "";
                    } else if (a == 12) {
                        mainNutritionBean.cnname = "维生素B6";
                        mainNutritionBean.enname = "VB6";
                        mainNutritionBean.content = vb6 + "";
                    } else if (a == 13) {
                        mainNutritionBean.cnname = "维生素B12";
                        mainNutritionBean.enname = "VB12";
                        mainNutritionBean.content = vb12 + "";
                    } else if (a == 14) {
                        mainNutritionBean.cnname = "维生素C";
                        mainNutritionBean.enname = "VC";
                        mainNutritionBean.content = vc + "";
                    } else if (a == 15) {
                        mainNutritionBean.cnname = "泛酸";
                        mainNutritionBean.enname = "Pantothenic acid";
                        mainNutritionBean.content = pantothenicAcid + "";
                    } else if (a == 16) {
                        mainNutritionBean.cnname = "叶酸";
                        mainNutritionBean.enname = "Folic acid";
                        mainNutritionBean.content = folicAcid + "";
                    } else if (a == 17) {
                        mainNutritionBean.cnname = "烟酸";
                        mainNutritionBean.enname = "Niacin";
                        mainNutritionBean.content = niacin + "";
                    } else if (a == 18) {
                        mainNutritionBean.cnname = "钙";
                        mainNutritionBean.enname = "Calcium";
                        mainNutritionBean.content = calcium + "";
                    } else if (a == 19) {
                        mainNutritionBean.cnname = "磷";
                        mainNutritionBean.enname = "Phosphorus";
                        mainNutritionBean.content = phosphorus + "";
                    } else if (a == 20) {
                        mainNutritionBean.cnname = "钾";
                        mainNutritionBean.enname = "Potassium";
                        mainNutritionBean.content = potassium + "";
                    } else if (a == 21) {
                        mainNutritionBean.cnname = "钠";
                        mainNutritionBean.enname = "Sodium";
                        mainNutritionBean.content = sodium + "";
                    } else if (a == 22) {
                        mainNutritionBean.cnname = "镁";
                        mainNutritionBean.enname = "Magnesium";
                        mainNutritionBean.content = magnesium + "";
                    } else if (a == 23) {
                        mainNutritionBean.cnname = "氯";
                        mainNutritionBean.enname = "Chlorine";
                        mainNutritionBean.content = chlorine + "";
                    } else if (a == 24) {
                        mainNutritionBean.cnname = "铁";
                        mainNutritionBean.enname = "Iron";
                        mainNutritionBean.content = iron + "";
                    } else if (a == 25) {
                        mainNutritionBean.cnname = "碘";
                        mainNutritionBean.enname = "Iodine";
                        mainNutritionBean.content = iodine + "";
                    } else if (a == 26) {
                        mainNutritionBean.cnname = "锌";
                        mainNutritionBean.enname = "Zinc";
                        mainNutritionBean.content = zinc + "";
                    } else if (a == 27) {
                        mainNutritionBean.cnname = "硒";
                        mainNutritionBean.enname = "Selenium";
                        mainNutritionBean.content = selenium + "";
                    } else if (a == 28) {
                        mainNutritionBean.cnname = "铜";
                        mainNutritionBean.enname = "Copper";
                        mainNutritionBean.content = copper + "";
                    } else if (a == 29) {
                        mainNutritionBean.cnname = "氟";
                        mainNutritionBean.enname = "Fluorine";
                        mainNutritionBean.content = fluorine + "";
                    } else if (a == 30) {
                        mainNutritionBean.cnname = "铬";
                        mainNutritionBean.enname = "Chromium";
                        mainNutritionBean.content = chromium + "";
                    } else if (a == 31) {
                        mainNutritionBean.cnname = "锰";
                        mainNutritionBean.enname = "Manganese";
                        mainNutritionBean.content = manganese + "";
                    } else if (a == 32) {
                        mainNutritionBean.cnname = "钼";
                        mainNutritionBean.enname = "Molybdenu";
                        mainNutritionBean.content = molybdenu + "";
                    } else if (a == 33) {
                        mainNutritionBean.cnname = "烟酰胺";
                        mainNutritionBean.enname = "Nicotinamide";
                        mainNutritionBean.content = nicotinamide + "";
                    } else if (a == 34) {
                        mainNutritionBean.cnname = "胆碱";
                        mainNutritionBean.enname = "Choline";
                        mainNutritionBean.content = choline + "";
                    } else if (a == 35) {
                        mainNutritionBean.cnname = "生物素";
                        mainNutritionBean.enname = "Biotin";
                        mainNutritionBean.content = biotin + "";
                    } else if (a == 36) {
                        mainNutritionBean.cnname = "水分";
                        mainNutritionBean.enname = "Moisture";
                        mainNutritionBean.content = moisture + "";
                    } else if (a == 37) {
                        mainNutritionBean.cnname = "大豆异黄酮";
                        mainNutritionBean.enname = "Soy isoflavones";
                        mainNutritionBean.content = soyIsoflavones + "";
                    }
                    ingDetails.add(mainNutritionBean);
                }
                // Edit mode updates the loaded item; otherwise a new item is created.
                if (isEdit == 1) {
                    updateBaseItem(infos, mainNuts, ingDetails);
                } else {
                    addBaseItem(infos, mainNuts, ingDetails);
                }

                break;
        }
    }

    /**
     * -1 by default; set from the launch extras, where 1 means editing.
     */
    private int isEdit = -1;

    /**
     * Rebuilds the allergen label, taboos and taboosList from AllergenBeans. Empty or null input
     * clears taboos and taboosList and shows the hint. Otherwise the names are joined with commas,
     * the trailing comma is dropped, the ids fill AllergenIds, and taboos becomes their JSON
     * array, for example ids 3 and 7 give [3,7].
     */
    private void initmTvAllergen() {
        if (CommonUtil.isEmpty(AllergenBeans)) {
            tvAllergen.setHint(getString(R.string.input_allergen_tips));
            taboos = "";
            taboosList.clear();
        } else {
            StringBuilder builder = new StringBuilder();
            AllergenIds = new int[AllergenBeans.size()];
            taboosList.clear();
            for (int a = 0; a < AllergenBeans.size(); a++) {
                builder.append(CommonUtil.getTextString(this, AllergenBeans.get(a).chname, AllergenBeans.get(a).enname));
                builder.append(",");
                AllergenIds[a] = AllergenBeans.get(a).id;
                taboosList.add(AllergenBeans.get(a).id);
            }
            taboos = new Gson().toJson(AllergenIds);
            tvAllergen.setText(builder.toString().substring(0, builder.toString().length() - 1));
        }
    }

    /**
     * Uploads the picked file as a single multipart form part named file; the params map is sent
     * empty.
     */
    private void uploadSimpleFile(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        // bindUntilEvent(ActivityEvent.DESTROY) drops the subscription when the activity is
        // destroyed, so the callback does not run against released views.
        ApiService.createIndexService().uploadSimpleFile(params, parts).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
            @Override
            public void onNext(ResultModel<UploadPicModel> uploadPicModelResultModel) {
                // Only a response whose code equals "10000" updates photo, marks the form changed
                // and shows the server image; other codes keep the previous photo.
                if ("10000".equals(uploadPicModelResultModel.code)) {
                    String path = uploadPicModelResultModel.data.getPath();
                    photo = path;
                    isChange = true;
                    GlideUtil.load(AddShop2Activity.this, ivImg, path, R.mipmap.tyt_img_tpzwt);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Continues the camera or gallery action once the user answers the permission prompt; an empty
     * grantResults, which Android delivers when the request is interrupted, is treated like a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length != 0) {
                    boolean isHasCameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (isHasCameraPermission) {
                        photoSelectUtils.takePhoto();
                    } else {
                        ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                    }
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length != 0) {
                    boolean isHasStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (isHasStoragePermission) {
                        photoSelectUtils.selectPhoto();
                    } else {
                        ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                    }
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The classification result is accepted only when both the request and result codes are
        // 400.
        if (requestCode == 400 && resultCode == 400) {
            final Bundle extras = data.getExtras();
            if (extras != null) {
                StringBuilder builder = new StringBuilder();
                mClassifcationChildrenBean = (ClassifcationBean.ChildrenBean) extras
                        .getSerializable("ChildrenBean");

                if (CommonUtil.isEmpty(mClassifcationChildrenBean.chFathertype)) {
                    tvClassofocation.setText(CommonUtil.getTextString(AddShop2Activity.this, mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype));
                } else {
                    tvClassofocation.setText(builder.append(CommonUtil.getTextString(AddShop2Activity.this, mClassifcationChildrenBean.chFathertype
                            , mClassifcationChildrenBean.enFathertype))
                            .append("-")
                            .append(CommonUtil.getTextString(AddShop2Activity.this, mClassifcationChildrenBean.chtype, mClassifcationChildrenBean.entype)));
                }
                typeId = mClassifcationChildrenBean.id;
            }
        } else if (requestCode == 500 && resultCode == 500) {
            final Bundle extras = data.getExtras();
            if (extras != null) {
                // Allergens come back as a JSON string under AllergenBeans and are parsed with a
                // TypeToken, then initmTvAllergen refreshes taboos and the label.
                AllergenBeans = new Gson().fromJson(extras.getString("AllergenBeans"), new TypeToken<List<ShopAllergenBean.ChildrenBean>>() {
                }.getType());
                initmTvAllergen();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            final Bundle extras = data.getExtras();
            if (extras != null) {
                // The chosen ingredient replaces the row at position, which the select_dishes
                // event set before launching the picker; only that row is redrawn.
                IngredientsModel contentBean = (IngredientsModel) extras.getSerializable("resultKey");
                list.set(position, contentBean);
                addshopAdapter.notifyItemChanged(position);
            }
        } else {
            try {
                photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every result, including cancelled ones, so returning from any picker makes
        // the back check offer the save dialog.
        isChange = true;
    }

    /**
     * Sends keywords to the translate service, parses the response into TransBean and writes
     * transResult into etEname with the cursor placed at its end.
     */
    private void translate(String keywords, int type) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("transObj", keywords);
        ApiService.createUserService().translate(parameters).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver(this) {
            @Override
            public void onNext(Object response) {
                TransBean bean = new Gson().fromJson(response.toString(), TransBean.class);
                etEname.setText(bean.transResult);
                etEname.setSelection(bean.transResult.length());
                isChange = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Gaining focus clears the hint. When etName loses focus after having had it, a non-empty
     * trimmed name is translated into etEname and an empty one clears etEname; the hint is
     * restored by language.
     */
    public void setListeren() {
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    isNameSearch = true;
                    etName.setHint("");
                } else {
                    etName.setHint(LanguageUtils.getLanguageCnEn(AddShop2Activity.this) == 0 ? getString(R.string.input_food_name) : getString(R.string.input_food_ename));
                    String s = etName.getText().toString().trim();
                    if (isNameSearch) {
                        if (!CommonUtil.isEmpty(s)) {
                            translate(s, 0);
                        } else {
                            etEname.setText("");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onInit so EventBus holds no reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles row events on the main thread: remove-position drops a row and recomputes,
     * select_dishes remembers the row and opens SelectIngredientsActivity with request code 100,
     * and gram recomputes the totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("remove-position".equals(event.getMessage())) {
            final Bundle data = event.getBundle();
            // This local position shadows the field, so a removal does not change the pending pick
            // index.
            int position = data.getInt("position");
            addshopAdapter.removeData(position);
            calculation();
        } else if ("select_dishes".equals(event.getMessage())) {
            final Bundle data = event.getBundle();
            //选择菜品
            position = data.getInt("position");
            Intent intent = new Intent(AddShop2Activity.this, SelectIngredientsActivity.class);
            intent.putExtra("resultKey", "resultKey");//随意指定
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        } else if ("gram".equals(event.getMessage())) {
            calculation();
        }
    }

    /**
     * Builds the create request: names, photo and typeId always; the three nutrition JSON lists
     * only when nutrient display is on; taboos only when non-empty; and language as cn or en from
     * the app setting.
     */
    private void addBaseItem(List<IngredientModel> infos, List<MainNutritionModel> mainNut,
                             List<MainNutritionModel> ingDetail) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("chname", chname);
        parameters.put("enname", enname);
        parameters.put("photo", photo);
        parameters.put("typeId", typeId);
        if (CommonUtil.getHomeModelShowModel().getShowNutCal() == 1) {
            parameters.put("ingredient", new Gson().toJson(infos));
            parameters.put("mainNut", new Gson().toJson(mainNut));
            parameters.put("ingDetail", new Gson().toJson(ingDetail));
        }
        if (!CommonUtil.isEmpty(taboos)) {
            parameters.put("taboos", taboos);
        }
        parameters.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().addBaseItem(parameters).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                // On success the draft flag is cleared so the next launch starts blank, the shop
                // list is told to refresh through EventBus, and the activity closes when the
                // success dialog's button is pressed.
                SPUtils.putInt(AddShop2Activity.this, "isNeedSave", 0);
                EventBus.getDefault().post(new MessageEvent("refresh_shop_management"));
                AddMenuSuccessDialog addMenuSuccessDialog = new AddMenuSuccessDialog(AddShop2Activity.this);
                addMenuSuccessDialog.builder().setOnDialogClickListener(new AddMenuSuccessDialog.ConfirmOnListener() {
                    @Override
                    public void onSave() {
                        finish();
                    }
                });
                addMenuSuccessDialog.show();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Zeroes every total, adds each row's share of each nutrient through complite, writes the two
     * summary lines, and copies the totals into model. Because it restarts from zero, calling it
     * twice on the same rows gives the same totals.
     */
    private void calculation() {
        biotin = 0;
        calcium = 0;
        carbohydrates = 0;
        chlorine = 0;
        cholesterol = 0;
        choline = 0;
        chromium = 0;
        copper = 0;
        dietaryFiber = 0;
        ediblePart = 0;
        energy = 0;
        fat = 0;
        fluorine = 0;
        folicAcid = 0;
        iodine = 0;
        iron = 0;
        magnesium = 0;
        manganese = 0;
        moisture = 0;
        molybdenu = 0;
        nicotinamide = 0;
        pantothenicAcid = 0;
        phosphorus = 0;
        potassium = 0;
        protein = 0;
        selenium = 0;
        sodium = 0;
        soyIsoflavones = 0;
        va = 0;
        vb1 = 0;
        vb12 = 0;
        vb2 = 0;
        vb6 = 0;
        vc = 0;
        vd = 0;
        ve = 0;
        vk = 0;
        zinc = 0;
        niacin = 0;
        for (IngredientsModel ingredientsModel : list) {
            biotin += complite(ingredientsModel.getBiotin(), ingredientsModel);
            calcium += complite(ingredientsModel.getCalcium(), ingredientsModel);
            carbohydrates += complite(ingredientsModel.getCarbohydrates(),
                    ingredientsModel);
            chlorine += complite(ingredientsModel.getChlorine(), ingredientsModel);
            cholesterol += complite(ingredientsModel.getCholesterol(), ingredientsModel);
            choline += complite(ingredientsModel.getCholine(), ingredientsModel);
            chromium += complite(ingredientsModel.getChromium(), ingredientsModel);
            copper += complite(ingredientsModel.getCopper(), ingredientsModel);
            dietaryFiber += complite(ingredientsModel.getDietaryFiber(), ingredientsModel);
            ediblePart += complite(ingredientsModel.getEdiblePart(), ingredientsModel);
            energy += complite(ingredientsModel.getEnergy(), ingredientsModel);
            fat += complite(ingredientsModel.getFat(), ingredientsModel);
            fluorine += complite(ingredientsModel.getFluorine(), ingredientsModel);
            folicAcid += complite(ingredientsModel.getFolicAcid(), ingredientsModel);
            iodine += complite(ingredientsModel.getIodine(), ingredientsModel);
            iron += complite(ingredientsModel.getIron(), ingredientsModel);
            magnesium += complite(ingredientsModel.getMagnesium(), ingredientsModel);
            manganese += complite(ingredientsModel.getManganese(), ingredientsModel);
            moisture += complite(ingredientsModel.getMoisture(), ingredientsModel);
            molybdenu += complite(ingredientsModel.getMolybdenu(), ingredientsModel);
            niacin += complite(ingredientsModel.getNiacin(), ingredientsModel);
            nicotinamide += complite(ingredientsModel.getNicotinamide(), ingredientsModel);
            pantothenicAcid += complite(ingredientsModel.getPantothenicAcid(), ingredientsModel);
            phosphorus += complite(ingredientsModel.getPhosphorus(), ingredientsModel);
            potassium += complite(ingredientsModel.getPotassium(), ingredientsModel);
            protein += complite(ingredientsModel.getProtein(), ingredientsModel);
            selenium += complite(ingredientsModel.getSelenium(), ingredientsModel);
            sodium += complite(ingredientsModel.getSodium(), ingredientsModel);
            soyIsoflavones += complite(ingredientsModel.getSoyIsoflavones(), ingredientsModel);
            va += complite(ingredientsModel.getVa(), ingredientsModel);
            vb1 += complite(ingredientsModel.getVb1(), ingredientsModel);
            vb12 += complite(ingredientsModel.getVb12(), ingredientsModel);
            vb2 += complite(ingredientsModel.getVb2(), ingredientsModel);
            vb6 += complite(ingredientsModel.getVb6(), ingredientsModel);
            vc += complite(ingredientsModel.getVc(), ingredientsModel);
            vd += complite(ingredientsModel.getVd(), ingredientsModel);
            ve += complite(ingredientsModel.getVe(), ingredientsModel);
            vk += complite(ingredientsModel.getVk(), ingredientsModel);
            zinc += complite(ingredientsModel.getZinc(), ingredientsModel);
        }
        // Energy, protein, fat and carbohydrates are shown rounded half up to one decimal, for
        // example an energy of 123.25 shows as 123.3; the K and g suffixes are written literally.
        tvNutritionCn.setText("能量" +
                new BigDecimal(energy).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "K 蛋白质"
                + new BigDecimal(protein).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "g 脂肪"
                + new BigDecimal(fat).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "g 碳水化合物" +
                new BigDecimal(carbohydrates).setScale(1, BigDecimal.ROUND_HALF_UP) + "g");

        tvNutritionEn.setText("Energy" +
                new BigDecimal(energy).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "K Protein"
                + new BigDecimal(protein).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "g Fat"
                + new BigDecimal(fat).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "g Carbohydrates" + new BigDecimal(carbohydrates).setScale(1, BigDecimal.ROUND_HALF_UP) + "g");

        model.setBiotin(biotin);
        model.setCalcium(calcium);
        model.setCarbohydrates(carbohydrates);
        model.setChlorine(chlorine);
        model.setCholesterol(cholesterol);
        model.setCholine(choline);
        model.setChromium(chromium);
        model.setCopper(copper);
        model.setDietaryFiber(dietaryFiber);
        model.setEdiblePart(ediblePart);
        model.setEnergy(energy);
        model.setFat(fat);
        model.setFluorine(fluorine);
        model.setFolicAcid(folicAcid);
        model.setIodine(iodine);
        model.setIron(iron);
        model.setMagnesium(magnesium);
        model.setManganese(manganese);
        model.setMoisture(moisture);
        model.setMolybdenu(molybdenu);
        model.setNiacin(niacin);
        model.setNicotinamide(nicotinamide);
        model.setPantothenicAcid(pantothenicAcid);
        model.setPhosphorus(phosphorus);
        model.setPotassium(potassium);
        model.setProtein(protein);
        model.setSelenium(selenium);
        model.setSodium(sodium);
        model.setSoyIsoflavones(soyIsoflavones);
        model.setVa(va);
        model.setVb1(vb1);
        model.setVb2(vb2);
        model.setVb6(vb6);
        model.setVb12(vb12);
        model.setVc(vc);
        model.setVd(vd);
        model.setVe(ve);
        model.setVk(vk);
        model.setZinc(zinc);

    }

    /**
     * Running nutrient totals written by calculation and read when confirm builds mainNuts and
     * ingDetails.
     */
    double biotin;
    double calcium;
    double carbohydrates;
    double chlorine;
    double cholesterol;
    double choline;
    double chromium;
    double copper;
    double dietaryFiber;
    double ediblePart;
    double energy;
    double fat;
    double fluorine;
    double folicAcid;
    double iodine;
    double iron;
    double magnesium;
    double manganese;
    double moisture;
    double molybdenu;
    double niacin;
    double nicotinamide;
    double pantothenicAcid;
    double phosphorus;
    double potassium;
    double protein;
    double selenium;
    double sodium;
    double soyIsoflavones;
    double va;
    double vb1;
    double vb12;
    double vb2;
    double vb6;
    double vc;
    double vd;
    double ve;
    double vk;
    double zinc;

    /**
     * Returns one row's share of one nutrient: the per-100 g value scaled by the row's gram and
     * rounded half up to one decimal, for example a value "20" with gram "150" gives 20 / 100 *
     * 150 = 30.0. Empty values and the markers "—", "..." and "Tr" count as 0. Because each row is
     * rounded before summing, a total can differ slightly from rounding the exact sum.
     */
    private double complite(String foodQuality, IngredientsModel ingredientsModel) {
        double food;
        BigDecimal decimal;
        if (!TextUtils.isEmpty(foodQuality)) {
            if (foodQuality.equals("—") || foodQuality.equals("...") || foodQuality.equals("Tr")) {
                decimal = BigDecimal.ZERO;
            } else {
                food = Double.parseDouble(foodQuality) / 100
                        * Double.parseDouble(ingredientsModel.getGram());
                decimal = new BigDecimal(food).setScale(1, BigDecimal.ROUND_HALF_UP);
            }
        } else {
            decimal = BigDecimal.ZERO;
        }
        return decimal.doubleValue();
    }

    /**
     * Writes the draft that initData reads back: isNeedSave set to 1, the rows, classification and
     * allergens as JSON, and the names taken straight from the text fields rather than from chname
     * and enname; TYPEID and TABOOS are stored alongside them.
     */
    private void saveIngredient() {
        SPUtils.putInt(this, "isNeedSave", 1);
        SPUtils.putInt(this, TYPEID, typeId);
        SPUtils.putString(TABOOS, taboos);
        SPUtils.putString(PHOTO, photo);
        SPUtils.putString(CHNAME, etName.getText().toString());
        SPUtils.putString(ENNAME, etEname.getText().toString());
        SPUtils.putString(INGREDIENTS, new Gson().toJson(list));
        SPUtils.putString(ClassifcationChildrenBean, new Gson().toJson(mClassifcationChildrenBean));
        SPUtils.putString(ALLERGENBEANS, new Gson().toJson(AllergenBeans));

    }

    /**
     * Loads the item for editing, fills the photo, names, classification and allergens, then
     * rebuilds list from each entry's getIngredients, with the gram taken from its quality string.
     */
    private void queryBaseItemDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("baseItemId", baseItemId);
        params.put("language",LanguageUtils.getLanguageCnEn(this)==0?"cn":"en");
        ApiService.createUserService().queryBaseItemDetails(params).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver(this) {
            @Override
            public void onNext(Object response) {
                dismiss();
                CommonUtil.log(response.toString());
                mProductInfosBean = new Gson().fromJson(response.toString(), ProductInfosBean.class);
                photo = mProductInfosBean.photo;
                GlideUtil.load(AddShop2Activity.this, ivImg, photo, R.mipmap.tyt_img_tpzwt);
                chname = mProductInfosBean.chname;
                enname = mProductInfosBean.enname;
                etName.setText(chname);
                etEname.setText(enname);

                // initType only acts when mClassifcationChildrenBean is non-null, so the server
                // classification set just before it stands unless one was already chosen.
                initmTvClassification();
                initmEditTvAllergen();
                initType();
                List<IngredientsModel> ingredientsModels = mProductInfosBean.ingredientList;
                list.clear();
                for (IngredientsModel ingredientsModel : ingredientsModels) {
                    Log.e("e", "gram = " + ingredientsModel.getQuality());
                    // A quality whose decimal part is exactly "0" is trimmed to its integer part,
                    // so "150.0" becomes gram "150"; other decimals such as "12.5" are copied as
                    // they are, and qualities without a dot leave the ingredient's own gram
                    // untouched.
                    if (ingredientsModel.getQuality().contains(".") && ".".indexOf(ingredientsModel.getQuality()) != ingredientsModel.getQuality().length() - 1) {
                        if (ingredientsModel.getQuality().split("\\.")[1].equals("0")) {
                            ingredientsModel.getIngredients().setGram(ingredientsModel.getQuality().split("\\.")[0]);
                        } else {
                            ingredientsModel.getIngredients().setGram(ingredientsModel.getQuality());
                        }
                    }
                    list.add(ingredientsModel.getIngredients());
                }
                if (list.size() == 0) {
                    IngredientsModel addshopModel = new IngredientsModel();
                    addshopModel.setFoodCname("");
                    addshopModel.setFoodEname("");
                    addshopModel.setGram("0");
                    list.add(addshopModel);
                }
                // Snapshot for the back check; it is only consulted for new dishes, since back in
                // edit mode always finishes.
                oldList.addAll(list);
                calculation();
                addshopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Without children, the top-level type supplies typeId and the label. With children, typeId is
     * the first child's id and the label is the parent name, a dash, then all child names
     * separated by commas, for example Drinks-Tea,Coffee.
     */
    private void initmTvClassification() {
        ProductInfosBean.BaseItemTypeBean baseItemType = mProductInfosBean.baseItemType;
        List<ProductInfosBean.BaseItemTypeBean.ChildrenBean> childrens = baseItemType.children;
        if (CommonUtil.isEmpty(childrens)) {
            typeId = baseItemType.id;
            tvClassofocation.setText(CommonUtil.getTextString(this, baseItemType.chtype, baseItemType.entype));
        } else {
            typeId = childrens.get(0).id;
            //分类
            StringBuilder builder = new StringBuilder();
            builder.append(CommonUtil.getTextString(this, baseItemType.chtype, baseItemType.entype));
            builder.append("-");
            for (ProductInfosBean.BaseItemTypeBean.ChildrenBean bean : baseItemType.children) {
                builder.append(CommonUtil.getTextString(this, bean.chtype, bean.entype));
                builder.append(",");
            }
            tvClassofocation.setText(builder.toString().substring(0, builder.toString().length() - 1));
        }
    }

    /**
     * Takes taboos exactly as the server sent them, and rebuilds taboosList and the comma-joined
     * label from the taboosList entries; if either is empty the label is left blank.
     */
    private void initmEditTvAllergen() {
        if (CommonUtil.isEmpty(mProductInfosBean.taboos)) {
            tvAllergen.setText("");
        } else {
            taboos = mProductInfosBean.taboos;
            StringBuilder builder = new StringBuilder();
            taboosList.clear();
            if (!CommonUtil.isEmpty(mProductInfosBean.taboosList)) {
                for (ProductInfosBean.TaboosListBean bean : mProductInfosBean.taboosList) {
                    builder.append(CommonUtil.getTextString(this, bean.chname, bean.enname));
                    builder.append(",");
                    taboosList.add(bean.id);
                }
                tvAllergen.setText(builder.toString().substring(0, builder.toString().length() - 1));
            } else {
                tvAllergen.setText("");
            }
        }
    }

    /**
     * Sends the same payload as addBaseItem plus the loaded item's id, cast to int and sent as a
     * string, so queryBaseItemDetails must have succeeded first. On success the draft flag is
     * cleared, the refresh event is posted and the screen closes without a dialog.
     */
    private void updateBaseItem(List<IngredientModel> infos, List<MainNutritionModel> mainNut,
                                List<MainNutritionModel> ingDetail) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", (int) mProductInfosBean.id + "");
        parameters.put("chname", chname);
        parameters.put("enname", enname);
        parameters.put("photo", photo);
        parameters.put("typeId", typeId);
        if (CommonUtil.getHomeModelShowModel().getShowNutCal() == 1) {

            parameters.put("ingredient", new Gson().toJson(infos));
            parameters.put("mainNut", new Gson().toJson(mainNut));
            parameters.put("ingDetail", new Gson().toJson(ingDetail));
        }
        if (!CommonUtil.isEmpty(taboos)) {
            parameters.put("taboos", taboos);
        }
        parameters.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().updateBaseItem(parameters).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                SPUtils.putInt(AddShop2Activity.this, "isNeedSave", 0);
                EventBus.getDefault().post(new MessageEvent("refresh_shop_management"));
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
}
