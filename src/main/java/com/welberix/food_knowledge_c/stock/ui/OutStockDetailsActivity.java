/*
 * Shows one stock item from the JSON string passed in the "content" extra and sends its removal
 * from stock to the server. From the stored vendor type, onInit picks one of two layouts:
 * restaurant types 1 and 4, or otherwise the supermarket form with a quantity field. It then calls
 * setData, which parses the JSON into outStockBean and fills in the labels. The plus and minus
 * buttons adjust the quantity through changeNumber. The out-stock button sends either a restaurant
 * request carrying only the inventory id, or a supermarket request that also carries the quantity,
 * and a successful request closes the screen.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.OutStockBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 出库明细
 */
public class OutStockDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.mbtvPoOrderName)
    MediumBoldTextView mbtvPoOrderName;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvProductionDate)
    TextView tvProductionDate;
    @BindView(R.id.tvShelfLife)
    TextView tvShelfLife;
    @BindView(R.id.tvValidityDate)
    TextView tvValidityDate;
    @BindView(R.id.tvWeightFormat)
    TextView tvWeightFormat;
    @BindView(R.id.tvOutWeight)
    TextView tvOutWeight;
    @BindView(R.id.llOutStockShow)
    LinearLayout llOutStockShow;
    @BindView(R.id.mbtvCommodityName)
    MediumBoldTextView mbtvCommodityName;
    @BindView(R.id.llSupermarketShow)
    LinearLayout llSupermarketShow;
    @BindView(R.id.tvOutNumber)
    TextView tvOutNumber;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.llSupermarketNum)
    LinearLayout llSupermarketNum;
    @BindView(R.id.tvWarehousingDate)
    TextView tvWarehousingDate;
    @BindView(R.id.llProductionDate)
    LinearLayout llProductionDate;
    @BindView(R.id.llOutWeight)
    LinearLayout llOutWeight;
    @BindView(R.id.llValidityDate)
    LinearLayout llValidityDate;
    @BindView(R.id.llShelfLife)
    LinearLayout llShelfLife;
    @BindView(R.id.llWarehousingDate)
    LinearLayout llWarehousingDate;
    /**
     * Filled once by setData during onInit. Both submit methods read its inventoryId, so it must
     * be set before any click is handled.
     */
    private OutStockBean outStockBean;
    /**
     * Decides both which sections onInit shows and which request the out-stock button sends.
     */
    private boolean isRestaurant;
    /**
     * Holds the last value written by changeNumber. supermarketOutStock reads the text field, not
     * this field.
     */
    private int number = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_out_stock_datails;
    }

    @Override
    protected void onInit() {
        mTvHeading.setText(CommonUtil.getString(this, R.string.details));
        int vendorType = SPUtils.getInt(this, "VENDORTYPE");
        isRestaurant = 1 == vendorType || 4 == vendorType;
        // Example: vendor type 1 shows the restaurant details and hides both supermarket sections,
        // including the quantity row, while type 3 does the reverse.
        if (isRestaurant) {
            llOutStockShow.setVisibility(View.VISIBLE);
            llSupermarketShow.setVisibility(View.GONE);
            llSupermarketNum.setVisibility(View.GONE);
        } else {
            llOutStockShow.setVisibility(View.GONE);
            llSupermarketShow.setVisibility(View.VISIBLE);
            llSupermarketNum.setVisibility(View.VISIBLE);
        }
        //获取data
        Bundle bundle = this.getIntent().getExtras();
        //对Data进行解析，并显示在界面上
        setData(bundle.getString("content"));
    }

    @OnClick({R.id.iv_back, R.id.ivReduce, R.id.ivAdd, R.id.btOutStock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, etNumber);
                finish();
                break;
            case R.id.ivReduce:
                changeNumber(false);
                break;
            case R.id.ivAdd:
                changeNumber(true);
                break;
            case R.id.btOutStock:
                // Restaurant out-stock sends no quantity, while the supermarket path validates the
                // entered number and sends it.
                if (isRestaurant) {
                    //餐饮出库
                    outStock();
                } else {
                    //超市出库
                    supermarketOutStock();
                }
                break;
        }
    }

    /**
     * 增减出库数量
     *
     * @param isAdd true表示增 false表示减
     */
    private void changeNumber(boolean isAdd) {
        // The text field is the source of truth, so anything typed by hand is picked up before
        // stepping. Empty text counts as 0.
        String strNum = etNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(strNum)) {
            number = Integer.valueOf(strNum);
        } else {
            number = 0;
        }
        if (isAdd) {
            number++;
        } else if (number > 0) {
            number--;
        }
        // Writing the result back keeps the field and number in step for the next press.
        etNumber.setText(number + "");
    }

    /**
     * 设置数据
     *
     * @param content 返回的数据
     */
    private void setData(String content) {
        // The string is the server result forwarded from OutStockActivity, and every label below
        // is read from this bean.
        outStockBean = new Gson().fromJson(content, OutStockBean.class);
        //商品名称
        mbtvPoOrderName.setText(outStockBean.goodsName);
        mbtvCommodityName.setText(outStockBean.goodsName);
        //使用情况重量、计件
        tvWeightFormat.setText(CommonUtil.getString(this, (1 == outStockBean.weighing) ? R.string.weight : R.string.specification));
        if (1 == outStockBean.weighing && !TextUtils.isEmpty(outStockBean.weight)) {
            tvOutWeight.setText(outStockBean.weight);
        } else {
            // For a counted item, or a weighed one with no weight, the value is the specification
            // and unit joined by a slash. For example, "500g" and "bag" give "500g/bag". With no
            // specification, the layout's own text stays.
            if (!TextUtils.isEmpty(outStockBean.specification)) {
                tvOutWeight.setText(outStockBean.specification + "/" + outStockBean.unit);
            }
        }
        // Optional fields are written only when they are present, so blank values leave whatever
        // the layout already shows.
        if (!TextUtils.isEmpty(outStockBean.productionDate)) {
            tvProductionDate.setText(outStockBean.productionDate);
        }

        if (!TextUtils.isEmpty(outStockBean.validityDate)) {
            tvValidityDate.setText(outStockBean.validityDate);
        }
        if (!TextUtils.isEmpty(outStockBean.shelfLife)) {
            // The localized days word is appended to the shelf-life number, for example "7"
            // followed by the days string.
            tvShelfLife.setText(outStockBean.shelfLife + CommonUtil.getString(this, R.string.days));
        }
        if (!TextUtils.isEmpty(outStockBean.warehousingDate)) {
            tvWarehousingDate.setText(outStockBean.warehousingDate);
        }
        // Brand, specification and unit are set with no checks, unlike the optional fields above.
        tvBrand.setText(outStockBean.brand);
        tvSpecification.setText(outStockBean.specification);
        tvUnit.setText(outStockBean.unit);
    }

    /**
     * 餐饮出库
     */
    private void outStock() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);//学校ID
        map.put("vendorId", loginModel.user.venderId);//供应商或餐饮企业id
        map.put("vendorStaffId", loginModel.user.id);//操作员id
        map.put("inventoryId", outStockBean.inventoryId);//库存id
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");//当前语言

        // On success the screen closes. On failure only the observer's inherited error handling
        // runs, and the screen stays open so the user can try again.
        ApiService.createUserService().outStock(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(OutStockDetailsActivity.this, true) {
                    @Override
                    public void onNext(Object o) {
                        OutStockDetailsActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 超市出库
     */
    private void supermarketOutStock() {
        String number = etNumber.getText().toString().trim();
        // Empty text or exactly "0" is rejected before any request is made. The quantity is sent
        // as the trimmed text and is not parsed.
        if (CommonUtil.isEmpty(number) || "0".equals(number)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_quantity));
            return;
        }
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);//学校ID
        map.put("vendorId", loginModel.user.venderId);//供应商或餐饮企业id
        map.put("vendorStaffId", loginModel.user.id);//操作员id
        map.put("inventoryId", outStockBean.inventoryId);//库存id
        map.put("number", number);//出库数量
        // remark is always sent empty because none of this screen's bound views supplies a remark.
        map.put("remark", "");//备注
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");//当前语言

        // Follows the same flow as outStock but calls marketOutStock and includes the quantity.
        ApiService.createUserService().marketOutStock(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(OutStockDetailsActivity.this, true) {
                    @Override
                    public void onNext(Object o) {
                        OutStockDetailsActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
