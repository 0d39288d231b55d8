/*
 * Lets staff look up an outgoing stock item by typing its code or by scanning it, then hands the
 * server's answer to OutStockDetailsActivity. onInit reads the stored vendor type once to choose
 * the code icon, and onViewClicked routes the four buttons: back, out-stock records, scan and go.
 * On the go path the typed code is checked and sent by getOutStockDetails, and on success the
 * result is passed on as a string under the "content" key. dispatchTouchEvent sees every touch
 * before the views do, and it hides the keyboard when the user taps outside the focused field.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class OutStockActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.ivScanCode)
    ImageView ivScanCode;
    @BindView(R.id.etOutStockNumbering)
    EditText etOutStockNumbering;
    @BindView(R.id.ivGo)
    ImageView ivGo;
    /**
     * True for vendor types 1 and 4. It is set in onInit and used only there to pick the icon.
     */
    private boolean isRestaurant;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_out_stock;
    }

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.out_stock));
        txtRight.setText(CommonUtil.getString(this, R.string.out_stock_record));
        txtRight.setVisibility(View.VISIBLE);
        int vendorType = SPUtils.getInt(this, "VENDORTYPE");
        // Example: a stored type of 4 gives true and the numbering icon, while a type of 2 gives
        // false and the bar-numbering icon.
        isRestaurant = 1 == vendorType || 4 == vendorType;
        if (isRestaurant) {
            ivCode.setImageResource(R.mipmap.icon_numbering);
        } else {
            ivCode.setImageResource(R.mipmap.icon_bar_numbering);
        }
    }

    @OnClick({R.id.iv_back, R.id.txt_right, R.id.ivScanCode, R.id.ivGo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.txt_right:
                startActivity(OutStockRecordActivity.class);
                break;
            // The scanner is started with activityKey naming the details screen, and this class
            // does not read a scan result itself.
            case R.id.ivScanCode:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("activityKey", "OutStockDetailsActivity");
                startActivity(intent);
                break;
            case R.id.ivGo:
                // Surrounding spaces are trimmed, so a field holding only spaces counts as empty
                // and shows the input prompt instead of sending a request.
                String barCode = etOutStockNumbering.getText().toString().trim();
                if (TextUtils.isEmpty(barCode)) {
                    ToastUtils.showShortToast(this, getString(R.string.input_numbering));
                    return;
                }
                getOutStockDetails(barCode);
                break;
        }
    }

    /**
     * 出库明细
     *
     * @param barCode 条码
     */
    private void getOutStockDetails(String barCode) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", loginModel.user.schoolId);
        map.put("vendorId", loginModel.user.venderId);
        map.put("barCode", barCode);//条码
        // The language code is "cn" only when getLanguageCnEn returns 0, and every other value
        // sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");//当前语言

        // bindUntilEvent(DESTROY) disposes the request when this activity is destroyed, so onNext
        // cannot open the details screen after the user has left.
        ApiService.createUserService().getOutStockDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                        Bundle bundle = new Bundle();
                        // OutStockDetailsActivity parses this string with Gson into OutStockBean,
                        // so the result's text must match what that bean expects.
                        bundle.putString("content", o.toString());
                        startActivity(OutStockDetailsActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 点击当前获得焦点的EditText外部时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press that starts a gesture is checked, so moves and lifts pass straight
        // through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect r = new Rect();

                // The global visible rect and the raw event coordinates are both in screen space,
                // so they compare directly. For example, a field at (0,200)-(1080,320) and a tap
                // at (540,900) give a tap outside the field, which hides the keyboard.
                view.getGlobalVisibleRect(r);

                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                if (!r.contains(rawX, rawY)) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so tapping a button outside the field both hides the
        // keyboard and still clicks the button.
        return super.dispatchTouchEvent(event);
    }

}
