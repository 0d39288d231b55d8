/*
 * Shows one inventory-count record and lets the user pick a loss option and edit a remark before
 * saving it. onInit parses the JSON passed under the "content" extra into an InventoryDetailsBean,
 * and setData fills the labels, seeds lossType from the bean and wires a live character counter to
 * the remark box. The three select icons share the lossType field through onViewClicked and
 * setSelect, which keeps exactly one icon checked for values 1 to 3. Saving sends lossType, the
 * trimmed remark and the record id to the server, then broadcasts a "save_inventory" event and
 * closes.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.InventoryDetailsBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 库存明细
 */

public class InventoryDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.mbtvPoOrderName)
    MediumBoldTextView mbtvPoOrderName;
    @BindView(R.id.tvOutWeight)
    TextView tvOutWeight;
    @BindView(R.id.tvProductionDate)
    TextView tvProductionDate;
    @BindView(R.id.tvValidityDate)
    TextView tvValidityDate;
    @BindView(R.id.tvShelfLife)
    TextView tvShelfLife;
    @BindView(R.id.llWeighing)
    LinearLayout llWeighing;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.llWeighing1)
    LinearLayout llWeighing1;
    @BindView(R.id.tvWarehousingDate)
    TextView tvWarehousingDate;
    @BindView(R.id.llInventoryShow)
    LinearLayout llInventoryShow;
    @BindView(R.id.tvOutNumber)
    TextView tvOutNumber;
    @BindView(R.id.tvInventoryReason)
    TextView tvInventoryReason;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    @BindView(R.id.ivSelect2)
    ImageView ivSelect2;
    @BindView(R.id.ivSelect3)
    ImageView ivSelect3;
    @BindView(R.id.llInventorySelect)
    LinearLayout llInventorySelect;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvStrNumber)
    TextView tvStrNumber;
    @BindView(R.id.tv_weight_tips)
    TextView tvWeightTips;
    /**
     * Loss option currently chosen. It starts at 1, is replaced by the bean's loss value in
     * setData and changes on icon taps afterwards; only 1, 2 and 3 change the icons in setSelect.
     */
    int lossType = 1;
    /**
     * Record parsed from the incoming JSON, kept so inventorySave can send its
     * inventoryTakingRecordId.
     */
    private InventoryDetailsBean inventoryDetailsBean;

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        Bundle extras = getIntent().getExtras();
        // The extra carries the whole record as a JSON string, which setData parses.
        String content = extras.getString("content");
        mTvHeading.setText(CommonUtil.getString(this, R.string.details));
        setData(content);
    }


    private void setData(Object content) {
        // Gson maps the JSON fields onto the bean; content must be non-null because toString is
        // called on it.
        inventoryDetailsBean = new Gson().fromJson(content.toString(), InventoryDetailsBean.class);
        mbtvPoOrderName.setText(inventoryDetailsBean.goodsName);
        // The caption above tvOutWeight follows the same weighing flag as the value below it, so
        // the two always switch together.
        tvWeightTips.setText(CommonUtil.getString(this, inventoryDetailsBean.weighing == 1 ? R.string.weight : R.string.specification));
        if (inventoryDetailsBean.weighing == 1) {
            //称重商品
            tvOutWeight.setText(inventoryDetailsBean.weight);//实际重量
        } else {
            // Non-weighed goods show specification and unit joined by a slash, e.g. specification
            // "500g" and unit "bag" give "500g/bag".
            tvOutWeight.setText(inventoryDetailsBean.specification + "/" + inventoryDetailsBean.unit);//实际规格
        }
        tvProductionDate.setText(inventoryDetailsBean.productionDate);
        tvValidityDate.setText(inventoryDetailsBean.validityDate);
        // An empty or null shelf life leaves the field untouched instead of showing a bare unit; a
        // value of "180" is shown as 180 followed by the localized days string.
        if (!TextUtils.isEmpty(inventoryDetailsBean.shelfLife)) {
            tvShelfLife.setText(inventoryDetailsBean.shelfLife + CommonUtil.getString(this, R.string.days));
        }
        tvWarehousingDate.setText(inventoryDetailsBean.warehousingDate);
        // The saved loss option becomes the starting selection, overriding the default of 1.
        lossType = inventoryDetailsBean.loss;
        if (!TextUtils.isEmpty(inventoryDetailsBean.remark)) {
            this.etRemark.setText(inventoryDetailsBean.remark);
            // The watcher is attached only after this setText, so the counter has to be set by
            // hand for a prefilled remark.
            setStrNumber(inventoryDetailsBean.remark.length());
        }
        this.etRemark.addTextChangedListener(new TextWatcher() {//监听输入框字符个数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, so pasting or deleting several characters at once
                // still gives the right total.
                int length = etRemark.getText().toString().length();
                setStrNumber(length);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Draws the icons for the loaded option once all other views are filled.
        setSelect(lossType);
    }

    private void setStrNumber(int length) {
        // Shows the count against 50, e.g. 12 characters read "12/50"; this only displays the
        // count and limits nothing itself.
        tvStrNumber.setText(length + "/50");
    }

    /**
     * Icon to value mapping: ivSelect checked means 2, ivSelect2 means 3, ivSelect3 means 1. Any
     * other value leaves the icons as they were.
     */
    private void setSelect(int lossType) {
        if (1 == lossType) {
            ivSelect.setImageResource(R.mipmap.icon_unsel);
            ivSelect2.setImageResource(R.mipmap.icon_unsel);
            ivSelect3.setImageResource(R.mipmap.icon_sel);
        } else if (2 == lossType) {
            ivSelect.setImageResource(R.mipmap.icon_sel);
            ivSelect2.setImageResource(R.mipmap.icon_unsel);
            ivSelect3.setImageResource(R.mipmap.icon_unsel);
        } else if (3 == lossType) {
            ivSelect.setImageResource(R.mipmap.icon_unsel);
            ivSelect2.setImageResource(R.mipmap.icon_sel);
            ivSelect3.setImageResource(R.mipmap.icon_unsel);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_inventory_datails;
    }

    @OnClick({R.id.iv_back, R.id.btInventorySave, R.id.ivSelect, R.id.ivSelect2, R.id.ivSelect3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //关闭软键盘
                CommonUtil.closeKeyboard(this, etRemark);
                finish();
                break;
            case R.id.btInventorySave://保存
                inventorySave();
                break;
            // Each icon writes its own fixed value to lossType before redrawing, matching the
            // mapping in setSelect.
            case R.id.ivSelect:
                lossType = 2;
                setSelect(lossType);
                break;
            case R.id.ivSelect2:
                lossType = 3;
                setSelect(lossType);
                break;
            case R.id.ivSelect3:
                lossType = 1;
                setSelect(lossType);
                break;
        }
    }

    /**
     * 库存盘点保存
     */
    private void inventorySave() {
        // Trimmed, so a remark made only of spaces counts as empty.
        String strRemark = etRemark.getText().toString().trim();
        // A remark is required only when option 1 is chosen; the other options may be saved with a
        // blank remark.
        if (lossType == 1 && CommonUtil.isEmpty(strRemark)) {
            ToastUtils.showShortToast(this, getString(R.string.please_fill_in_the_remarks));
            return;
        }
        // The school and vendor ids are read straight from the stored login model, so a logged-in
        // user is assumed here.
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("inventoryTakingRecordId", inventoryDetailsBean.inventoryTakingRecordId);
        map.put("remark", strRemark);
        map.put("loss", lossType);
        // Language code 0 sends "cn"; every other value sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The request is tied to the activity's DESTROY event, so its result is dropped once the
        // screen is gone; DialogObserver is built with this activity as its context.
        ApiService.createUserService()
                .inventorySave(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object result) {
                        // Posting before finish lets any EventBus subscriber listening for
                        // "save_inventory" react to the completed save.
                        EventBus.getDefault().post(new MessageEvent("save_inventory"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to DialogObserver's own handling, and the screen stays open
                        // so the user can save again.
                        super.onError(e);
                    }
                });
    }
}
