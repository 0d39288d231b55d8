/*
 * Shows one stock item decoded from the JSON extra "content" and lets the user enter its counted,
 * sold, lost and corrected quantities before saving the count to the server. onInit parses the
 * JSON into a SupermarketInventoryBean, and setData fills the read-only labels and the four
 * quantity fields and wires the focus and text listeners. The plus and minus buttons route through
 * onViewClicked to four stepper methods, and each one re-reads its field, changes it by one and
 * writes it back. Saving re-reads every field and checks that the four quantities add up to the
 * item's stored number and that a loss has a remark. It then posts the values and, on success,
 * broadcasts a "save_inventory" event and closes.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.welberix.food_knowledge_c.stock.bean.SupermarketInventoryBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScanCodeInventoryActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.mbtvPoOrderName)
    MediumBoldTextView mbtvPoOrderName;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.etNumber)
    TextView etNumber;
    @BindView(R.id.etSaleNumber)
    EditText etSaleNumber;
    @BindView(R.id.etDamagedNumber)
    EditText etDamagedNumber;
    @BindView(R.id.etReduceNumber)
    EditText etReduceNumber;
    @BindView(R.id.tvStrNumber)
    TextView tvStrNumber;
    @BindView(R.id.etRemark)
    EditText etRemark;
    /**
     * Parsed once in setData and read again at save time for the stored number and the record id.
     */
    private SupermarketInventoryBean supermarketInventoryBean;
    //实盘数量
    private int number = 0;
    //出售数量
    private int sale_number = 0;
    //损耗数量
    private int damaged_number = 0;
    //修正数量
    private int reduce_number = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_scan_code_inventory;
    }

    @Override
    protected void onInit() {

        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this,R.string.details));

        // getExtras() must be non-null and carry a "content" JSON string, which setData parses
        // with Gson.
        setData(getIntent().getExtras().getString("content"));
    }

    private void setData(String json) {
        // Gson maps the JSON onto the bean, and every later label and field value comes from this
        // object.
        supermarketInventoryBean = new Gson().fromJson(json.toString(), SupermarketInventoryBean.class);
        mbtvPoOrderName.setText(supermarketInventoryBean.getGoodsName());
        tvNumber.setText(supermarketInventoryBean.getNumber() + "");
        tvBrand.setText(supermarketInventoryBean.getBrand());
        tvUnit.setText(supermarketInventoryBean.getUnit());
        tvSpecification.setText(supermarketInventoryBean.getSpecification());

        // The counted field starts from the saved count when getIsTake() is 1 and from the stored
        // number otherwise, e.g. stored 12 with sale, loss and correction all 0 starts the field
        // at 12, which already passes the save check.
        if (1 == supermarketInventoryBean.getIsTake()) {
            etNumber.setText(supermarketInventoryBean.getTakeNumber() + "");
        } else {
            etNumber.setText(supermarketInventoryBean.getNumber() + "");
        }
        // All four quantity fields share this activity as focus listener, and onFocusChange tells
        // them apart by view id.
        etNumber.setOnFocusChangeListener(this);

        etSaleNumber.setText(supermarketInventoryBean.getSaleNumber() + "");
        etSaleNumber.setOnFocusChangeListener(this);

        etDamagedNumber.setText(supermarketInventoryBean.getLossNumber() + "");
        etDamagedNumber.setOnFocusChangeListener(this);

        etReduceNumber.setText(supermarketInventoryBean.correctNumber + "");
        etReduceNumber.setOnFocusChangeListener(this);

        etRemark.setText(supermarketInventoryBean.getRemark());
        // The counter under the remark is set here only when there is existing text; an empty
        // remark leaves tvStrNumber untouched until the first edit.
        if (!TextUtils.isEmpty(supermarketInventoryBean.getRemark())) {
            etRemark.setText(supermarketInventoryBean.getRemark());
            setStrNumber(supermarketInventoryBean.getRemark().length());
        }

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so the counter always shows
                // the total length, e.g. 12 characters gives "12/50".
                int temp = etRemark.getText().toString().length();
                setStrNumber(temp);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled; losing focus keeps whatever the user typed, including an
        // empty field, which the steppers and save read as 0.
        if (hasFocus) {

            switch (v.getId()) {
                case R.id.etNumber:
                    String etNumberStr = etNumber.getText().toString().trim();
                    etNumber.setHint("");
                    // A field holding exactly "0" is emptied, so the user can type a new value
                    // without first deleting the zero; any other value is kept.
                    if ("0".equals(etNumberStr)) {
                        etNumber.setText("");
                    }

                    break;
                case R.id.etSaleNumber:
                    String etSaleNumberStr = etSaleNumber.getText().toString().trim();
                    etSaleNumber.setHint("");
                    if ("0".equals(etSaleNumberStr)) {
                        etSaleNumber.setText("");
                    }
                    break;
                case R.id.etDamagedNumber:
                    String etDamagedNumberStr = etDamagedNumber.getText().toString().trim();
                    etDamagedNumber.setHint("");
                    if ("0".equals(etDamagedNumberStr)) {
                        etDamagedNumber.setText("");
                    }
                    break;
                    case R.id.etReduceNumber:
                        String etReduceNumberStr = etReduceNumber.getText().toString().trim();
                        etReduceNumber.setHint("");
                        if ("0".equals(etReduceNumberStr)) {
                            etReduceNumber.setText("");
                        }
                        break;

            }
        }
    }



    /**
     * Formats the remark length as a count over 50, e.g. 7 becomes "7/50"; this text by itself
     * sets no input limit.
     */
    private void setStrNumber(int temp) {
        tvStrNumber.setText(temp + "/50");
    }

    @OnClick({R.id.iv_back, R.id.ivReduce, R.id.ivAdd, R.id.btInventorySave,R.id.ivReduce1, R.id.ivAdd1,R.id.ivReduce2, R.id.ivAdd2,R.id.ivReduce3, R.id.ivAdd3})
    public void onViewClicked(View view) {
        // Each add/reduce pair maps to one stepper: ivAdd/ivReduce to the counted field, suffix 1
        // to sold, 2 to lost and 3 to correction.
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the keyboard opened from the remark field before leaving the screen
                // without saving.
                CommonUtil.closeKeyboard(this,etRemark);
                finish();
                break;
            case R.id.btInventorySave:
                takeUpdateMarket();
                break;
            case R.id.ivAdd:
                changeNumber(true);
                break;
            case R.id.ivReduce:
                changeNumber(false);
                break;
            case R.id.ivAdd1:
                saleNumber(true);
                break;
            case R.id.ivReduce1:
                saleNumber(false);
                break;
            case R.id.ivAdd2:
                damagedNumber(true);
                break;
            case R.id.ivReduce2:
                damagedNumber(false);
                break;
            case R.id.ivAdd3:
                correctNumber(true);
                break;
            case R.id.ivReduce3:
                correctNumber(false);
                break;
        }
    }

    /**
     * Like the other three steppers, this re-parses the field text on every press, so values typed
     * by hand are respected; empty text counts as 0, and text Integer.valueOf cannot parse throws
     * NumberFormatException.
     */
    private void correctNumber(boolean temp) {
        String reduceText = etReduceNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(reduceText)) {
            this.reduce_number = Integer.valueOf(reduceText);
        } else {
            this.reduce_number = 0;
        }
        if (temp) {
            reduce_number++;
        } else {
            // Decrement stops at 0, so pressing minus on an empty or "0" field writes "0".
            if (reduce_number > 0) {
                reduce_number--;
            }
        }
        etReduceNumber.setText(reduce_number + "");
    }


    /**
     * Steps the counted quantity with the same parse, step and floor-at-0 rules as correctNumber.
     */
    private void changeNumber(boolean temp) {
        String takeNumber = etNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(takeNumber)) {
            this.number = Integer.valueOf(takeNumber);
        } else {
            this.number = 0;
        }
        if (temp) {
            number++;
        } else {
            if (number > 0) {
                number--;
            }
        }
        etNumber.setText(this.number + "");
    }

    /**
     * Steps the sold quantity with the same parse, step and floor-at-0 rules as correctNumber.
     */
    private void saleNumber(boolean temp) {
        String saleNumber = etSaleNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(saleNumber)) {
            this.sale_number = Integer.valueOf(saleNumber);
        } else {
            this.sale_number = 0;
        }

        if (temp) {
            sale_number++;
        } else {
            if (sale_number > 0) {
                sale_number--;
            }
        }
        etSaleNumber.setText(sale_number + "");
    }


    private void damagedNumber(boolean temp) {
        // The local string shadows the int field of the same name, so the field is reached through
        // this.
        String damaged_number = etDamagedNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(damaged_number)) {
            this.damaged_number = Integer.valueOf(damaged_number);
        } else {
            this.damaged_number = 0;
        }
        if (temp) {
            this.damaged_number++;
        } else {
            if (this.damaged_number  > 0) {
                this.damaged_number--;
            }
        }
        etDamagedNumber.setText(this.damaged_number + "");
    }

    /**
     * The fields are re-read here instead of using the int members, since typing by hand does not
     * update those members.
     */
    private void takeUpdateMarket() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        String takeNumberTemp = etNumber.getText().toString().trim();
        String saleNumberTemp = etSaleNumber.getText().toString().trim();
        String damagedNumberTemp = etDamagedNumber.getText().toString().trim();
        String reduceNumberTemp = etReduceNumber.getText().toString().trim();
        String remrak = etRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(takeNumberTemp)) {
            number = Integer.valueOf(takeNumberTemp);
        } else {
            number = 0;
        }
        if (!TextUtils.isEmpty(saleNumberTemp)) {
            sale_number = Integer.valueOf(saleNumberTemp);
        } else {
            sale_number = 0;
        }

        if (!TextUtils.isEmpty(damagedNumberTemp)) {
            damaged_number = Integer.valueOf(damagedNumberTemp);
        } else {
            damaged_number = 0;
        }

        if (!TextUtils.isEmpty(reduceNumberTemp)) {
            reduce_number = Integer.valueOf(reduceNumberTemp);
        } else {
            reduce_number = 0;
        }

        // The four entered quantities must add up exactly to the stored number, e.g. stored 10
        // accepts counted 7, sold 2, lost 1, correction 0, but rejects counted 8 with the same
        // other values.
        if (supermarketInventoryBean.getNumber() != (number + sale_number + damaged_number+reduce_number)) {
            ToastUtils.showShortToast(this, getString(R.string.the_counted_quantity_is_wrong));
            return;
        }

        // Any nonzero loss needs a remark, and CommonUtil.isEmpty decides what counts as empty.
        if (damaged_number != 0 && CommonUtil.isEmpty(remrak)) {
            ToastUtils.showShortToast(this, getString(R.string.please_fill_in_the_remarks));
            return;
        }
        // The stored number is sent along with the four parts, and the school and vendor ids come
        // from the cached login model.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", loginModel.user.schoolId);
        params.put("vendorId", loginModel.user.venderId);
        params.put("inventoryTakingRecordId", supermarketInventoryBean.getInventoryTakingRecordId());
        params.put("takeNumber", number);
        params.put("saleNumber", sale_number);
        params.put("lossNumber", damaged_number);
        params.put("correctNumber", reduce_number);
        params.put("number", supermarketInventoryBean.getNumber());
        params.put("remark", remrak);

        // Sends "cn" when LanguageUtils reports 0 and "en" for any other value.
        params.put("language",LanguageUtils.getLanguageCnEn(this)==0?"cn":"en");
        // The request is bound to the activity's DESTROY event, so it is dropped if the screen is
        // destroyed before a reply arrives.
        ApiService.createUserService().takeUpdateMarket(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult( true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object list) {
                        //回到上一页
                        EventBus.getDefault().post(new MessageEvent("save_inventory"));
                        // Finishing happens only on success, so after an error the form stays open
                        // with the user's values.
                        ScanCodeInventoryActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are left to DialogObserver's own handling, and nothing in the
                        // form is reset.
                        super.onError(t);

                    }
                });
    }
}
