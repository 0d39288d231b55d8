/*
 * A search landing screen that shows the user's saved search history as tags and opens
 * RefactorSearchActivity with either an empty query or a preset one. The history is stored through
 * SPUtils as a JSON list of SearchBean, keyed by the user's id as a string. It is read in reverse
 * order into historyLsit, which the TagAdapter, the tag click listener and the event handler all
 * share. Every launch passes the same "model" user info plus a "content" string. The activity
 * registers with EventBus in onInit and unregisters in onDestroy; some messages close it, and
 * another reloads the history.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.SearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefactorGuoDuActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_search)
    MediumBoldTextView1 tvSearch;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.tf_history)
    TagFlowLayout tfHistory;
    @BindView(R.id.rl_flow)
    RelativeLayout rlFlow;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_cz)
    TextView tvCz;
    @BindView(R.id.tv_wdyy)
    TextView tvWdyy;
    @BindView(R.id.tv_xfjl)
    TextView tvXfjl;
    /**
     * User info read from the intent extras. Its id forms the history storage key. initView runs
     * only when extras are present.
     */
    private BCUserInfo info;
    private TagAdapter<SearchBean> historyAdapter;
    /**
     * Changed in place, never replaced, so the adapter created over it sees every clear and
     * reload.
     */
    ArrayList<SearchBean> historyLsit;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_guodu;
    }

    @Override
    protected void onInit() {
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            info = (BCUserInfo) bundle.getSerializable("model");
            initView();
        }
    }

    private void initView() {
        historyLsit = new ArrayList<>();
        // The parsed list may be null or empty, so it is checked with isEmpty before use.
        ArrayList<SearchBean> list = new Gson().fromJson(SPUtils.getString("" + info.getId()), new TypeToken<ArrayList<SearchBean>>() {}.getType());
        if (!CommonUtil.isEmpty(list)) {
            // Reversing puts the last stored entry first: a stored [a, b, c] is shown as c, b, a.
            Collections.reverse(list);
            historyLsit.addAll(list);
        }
        LayoutInflater mInflater = LayoutInflater.from(this);
        historyAdapter = new TagAdapter<SearchBean>(historyLsit) {
            @Override
            public View getView(FlowLayout parent, int position, SearchBean bean) {
                // Inflating without attaching to the parent lets the flow layout add the tag view
                // itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_search, tfHistory, false);
                // A language value of 0 shows the Chinese keyword. Any other value shows the
                // English one.
                if (LanguageUtils.getLanguageCnEn(RefactorGuoDuActivity.this) == 0) {
                    tv.setText(bean.keyCnWord);
                } else {
                    tv.setText(bean.keyEnWord);
                }
                return tv;
            }
        };
        tfHistory.setAdapter(historyAdapter);
        tfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int languageCnEn = LanguageUtils.getLanguageCnEn(RefactorGuoDuActivity.this);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("model", info);
                // Applies the same language test as getView, so the query sent matches the text on
                // the tapped tag.
                mBundle.putString("content", languageCnEn == 0 ? historyLsit.get(position).keyCnWord : historyLsit.get(position).keyEnWord);
                startActivity(RefactorSearchActivity.class, mBundle);
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        // With no history, both the history header and the tag area stay hidden.
        if (CommonUtil.isEmpty(historyLsit)) {
            llHistory.setVisibility(View.GONE);
            rlFlow.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_close, R.id.ll_delete, R.id.ll_search, R.id.tv_cz, R.id.tv_wdyy, R.id.tv_xfjl})
    public void onViewClicked(View view) {
        // The keyboard is closed before any click is handled.
        CommonUtil.closeKeyboard(this);
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
            case R.id.ll_search:
                bundle = new Bundle();
                bundle.putSerializable("model", info);
                // An empty content string opens the search screen with no preset query.
                bundle.putString("content", "");
                startActivity(RefactorSearchActivity.class, bundle);
                break;
            case R.id.iv_close:
                // Only the tip text is cleared; nothing is stored.
                tvSearchTips.setText("");
                break;
            case R.id.ll_delete:
                // The list in memory is cleared, and an empty JSON array is saved under the same
                // key, so the next load also finds no history.
                historyLsit.clear();
                SPUtils.putString("" + info.getId(), new Gson().toJson(historyLsit));
                llHistory.setVisibility(View.GONE);
                rlFlow.setVisibility(View.GONE);
                break;
            // Each of these three buttons opens the search screen with a string resource as its
            // preset query.
            case R.id.tv_cz:
                bundle = new Bundle();
                bundle.putSerializable("model", info);
                bundle.putString("content", getString(R.string.recharge));
                startActivity(RefactorSearchActivity.class, bundle);
                break;
            case R.id.tv_wdyy:
                bundle = new Bundle();
                bundle.putSerializable("model", info);
                bundle.putString("content", getString(R.string.my_nutrition));
                startActivity(RefactorSearchActivity.class, bundle);
                break;
            case R.id.tv_xfjl:
                bundle = new Bundle();
                bundle.putSerializable("model", info);
                bundle.putString("content", getString(R.string.food_taboo));
                startActivity(RefactorSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * EventBus Receiver
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msgEvent) {
        // Any of these three messages closes this screen.
        if ("select_1".equals(msgEvent.getMessage())) {
            finish();
        } else if ("select_4".equals(msgEvent.getMessage())) {
            finish();
        } else if ("select_3".equals(msgEvent.getMessage())) {
            finish();
        } else if ("refrash_histoty".equals(msgEvent.getMessage())) {
            // Reloads the history the same way initView does. The sections are made visible only
            // when the stored list has entries, and notifyDataChanged then redraws the tags from
            // historyLsit.
            historyLsit.clear();
            ArrayList<SearchBean> list = new Gson().fromJson(SPUtils.getString("" + info.getId()), new TypeToken<ArrayList<SearchBean>>() {}.getType());
            if (!CommonUtil.isEmpty(list)) {
                Collections.reverse(list);
                historyLsit.addAll(list);
                llHistory.setVisibility(View.VISIBLE);
                rlFlow.setVisibility(View.VISIBLE);
            }
            historyAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to this activity before the base class teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
