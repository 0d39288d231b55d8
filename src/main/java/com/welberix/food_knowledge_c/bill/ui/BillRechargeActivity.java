/*
 * Shows a single bill entry, passed in as the model extra, as a one-row list drawn by
 * BillRechargenHolder. Refresh is turned off and nothing is fetched.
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
import com.welberix.food_knowledge_c.bill.holder.BillRechargenHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:充值记录
 */

public class BillRechargeActivity extends BaseLoadActivity {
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
     * Filled only from the model extra. If the extras are absent it stays null, and that null is
     * still added as the only row.
     */
    BillDetailsModel value;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onInit() {
        // The title reuses the bill-details string resource, not a separate recharge title.
        tvHeading.setText(R.string.bill_details);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            value = (BillDetailsModel) extras.getSerializable("model");
        }
        // Refresh is turned off because the only row comes from the intent, not from a request.
        buildConfig(new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, BillRechargenHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();

        // Set false, the same value BillDetailsActivity uses when its first page is empty.
        setLoadType(false);
        List<BillDetailsModel> mList = new ArrayList<>();
        mList.add(value);
        // The one-argument addAll is used, since there is only a single batch to show.
        mAdapter.addAll(mList);
    }

    /**
     * Only the back icon is bound here; it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }


}
