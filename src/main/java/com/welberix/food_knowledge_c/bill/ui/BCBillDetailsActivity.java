/*
 * Shows a paged list of the user's bills, filtered by a chosen month. A tap on a bill opens a
 * detail screen or restarts payment for a pending recharge. onInit sets up the list through the
 * base class's RecyclerConfig and loads page 1. getBCBillList sends the user id, month, page and
 * language, parses the reply into BillDetailsModel rows and passes them to mAdapter. The page
 * counter and month string are shared by refresh, load-more, the month picker and the fetch
 * callback. A recharge tap calls thirdPartyRecharge, which stores the returned WXPayModel and
 * starts payment; pay events from EventBus then trigger payNotify, which reports the order and
 * reloads the list.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.WXPayModel;
import com.welberix.food_knowledge_c.bill.holder.BCBillDetailsHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BCBillDetailsActivity extends BaseLoadActivity {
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

  @BindView(R.id.v_view)
  View vView;
  @BindView(R.id.net_empty_img)
  ImageView netEmptyImg;
  @BindView(R.id.net_empty_view_txt)
  TextView netEmptyViewTxt;
  @BindView(R.id.net_empty_view)
  LinearLayout netEmptyView;


  /**
   * Kept as a field so the scroll listener can ask for the first visible row.
   */
  LinearLayoutManager linearLayoutManager;

  @BindView(R.id.tv_date)
  TextView tvDate;

  /**
   * The month last picked, used as the picker's starting value; it starts as the current time.
   */
  Date date1;

  String stuId,stuName;
  /**
   * Read from the "userInfo" extra. While it is null, refresh and load-more do not fetch.
   */
  BCUserInfo info;
  /**
   * Month filter sent as "date". The picker sets it in yyyy-MM form; until then it stays as
   * initialised.
   */
  String date="";
  /**
   * One-based page number. Page 1 starts a fresh list and higher pages add to it.
   */
  int page=1;

  @Override
  protected int getContentLayout() {
    return R.layout.activity_bill_details_bc;
  }

  @Override
  protected void onInit() {
    // Registered here and unregistered in onDestroy, so payment result events reach this screen
    // while it exists.
    EventBus.getDefault().register(this);
    tvHeading.setText(getString(R.string.bill_details));

    Bundle extras = getIntent().getExtras();
    // When there are no extras, info stays null, and refresh and load-more will not call the
    // server.
    if (extras != null) {
      info = (BCUserInfo)extras.getSerializable("userInfo");
    }
    date1 = new Date();

    linearLayoutManager = new LinearLayoutManager(this);
    buildConfig(new RecyclerConfig.Builder()
        .bind(BillDetailsModel.class, BCBillDetailsHolder.class)
        .layoutManager(linearLayoutManager)
        .enableRefresh(true)
        .build()
    );
    setupRefreshLayout();
    setupRecyclerView();

    // Turned on in the fetch callback only after a page returns rows.
    setLoadType(false);

    // getLanguageCnEn returning 0 selects the Chinese "yyyy年MM月" label; any other value gives
    // "yyyy-MM".
    if (LanguageUtils.getLanguageCnEn(this)==0) {
      tvDate.setText(CommonUtil.getTime(new Date(), "yyyy年MM月"));
    }else {
      tvDate.setText(CommonUtil.getTime(new Date(), "yyyy-MM"));
    }
    // First load uses page 1 and the initial month filter.
    getBCBillList();
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //标记位规定：RecyclerView停止滑动，且列表有数据
        if (newState==RecyclerView.SCROLL_STATE_IDLE && mAdapter.getItems().size()>0) {
          int position = linearLayoutManager.findFirstVisibleItemPosition();
          String createTime = ((BillDetailsModel)mAdapter.getItem(position)).getCreateTime();
          // Splits createTime on "-" and uses the first two parts as year and month. For example,
          // parts Y and M become "Y年M月" in Chinese or "Y-M" otherwise, so createTime must contain
          // at least one dash.
          String date = createTime.split("-")[0]+(LanguageUtils.getLanguageCnEn(BCBillDetailsActivity.this)==0?"年":"-")+createTime.split("-")[1]+(LanguageUtils.getLanguageCnEn(BCBillDetailsActivity.this)==0?"月":"");
          tvDate.setText(date);
        }
      }
    });
  }

  private void showCurrentMonth(){
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");
    String format = dateFormat.format(new Date());
    tvDate.setText(format);
  }

  private void getBCBillList(){
    // Raw map: "page" is sent as a string while "size" is sent as the integer 10.
    Map map= new HashMap();
    map.put("userId", LoginUtils.getInstance().getUserId());
    map.put("date", date);
    map.put("page",page+"");
    map.put("size",10);
    map.put("language", LanguageUtils.getLanguageCnEn(this)==0?"cn":"en");

    ApiService.createUserService().getBillList(map)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver<Object>(this){
          @Override
          public void onError(Throwable e) {
            // Undoes the increment made by load-more, so the next attempt asks for the same page
            // again. Page 1 is never lowered.
            if (page>1) {
              page--;
            }
            super.onError(e);
          }

          @Override
          public void onNext(Object result) {
            dismiss();
            CommonUtil.log(result.toString());
            finishRefresh();

            // The result's toString text is parsed as a JSON array of BillDetailsModel.
            List<BillDetailsModel> models = new Gson().fromJson(result.toString(), new TypeToken<List<BillDetailsModel>>() {}.getType());
            // There are three outcomes. An empty first page turns loading off and shows the
            // no-data state. An empty later page marks that no more data exists. Any non-empty
            // page keeps loading on and clears the no-more flag.
            if (page==1 && CommonUtil.isEmpty(models)){
              setLoadType(false);
              showNoData();
            }else {
              setLoadType(true);
              if (page!=1 && CommonUtil.isEmpty(models)){
                setNoMoreData(true);
              }else {
                setNoMoreData(false);
              }
            }

            // The flag is true only for page 1.
            mAdapter.addAll(models, page==1);
            if (!CommonUtil.isEmpty(models)){
              String createTime = ((BillDetailsModel)mAdapter.getItem(0)).getCreateTime();
              String date = createTime.split("-")[0]+(LanguageUtils.getLanguageCnEn(BCBillDetailsActivity.this)==0?"年":"-")+createTime.split("-")[1]+(LanguageUtils.getLanguageCnEn(BCBillDetailsActivity.this)==0?"月":"");
              // The header is reset to the first row's month only on page 1, so loading more pages
              // does not move the label.
              if (page==1) {
                tvDate.setText(date);
              }
            }
          }
        });
  }

  @OnClick({R.id.iv_back, R.id.tv_date})
  public void onViewClicked(View view) {
    // Back closes the screen, and the date label opens a month picker.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_date:
        // Only the first two of the six flags are true, and the picked value is formatted to year
        // and month only.
        CommonUtil.initTimePicker3(date1, this,getString(R.string.select_a_date), new OnTimeSelectListener() {
          @Override
          public void onTimeSelect(Date date1, View v) {
            // A new month restarts paging at 1 and stores the filter as yyyy-MM before fetching.
            page=1;
            date= CommonUtil.getTime(date1, "yyyy-MM");
            // The qualified name is needed because the listener's parameter hides the field.
            BCBillDetailsActivity.this.date1=date1;
            tvDate.setText(CommonUtil.getTime(date1, LanguageUtils.getLanguageCnEn(BCBillDetailsActivity.this)==0?"yyyy年MM月":"yyyy-MM"));
            getBCBillList();
          }
        }, new boolean[]{true, true, false, false, false, false});
        break;
    }
  }

  @Override
  public void onItemClick(int position, View view) {
    BillDetailsModel model= (BillDetailsModel) mAdapter.getItem(position);
    if (view.getId()==R.id.cl_bill_details){
      // Order type "2" or "3" opens the consumption screen. Type "1" with status "6" starts
      // payment again. Any other bill opens the recharge screen, with the user's name and avatar
      // filled in when info is present.
      if (model.getOrderType().equals("2") || model.getOrderType().equals("3")){  //消费
        Bundle b = new Bundle();
        b.putSerializable("model",model);
        startActivity(BCBillConsumptionActivity.class,b);
      }else if (model.getOrderType().equals("1") && "6".equals(model.getStatus())){  //调取充值接口
        thirdPartyRecharge(model.getPayAmount(),model.getOrderId());
      }else {
        Bundle b = new Bundle();
        if (info!=null) {
          model.setRealname(info.getName());
          model.setStuAvatar(info.getAvatar());
        }
        b.putString("schoolId","1");
        b.putSerializable("model",model);
        startActivity(BCBillRechargeActivity.class,b);
      }
    }

  }
  /**
   * Holds the last payment parameters, so payNotify can send their order id once a pay result
   * event arrives.
   */
  WXPayModel wxPayModel;
  //调起充值接口
  private void thirdPartyRecharge(String amount,String orderId){
    Map<String,Object> map=new HashMap<>();
    map.put("language",LanguageUtils.getLanguageCnEn(this)==0?"cn":"en");
    map.put("schoolId","1");
    map.put("userId", SPUtils.getString("bcUserId"));
    map.put("type","1");
    map.put("amount",amount);
    map.put("orderId",orderId);
    ApiService.createUserService().thirdPartyRecharge(map)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new CommonObserver<Object>(this) {

          @Override
          public void onNext(Object o) {
            CommonUtil.log(o.toString());
            // Stored in the field before payment starts, because payNotify reads it later from the
            // event handler.
            wxPayModel = new Gson().fromJson(o.toString(), WXPayModel.class);
            wechatPay(wxPayModel);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }
  //微信支付
  private void wechatPay(WXPayModel model) {
    // The API is created without an app id and then registered with the id that came back from the
    // server.
    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
    api.registerApp(model.getAppId());

    PayReq req = new PayReq();
    req.appId             = model.getAppId();
    req.partnerId          = model.getPartnerId();
    req.prepayId            = model.getPrepayId();
    // The package value is a fixed constant, while the other fields are copied from the server's
    // reply.
    req.packageValue       = "Sign=WXPay";
    req.nonceStr     = model.getNonceStr();
    req.timeStamp           = model.getTimeStamp();
    req.sign              = "MD5";
    api.sendReq(req);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Refresh returns to page 1. Without info it just stops the refresh indicator and does not
    // fetch.
    page=1;
    if (info!=null) getBCBillList();
    else finishRefresh();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // The page is raised before the fetch; the fetch's onError lowers it again if the request
    // fails.
    page++;
    if (info!=null) getBCBillList();
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MessageEvent event){
    // Success, cancel and error events all trigger payNotify. Each message string must match
    // exactly what the sender posts.
    if ("pay-success".equals(event.getMessage())||"pay-cancle".equals(event.getMessage())||"pay-error".equals(event.getMessage())){
      payNotify();
    }
  }
  private void payNotify(){
    Map<String,Object> map = new HashMap<>();
    map.put("orderId",wxPayModel.getOrderId());
    map.put("userId", SPUtils.getString("bcUserId"));

    ApiService.createUserService().payNotify(map)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new CommonObserver<Object>(this) {
          @Override
          public void onNext(Object o) {
            // After the server accepts the report, a success event is broadcast and the list is
            // reloaded at the current page.
            EventBus.getDefault().post(new MessageEvent("pay-success"));
            getBCBillList();
          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }
}
