/*
 * Screen for setting a new transaction password for a wallet. onInit reads schoolId and walletId
 * from the intent extras. Confirm checks the two entries, and then resetPasswords sends them with
 * the first entry as the new password. On a successful reply the screen closes; on failure the
 * observer's default error handling runs and the screen stays open.
 */
package com.welberix.food_knowledge_c.refactor.ui;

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

import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置交易密码界面
 *
 */
public class RefactorResetPsdActivity extends BaseActivity {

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
    @BindView(R.id.et_psd1)
    EditText etPsd1;
    @BindView(R.id.et_psd2)
    EditText etPsd2;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Both ids stay 0 when the activity starts without extras or when a key is missing, and that 0
     * is then sent to the server.
     */
    private int schoolId;
    private int walletId;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_reset_psd;
    }

    @Override
    protected void onInit() {
      tvHeading.setText(getString(R.string.reset_psd));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getInt("schoolId");
            walletId = bundle.getInt("walletId");
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Entries are trimmed, so leading and trailing spaces count toward neither the
                // length nor the match.
                String psd1 = etPsd1.getText().toString().trim();
                String psd2 = etPsd2.getText().toString().trim();
                // Only the case where both entries are empty is caught here; an empty first entry
                // with a filled second one fails the length check below instead.
                if (TextUtils.isEmpty(psd1) && TextUtils.isEmpty(psd2)) {
                    ToastUtils.showShortToast(RefactorResetPsdActivity.this, getString(R.string.psd_tips));
                    return;
                }
                // Only the first entry's length is checked; a shorter second entry fails the
                // equality check instead, so "123456" with "12345" shows psd_tips2.
                if (psd1.length() < 6) {
                    ToastUtils.showShortToast(RefactorResetPsdActivity.this, getString(R.string.psd_tips));
                    return;
                }
                if (!psd1.equals(psd2)) {
                    ToastUtils.showShortToast(RefactorResetPsdActivity.this, getString(R.string.psd_tips2));
                    return;
                }
               resetPasswords();
                break;
        }
    }

    /**
     * 重置交易密码接口
     */
    private void resetPasswords() {
        Map<String, Object> params = new HashMap<>();
        // Language is "cn" when getLanguageCnEn returns 0 and "en" otherwise.
        params.put("language", LanguageUtils.getLanguageCnEn(RefactorResetPsdActivity.this) == 0 ? "cn" : "en");
        params.put("schoolId", schoolId);
        params.put("id", walletId);
        // The password is read from the field again at request time and trimmed the same way as
        // during validation.
        params.put("password", etPsd1.getText().toString().trim());
        ApiService.createUserService().resetPasswords(params)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(RefactorResetPsdActivity.this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                       // The screen closes only after a successful reply; on error it stays open
                       // so the user can try again.
                       dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to DialogObserver so its default failure handling runs.
                        super.onError(e);
                    }
                });
    }
}
