/*
 * Lists the user's cards in a recycler view without pull-to-refresh. getMyCard fetches the cards
 * and removes role-type 3 entries whose tripartiteId is 0. It adds the rest to the adapter, or
 * adds a single placeholder model marked isEmpty when nothing is left. The activity is registered
 * on EventBus from onInit until onDestroy, and the events "certificationSuccess" and "getUserInfo"
 * fetch the cards again. Tapping a card opens the card manager only when existCard is 1, and the
 * add-card row opens authentication with bindType 1.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.mine.AuthenticationActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorCardHolder;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefactorCardActivity extends BaseLoadActivity {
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
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    /**
     * Holds the latest filtered reply; onItemClick indexes its bindDtos by adapter position.
     */
    private RefactorCardsBean bean;


    @Override
    protected void onInit() {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvHeading.setText(getString(R.string.cards));
        // Maps CardModel items to RefactorCardHolder; the adapter must be built this way before
        // the two setup calls that follow.
        buildConfig(new RecyclerConfig.Builder().bind(RefactorCardsBean.CardModel.class, RefactorCardHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        getMyCard();

    }

    @OnClick({R.id.iv_back, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_recharge:
                startActivity(RechargeWebActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.cl_card:
                // position is read from bean.bindDtos, so it lines up only while the adapter holds
                // that same filtered list.
                RefactorCardsBean.CardModel model = bean.bindDtos.get(position);
                // Any existCard value other than 1 shows a toast instead of opening the manager.
                if (model.existCard == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", model);
                    startActivity(RefactorCardManagerActivity.class,bundle);
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.card_excaption));
                }

                break;
            case R.id.ll_add_card:
                Bundle bundle = new Bundle();
                // bindType 1 tells AuthenticationActivity which binding flow to start.
                bundle.putInt("bindType", 1);
                startActivity(AuthenticationActivity.class, bundle);
                break;
        }
    }

    private void getMyCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyCard(params).compose(applySchedulers()).compose(handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                CommonUtil.log(o.toString());
                dismiss();
                bean = new Gson().fromJson(o.toString(), RefactorCardsBean.class);
                if (!CommonUtil.isEmpty(bean.bindDtos)) {
                    // drop role-3 cards that have no tripartite id
                    Iterator<RefactorCardsBean.CardModel> iterator = bean.bindDtos.iterator();
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // for-each removal would raise. For example, roles [1, 3 with tripartiteId 0,
                    // 3 with tripartiteId 5] keep the first and third entries.
                    while (iterator.hasNext()) {
                        RefactorCardsBean.CardModel cardModel = iterator.next();
                        if (cardModel.roleType == 3) {
                            if (cardModel.tripartiteId == 0) {
                                iterator.remove();
                            }
                        }
                    }
                    mAdapter.addAll(bean.bindDtos);
                }
                // This is a second check, not an else, so it also catches a list the filter has
                // just emptied. For example, a reply whose only card is role 3 with tripartiteId 0
                // ends up showing the placeholder.
                if (CommonUtil.isEmpty(bean.bindDtos)) {
                    // show a single empty placeholder card
                    RefactorCardsBean emptyBean = new RefactorCardsBean();
                    List<RefactorCardsBean.CardModel> list = new ArrayList<>();
                    RefactorCardsBean.CardModel model = new RefactorCardsBean.CardModel();
                    // isEmpty lets the holder draw this model as the empty state instead of a real
                    // card.
                    model.isEmpty = true;
                    list.add(model);
                    emptyBean.bindDtos = list;
                    mAdapter.addAll(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * ThreadMode.MAIN runs the handler on the UI thread, so getMyCard can start its request and
     * update the adapter from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage().equals("certificationSuccess")) {
            getMyCard();
        }
        if (event.getMessage().equals("getUserInfo")) {
            getMyCard();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cards;
    }
}
