/*
 * Shows one scanned purchase-order item and sends a stock-in request for it. onInit takes the
 * "content" extra, and setData parses it with Gson into poCommodityBean and fills the labels; that
 * bean's id is later sent as purchaseGoodsId. The quantity can be typed or stepped with the plus
 * and minus buttons through changeNumber. warehousingOperation checks quantity and retail price,
 * builds the request from the logged-in user, and closes the screen when it succeeds. Touch
 * dispatch hides the keyboard when the user taps outside the focused input.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.PoCommodityBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称：ScanCodeWarehousingActivity
 * 描述：扫码入库
 */

public class ScanCodeWarehousingActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.mbtvPoOrderName)
    MediumBoldTextView mbtvPoOrderName; //商品名称
    @BindView(R.id.tvSupplierName)
    TextView tvSupplierName;    //供货商名字
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;   //规格
    @BindView(R.id.tvBrand)
    TextView tvBrand;   //品牌
    @BindView(R.id.etNumber)
    EditText etNumber;  //入库数量
    @BindView(R.id.etRetailPrice)
    EditText etRetailPrice; //零售价格
    /**
     * Set once in setData during onInit, before any button can be pressed, so warehousingOperation
     * can read its id.
     */
    private PoCommodityBean poCommodityBean;  //全部信息
    /**
     * Written by changeNumber only; warehousingOperation reads the field text into a local string
     * of the same name instead.
     */
    private int number = 0; //入库数量

    @Override
    protected int getContentLayout() {
        return R.layout.activity_scan_code_warehousing;
    }

    @Override
    protected void onInit() {
        mTvHeading.setText(CommonUtil.getString(this,R.string.details));
        // The launching intent must carry a "content" string extra holding the item as JSON.
        Bundle extras = getIntent().getExtras();
        String content = extras.getString("content");
        setData(content);
    }

    /**
     * 设置数据
     *
     * @param content
     */
    private void setData(String content) {
        Gson gson = new Gson();
        poCommodityBean = gson.fromJson(content.toString(), PoCommodityBean.class);
        mbtvPoOrderName.setText(poCommodityBean.goodsName);
        tvSupplierName.setText(poCommodityBean.supplierName);
        tvBrand.setText(poCommodityBean.brand);
        // Specification and unit are joined with no separator, e.g. "500" and "g" show as "500g".
        tvSpecification.setText(poCommodityBean.specification + poCommodityBean.unit);
        // Lets onFocusChange clear a lone "0" when the quantity field is focused.
        etNumber.setOnFocusChangeListener(this);//监听
        CommonUtil.setChangedListener(etRetailPrice);  //设置小数点位数
    }

    /**
     * Each id here gets a listener in the view binding class that forwards to this method, which
     * then branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.btWarehousing, R.id.ivAdd, R.id.ivReduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                CommonUtil.closeKeyboard(this, etNumber);
                finish();
                break;
            case R.id.btWarehousing: //扫码入库
                warehousingOperation();
                break;
            case R.id.ivAdd: //加法
                changeNumber(true);
                break;
            case R.id.ivReduce: //减法
                changeNumber(false);
                break;
        }
    }

    /**
     * 增加或减少数量
     *
     * @param isAdd
     */
    private void changeNumber(boolean isAdd) {
        // Reads the current text rather than the field, so typed edits are picked up; empty text
        // counts as 0. For example "3" with add gives "4", and "0" with reduce stays "0".
        String trim = etNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            number = Integer.valueOf(trim);
        } else {
            number = 0;
        }
        if (isAdd) {
            number += 1;
        } else {
            // Keeps the count from going below zero.
            if (number > 0) {
                number -= 1;
            }
        }
        etNumber.setText(number + "");
    }

    /**
     * 扫码入库操作
     */
    private void warehousingOperation() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        String number = etNumber.getText().toString().trim();
        // The check is on text only: the quantity must be non-empty and not exactly "0".
        if (CommonUtil.isEmpty(number) || "0".equals(number)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_quantity));
            return;
        }
        String retailPrice = etRetailPrice.getText().toString().trim();
        if (CommonUtil.isEmpty(retailPrice)) {
            ToastUtils.showShortToast(this, getString(R.string.please_enter_the_retail_price));
            return;
        }
        // Quantity and price are sent as the trimmed strings from the inputs, not as parsed
        // numbers; the user ids come from the stored login model.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", loginModel.user.schoolId);
        params.put("vendorId", loginModel.user.venderId);
        params.put("vendorStaffId", loginModel.user.id);
        params.put("number", number);
        params.put("price", retailPrice);
        params.put("purchaseGoodsId", poCommodityBean.id);
        // "cn" when LanguageUtils reports 0, otherwise "en".
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The subscription is tied to the DESTROY event, so a reply arriving after the activity is
        // destroyed is not delivered here.
        ApiService.createUserService().requestWarehousing(params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object object) {
                        // On success the screen closes; no result is set for the caller.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 点击界面其他位置，键盘消失
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN and only when an EditText holds focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rect, so a tap
                // inside the focused field leaves the keyboard open.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    //隐藏软键盘之前，让输入框失去焦点
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    //键盘消失
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 焦点改变事件
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When quantity gains focus its hint is removed and a lone "0" is cleared so the user can
        // type fresh; any other value is kept.
        if (hasFocus) {
            String trim = etNumber.getText().toString().trim();
            etNumber.setHint("");
            if ("0".equals(trim)) {
                etNumber.setText("");
            }
        }
    }
}
