/*
 * Certifies a staff member. It collects a name, an ID number and a password, then sends them
 * together with the school code from the starting intent. onViewClicked checks that each field is
 * filled in before operatorLogin() sends the request. On success the reply is stored as the login
 * info, 3 is saved under "INDEX_MODEL", "certificationSuccess" is posted on EventBus and the
 * screen closes.
 */
package com.welberix.food_knowledge_c.mine;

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
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationStaffActivity extends BaseActivity {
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
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_stu_id)
    EditText tvStuId;
    @BindView(R.id.ll_stu_num)
    LinearLayout llStuNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Read from the bundle in onInit; it stays null when the intent carries no extras, and
     * operatorLogin passes on whatever it holds as schoolSign.
     */
    private String schoolCode;
    @BindView(R.id.tv_password)
    EditText tvPassword;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_authentication_staff;
    }

    @Override
    protected void onInit() {
        // The heading is two string resources joined with no separator.
        tvHeading.setText(getString(R.string.operating_businesses) + getString(R.string.position_certification));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolCode = bundle.getString("schoolCode");
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The checks run in order (name, ID number, password), and the first empty one
                // shows its toast and returns without sending anything.
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.fill_in_your_name));
                    return;
                }
                if (TextUtils.isEmpty(tvStuId.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.id_number_tips));
                    return;
                }
                if (TextUtils.isEmpty(tvPassword.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.input_password_tips));
                    return;
                }
                // The password is trimmed before it is sent, so leading and trailing spaces are
                // not part of it.
                operatorLogin(schoolCode, tvPassword.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void operatorLogin(String schoolSign, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", com.welberix.common.util.LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("password", password);
        map.put("schoolSign", schoolSign);
        map.put("name", tvName.getText().toString().trim());
        map.put("IdCard", tvStuId.getText().toString().trim());
        ApiService.createUserService().operatorLogin(map).compose(applySchedulers()).compose(handleResult(true)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                dismiss();
                // The reply's toString() is parsed as JSON into a LoginModel, which
                // LoginUtils.setLoginInfo stores as the current login.
                LoginUtils.setLoginInfo(new Gson().fromJson(o.toString(), LoginModel.class));
                // The value is already saved when the event below is posted, so listeners that
                // read "INDEX_MODEL" see 3.
                SPUtils.putInt(AuthenticationStaffActivity.this, "INDEX_MODEL", 3);
                EventBus.getDefault().post(new MessageEvent("certificationSuccess"));
                AuthenticationStaffActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Only hands the error to DialogObserver's own handling; nothing on this screen
                // changes.
                super.onError(e);
            }
        });
    }
}
