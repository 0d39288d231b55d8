/*
 * Runs a contact screen that loads a phone number and an email from the user service and lets the
 * user dial that number. onInit sets the heading and starts the aboutUs request. Its callback
 * parses the response into a ContactModel, keeps the raw phone in mPhone and fills the two text
 * views. A tap on llContact opens a call dialog that shows mPhone, and a tap on that dialog's
 * phone view reaches onClick, which opens the dialer. The back icon closes the screen, and
 * ll_connect_us opens BusinessCooperationActivity.
 */
package com.welberix.food_knowledge_c.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ContactModel;

import java.util.HashMap;
import java.util.Map;

public class ContactActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener {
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
    @BindView(R.id.ll_connect_us)
    LinearLayout llConnectUs;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * Set only in the aboutUs callback and null until the response arrives, so onClick ignores
     * taps made before the data loads.
     */
    private String mPhone;
    /**
     * Created on the first contact tap and reused on later taps, so the dialog is inflated only
     * once.
     */
    private CommonBaseDialog mCommonBaseDialog = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_connect_us;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.connect_us));
        // The request runs after the heading is set, and the phone and email views stay unfilled
        // until its callback fires.
        aboutUs();
    }

    @OnClick({R.id.iv_back, R.id.llContact, R.id.ll_connect_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llContact:
                initDialog();
                break;
            case R.id.ll_connect_us:
                startActivity(BusinessCooperationActivity.class);
                break;
        }
    }

    /**
     * Refreshes the dialog's phone text on every open, so a number that loads after the first open
     * still shows the next time.
     */
    private void initDialog() {
        if (mCommonBaseDialog == null) {
            mCommonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.dialog_call, R.style.AlertDialogStyle);
        }
        mCommonBaseDialog.setDialogLocation();
        // This is the dialog's own view with id tvPhone, not the activity's tvPhone field that
        // this local shadows.
        TextView tvPhone = mCommonBaseDialog.getView(R.id.tvPhone);
        tvPhone.setText(mPhone);
        // Registers this activity as the close listener for the dialog's phone view, which is how
        // a tap there reaches onClick.
        mCommonBaseDialog.setViewListener(this, R.id.tvPhone);
        mCommonBaseDialog.show();
    }

    @Override
    public void onClick(Dialog dialog, int position) {
        if (mPhone == null) {
            return;
        }
        // For a phone of "12345" the URI is "tel:12345"; ACTION_DIAL opens the dialer with the
        // number filled in but does not place the call.
        Uri uri = Uri.parse("tel:" + mPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    //关于我们
    private void aboutUs() {
        Map<String, Object> params = new HashMap<>();
        // Language code 0 sends "cn" and any other value sends "en".
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().aboutUs(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        Gson gson = new Gson();
                        // The result arrives as a plain Object, so its toString form is parsed
                        // again as ContactModel JSON.
                        ContactModel mContactModel = gson.fromJson(value.toString(), ContactModel.class);
                        mPhone = mContactModel.getPhone();
                        // The leading space is for display only; mPhone keeps the number without
                        // it for the dialer URI.
                        tvPhone.setText(" " + mContactModel.getPhone());
                        tvEmail.setText(" " + mContactModel.getEmail());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

}
