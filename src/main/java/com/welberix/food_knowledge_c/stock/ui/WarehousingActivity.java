/*
 * Warehousing entry screen: the user either scans a code or types an item number. Scanning opens
 * CaptureActivity with an activityKey naming ScanCodeWarehousingActivity. A typed number goes into
 * a warehousing-details request together with the logged-in user's school and vendor ids and the
 * UI language. The result of that request opens ScanCodeWarehousingActivity, so both paths lead to
 * the same details screen.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class WarehousingActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.etCommodityNumbering)
    EditText etCommodityNumbering;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_warehousing;
    }

    @Override
    protected void onInit() {
        // Applied before any view is touched so the layout resizes when the soft keyboard covers
        // the number field.
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.warehousing));
    }

    @OnClick({R.id.iv_back, R.id.ivScanCode, R.id.ivGo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the keyboard before finishing so it does not stay open over the previous
                // screen.
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ivScanCode:
                Intent mIntent = new Intent(this, CaptureActivity.class);
                // The key tells CaptureActivity which screen the scan result is meant for.
                mIntent.putExtra("activityKey", "ScanCodeWarehousingActivity");
                startActivity(mIntent);
                break;
            case R.id.ivGo:
                // Trimmed first, so input made only of spaces counts as empty and shows the toast
                // instead of sending a request.
                String numbering = etCommodityNumbering.getText().toString().trim();
                if (TextUtils.isEmpty(numbering)) {
                    ToastUtils.showShortToast(WarehousingActivity.this, getString(R.string.input_numbering_item_no));
                } else {
                    getWarehousingDetails(numbering);
                }
                break;
        }
    }

    private void getWarehousingDetails(String barCode) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        // Long.valueOf accepts only decimal digits with an optional sign, so text such as "A12"
        // throws NumberFormatException here before any request is made.
        map.put("barCode", Long.valueOf(barCode));
        // A language value of 0 sends "cn"; every other value sends "en".
        map.put("language", (LanguageUtils.getLanguageCnEn(this) == 0) ? "cn" : "en");
        ApiService.createUserService().getWarehousingDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object info) {
                        Bundle bundle = new Bundle();
                        // The response is passed on only as its toString() text under "content".
                        bundle.putString("content", info.toString());
                        WarehousingActivity.this.startActivity(ScanCodeWarehousingActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Adds no handling of its own; errors are left to DialogObserver.
                        super.onError(t);
                    }
                });
    }
}
