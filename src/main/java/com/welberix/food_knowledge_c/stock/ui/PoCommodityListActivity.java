/*
 * Lists every item of one PO order, with the order chosen by the poOrderId and poSn intent extras.
 * The whole list arrives in a single request with no paging, and setData replaces the adapter's
 * contents each time. The activity registers with EventBus in onInit and unregisters in onDestroy.
 * In between, a "save_warehousing" message triggers a reload. Tapping an item opens
 * WarehousingDetailsActivity with that item, unless tag is 1.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.PoCommodityBean;
import com.welberix.food_knowledge_c.stock.holder.PoCommodityListViewHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoCommodityListActivity extends BaseLoadActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;//标题
    /**
     * Read from the intent, 0 when absent. A value of 1 stops item taps from opening details, and
     * the value is also handed to the adapter under the key "tag".
     */
    private int tag;
    /**
     * Read from the intent, 0 when absent. It is sent as the order filter on every reload.
     */
    private long poOrderId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_rv;
    }

    @Override
    protected void onInit() {
        // The check stops a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String poSn = getIntent().getStringExtra("poSn");
        tag = getIntent().getIntExtra("tag",0);
        // The heading reads "PO (<poSn>)". If the extra is missing, it reads "PO (null)".
        mTvHeading.setText(String.format("PO (%s)",poSn));
        poOrderId = getIntent().getLongExtra("poOrderId",0L);
        //初始化列表适配器
        initAdapter();
        getPoCommodityList();
        mAdapter.putField("tag",tag);
    }


    //初始化列表适配器
    private void initAdapter() {
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        //绑定对应的ViewHolder
        builder.bind(PoCommodityBean.class,PoCommodityListViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false);
        // Turns loading off before the config is built. This screen never pages, so only a full
        // reload fills it.
        setLoadType(false);
        buildConfig(builder.build());
        //初始化刷新布局
        setupRefreshLayout();
        //初始化RecyclerView
        setupRecyclerView();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads the whole list, because there is no page state.
        getPoCommodityList();
    }


    /*
    获取po单商品列表
     */
    private void getPoCommodityList() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String,Object> map = new HashMap<>();
        map.put("schoolId",loginModel.user.schoolId);
        map.put("poOrderId",poOrderId);
        map.put("language",LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getPoCommodityList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this,true) {
                    @Override
                    public void onNext(Object o) {
                        finishRefresh();
                        setData(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        super.onError(e);
                    }
                });
    }

    //处理数据
    @SuppressLint("LongLogTag")
    public void setData(Object o) {
        // A TypeToken supplies the element type, so Gson builds a list of PoCommodityBean from the
        // JSON array text.
        List<PoCommodityBean> list = new Gson().fromJson(o.toString(),new TypeToken<List<PoCommodityBean>>(){}.getType());
        // A non-empty list hides the empty view, and an empty list marks that there is no more
        // data. In both cases the list replaces the adapter's items.
        if (!CommonUtil.isEmpty(list)){
            hideEmpty();
        }else {
            setNoMoreData(true);
        }
        mAdapter.addAll(list,true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it, so the reload can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Calling equals on the string literal avoids a null check on the message.
        if("save_warehousing".equals(event.getMessage())){
            //保存入库成功
            getPoCommodityList();
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        Object object = mAdapter.getItem(position);
        // Adapter items are typed as Object, so only PoCommodityBean items lead anywhere.
        if (object instanceof PoCommodityBean){
            if (tag != 1){//入库
                Bundle bundle = new Bundle();
                // The item goes across as a Serializable extra under the key "PoCommodityBean".
                bundle.putSerializable("PoCommodityBean",(PoCommodityBean)object);
                startActivity(WarehousingDetailsActivity.class,bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
