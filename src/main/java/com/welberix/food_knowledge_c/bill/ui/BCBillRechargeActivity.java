/*
 * Shows the details of one bill as a one-row list. onInit reads a serialized BillDetailsModel from
 * the launching intent's extras under the key "model" and sets up the inherited recycler list to
 * draw that class with BCBillRechargenHolder. The inherited setup calls (buildConfig,
 * setupRefreshLayout, setupRecyclerView, setLoadType) all run before mAdapter is touched, and the
 * single model is then added to it. Tapping the back arrow closes the screen.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bill.holder.BCBillRechargenHolder;

import java.util.ArrayList;
import java.util.List;

public class BCBillRechargeActivity extends BaseLoadActivity {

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
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;

    /**
     * Stays null when the intent has no extras, and that null is still added as the only list item
     * below.
     */
    BillDetailsModel value;


    @Override
    protected void onInit() {
        tvHeading.setText(R.string.bill_details);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            value = (BillDetailsModel) bundle.getSerializable("model");
        }

        // Pull-to-refresh is switched off because the list is filled once here and never reloaded.
        RecyclerConfig config = new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, BCBillRechargenHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build();
        buildConfig(config);
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        // Wraps the single model in a list because the adapter is filled through addAll, which
        // takes a list.
        List<BillDetailsModel> models = new ArrayList<>();
        models.add(value);
        mAdapter.addAll(models);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();

        }
    }
}
