/*
 * Shows a single recharge bill record in a list. onInit reads the BillDetailsModel passed under
 * the "model" extra and configures the inherited list to draw rows with BillRechargenHolder, with
 * refresh turned off. It then adds that one model to the adapter. The back button ends the screen.
 */
package com.welberix.food_knowledge_c.bill;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class BillRechargeActivity extends BaseLoadActivity {
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_heading) MediumBoldTextView tvHeading;
  @BindView(R.id.txt_iv_right) TextView txtIvRight;
  @BindView(R.id.txt_right) TextView txtRight;
  @BindView(R.id.iv_right) ImageView ivRight;
  @BindView(R.id.layout_right) LinearLayout layoutRight;
  @BindView(R.id.layout_toolbar) LinearLayout layoutToolbar;
  @BindView(R.id.net_empty_img) ImageView netEmptyImg;
  @BindView(R.id.net_empty_view_txt) TextView netEmptyViewTxt;
  @BindView(R.id.net_empty_view) LinearLayout netEmptyView;

  /**
   * Model from the intent's "model" extra; it stays null when the intent carries no extras, and
   * that null is then what gets added as the single row.
   */
  BillDetailsModel value;

  @Override protected int getContentLayout() {
    return R.layout.activity_recharge;
  }

  @Override protected void onInit() {
    tvHeading.setText(R.string.bill_details);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      value = (BillDetailsModel) bundle.getSerializable("model");
    }

    // Binding BillDetailsModel to BillRechargenHolder makes each item of that type render through
    // the holder's bindTo.
    RecyclerConfig config = new RecyclerConfig.Builder().bind(BillDetailsModel.class, BillRechargenHolder.class)//绑定holder
        .layoutManager(new LinearLayoutManager(this))//RecyclerView样式
        .enableRefresh(false)
        .build();
    buildConfig(config);
    setupRefreshLayout();//初始化 refresh
    setupRecyclerView();//初始化 RecyclerView
    setLoadType(false);
    // Wrapping the one model in a list lets it go through addAll, so the screen shows exactly one
    // row.
    List<BillDetailsModel> list = new ArrayList<>();
    list.add(value);
    mAdapter.addAll(list);
  }

  @OnClick({ R.id.iv_back }) public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_back) {
      finish();
    }
  }
}
