/*
 * Shows a grid of nutrition elements for one food. It reads a NutririonModel passed in the intent
 * under "nutrition", asks the server for the full element list, fills each element's unit and
 * rounded value from that model, and then hands the list to the adapter. onInit drives the flow:
 * it sets up a three-column list with refresh off, reads the extra, and starts the request. The
 * response callback parses the list and calls setUnit, which needs both list and model to be set.
 * Values pass through complite, which rounds them to one decimal place and turns placeholder
 * strings into 0.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.staff.holder.NutritionHolder;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 营养元素汇总
 */
public class NutritionActivity extends BaseLoadActivity {
    /**
     * These view fields are assigned by NutritionActivity_ViewBinding, which looks each one up by
     * the id in its annotation.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_view_txt)
    TextView emptyViewTxt;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    /**
     * The element list parsed from the server response; it is null until a request succeeds, after
     * which setUnit fills in unit and num for each matching entry.
     */
    ArrayList<NutririonModel> list;
    /**
     * Read from the intent extras in onInit; it stays null when the intent carries no extras.
     */
    NutririonModel model;//页面传入的营养数据

    @Override
    protected int getContentLayout() {
        // The layout for this screen; it must contain every id bound in
        // NutritionActivity_ViewBinding, because those lookups are required.
        return R.layout.activity_nutrition;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(R.string.nutrition_element);
        // Three elements per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Each NutririonModel item is drawn by a NutritionHolder; refresh is off because the list
        // is loaded once per screen.
        buildConfig(new RecyclerConfig.Builder().bind(NutririonModel.class, NutritionHolder.class)//绑定 Holder
                .layoutManager(layoutManager)
                .enableRefresh(false)
                .build());

        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        //取附加数据
        Bundle bundle = getIntent().getExtras();
        // With no extras, model is left null even though setUnit reads it later.
        if (bundle != null) {
            model = (NutririonModel) bundle.getSerializable("nutrition");
        }

        //请求所有营养元素
        getAllNutrient();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is handled; a click from any other id does nothing.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 请求所有元素
     */
    private void getAllNutrient() {
        // The request sends an empty parameter map, so the element list it returns does not depend
        // on the food in model.
        HashMap<String, Object> params = new HashMap<>();
        // bindUntilEvent ends the subscription when the activity is destroyed, so the callbacks
        // below do not run on a destroyed screen; the other two transformers come from the base
        // class.
        ApiService.createUserService()
                .getAllNutrient(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // Dismisses the observer's dialog before the result is processed.
                        dismiss();
                        CommonUtil.log(o.toString());
                        // The payload's toString() is parsed as a JSON array; the anonymous
                        // TypeToken keeps the ArrayList<NutririonModel> element type, which a
                        // plain class literal would lose to erasure.
                        list = new Gson().fromJson(o.toString(), new TypeToken<ArrayList<NutririonModel>>() {
                        }.getType());
                        // Must run after list is assigned, because setUnit walks it and then shows
                        // it.
                        setUnit();//为元素设置单位和数值，并添加显示
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only DialogObserver's handling, so list stays null and the
                        // grid gets no items.
                        super.onError(e);
                    }
                });
    }

    /**
     * For each element, compares the English name exactly and case-sensitively against 39 distinct
     * names, copies the matching value from model through complite, and sets its unit (g, mg, μg,
     * μgRE, Kcal or %). Elements matching no name keep the unit and num they were parsed with.
     * Example: a Protein value of 12.345 becomes num "12.3" with unit "g". Needs both list and
     * model to be non-null.
     */
    private void setUnit() {
        for (int i = 0; i < list.size(); i++) {
            // The literal is the receiver of equals, so a null element name simply fails every
            // check; the checks are not chained with else, but distinct names mean at most one
            // matches.
            if ("Choline".equals(list.get(i).getElementEname())) {
                // Logs the raw value under tag "e" before it is rounded.
                Log.e("e", "Choline = " + model.getCholine());
                list.get(i).setUnit("mg");
                // Concatenating with "" turns the getter's result into the string that complite
                // parses.
                list.get(i).setNum(complite(""+model.getCholine()));
            }
            if ("Nicotinamide".equals(list.get(i).getElementEname())) {
                Log.e("e", "Nicotinamide = " + model.getNicotinamide());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getNicotinamide()));
            }
            if ("Molybdenu".equals(list.get(i).getElementEname())) {
                Log.e("e", "Molybdenu = " + model.getMolybdenu());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getMolybdenu()));
            }
            if ("Chromium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Chromium = " + model.getChromium());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getChromium()));
            }
            if ("Fluorine".equals(list.get(i).getElementEname())) {
                Log.e("e", "Fluorine = " + model.getFluorine());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getFluorine()));
            }
            if ("Chlorine".equals(list.get(i).getElementEname())) {
                Log.e("e", "Chlorine = " + model.getChlorine());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getChlorine()));
            }
            if ("Pantothenic acid".equals(list.get(i).getElementEname())) {
                Log.e("e", "Pantothenic acid = " + model.getPantothenicAcid());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getPantothenicAcid()));
            }
            if ("VK".equals(list.get(i).getElementEname())) {
                Log.e("e", "VK = " + model.getVk());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getVk()));
            }
            if ("VD".equals(list.get(i).getElementEname())) {
                Log.e("e", "VD = " + model.getVd());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getVd()));
            }
            if ("VB6".equals(list.get(i).getElementEname())) {
                Log.e("e", "VB6 = " + model.getVb6());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getVb6()));
            }
            if ("VB12".equals(list.get(i).getElementEname())) {
                Log.e("e", "VB12 = " + model.getVb12());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getVb12()));
            }
            if ("Folic acid".equals(list.get(i).getElementEname())) {
                Log.e("e", "Folic acid = " + model.getFolicAcid());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getFolicAcid()));
            }
            if ("Moisture".equals(list.get(i).getElementEname())) {
                Log.e("e", "Moisture = " + model.getMoisture());
                list.get(i).setUnit("g");
                list.get(i).setNum(complite(""+model.getMoisture()));
            }
            if ("Iodine".equals(list.get(i).getElementEname())) {
                Log.e("e", "Iodine = " + model.getIodine());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getIodine()));
            }
            // Edible part is shown as a percentage, not as a mass.
            if ("Edible part".equals(list.get(i).getElementEname())) {
                Log.e("e", "Edible part = " + model.getEdiblePart());
                list.get(i).setUnit("%");
                list.get(i).setNum(complite(""+model.getEdiblePart()));
            }
            if ("Selenium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Selenium = " + model.getSelenium());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getSelenium()));
            }
            if ("Phosphorus".equals(list.get(i).getElementEname())) {
                Log.e("e", "Phosphorus = " + model.getPhosphorus());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getPhosphorus()));
            }
            if ("Copper".equals(list.get(i).getElementEname())) {
                Log.e("e", "Copper = " + model.getCopper());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getCopper()));
            }
            if ("Zinc".equals(list.get(i).getElementEname())) {
                Log.e("e", "Zinc = " + model.getZinc());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getZinc()));
            }
            if ("Manganese".equals(list.get(i).getElementEname())) {
                Log.e("e", "Manganese = " + model.getManganese());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getManganese()));
            }
            if ("Iron".equals(list.get(i).getElementEname())) {
                Log.e("e", "Iron = " + model.getIron());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getIron()));
            }
            if ("Magnesium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Magnesium = " + model.getMagnesium());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getMagnesium()));
            }
            if ("Calcium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Calcium = " + model.getCalcium());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getCalcium()));
            }
            if ("Sodium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Sodium = " + model.getSodium());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getSodium()));
            }
            if ("Potassium".equals(list.get(i).getElementEname())) {
                Log.e("e", "Potassium = " + model.getPotassium());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getPotassium()));
            }
            if ("VB1".equals(list.get(i).getElementEname())) {
                Log.e("e", "VB1 = " + model.getVb1());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getVb1()));
            }
            if ("VA".equals(list.get(i).getElementEname())) {
                Log.e("e", "VA = " + model.getVa());
                // VA is the only element whose unit is μgRE.
                list.get(i).setUnit("\u03bcgRE");
                list.get(i).setNum(complite(""+model.getVa()));
            }
            if ("Cholesterol".equals(list.get(i).getElementEname())) {
                Log.e("e", "Cholesterol = " + model.getCholesterol());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getCholesterol()));
            }
            if ("Carbohydrates".equals(list.get(i).getElementEname())) {
                Log.e("e", "Carbohydrates = " + model.getCarbohydrates());
                list.get(i).setUnit("g");
                list.get(i).setNum(complite(""+model.getCarbohydrates()));
            }
            if ("VE".equals(list.get(i).getElementEname())) {
                Log.e("e", "VE = " + model.getVe());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getVe()));
            }
            if ("VC".equals(list.get(i).getElementEname())) {
                Log.e("e", "VC = " + model.getVc());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getVc()));
            }
            if ("Niacin".equals(list.get(i).getElementEname())) {
                Log.e("e", "Niacin = " + model.getNiacin());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getNiacin()));
            }
            if ("VB2".equals(list.get(i).getElementEname())) {
                Log.e("e", "VB2 = " + model.getVb2());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getVb2()));
            }
            if ("Dietary fiber".equals(list.get(i).getElementEname())) {
                Log.e("e", "Dietary fiber = " + model.getDietaryFiber());
                list.get(i).setUnit("g");
                list.get(i).setNum(complite(""+model.getDietaryFiber()));
            }
            if ("Fat".equals(list.get(i).getElementEname())) {
                Log.e("e", "Fat = " + model.getFat());
                list.get(i).setUnit("g");
                list.get(i).setNum(complite(""+model.getFat()));
            }
            if ("Protein".equals(list.get(i).getElementEname())) {
                Log.e("e", "Protein = " + model.getProtein());
                list.get(i).setUnit("g");
                list.get(i).setNum(complite(""+model.getProtein()));
            }
            if ("Energy".equals(list.get(i).getElementEname())) {
                Log.e("e", "Energy = " + model.getEnergy());
                // Energy is the only element shown in Kcal.
                list.get(i).setUnit("Kcal");
                list.get(i).setNum(complite(""+model.getEnergy()));
            }
            if ("Soy isoflavones".equals(list.get(i).getElementEname())) {
                Log.e("e", "Soy isoflavones = " + model.getSoyIsoflavones());
                list.get(i).setUnit("mg");
                list.get(i).setNum(complite(""+model.getSoyIsoflavones()));
            }
            if ("Biotin".equals(list.get(i).getElementEname())) {
                Log.e("e", "Biotin = " + model.getBiotin());
                list.get(i).setUnit("\u03bcg");
                list.get(i).setNum(complite(""+model.getBiotin()));
            }
        }
        // Adds every element, matched or not, in the order the server sent them.
        mAdapter.addAll(list);//显示营养元素
    }

    /**
     * Turns a value string into display text with one decimal place. "—", "..." and "Tr" become
     * "0"; any other input must parse as a BigDecimal and is rounded half up, away from zero on
     * ties. For example "2.35" becomes "2.4", "7" becomes "7.0" and "-1.25" becomes "-1.3".
     */
    private String complite(String num) {
        //用BigDecimal四舍五入保留一位小数，数字为"—" ,"..." ,"Tr" 时显示为0
        String newNum = "";
        if(num.equals("\u2014")||num.equals("...")||num.equals("Tr")){
            // BigDecimal.ZERO prints as "0" with no decimal, unlike rounded values such as "0.0".
            newNum = BigDecimal.ZERO.toString();
        }else {
            // BigDecimal built from the string keeps the exact decimal digits, so "0.05" rounds up
            // to "0.1" as written, with no binary floating-point error.
            newNum = new BigDecimal(num).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
        }
        return newNum;
    }


}
