/*
 * A confirmation screen for invoices. It keeps the indexModel from its extras and, on confirm,
 * opens InvoiceRecordActivity with that same model and then closes itself; back only closes it.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;

public class InvoiceSuccessActivity extends BaseActivity {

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
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Only passed on to the next screen, never read here. It stays null if the intent had no
     * extras.
     */
    IndexModel indexModel;

    @Override
    protected void onInit() {

        tvHeading.setText(getString(R.string.invoice));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice_success;
    }

    /**
     * startActivity comes before finish, so the record screen replaces this one and back does not
     * return here.
     */
    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                Bundle bundle = new Bundle();
                bundle.putSerializable("indexModel", indexModel);
                startActivity(InvoiceRecordActivity.class, bundle);
                finish();
                break;
        }
    }
}
