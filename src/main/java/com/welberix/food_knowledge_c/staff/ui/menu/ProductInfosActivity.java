/*
 * Shows the details of one base item looked up by the id passed in the launching Intent. onInit
 * reads that id, hides the ingredient and nutrition rows when the home settings disable them, and
 * sends a language-tagged request. The response is parsed into ProductInfosBean and initViewData
 * fills the name, image, ingredient, main-nutrition, classification and allergen texts. It also
 * copies each nutrient value from ingDetail into the shared NutririonModel, which the "see
 * details" click passes on to NutritionActivity. All decimal amounts go through complite, which
 * rounds them to one decimal place.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the details of a base item.
 */
public class ProductInfosActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.user_head_img)
    RoundedImageView mUserHeadImg;
    @BindView(R.id.et_cn_name)
    TextView mEtCnName;
    @BindView(R.id.et_en_name)
    TextView mEtEnName;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.et_ingredients_cn_name)
    TextView mEtIngredientsCnName;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.et_ingredients_en_name)
    TextView mEtIngredientsEnName;
    @BindView(R.id.view_ingredients)
    View viewIngredients;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.et_nutrition_cn_name)
    TextView mEtNutritionCnName;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.et_nutrition_en_name)
    TextView mEtNutritionEnName;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll_see_details)
    LinearLayout llSeeDetails;
    @BindView(R.id.view_nutrition)
    View viewNutrition;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_classification)
    TextView mTvClassification;
    @BindView(R.id.view_classification)
    View viewClassification;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_allergen)
    TextView mTvAllergen;
    @BindView(R.id.view_allergen)
    View viewAllergen;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Stays 0 when the Intent carries no extras or no "baseItemId" key, because Bundle.getInt
     * defaults to 0.
     */
    private int mBaseItemId;
    /**
     * Null until the request succeeds; initViewData and its helpers read it only from the success
     * callback.
     */
    private ProductInfosBean mProductInfosBean;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_product_infos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.product_infos));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBaseItemId = bundle.getInt("baseItemId");
        }
        // Created before the request so the details click always has a model to pass; until a
        // response arrives, all its values are the defaults.
        model = new NutririonModel();
        //是否显示营养
        hideView();
        queryBaseItemDetails();
    }


    /**
     * Any value of getShowNutCal other than 1 hides the ingredient labels, the nutrition labels,
     * the "see details" row and their separators.
     */
    private void hideView() {
        if (CommonUtil.getHomeModelShowModel().getShowNutCal() != 1) {
            tv2.setVisibility(View.GONE);
            mEtIngredientsCnName.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            mEtIngredientsEnName.setVisibility(View.GONE);
            viewIngredients.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            mEtNutritionCnName.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            mEtNutritionEnName.setVisibility(View.GONE);
            llSeeDetails.setVisibility(View.GONE);
            viewNutrition.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_see_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_see_details: {
                Bundle bundle = new Bundle();
                // Passes the model filled from ingDetail; if the request has not finished,
                // NutritionActivity receives an unfilled model.
                bundle.putSerializable("nutrition", model);
                startActivity(NutritionActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 获取详情
     */
    private void queryBaseItemDetails() {
        // The request sends the item id together with a language tag.
        Map<String, Object> map = new HashMap<>();
        map.put("baseItemId", mBaseItemId);
        // getLanguageCnEn returning 0 selects "cn"; any other value selects "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this)==0? "cn":"en");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so onNext
        // never runs against a finished activity.
        ApiService.createUserService().queryBaseItemDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        // The payload's string form is parsed as JSON into the bean, then the
                        // views are filled from it.
                        mProductInfosBean = new Gson().fromJson(data.toString(), ProductInfosBean.class);
                        initViewData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Shared nutrient holder written by initViewData and read by the details click.
     */
    NutririonModel model;

    /**
     * Fills every text view from mProductInfosBean; the ingredient and nutrition texts are set
     * only when their source data is present, otherwise the layout's text stays.
     */
    private void initViewData() {
        GlideUtil.load(this, mUserHeadImg, mProductInfosBean.photo, R.mipmap.tyt_img_tpzwt);
        //显示中文
        mEtCnName.setText(CommonUtil.getTextString(mProductInfosBean.chname));
        mEtEnName.setText(CommonUtil.getTextString(mProductInfosBean.enname));
        // Each ingredient becomes "name amountg " in both languages; for example, a quality of
        // "150.04" rounds to 150.0, which prints as "150", giving "Rice 150g ".
        if (!CommonUtil.isEmpty(mProductInfosBean.ingredientList)) {
            String cn = "";
            String en = "";
            for (IngredientsModel model : mProductInfosBean.ingredientList) {
                double d = complite(model.getQuality());
                String value;
                // A whole rounded value prints without ".0"; 150.0 becomes "150", while 12.5 stays
                // "12.5".
                if (Math.round(d) - d == 0)
                    value = String.valueOf((long) d);
                else
                    value = d + "";
                cn = cn + model.getCnName() + " " + value + "g ";
                en = en + model.getEnName() + " " + value + "g ";
            }
            mEtIngredientsCnName.setText(cn);
            mEtIngredientsEnName.setText(en);
        }
        if (!TextUtils.isEmpty(mProductInfosBean.mainNut)) {
            Gson gson = new Gson();
            // mainNut holds a JSON array that Gson turns into a list of name and content entries.
            ArrayList<MainNutritionModel> list = gson.fromJson(mProductInfosBean.mainNut, new TypeToken<ArrayList<MainNutritionModel>>() {
            }.getType());
            if (!CommonUtil.isEmpty(list)) {
                StringBuffer cn = new StringBuffer();
                StringBuffer en = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    String text;
                    double value = complite(list.get(i).content);
                    if (Math.round(value) - value == 0)
                        text = String.valueOf((long) value);
                    else
                        text = value + "";
                    // Only the first entry gets the "K" suffix and the rest get "g"; for example,
                    // contents "120" and "3.25" give "Energy 120K Protein 3.3g ".
                    if (i == 0)
                        cn.append(list.get(i).cnname + " " + text + "K ");
                    else
                        cn.append(list.get(i).cnname + " " + text + "g ");
                }
                // Same formatting as the loop above, but with the English names.
                for (int i = 0; i < list.size(); i++) {
                    String text;
                    double value = complite(list.get(i).content);
                    if (Math.round(value) - value == 0)
                        text = String.valueOf((long) value);
                    else
                        text = value + "";
                    if (i == 0)
                        en.append(list.get(i).enname + " " + text + "K ");
                    else
                        en.append(list.get(i).enname + " " + text + "g ");
                }
                mEtNutritionCnName.setText(cn.toString());
                mEtNutritionEnName.setText(en.toString());
            }
        }
        // ingDetail is matched by exact English name against the fixed set below; any entry whose
        // name matches none of them is skipped.
        if (!TextUtils.isEmpty(mProductInfosBean.ingDetail)) {
            Gson gson = new Gson();
            ArrayList<MainNutritionModel> list = gson.fromJson(mProductInfosBean.ingDetail, new TypeToken<ArrayList<MainNutritionModel>>() {
            }.getType());
            // The loop variable shadows the field, so the field is reached through this.model.
            for (MainNutritionModel model : list) {
                if (model.enname.equals("Energy"))
                    this.model.setEnergy(complite(model.content));
                else if (model.enname.equals("Protein"))
                    this.model.setProtein(complite(model.content));
                else if (model.enname.equals("Fat"))
                    this.model.setFat(complite(model.content));
                else if (model.enname.equals("Carbohydrates"))
                    this.model.setCarbohydrates(complite(model.content));
                else if (model.enname.equals("Dietary fiber"))
                    this.model.setDietaryFiber(complite(model.content));
                else if (model.enname.equals("Cholesterol"))
                    this.model.setCholesterol(complite(model.content));
                else if (model.enname.equals("VA"))
                    this.model.setVa(complite(model.content));
                else if (model.enname.equals("VD"))
                    this.model.setVd(complite(model.content));
                else if (model.enname.equals("VE"))
                    this.model.setVe(complite(model.content));
                else if (model.enname.equals("VK"))
                    this.model.setVk(complite(model.content));
                else if (model.enname.equals("VB1"))
                    this.model.setVb1(complite(model.content));
                else if (model.enname.equals("VB2"))
                    this.model.setVb2(complite(model.content));
                else if (model.enname.equals("VB6"))
                    this.model.setVb6(complite(model.content));
                else if (model.enname.equals("VB12"))
                    this.model.setVb12(complite(model.content));
                else if (model.enname.equals("VC"))
                    this.model.setVc(complite(model.content));
                else if (model.enname.equals("Pantothenic acid"))
                    this.model.setPantothenicAcid(complite(model.content));
                else if (model.enname.equals("Folic acid"))
                    this.model.setFolicAcid(complite(model.content));
                else if (model.enname.equals("Niacin"))
                    this.model.setNiacin(complite(model.content));
                else if (model.enname.equals("Calcium"))
                    this.model.setCalcium(complite(model.content));
                else if (model.enname.equals("Phosphorus"))
                    this.model.setPhosphorus(complite(model.content));
                else if (model.enname.equals("Potassium"))
                    this.model.setPotassium(complite(model.content));
                else if (model.enname.equals("Sodium"))
                    this.model.setSodium(complite(model.content));
                else if (model.enname.equals("Magnesium"))
                    this.model.setMagnesium(complite(model.content));
                else if (model.enname.equals("Chlorine"))
                    this.model.setChlorine(complite(model.content));
                else if (model.enname.equals("Iron"))
                    this.model.setIron(complite(model.content));
                else if (model.enname.equals("Iodine"))
                    this.model.setIodine(complite(model.content));
                else if (model.enname.equals("Zinc"))
                    this.model.setZinc(complite(model.content));
                else if (model.enname.equals("Selenium"))
                    this.model.setSelenium(complite(model.content));
                else if (model.enname.equals("Copper"))
                    this.model.setCopper(complite(model.content));
                else if (model.enname.equals("Fluorine"))
                    this.model.setFluorine(complite(model.content));
                else if (model.enname.equals("Chromium"))
                    this.model.setChromium(complite(model.content));
                else if (model.enname.equals("Manganese"))
                    this.model.setManganese(complite(model.content));
                else if (model.enname.equals("Molybdenu"))
                    this.model.setMolybdenu(complite(model.content));
                else if (model.enname.equals("Nicotinamide"))
                    this.model.setNicotinamide(complite(model.content));
                else if (model.enname.equals("Choline"))
                    this.model.setCholine(complite(model.content));
                else if (model.enname.equals("Biotin"))
                    this.model.setBiotin(complite(model.content));
                else if (model.enname.equals("Moisture"))
                    this.model.setMoisture(complite(model.content));
                else if (model.enname.equals("Soy isoflavones"))
                    this.model.setSoyIsoflavones(complite(model.content));
            }
        }
        //菜品分类
        initmTvClassification();
        //过敏原
        initmTvAllergen();
    }

    /**
     * Returns 0.0 for null or empty text; otherwise rounds half up to one decimal place, so "2.35"
     * gives 2.4 and "2.34" gives 2.3. Text that is not a number makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    private double complite(String content) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(content)) {
            bigDecimal = new BigDecimal(content).setScale(1, BigDecimal.ROUND_HALF_UP);
        }
        return bigDecimal.doubleValue();
    }


    /**
     * Joins the allergen names, each picked for the current language, with commas.
     */
    private void initmTvAllergen() {
        mTvAllergen.setText("");
        if (!CommonUtil.isEmpty(mProductInfosBean.taboosList)) {
            StringBuilder builder = new StringBuilder();
            for (ProductInfosBean.TaboosListBean taboosListBean : mProductInfosBean.taboosList) {
                builder.append(CommonUtil.getTextString(this, taboosListBean.chname, taboosListBean.enname));
                builder.append(",");
            }
            // Removes the trailing comma, so "Milk,Egg," becomes "Milk,Egg"; the list is non-empty
            // here, so at least one comma exists to remove.
            mTvAllergen.setText(builder.toString().substring(0, builder.toString().length() - 1));
        } else {
            // An empty or missing allergen list leaves the text blank.
            mTvAllergen.setText("");
        }
    }

    /**
     * Shows the base type alone when it has no children; otherwise shows the base type, a dash,
     * then the comma-joined child types, for example "Meat-Beef,Pork".
     */
    private void initmTvClassification() {
        ProductInfosBean.BaseItemTypeBean baseItemTypeBean = mProductInfosBean.baseItemType;
        List<ProductInfosBean.BaseItemTypeBean.ChildrenBean> children = baseItemTypeBean.children;
        mTvClassification.setText("");
        if (CommonUtil.isEmpty(children)) {
            mTvClassification.setText(CommonUtil.getTextString(this, baseItemTypeBean.chtype, baseItemTypeBean.entype));
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(CommonUtil.getTextString(this, baseItemTypeBean.chtype, baseItemTypeBean.entype));
            builder.append("-");
            for (ProductInfosBean.BaseItemTypeBean.ChildrenBean childrenBean : baseItemTypeBean.children) {
                builder.append(CommonUtil.getTextString(this, childrenBean.chtype, childrenBean.entype));
                builder.append(",");
            }
            // Removes the trailing comma left after the last child.
            mTvClassification.setText(builder.toString().substring(0, builder.toString().length() - 1));
        }
    }
}
