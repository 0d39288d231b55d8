/*
 * Shows the user's account balance. On init it reads the BCUserInfo passed under the key "model",
 * then asks the user service for the card data in Chinese or English, parses the reply into
 * RefactorCardsBean with Gson and shows its myBalance. The balance row and the recharge button
 * pass that same user info on, under the key "userInfo", to the bill-details and recharge screens.
 * The back row closes the screen.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.bill.ui.BCBillDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class RefactorBalanceActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    /**
     * Holds the last parsed card reply; it is only read inside the success callback.
     */
    private RefactorCardsBean bean;
    /**
     * Stays null when the activity was started without extras, and is then passed on as null.
     */
    private BCUserInfo info;


    @Override
    protected void onInit() {
        setStatusBar(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // Read under "model" but passed on under "userInfo", so callers and the next screens
            // use different keys.
            info = (BCUserInfo) bundle.getSerializable("model");
        }
        getMyCard();
    }

    private void getMyCard() {
        Map<String, Object> params = new HashMap<>();
        // A language code of 0 sends "cn"; any other value sends "en".
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyCard(params).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                CommonUtil.log(o.toString());
                // Runs before parsing, so the observer is dismissed even if the Gson call below
                // throws.
                dismiss();
                // The reply arrives as an untyped Object and is turned back into JSON text with
                // toString before it is mapped onto the bean.
                bean = new Gson().fromJson(o.toString(), RefactorCardsBean.class);
                tvAmount.setText(bean.myBalance);

            }

            @Override
            public void onError(Throwable e) {
                // Leaves all failure handling to DialogObserver, so the amount view keeps its
                // layout text on error.
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_balance, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Both navigation cases build a fresh Bundle, so neither screen sees the other's
            // extras.
            case R.id.ll_balance:
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo",info);
                startActivity(BCBillDetailsActivity.class,bundle);
                break;
            case R.id.btn_recharge:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("userInfo",info);
                startActivity(RefactorRechargeActivity.class,bundle1);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_balance;
    }
}
