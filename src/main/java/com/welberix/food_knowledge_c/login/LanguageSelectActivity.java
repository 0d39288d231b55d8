/*
 * Shows a list of countries or districts. CommonUtil.parseJsonData loads them on a background
 * thread, and a handler then adds them to the base class's recycler adapter. When the screen is
 * started with a "country" extra, tapping a row returns the chosen CountryModel as the result,
 * stored under that extra's value as its key. Without that extra, a tap only gets the base class
 * handling.
 */
package com.welberix.food_knowledge_c.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CountryModel;

import java.util.List;

public class LanguageSelectActivity extends BaseLoadActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    private List<CountryModel> list;
    private String resultKey;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_language_select;
    }

    @Override
    protected void onInit() {
        super.onInit();
        tvHeading.setText(R.string.select_country_district);
        // The extra's value is itself the result key; for example, a caller that passes "country"
        // = "from" reads the pick back under "from".
        resultKey = getIntent().getStringExtra("country");
        // Rows bind CountryModel to LanguageViewHolder in a vertical list with pull-to-refresh
        // turned off.
        buildConfig(new RecyclerConfig.Builder()
                .bind(CountryModel.class, LanguageViewHolder.class)
                .layoutManager(new LinearLayoutManager(this)).enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        parseData();
    }

    /**
     * Parsing runs off the main thread; the list field is filled first, then a message hands
     * control to the handler, so the adapter is touched only from the handler's thread.
     */
    private void parseData() {        //开子线程解析
        new Thread() {
            @Override
            public void run() {
                list = CommonUtil.parseJsonData(LanguageSelectActivity.this);
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        }.start();
    }
 /**
  * The handler is created with the activity, so handleMessage runs on that thread; a null list
  * leaves the adapter as it was.
  */
 private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          if (list != null) {
              mAdapter.addAll(list, true);
          }
      }
  };

    @Override
    public void onItemClick(int position, View view) {
        super.onItemClick(position, view);

        // With no result key, the screen stays open after the base class's handling.
        if (!TextUtils.isEmpty(resultKey)) {
            Intent intent = new Intent();
            // The row's item is cast to CountryModel, matching the model type bound in onInit.
            intent.putExtra(resultKey, (CountryModel) mAdapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
