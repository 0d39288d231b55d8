/*
 * Shows one dish's detail screen. It reads a school id and an item id from the launching intent,
 * requests the item from the index service and parses the reply into a ProductInfosBean.
 * initViewData then fills in the photo, the names, the ingredient and main-nutrient lines and the
 * allergen text. It also copies each detailed nutrient into the shared NutririonModel, which a tap
 * on the see-details row later hands to NutritionActivity. The nutrition section is hidden when
 * the home configuration does not enable it or when the item carries no ingredient or nutrient
 * data, and the classification row is always hidden.
 */
package com.welberix.food_knowledge_c.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IngredientsModel;
import com.welberix.food_knowledge_c.bean.MainNutritionModel;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.bean.ProductInfosBean;
import com.welberix.food_knowledge_c.staff.ui.shop.NutritionActivity;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品详情
 */
public class FoodDetailActivity extends BaseActivity {

    /**
     * The view fields below are package-private so that FoodDetailActivity_ViewBinding, in the
     * same package, can assign them directly when the layout is bound.
     */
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
    @BindView(R.id.user_head_img)
    RoundedImageView userHeadImg;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.et_cn_name)
    TextView etCnName;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.et_en_name)
    TextView etEnName;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.et_ingredients_cn_name)
    TextView etIngredientsCnName;
    @BindView(R.id.et_ingredients_en_name)
    TextView etIngredientsEnName;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view_ingredients)
    View viewIngredients;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.et_nutrition_cn_name)
    TextView etNutritionCnName;
    @BindView(R.id.et_nutrition_en_name)
    TextView etNutritionEnName;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll_see_details)
    LinearLayout llSeeDetails;
    @BindView(R.id.view_nutrition)
    View viewNutrition;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.view_classification)
    View viewClassification;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_allergen)
    TextView tvAllergen;
    @BindView(R.id.view_allergen)
    View viewAllergen;


    /**
     * Sent with the detail request. It stays null when the intent has no extras.
     */
    String schoolId;

    /**
     * Assigned only in the request's onNext, so initViewData and both init helpers depend on the
     * response having arrived.
     */
    private ProductInfosBean mProductInfosBean;
    /**
     * Receives the detailed nutrient values in initViewData and is passed whole to
     * NutritionActivity. It is created in onInit only when the intent has extras.
     */
    NutririonModel model;

    @Override
    protected int getContentLayout() {
        // The binding class looks up every required id in this layout, so each bound id must exist
        // here.
        return R.layout.activity_product_infos;
    }

    /**
     * Sets the title, starts the detail request when the intent carries extras, and then applies
     * the fixed and configured visibility rules.
     */
    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.food_detail));
        //商品id
        Bundle extras = getIntent().getExtras();
        // Without extras no request is sent and model is never created.
        if (extras != null) {
            schoolId = extras.getString("schoolId");
            String baseItemId = extras.getString("baseItemId");
            getItemDetail(baseItemId);
            model = new NutririonModel();


        }
        // The classification header, text and divider are hidden here, and nothing in this class
        // shows them again.
        tv5.setVisibility(View.GONE);
        tvClassification.setVisibility(View.GONE);
        viewClassification.setVisibility(View.GONE);
        //根据配置隐藏营养信息
        int showNutrition = CommonUtil.getHomeModelShowModel().getShowNutrition();

        // Only the value 1 keeps the ingredient and nutrition block visible. Any other value hides
        // the same eleven views that initViewData hides when the item has no data, so either
        // condition alone hides the block.
        if (showNutrition != 1) {
            tv2.setVisibility(View.GONE);
            etIngredientsCnName.setVisibility(View.GONE);
            etIngredientsEnName.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            viewIngredients.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            etNutritionCnName.setVisibility(View.GONE);
            etNutritionEnName.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            llSeeDetails.setVisibility(View.GONE);
            viewNutrition.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商品详情
     */
    private void getItemDetail(String baseItemId) {
        //商品id
        Map<String, Object> map = new HashMap<>();
        // Both ids go into the request parameter map and may be null if they were absent from the
        // extras.
        map.put("schoolId", schoolId);
        map.put("baseItemId", baseItemId);
        // onNext calls dismiss() on the observer before parsing, then renders the screen.
        ApiService.createIndexService().getItemDetail(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(FoodDetailActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        CommonUtil.log(o.toString());
                        // The payload is turned back into text with toString and parsed by Gson,
                        // so that text must be JSON matching ProductInfosBean's fields.
                        mProductInfosBean = new Gson().fromJson(o.toString(),
                                ProductInfosBean.class);
                        // Views are filled only after the bean is assigned, because initViewData
                        // dereferences it throughout.
                        initViewData();
                    }
                });
    }

    /**
     * Handles the back icon and the see-details row; the binding class routes clicks on both ids
     * to this method.
     */
    @OnClick({R.id.iv_back, R.id.ll_see_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_see_details:

                Bundle bundle = new Bundle();
                // Passes the same model instance that initViewData fills. If the row is tapped
                // before the response arrives, its nutrient values are still unset.
                bundle.putSerializable("nutrition",model);
                startActivity(NutritionActivity.class,bundle);
                break;
        }
    }

    /**
     * Renders the parsed bean and must run only after mProductInfosBean is assigned. Each section
     * is filled independently, so an item with ingredients but no nutrient JSON shows its
     * ingredient line and leaves the nutrient texts unchanged.
     */
    private void initViewData() {
        //商品图片
        GlideUtil.load(this, userHeadImg,
                mProductInfosBean.photo, R.mipmap.tyt_img_tpzwt);

        //中文商品名
        etCnName.setText(CommonUtil.getTextString(mProductInfosBean.chname));
        //英文商品名
        etEnName.setText(CommonUtil.getTextString(mProductInfosBean.enname));


        //营养成分
        if (CommonUtil.isEmpty(mProductInfosBean.ingredientList) &&
                TextUtils.isEmpty(mProductInfosBean.mainNut) &&
                TextUtils.isEmpty(mProductInfosBean.ingDetail)) {
            // Reached only when the ingredient list, the main-nutrient JSON and the
            // detailed-nutrient JSON are all empty.
            tv2.setVisibility(View.GONE);
            etIngredientsCnName.setVisibility(View.GONE);
            etIngredientsEnName.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            viewIngredients.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            etNutritionCnName.setVisibility(View.GONE);
            etNutritionEnName.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            llSeeDetails.setVisibility(View.GONE);
            viewNutrition.setVisibility(View.GONE);
        }

        //配料
        if (!CommonUtil.isEmpty(mProductInfosBean.ingredientList)) {
            // Both strings grow in list order, one entry at a time: name, rounded amount and "g",
            // each followed by a space, so the text ends with a trailing space.
            String cnString = "";
            String enString = "";
            for (IngredientsModel ingredientsModel : mProductInfosBean.ingredientList) {
                double v = complite(ingredientsModel.getQuality());
                String d = "";
                // Whole values lose the ".0". For example, quality "12.04" rounds to 12.0,
                // Math.round gives 12, the difference is 0, so d is "12". Quality "3.45" rounds to
                // 3.5, Math.round gives 4, the difference is not 0, so d is "3.5".
                if (Math.round(v) - v == 0) {
                    d = String.valueOf((long) v);
                } else {
                    d = v + "";
                }
                // With Rice at 12.04 and Egg at 3.45 the Chinese line reads "Rice 12g Egg 3.5g ",
                // and the English line is built the same way from the English names.
                cnString += ingredientsModel.getCnName() + " " + d + "g" + " ";
                enString += ingredientsModel.getEnName() + " " + d + "g" + " ";
            }
            etIngredientsCnName.setText(cnString);
            etIngredientsEnName.setText(enString);
        }

        //主要营养成分
        if (!TextUtils.isEmpty(mProductInfosBean.mainNut)) {
            // mainNut holds a JSON array string parsed into MainNutritionModel entries. Malformed
            // JSON makes Gson throw inside onNext.
            ArrayList<MainNutritionModel> nutritionModels =
                    new Gson().fromJson(mProductInfosBean.mainNut,
                            new TypeToken<ArrayList<MainNutritionModel>>() {
                            }.getType());

            // An empty array leaves both nutrient texts untouched.
            if (!CommonUtil.isEmpty(nutritionModels)) {
                StringBuffer nutrationArr = new StringBuffer();
                StringBuffer nutrationArrEn = new StringBuffer();
                // The first entry gets the suffix "K" and every later entry gets "g", so the array
                // order decides which value is labelled "K". With contents "250" then "8.25", the
                // line shows the first name with 250K, then the second name with 8.3g.
                for (int i = 0; i < nutritionModels.size(); i++) {
                    double v = complite(nutritionModels.get(i).content);
                    String d = "";
                    if (Math.round(v) - v == 0) {
                        d = String.valueOf((long) v);
                    } else {
                        d = v + "";
                    }
                    if (i == 0) {
                        nutrationArr.append(nutritionModels.get(i).cnname + " "
                                + d + "K" + " ");
                    } else {
                        nutrationArr.append(nutritionModels.get(i).cnname + " "
                                + d + "g" + " ");
                    }
                }
                // Repeats the same number formatting and unit rule with the English names, so the
                // two lines list the same values in the same order.
                for (int i = 0; i < nutritionModels.size(); i++) {
                    double v = complite(nutritionModels.get(i).content);
                    String d = "";
                    if (Math.round(v) - v == 0) {
                        d = String.valueOf((long) v);
                    } else {
                        d = v + "";
                    }
                    if (i == 0) {
                        nutrationArrEn.append(nutritionModels.get(i).enname + " "
                                + d + "K" + " ");
                    } else {
                        nutrationArrEn.append(nutritionModels.get(i).enname + " "
                                + d + "g" + " ");
                    }
                }
                etNutritionCnName.setText(nutrationArr.toString());
                etNutritionEnName.setText(nutrationArrEn.toString());
            }
        }

        //详细营养成分
        if (!TextUtils.isEmpty(mProductInfosBean.ingDetail)) {
            // ingDetail uses the same JSON array shape as mainNut.
            ArrayList<MainNutritionModel> mainNutritionList =
                    new Gson().fromJson(mProductInfosBean.ingDetail,
                            new TypeToken<ArrayList<MainNutritionModel>>() {
                            }.getType());
            // Each entry is routed to one model setter by an exact, case-sensitive match on its
            // English name. Names not listed are skipped, and a later entry with the same name
            // overwrites an earlier one. equals is called on enname, so every entry needs an
            // English name.
            for (MainNutritionModel mainNutritionModel : mainNutritionList) {

                if (mainNutritionModel.enname.equals("Energy")) {
                    model.setEnergy(complite(mainNutritionModel.content));
                } else if (mainNutritionModel.enname.equals("Protein")) {
                    model.setProtein(complite(mainNutritionModel.content));

                } else if (mainNutritionModel.enname.equals("Fat")) {
                    model.setFat(complite(mainNutritionModel.content));

                } else if (mainNutritionModel.enname.equals("Carbohydrates")) {
                    model.setCarbohydrates(complite(mainNutritionModel.content));

                } else if (mainNutritionModel.enname.equals("Dietary fiber")) {
                    model.setDietaryFiber(complite(mainNutritionModel.content));

                } else if (mainNutritionModel.enname.equals("Cholesterol")) {
                    model.setCholesterol(complite(mainNutritionModel.content));

                } else if (mainNutritionModel.enname.equals("VA")) {
                    model.setVa(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VD")) {
                    model.setVd(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VE")) {
                    model.setVe(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VK")) {
                    model.setVk(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VB1")) {
                    model.setVb1(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VB2")) {
                    model.setVb2(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VB6")) {
                    model.setVb6(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VB12")) {
                    model.setVb12(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("VC")) {
                    model.setVc(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Pantothenic acid")) {
                    model.setPantothenicAcid(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Folic acid")) {
                    model.setFolicAcid(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Niacin")) {
                    model.setNiacin(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Calcium")) {
                    model.setCalcium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Phosphorus")) {
                    model.setPhosphorus(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Potassium")) {
                    model.setPotassium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Sodium")) {
                    model.setSodium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Magnesium")) {
                    model.setMagnesium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Chlorine")) {
                    model.setChlorine(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Iron")) {
                    model.setIron(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Iodine")) {
                    model.setIodine(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Zinc")) {
                    model.setZinc(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Selenium")) {
                    model.setSelenium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Copper")) {
                    model.setCopper(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Fluorine")) {
                    model.setFluorine(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Chromium")) {
                    model.setChromium(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Manganese")) {
                    model.setManganese(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Molybdenu")) {
                    model.setMolybdenu(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Nicotinamide")) {
                    model.setNicotinamide(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Choline")) {
                    model.setCholine(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Biotin")) {
                    model.setBiotin(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Moisture")) {
                    model.setMoisture(complite(mainNutritionModel.content));

                }
                else if (mainNutritionModel.enname.equals("Soy isoflavones")) {
                    model.setSoyIsoflavones(complite(mainNutritionModel.content));

                }
            }
        }
        // The allergen text is set after the nutrition sections, whether or not those sections had
        // data.
        initmTvAllergen();
    }

    /**
     * 将数值字符串四舍五入保留一位小数，为空时返回0
     *
     * @param s
     * @return
     */
    private double complite(String s) {
        // setScale(1, 4) uses rounding mode 4, BigDecimal.ROUND_HALF_UP, so "2.45" gives 2.5 and
        // "-1.25" gives -1.3. A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(s)) {
            return new BigDecimal(s).setScale(1, 4).doubleValue();

        } else {
            return BigDecimal.ZERO.doubleValue();
        }
    }

    /**
     * 设置过敏源
     */
    private void initmTvAllergen() {
        // A LanguageUtils result of 0 selects the Chinese text, and any other value selects the
        // English text.
        tvAllergen.setText(LanguageUtils.getLanguageCnEn(this) == 0 ?
                mProductInfosBean.taboosCn : mProductInfosBean.taboosEn);
    }

    /**
     * Builds the classification label from the bean's item type. With no children it shows the
     * parent name alone; otherwise it shows the parent, a hyphen and the children joined by
     * commas. Each name comes from CommonUtil.getTextString given the Chinese and English type.
     */
    private void initmTvClassification() {
        ProductInfosBean.BaseItemTypeBean itemTypeBean =
                mProductInfosBean.baseItemType;
        List<ProductInfosBean.BaseItemTypeBean.ChildrenBean> children =
                itemTypeBean.children;
        tvClassification.setText("");
        if (CommonUtil.isEmpty(children)) {
            tvClassification.setText(CommonUtil.getTextString(this,
                    itemTypeBean.chtype,
                    itemTypeBean.entype));
        } else {
            StringBuilder s = new StringBuilder();
            s.append(CommonUtil.getTextString(this,
                    itemTypeBean.chtype,
                    itemTypeBean.entype) + "-");
            // Every child is appended with a comma after it, so the builder always ends with one
            // extra comma.
            for (ProductInfosBean.BaseItemTypeBean.ChildrenBean childrenBean :
                    itemTypeBean.children) {
                s.append(CommonUtil.getTextString(this,
                        childrenBean.chtype,
                        childrenBean.entype) + ",");
            }
            // Drops that last comma, so "Staple-Rice,Noodles," becomes "Staple-Rice,Noodles".
            tvClassification.setText(s.toString().substring(0, s.toString().length() -
                    1));
        }
    }
}
