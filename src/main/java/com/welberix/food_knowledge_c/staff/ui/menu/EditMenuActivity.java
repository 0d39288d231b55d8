/*
 * Loads an existing menu by id and shows its names, date range, mode and date list in the shared
 * menu-creation layout, where the user can change the Chinese and English names. onInit reads the
 * menu id and type from the launching intent, sets up the date grid and calls queryMenuById. The
 * response fills mMenuInfoBean, which initViewData renders and the confirm path later reads.
 * Confirm validates the names, calls updateMenu, posts a refresh event, and then opens one of two
 * follow-up screens depending on the menu's categoryFlag. Leaving the Chinese field after it has
 * had focus requests a translation into the English field.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CreateMenuBean;
import com.welberix.food_knowledge_c.bean.MenuInfoBean;
import com.welberix.food_knowledge_c.bean.TransBean;
import com.welberix.food_knowledge_c.staff.adapter.EditTimeAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑菜单
 */
public class EditMenuActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.ll_frist)
    LinearLayout mLlFrist;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_unified_menu)
    TextView mTvUnifiedMenu;
    @BindView(R.id.tv_one_day_menu)
    TextView mTvOneDayMenu;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.view_4)
    View mView4;
    @BindView(R.id.et_en_name)
    EditText mEtEnName;
    @BindView(R.id.et_cn_name)
    EditText mEtCnName;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;

    private EditTimeAdapter mTimeAdapter;

    /**
     * Menu id taken from the intent extras and sent with both the query and the update.
     */
    private int mMenuId;
    /**
     * Null until queryMenuById succeeds. The update success path returns early while it is still
     * null.
     */
    private MenuInfoBean mMenuInfoBean;
    /**
     * Read from SPUtils under "VENDORTYPE". Values 2 and 3 hide the one-day menu option and the
     * date grid.
     */
    private int vendorType;
    /**
     * Taken from the extras and passed on unchanged to AddMenu2Activity.
     */
    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_create;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Registered here and unregistered in onDestroy, so "close_menu_edit" events reach this
        // screen only while it is alive.
        EventBus.getDefault().register(this);
        vendorType = SPUtils.getInt(this, "VENDORTYPE");
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.menu_creat));
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 for a key that is absent from the bundle.
        mMenuId = bundle.getInt("menuId");
        type = bundle.getInt("type");

        // Marks every child of the first step row as selected.
        setStatus(mLlFrist);
        mBtSureEidt.setEnabled(true);
        initRv();
        queryMenuById();
        setListeren();

    }

    private void setStatus(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            childAt.setSelected(true);
        }
    }

    private void initRv() {
        // Lays dates out three per row. Vertical scrolling is turned off, so the grid itself never
        // scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvTime.setLayoutManager(gridLayoutManager);
        mTimeAdapter = new EditTimeAdapter();
        mRvTime.setAdapter(mTimeAdapter);
    }

    private void queryMenuById() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", mMenuId);
        int languageCnEn = LanguageUtils.getLanguageCnEn(this);
        // A LanguageUtils value of 0 maps to "cn", and any other value maps to "en".
        params.put("language", languageCnEn == 0 ? "cn" : "en");
        // bindUntilEvent disposes the request when the activity is destroyed, so onNext does not
        // run against destroyed views.
        ApiService.createUserService().queryMenuById(params)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object object) {
                        // The result object's toString output is parsed by Gson as JSON into
                        // MenuInfoBean.
                        mMenuInfoBean = new Gson().fromJson(object.toString(), MenuInfoBean.class);
                        initViewData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void initViewData() {
        mEtCnName.setText(CommonUtil.getTextString(mMenuInfoBean.chname));
        mEtEnName.setText(CommonUtil.getTextString(mMenuInfoBean.enname));
        // Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd.
        mTvTimeStart.setText(CommonUtil.getTextString(dateConvertion(mMenuInfoBean.startDate)));
        mTvTimeEnd.setText(CommonUtil.getTextString(dateConvertion(mMenuInfoBean.endDate)));

        setMenuModel(mMenuInfoBean.model);
        // The grid is hidden when the menu has no dates or when vendorType is 2 or 3.
        mRvTime.setVisibility(CommonUtil.isEmpty(mMenuInfoBean.dates)
                || vendorType == 2 || vendorType == 3
                ? View.GONE : View.VISIBLE);

        mTimeAdapter.setNewData(mMenuInfoBean.dates);
        // A categoryFlag of 1 hides the fourth step and its divider and relabels steps two and
        // three. This matches updateMenu, which sends such menus to AddMenu2Activity.
        if (mMenuInfoBean.categoryFlag == 1) {
            mLlFour.setVisibility(View.GONE);
            mView4.setVisibility(View.GONE);
            mTv2.setText(CommonUtil.getString(this, R.string.select_shop));
            mTv3.setText(CommonUtil.getString(this, R.string.ceart_menu));

        }

    }

    /**
     * Reparses a yyyyMMdd string and reformats it with dashes. A ParseException is swallowed, so
     * the method then returns null.
     */
    private static java.lang.String dateConvertion(java.lang.String before) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        java.lang.String after = null;
        try {
            java.util.Date date = format.parse(before);
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            after = sdf.format(date);
        } catch (ParseException e) {

        }
        return after;
    }

    /**
     * A model of 2 selects the one-day menu and its tip. Any other value, such as 1, selects the
     * unified menu and shows unified_menu_tip.
     */
    private void setMenuModel(int model) {
        mTvOneDayMenu.setVisibility(vendorType == 2 || vendorType == 3 ? View.GONE : View.VISIBLE);
        mTvOneDayMenu.setSelected(model == 2);
        mTvUnifiedMenu.setSelected(model != 2);
        mTvTips.setText(CommonUtil.getString(this, model == 2 ? R.string.one_day_menu_menu_tip : R.string.unified_menu_tip));
    }

    /**
     * Only confirm and back are handled here.
     */
    @OnClick({R.id.bt_sure_eidt, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure_eidt:
                // Checks run in this order: Chinese name empty, English name empty, Chinese name
                // over 100 characters, English name over 100 characters. The first failure shows a
                // toast and returns without any request. For example, a 101-character Chinese name
                // shows menu_over_tips.
                String chName = mEtCnName.getText().toString().trim();
                String enName = mEtEnName.getText().toString().trim();
                if (CommonUtil.isEmpty(chName)) {
                    ToastUtils.showLongToast(this, R.string.menu_ch_tips);
                    return;
                }

                if (CommonUtil.isEmpty(enName)) {
                    ToastUtils.showLongToast(this, R.string.menu_en_tips);
                    return;
                }

                if (chName.length() > 100) {
                    ToastUtils.showLongToast(this, R.string.menu_over_tips);
                    return;
                }

                if (enName.length() > 100) {
                    ToastUtils.showLongToast(this, R.string.menu_over_tips);
                    return;
                }

                updateMenu(chName, enName);
                break;
            case R.id.iv_back:
                // Hides the keyboard for the English field before the screen closes.
                CommonUtil.closeKeyboard(this, mEtEnName);
                finish();
                break;
        }
    }

    /**
     * Sends the trimmed names together with the menu id and the current language code.
     */
    private void updateMenu(String chName, String enName) {
        Map<String, Object> params = new HashMap<>();
        params.put("chname", chName);
        params.put("enname", enName);
        params.put("menuId", mMenuId);
        int languageCnEn = LanguageUtils.getLanguageCnEn(this);
        params.put("language", languageCnEn == 0 ? "cn" : "en");
        ApiService.createUserService().updateMenu(params)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object object) {
                        // The refresh event is posted before the null check, so listeners refresh
                        // even when the menu details never loaded.
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        if (mMenuInfoBean == null) {
                            return;
                        }
                        // Menus with categoryFlag 1 go to AddMenu2Activity with id, model and
                        // type. All others get a CreateMenuBean built for AddMenuSencondActivity.
                        if (mMenuInfoBean.categoryFlag == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("menuId", mMenuId);
                            bundle.putInt("model", mMenuInfoBean.model);
                            bundle.putInt("type",type);
                            startActivity(AddMenu2Activity.class,bundle);

                        } else {
                            CreateMenuBean menuBean = new CreateMenuBean();
                            menuBean.chname = mEtCnName.getText().toString();
                            menuBean.enname = mEtEnName.getText().toString();
                            menuBean.startDate = mMenuInfoBean.startDate;
                            menuBean.endDate = mMenuInfoBean.endDate;
                            menuBean.id = mMenuInfoBean.id;
                            menuBean.model = mMenuInfoBean.model;
                            // fristDate is the first entry in dates when the list has one,
                            // otherwise the start date.
                            if (CommonUtil.isEmpty(mMenuInfoBean.dates)) {
                                menuBean.fristDate = mMenuInfoBean.startDate;
                            } else {
                                menuBean.fristDate = mMenuInfoBean.dates.get(0).date;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CreateMenuBean", menuBean);
                            startActivity(AddMenuSencondActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if ("close_menu_edit".equals(message)) {
            finish();
        }
    }

    /**
     * Set to true the first time the Chinese field gains focus and never reset. Losing focus
     * therefore triggers translation only after the field has been focused at least once.
     */
    private boolean isSearch = false;

    public void setListeren() {
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isSearch = true;
                } else {
                    // On focus loss, non-empty text is sent for translation, while empty text
                    // clears the English name.
                    String text = mEtCnName.getText().toString().trim();

                    if (isSearch) {
                        if (!CommonUtil.isEmpty(text)) {
                            translate(text);
                        } else {
                            mEtEnName.setText("");
                        }

                    }
                }
            }
        });
    }

    /**
     * Sends the text as transObj. The result replaces the English field, and the cursor moves to
     * the end of the new text.
     */
    private void translate(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("transObj", text);
        ApiService.createUserService().translate(params)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object object) {
                        TransBean transBean = new Gson().fromJson(object.toString(), TransBean.class);
                        mEtEnName.setText(transBean.transResult);
                        mEtEnName.setSelection(transBean.transResult.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
