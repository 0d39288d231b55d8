/*
 * Lets the user edit five optional company fields of an invoice header and hands them back to the
 * caller. onInit reads the result key and the starting header from the extras and fills the
 * fields; confirm copies the trimmed text into a header and returns it with RESULT_OK, while back
 * closes without setting a result.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.InvoiceHeaderModel;

/**
 * More company details of an invoice application: company address and phone, bank, account number
 * and remark, all optional. The fields start from the header passed as "model" (null before the
 * letterhead has loaded). Confirm returns them as an InvoiceHeaderModel under the extra named by
 * the "resultKey" extra, with RESULT_OK; back returns nothing.
 */
public class InvoiceMoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_account_bank)
    EditText etAccountBank;
    @BindView(R.id.et_account_number)
    EditText etAccountNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Default result extra name, kept when the caller passes no "resultKey" or an empty one.
     */
    private String resultKey = "resultKey";
    /**
     * Header passed in; null when the caller sent none.
     */
    private InvoiceHeaderModel model;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice_more;
    }

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        tvHeading.setText(getString(R.string.invoice_more_info));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An empty string also keeps the default key.
            if (!TextUtils.isEmpty(extras.getString("resultKey"))) {
                resultKey = extras.getString("resultKey");
            }
            model = (InvoiceHeaderModel) extras.getSerializable("model");
        }
        // Without a header the fields start empty.
        if (model != null) {
            etCompanyAddress.setText(model.getCompanyAddress());
            etCompanyPhone.setText(model.getCompanyPhone());
            etAccountBank.setText(model.getAccountBank());
            etAccountNumber.setText(model.getAccountNumber());
            etRemark.setText(model.getRemark());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is closed before finishing on both exits.
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.btn_confirm:
                CommonUtil.closeKeyboard(this);
                // Reuses the header from the extras, so its fields outside this form go back with
                // it; without one, a new header carries only these five values.
                InvoiceHeaderModel result = model != null ? model : new InvoiceHeaderModel();
                // Trimmed values are stored, so a field holding only spaces comes back empty.
                result.setCompanyAddress(etCompanyAddress.getText().toString().trim());
                result.setCompanyPhone(etCompanyPhone.getText().toString().trim());
                result.setAccountBank(etAccountBank.getText().toString().trim());
                result.setAccountNumber(etAccountNumber.getText().toString().trim());
                result.setRemark(etRemark.getText().toString().trim());
                Intent data = new Intent();
                // The caller reads the header under the same key it passed as "resultKey".
                data.putExtra(resultKey, result);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
