/*
 * Collects invoice details for a batch of orders and submits an invoice application. onInit reads
 * the orders, total amount, vendor id and index model from the intent extras, shows the rounded
 * amount and order count, then requests the saved invoice header to prefill the form. The
 * company/personal choice in `type` decides which rows updateView shows, whether company name and
 * tax number are required, and the type code that is sent. Extra company details come back from
 * InvoiceMoreActivity through onActivityResult into shared fields that applicationInvoice sends.
 * On success it opens the success screen, posts a refresh event and finishes.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.InvoiceHeaderModel;
import com.welberix.food_knowledge_c.bean.InvoiceOrderModel;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 选择发票页面
 */
public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.et_taxpaye_num)
    EditText etTaxpayeNum;
    @BindView(R.id.ll_company_taxpaye_num)
    LinearLayout llCompanyTaxpayeNum;
    @BindView(R.id.et_adress)
    EditText etAdress;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount_dw)
    TextView tvAmountDw;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.iv_company_select)
    ImageView ivCompanySelect;
    @BindView(R.id.iv_personal_select)
    ImageView ivPersonalSelect;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;

    /**
     * The first keyboard-hide callback only sets this flag and leaves the confirm button as it is;
     * every later hide makes the button visible again.
     */
    private boolean keyBoardFirst = false;

    /**
     * Rebuilt from orderModels on each submit, so repeated taps never carry stale ids.
     */
    ArrayList<String> idList;
    ArrayList<InvoiceOrderModel.OrderModel> orderModels;
    IndexModel indexModel;
    long vendorId;//商家id
    double totalAmount;//总金额
    /**
     * Header loaded from the server, later patched by onActivityResult. It is passed to
     * InvoiceMoreActivity and is still null if the header request has not returned yet.
     */
    InvoiceHeaderModel model;

    /**
     * Sent to the server as 1 for company and 2 for personal.
     */
    boolean type = true;//true对公，false对私

    /**
     * These five company details have no field on this screen. They are filled by the header
     * response or by the more page, and are sent as they stand; the empty-string defaults keep
     * them non-null until then.
     */
    String companyAddress = "";//公司地址
    String companyPhone = "";//电话
    String companyBank = "";//开户行
    String companyBankNum = "";//银行账号
    String companyRemarks = "";//备注

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        tvHeading.setText(getString(R.string.invoice));
        initKeyBoard();
        // Runs before the extras are read, so the screen first shows company mode with the company
        // rows visible.
        updateView();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and no header request is made, so indexModel and
        // orderModels stay null.
        if (bundle != null) {
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
            orderModels = (ArrayList<InvoiceOrderModel.OrderModel>) bundle.getSerializable("list");
            vendorId = bundle.getLong("vendorId");
            totalAmount = bundle.getDouble("totalAmount");
            // BigDecimal from the double, rounded half-up to two places, so the label always has
            // two decimals, e.g. 12.5 shows as "12.50".
            BigDecimal decimal = new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            tvAmount.setText(decimal.toString());
            // Language code 0 picks the Chinese text; any other value gives English. The "list"
            // extra must be present, since its size is read here.
            tvOrderNum.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? "共" + orderModels.size() + "个订单" : "total of " + orderModels.size() + " orders");
            // Must run after indexModel is set, because the request reads its school and wallet
            // ids.
            getCompanyLetterhead();
        }
    }

    /**
     * 键盘监听
     */
    private void initKeyBoard() {
        // Hides the confirm button while the soft keyboard is up, so it does not sit above the
        // keyboard.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                btnConfirm.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                if (!keyBoardFirst) {
                    keyBoardFirst = true;
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_company, R.id.tv_personal, R.id.iv_company_select, R.id.iv_personal_select, R.id.btn_confirm, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_company:
            case R.id.iv_company_select:
                // Tapping either the label or the icon selects the same mode, and updateView
                // redraws both icons.
                type = true;
                updateView();
                break;
            case R.id.tv_personal:
            case R.id.iv_personal_select:
                type = false;
                updateView();
                break;
            case R.id.ll_more:
                //设置更多信息
                Intent intent = new Intent(InvoiceActivity.this, InvoiceMoreActivity.class);
                // The more page's result is read back in onActivityResult under this same
                // "resultKey" name.
                intent.putExtra("resultKey", "resultKey");
                Bundle bundle = new Bundle();
                // May be null when the header request has not returned.
                bundle.putSerializable("model", model);
                intent.putExtras(bundle);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_confirm:
                // Checks run in order and stop at the first empty field with a toast. Company name
                // and tax number are required only in company mode; name, phone, address and email
                // are required in both. Trimming makes whitespace-only input count as empty.
                if (type && TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.please_enter_company_name));
                    return;
                } else if (type && TextUtils.isEmpty(etTaxpayeNum.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.Please_enter_taxpayer_identification_number));
                    return;
                } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.please_enter_your_real_name));
                    return;
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.please_enter_your_phone_number));
                    return;
                } else if (TextUtils.isEmpty(etAdress.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.please_enter_the_address));
                    return;
                } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.please_enter_the_email));
                    return;
                }
                // The values sent are the untrimmed field texts.
                applicationInvoice();
                break;
        }
    }

    /**
     * 更新对公对私
     */
    private void updateView() {
        // Exactly one of the two icons shows the selected drawable.
        ivCompanySelect.setBackground(getResources().getDrawable(type ? R.mipmap.icon_sel : R.mipmap.icon_unsel));
        ivPersonalSelect.setBackground(getResources().getDrawable(!type ? R.mipmap.icon_sel : R.mipmap.icon_unsel));
        // The personal row and its divider show only in personal mode. The company name, tax
        // number and more rows, with their dividers, show only in company mode.
        llPersonal.setVisibility(type ? View.GONE : View.VISIBLE);
        view1.setVisibility(type ? View.GONE : View.VISIBLE);
        llCompanyName.setVisibility(type ? View.VISIBLE : View.GONE);
        view2.setVisibility(type ? View.VISIBLE : View.GONE);
        llCompanyTaxpayeNum.setVisibility(type ? View.VISIBLE : View.GONE);
        view3.setVisibility(type ? View.VISIBLE : View.GONE);
        llMore.setVisibility(type ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取发票抬头信息
     */
    private void getCompanyLetterhead() {
        Map map = new HashMap();
        // The school id string is parsed as a float and truncated to an int, e.g. "12.0" becomes
        // "12".
        map.put("schoolId", "" + (int) Float.parseFloat(indexModel.getSchoolId()));
        map.put("walletId", indexModel.getWalletId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getCompanyLetterhead(map)
                .compose(applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {

                        // Closes the loading dialog shown by DialogObserver before the form is
                        // filled.
                        dismiss();
                        CommonUtil.log(o.toString());
                        // The response's string form is parsed again into an InvoiceHeaderModel.
                        model = new Gson().fromJson(o.toString(), InvoiceHeaderModel.class);

                        // Each value is copied only when non-empty, so blank server values leave
                        // the field text unchanged.
                        if (!TextUtils.isEmpty(model.getCompanyName())) {
                            etCompanyName.setText(model.getCompanyName());
                        }
                        if (!TextUtils.isEmpty(model.getTaxNumber())) {
                            etTaxpayeNum.setText(model.getTaxNumber());
                        }
                        if (!TextUtils.isEmpty(model.getReceiveName())) {
                            etName.setText(model.getReceiveName());
                        }
                        if (!TextUtils.isEmpty(model.getReceivePhone())) {
                            etPhone.setText(model.getReceivePhone());
                        }
                        if (!TextUtils.isEmpty(model.getReceiveAddress())) {
                            etAdress.setText(model.getReceiveAddress());
                        }
                        if (!TextUtils.isEmpty(model.getReceiveEmail())) {
                            etEmail.setText(model.getReceiveEmail());
                        }
                        // The company extras go into fields rather than views, ready for
                        // submission and for the more page.
                        if (!TextUtils.isEmpty(model.getCompanyAddress())) {
                            companyAddress = model.getCompanyAddress();
                        }
                        if (!TextUtils.isEmpty(model.getCompanyPhone())) {
                            companyPhone = model.getCompanyPhone();
                        }
                        if (!TextUtils.isEmpty(model.getAccountBank())) {
                            companyBank = model.getAccountBank();
                        }
                        if (!TextUtils.isEmpty(model.getAccountNumber())) {
                            companyBankNum = model.getAccountNumber();
                        }
                        if (!TextUtils.isEmpty(model.getRemark())) {
                            companyRemarks = model.getRemark();
                        }
                    }
                });
    }

    /**
     * 提交发票申请
     */
    private void applicationInvoice() {
        // Collects the id of every selected order in list order.
        idList = new ArrayList<>();
        for (InvoiceOrderModel.OrderModel model : orderModels) {
            idList.add(model.getOrderId());
        }
        Map map = new HashMap();
        map.put("schoolId", "" + (int) Float.parseFloat(indexModel.getSchoolId()));
        // The terminal value comes from the int saved under "INDEX_MODEL" in shared preferences.
        map.put("applyTerminal", SPUtils.getInt(this, "INDEX_MODEL"));
        map.put("walletId", indexModel.getWalletId());
        map.put("vendorId", vendorId);
        // Ids are sent as a JSON array string, e.g. ["a1","b2"].
        map.put("orderIds", new Gson().toJson(idList));
        map.put("type", type ? 1 : 2);
        // The raw double total is sent, not the two-decimal value shown on screen.
        map.put("amount", totalAmount);

        map.put("receiveName", etName.getText().toString());
        map.put("receivePhone", etPhone.getText().toString());
        map.put("receiveAddress", etAdress.getText().toString());
        map.put("receiveEmail", etEmail.getText().toString());
        // Company name and tax number are sent in both modes, with whatever text those fields
        // hold.
        map.put("companyName", etCompanyName.getText().toString());
        map.put("taxNumber", etTaxpayeNum.getText().toString());
        map.put("companyAddress", companyAddress);
        map.put("companyphone", companyPhone);
        map.put("accountBank", companyBank);
        map.put("accountNumber", companyBankNum);
        map.put("remark", companyRemarks);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .applicationInvoice(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {

                        // On success, opens the success screen with the same indexModel and posts
                        // a refresh event on the default EventBus for listening screens. It then
                        // finishes, so back does not return to this form.
                        CommonUtil.log(o.toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("indexModel", indexModel);
                        startActivity(InvoiceSuccessActivity.class, bundle);
                        EventBus.getDefault().post(new MessageEvent("refrash_and_clear"));
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 with data is applied; cancelling leaves the
        // current values.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                InvoiceHeaderModel model = (InvoiceHeaderModel) data.getSerializableExtra("resultKey");
                // All five fields are overwritten from the returned model, even with empty values,
                // unlike the header response, which copies only non-empty values.
                companyAddress = model.getCompanyAddress();
                companyPhone = model.getCompanyPhone();
                companyBank = model.getAccountBank();
                companyBankNum = model.getAccountNumber();
                companyRemarks = model.getRemark();

                // Creates a header model if none came from the server, so the next visit to the
                // more page shows these values.
                if (this.model == null) {
                    this.model = new InvoiceHeaderModel();
                }
                this.model.setCompanyAddress(companyAddress);
                this.model.setCompanyPhone(companyPhone);
                this.model.setAccountBank(companyBank);
                this.model.setAccountNumber(companyBankNum);
                this.model.setRemark(companyRemarks);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        // Layout whose views the @BindView fields above are bound to.
        return R.layout.activity_invoice;
    }
}
