/*
 * Lets a person view and edit a nutrition profile: birthday, sex, whether pregnant and the
 * pregnancy stage. It then posts the result to the user service. onInit reads applyTerminal and a
 * serialized model from the intent extras, and initData copies that model's stored wallet info
 * into the shared fields sex, isPregnant, pregnancy, isYunqi and birthday, and into the views. The
 * tab listener, the check icon, the date picker and the stage popup then change those fields.
 * saveInformation sends the fields, and on success writes them back into the model and either
 * opens MineNutritionActivity or posts an event, then finishes.
 */
package com.welberix.food_knowledge_c.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 输入营养信息
 */
public class InputNutritionActivity extends BaseActivity implements PopupWindow.OnDismissListener {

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
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_gestation)
    TextView tvGestation;
    @BindView(R.id.rl_yunqi)
    RelativeLayout rlYunqi;
    @BindView(R.id.ll_yunqi)
    LinearLayout llYunqi;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    /**
     * Rebuilt on every click of rl_yunqi; the stage item listeners dismiss whichever window was
     * created last.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Mirrors the selected tab, where index 0 is true; onTabSelectListener derives sex from it.
     */
    boolean isMan = true;
    /**
     * Set by the check icon or from stored wallet info; saveInformation adds pregnancy to the
     * request only while this is true.
     */
    boolean isYunqi = false;
    /**
     * 1 for the first tab, 2 for the second; initData maps any stored value other than 1 to 2, so
     * 0 becomes 2.
     */
    int sex = 1;
    /**
     * 3 selects merchantsModel, 2 the teacher staff id, other values the student id; it stays 0
     * when the intent has no extras.
     */
    int applyTerminal;
    /**
     * Kept in step with isYunqi: 1 when true, 2 when false.
     */
    int isPregnant = 2;
    /**
     * 0 means no stage chosen, and 1 to 4 follow the order of the popup items.
     */
    int pregnancy = 0;
    /**
     * Held as yyyy-MM-dd; initData and the picker callback split it on "-" and read three parts.
     */
    String birthday = "";
    IndexModel mModel;
    MerchantsModel merchantsModel;
    /**
     * When true, the heading changes and a successful save posts an event instead of opening a new
     * screen.
     */
    boolean isMineNutri = false;
    String userId, schoolId;
    /**
     * Starting selection for the date picker, updated to each picked date so reopening shows the
     * last choice.
     */
    Date date1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_input_nutrition;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.input_info));
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);
        // First tab by default; initData may switch it to the stored sex afterwards.
        tabMenu.setCurrentTab(0);

        date1 = new Date();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            applyTerminal = bundle.getInt("applyTerminal");
            // Both model types travel under the same "id" key, so applyTerminal decides the cast.
            if (applyTerminal == 3) {
                merchantsModel = (MerchantsModel) bundle.getSerializable("id");
            } else {
                mModel = (IndexModel) bundle.getSerializable("id");
            }
            isMineNutri = bundle.getBoolean("isMineNutri");
        }
        if (isMineNutri) {
            tvHeading.setText(getString(R.string.change_info));
        }
        // Runs last because it reads the models and applyTerminal set above.
        initData();
    }

    /**
     * Returns early when there is no wallet info or no stored birthday, leaving the defaults of
     * sex 1, not pregnant and an empty birthday.
     */
    private void initData() {
        if (applyTerminal == 3) {
            if (merchantsModel.getWalletInfo() == null)
                return;
            if (TextUtils.isEmpty(merchantsModel.getWalletInfo().getBirthday()))
                return;
            userId = merchantsModel.getTripartiteStaffId() + "";
            schoolId = merchantsModel.getSchoolId();

            birthday = merchantsModel.getWalletInfo().getBirthday();
            // Any stored sex other than 1 is treated as 2, for example 0 becomes 2 and selects the
            // second tab.
            sex = merchantsModel.getWalletInfo().getSex() == 1 ? 1 : 2;
            pregnancy = merchantsModel.getWalletInfo().getPregnancy();
            isPregnant = merchantsModel.getWalletInfo().getIsPregnant() == 1 ? 1 : 2;
            isYunqi = merchantsModel.getWalletInfo().getIsPregnant() == 1;
        } else {
            if (mModel.getWalletInfo() == null)
                return;
            if (TextUtils.isEmpty(mModel.getWalletInfo().getBirthday()))
                return;
            if (applyTerminal == 2) {
                userId = mModel.getTeacherStaffId();
            } else {
                userId = mModel.getStuId();
            }
            schoolId = mModel.getSchoolId();

            birthday = mModel.getWalletInfo().getBirthday();
            sex = mModel.getWalletInfo().getSex() == 1 ? 1 : 2;
            pregnancy = mModel.getWalletInfo().getPregnancy();
            isPregnant = mModel.getWalletInfo().getIsPregnant() == 1 ? 1 : 2;
            isYunqi = mModel.getWalletInfo().getIsPregnant() == 1;
        }

        // For example "1990-05-12" becomes "1990", year label, "05", month label, "12", day label
        // when the language is 0, which saveInformation sends as "cn"; other languages show the
        // raw string.
        String[] birt = birthday.split("-");
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            tvBirthday.setText(birt[0] + getString(R.string.pickerview_year) + birt[1] + getString(R.string.pickerview_month) + birt[2] + getString(R.string.pickerview_day));
        } else {
            tvBirthday.setText(birthday);
        }

        // The pregnancy row and the divider appear only for sex 2; rlYunqi uses INVISIBLE so the
        // row keeps its space when unchecked.
        llYunqi.setVisibility(sex == 2 ? View.VISIBLE : View.GONE);
        view.setVisibility(sex == 2 ? View.VISIBLE : View.GONE);
        rlYunqi.setVisibility(isPregnant == 1 ? View.VISIBLE : View.INVISIBLE);

        // Terminals 1 and 4 hide the pregnancy row even for sex 2, overriding the lines above.
        if (applyTerminal == 1 || applyTerminal == 4) {
            llYunqi.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        ivSelect.setImageResource(isPregnant == 1 ? R.mipmap.icon_sel : R.mipmap.icon_unsel);

        // Maps stage 1 to 4 onto its label; 0 or any other value shows a hint instead.
        if (pregnancy == 1) {
            tvGestation.setText(getString(R.string.first_trimester));
        } else if (pregnancy == 2) {
            tvGestation.setText(getString(R.string.second_trimester));
        } else if (pregnancy == 3) {
            tvGestation.setText(getString(R.string.third_trimester));
        } else if (pregnancy == 4) {
            tvGestation.setText(getString(R.string.lactation_periodr));
        } else {
            tvGestation.setHint(getString(R.string.select_age));
        }

        tabMenu.setCurrentTab(sex == 1 ? 0 : 1);
    }

    /**
     * Order matters: index 0 is sex 1 and index 1 is sex 2 in both initData and the tab listener.
     */
    private String[] getTitleList() {
        return new String[]{
                getResources().getString(R.string.man),
                getResources().getString(R.string.woman)
        };

    }

    @OnClick({R.id.iv_back, R.id.iv_select, R.id.ll_birthday, R.id.btn_confirm, R.id.rl_yunqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_select:
                // Flipping the check keeps isPregnant in step but leaves pregnancy unchanged; an
                // unchecked stage is simply not sent.
                isYunqi = !isYunqi;
                ivSelect.setImageResource(isYunqi ? R.mipmap.icon_sel : R.mipmap.icon_unsel);
                rlYunqi.setVisibility(isYunqi ? View.VISIBLE : View.INVISIBLE);
                isPregnant = isYunqi ? 1 : 2;
                break;
            case R.id.ll_birthday:
                CommonUtil.initTimePicker3(date1, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        date1 = date;

                        // Formatted as yyyy-MM-dd so the split below yields the same three parts
                        // initData expects.
                        birthday = CommonUtil.getTime(date1, "yyyy-MM-dd");
                        String[] birt = birthday.split("-");
                        if (LanguageUtils.getLanguageCnEn(InputNutritionActivity.this) == 0) {
                            tvBirthday.setText(birt[0] + getString(R.string.pickerview_year) + birt[1] + getString(R.string.pickerview_month) + birt[2] + getString(R.string.pickerview_day));
                        } else {
                            tvBirthday.setText(birthday);
                        }
                    }
                }, new boolean[]{true, true, true, false, false, false});

                break;
            case R.id.rl_yunqi:
                // Here view is the method parameter, the clicked row, not the divider field; the
                // popup drops 20 pixels below it.
                View v = LayoutInflater.from(this).inflate(R.layout.pop_yunqi, null);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(v)
                        .setOnDissmissListener(this)
                        .create().showAsDropDown(view, 0, 20);


                TextView tvFirst = v.findViewById(R.id.tv_first_trimester);
                TextView tvSecond = v.findViewById(R.id.tv_second_trimester);
                TextView tvThird = v.findViewById(R.id.tv_third_trimester);
                TextView tvLactation = v.findViewById(R.id.tv_lactation_period);

                // Each item closes the popup, copies its label into tvGestation and sets pregnancy
                // to its position, 1 to 4.
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvFirst.getText().toString());
                        pregnancy = 1;
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvSecond.getText().toString());
                        pregnancy = 2;
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvThird.getText().toString());
                        pregnancy = 3;
                    }
                });
                tvLactation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        tvGestation.setText(tvLactation.getText().toString());
                        pregnancy = 4;
                    }
                });
                break;
            case R.id.btn_confirm:
                // Saving needs a birthday, which comes from stored wallet info or from the picker.
                if (TextUtils.isEmpty(tvBirthday.getText())){
                    ToastUtils.showShortToast(this,R.string.birthday_setting);
                    return;
                }
                saveInformation();
                break;
            default:
                break;


        }
    }

    /**
     * Reads school and wallet ids from the model again rather than relying on initData(), which
     * may have returned early. A profile without wallet info has nowhere to save to, so nothing is
     * sent.
     */
    private void saveInformation() {
        // Picks the model by applyTerminal in the same way as initData.
        if ((applyTerminal == 3 ? merchantsModel.getWalletInfo() : mModel.getWalletInfo()) == null) {
            return;
        }
        int walletId;
        if (applyTerminal == 3) {
            schoolId = merchantsModel.getSchoolId();
            userId = merchantsModel.getTripartiteStaffId() + "";
            walletId = merchantsModel.getWalletInfo().getId();
        } else {
            schoolId = mModel.getSchoolId();
            walletId = mModel.getWalletInfo().getId();
            if (applyTerminal == 2) {
                userId = mModel.getTeacherStaffId();
            } else {
                userId = mModel.getStuId();
            }
        }
        Map<String, Object> map = new HashMap<>();
        // schoolId may arrive with a decimal part, so it is parsed as a float and truncated; for
        // example "12.0" becomes "12".
        map.put("schoolId", ((int) Float.parseFloat(schoolId)) + "");
        map.put("walletId", walletId);
        map.put("birthday", birthday);
        map.put("sex", sex);
        map.put("isPregnant", isPregnant);
        if (isYunqi){
            map.put("pregnancy", pregnancy);
        }
        // Language 0 is sent as "cn" and any other value as "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this)==0?"cn":"en");

        // Bound to DESTROY, so a response that arrives after the screen is destroyed is not
        // delivered to onNext.
        ApiService.createUserService().saveInformation(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Tells subscribers to reload user info now that the server holds new
                        // values.
                        EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                        dismiss();
                        Bundle bundle = new Bundle();
                        // Writes the saved values into the model object that was passed in, so the
                        // next screen or event receiver sees them without a reload.
                        if (applyTerminal == 1 || applyTerminal == 2 || applyTerminal == 4) {
                            mModel.getWalletInfo().setBirthday(birthday);
                            mModel.getWalletInfo().setIsPregnant(isPregnant);
                            mModel.getWalletInfo().setPregnancy( pregnancy);
                            mModel.getWalletInfo().setSex( sex);
                            bundle.putSerializable("id", mModel);
                        } else {
                            merchantsModel.getWalletInfo().setBirthday(birthday);
                            merchantsModel.getWalletInfo().setIsPregnant(isPregnant);
                            merchantsModel.getWalletInfo().setPregnancy( pregnancy);
                            merchantsModel.getWalletInfo().setSex( sex);
                            bundle.putSerializable("id", merchantsModel);
                        }
                        // Forwards 2 or 3 unchanged; any other value, including 1, is sent on as
                        // 4.
                        if (applyTerminal == 2) {
                            bundle.putInt("applyTerminal", 2);
                        } else if (applyTerminal == 3) {
                            bundle.putInt("applyTerminal", 3);
                        } else {
                            bundle.putInt("applyTerminal", 4);
                        }
                        // On first entry this opens the results screen; when editing it hands the
                        // bundle back via "getMineNutri". Both paths then close this screen.
                        if (!isMineNutri) {
                            startActivity(MineNutritionActivity.class, bundle);
                        } else {
                            EventBus.getDefault().post(new MessageEvent(bundle, "getMineNutri"));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Required by PopupWindow.OnDismissListener, since this activity is passed as the popup's
     * dismiss listener; it does nothing.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Choosing tab 0 clears all pregnancy state and restores the hint, so a sex 1 profile carries
     * no stage; tab 1 only changes sex and leaves pregnancy unchecked until the icon is tapped.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                pregnancy = 0;
                isYunqi = false;
                isPregnant = 2;
                isMan = true;
                ivSelect.setImageResource(R.mipmap.icon_unsel);
                rlYunqi.setVisibility(View.INVISIBLE);
                tvGestation.setText("");
                tvGestation.setHint(getString(R.string.select_age));

            } else {
                isMan = false;
            }
            sex = isMan ? 1 : 2;
            // Only terminals 2 and 3 toggle the pregnancy row here, matching initData, which hides
            // it for 1 and 4.
            if (applyTerminal == 2 || applyTerminal == 3) {
                llYunqi.setVisibility(isMan ? View.GONE : View.VISIBLE);
                view.setVisibility(!isMan ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
}
