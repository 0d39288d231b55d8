/*
 * Shows a class's meal management screen for one chosen date and lets the user open
 * SelectStudentActivity for any of three meal slots. onInit reads the bound user info from the
 * launch extras, sets the date to today and calls mealManagement, which posts school, class, date
 * and language and parses the reply into model. changeViewStatus then enables or disables the six
 * slot buttons from model.status and fills the three slot labels from the categories, matched by
 * weight 1, 2 or 3. Picking a new date stores it and repeats the request, so model always reflects
 * the last response received. The click handlers do nothing until model has been set.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.MealManagementModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MealManagementActivity extends BaseActivity {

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
    @BindView(R.id.tv_date)
    MediumBoldTextView tvDate;
    @BindView(R.id.tv_food_time_1)
    MediumBoldTextView1 tvFoodTime1;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.tv_select_stu1)
    TextView tvSelectStu1;
    @BindView(R.id.tv_confirm_1)
    TextView tvConfirm1;
    @BindView(R.id.tv_food_time_2)
    MediumBoldTextView1 tvFoodTime2;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.tv_select_stu2)
    TextView tvSelectStu2;
    @BindView(R.id.tv_confirm_2)
    TextView tvConfirm2;
    @BindView(R.id.tv_food_time_3)
    MediumBoldTextView1 tvFoodTime3;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.tv_select_stu3)
    TextView tvSelectStu3;
    @BindView(R.id.tv_confirm_3)
    TextView tvConfirm3;

    /**
     * Bound user info from the launch extras under key "model"; supplies schoolId and classId for
     * the request and is forwarded unchanged to SelectStudentActivity.
     */
    BCUserInfo.BCUserBindInfo info;

    /**
     * Selected day, always held in yyyy-MM-dd form whatever the display language, because it is
     * sent to the server and passed to SelectStudentActivity; tvDate shows the localized text
     * separately.
     */
    String date = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_meal_management;
    }

    /**
     * Last parsed server reply; stays null until the first onNext, and every click handler except
     * back and the date picker checks it before launching anything.
     */
    MealManagementModel model;


    @Override

    protected void onInit() {
        tvHeading.setText(getString(R.string.meal_management));
        Bundle bundle = getIntent().getExtras();
        // Language code 0 selects the pattern with year, month and day characters, and is also
        // what sends "cn" in the request; any other code uses the plain dashed pattern.
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy年MM月dd日"));
        } else {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy-MM-dd"));
        }
        // Stored separately from the label so the request date keeps one fixed format even when
        // the label is localized.
        date = CommonUtil.getTime(new Date(), "yyyy-MM-dd");
        // The request needs info, so without extras the screen only shows today's date and never
        // loads any meal data.
        if (bundle != null) {
            info = (BCUserInfo.BCUserBindInfo) bundle.getSerializable("model");
            mealManagement();
        }

    }

    /**
     * Returns the id of the first category whose weight equals the slot number, cast to int, or -1
     * when model is still null or no category has that weight; e.g. weights 1, 2, 3 with ids 11,
     * 12, 13 give getCategoryId(2) = 12.
     */
    private int getCategoryId(int weight) {
        if (model != null) {
            for (MealManagementModel.Category c : model.categoryList) {
                if (c.weight == weight) {
                    return (int) c.id;
                }
            }
        }
        return -1;

    }

    /**
     * Same lookup by slot weight as getCategoryId but returns that category's vendorId, again -1
     * when model is null or nothing matches.
     */
    private int getVendorId(int weight) {
        if (model != null) {
            for (MealManagementModel.Category c : model.categoryList) {
                if (c.weight == weight) {
                    return (int) c.vendorId;
                }
            }
        }
        return -1;

    }

    /**
     * Routes every bound click by view id; a fresh Bundle is built per click so extras from one
     * slot never leak into another launch.
     */
    @OnClick({R.id.iv_back, R.id.tv_date, R.id.tv_select_stu1, R.id.tv_select_stu2, R.id.tv_select_stu3, R.id.tv_confirm_1, R.id.tv_confirm_2, R.id.tv_confirm_3})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // Opens the date picker with six flags of which only the first three are set; on
                // selection the label, the request date and the meal data are all refreshed.
                CommonUtil.initTimePicker5(this, getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvDate.setText(CommonUtil.getTime(date, LanguageUtils.getLanguageCnEn(MealManagementActivity.this) == 0 ? "yyyy年MM月dd日" : "yyyy-MM-dd"));
                        // Qualified with the activity because the callback's own date parameter
                        // hides the field here.
                        MealManagementActivity.this.date = CommonUtil.getTime(date, "yyyy-MM-dd");
                        mealManagement();
                    }
                }, new boolean[]{true, true, true, false, false, false});
                break;
            // The three select buttons differ only in slot weight 1, 2 or 3; they launch
            // SelectStudentActivity with type 1 and the slot's categoryId, turned into a string,
            // which is "-1" when no category matches.
            case R.id.tv_select_stu1:
                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(1) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 1);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
            case R.id.tv_select_stu2:
                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(2) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 1);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
            case R.id.tv_select_stu3:
                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(3) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 1);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
            // The three confirm buttons launch the same activity with type 2 and additionally pass
            // vendorId and menuId, taken from the top level of model rather than from the slot's
            // category.
            case R.id.tv_confirm_1:

                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(1) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 2);
                    bundle.putInt("vendorId", (int) model.vendorId);
                    bundle.putInt("menuId", (int) model.menuId);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
            case R.id.tv_confirm_2:

                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(2) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 2);
                    bundle.putInt("vendorId", (int) model.vendorId);
                    bundle.putInt("menuId", (int) model.menuId);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
            case R.id.tv_confirm_3:

                if (model != null) {
                    bundle.putSerializable("model", info);
                    bundle.putString("categoryId", getCategoryId(3) + "");
                    bundle.putString("date", date);
                    bundle.putInt("type", 2);
                    bundle.putInt("vendorId", (int) model.vendorId);
                    bundle.putInt("menuId", (int) model.menuId);
                    startActivity(SelectStudentActivity.class, bundle);
                }

                break;
        }
    }


    /**
     * Requests the meal data for the current info and date; both must already be set, so it is
     * only called after onInit has read info.
     */
    private void mealManagement() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", info.getSchoolId());
        params.put("classId", info.getClassId());
        params.put("date", date);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // Bound to the DESTROY event so a reply that arrives after the screen is closed does not
        // reach the observer.
        ApiService.createUserService()
                .mealManagement(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(MealManagementActivity.this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object data) {
                        CommonUtil.log(data.toString());
                        // The untyped reply is turned back into text and parsed with Gson; the new
                        // model replaces the old one before the views are updated from it.
                        model = new Gson().fromJson(data.toString(), MealManagementModel.class);
                        changeViewStatus(model.status);
                    }
                });
    }

    /**
     * Status 1 enables all six slot buttons; any other value disables them, so the buttons are
     * either all usable or all greyed out.
     */
    private void changeViewStatus(int status) {
        tvSelectStu1.setEnabled(status == 1);
        tvSelectStu2.setEnabled(status == 1);
        tvSelectStu3.setEnabled(status == 1);
        tvConfirm1.setEnabled(status == 1);
        tvConfirm2.setEnabled(status == 1);
        tvConfirm3.setEnabled(status == 1);
        // Each button gets the outlined background and color_29 text when enabled, and the
        // btn_sure_ds image with hint-colored text when disabled.
        tvSelectStu1.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvSelectStu2.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvSelectStu3.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvConfirm1.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvConfirm2.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvConfirm3.setBackground(status == 1 ? getResources().getDrawable(R.drawable.bg_button_white_line_4dp) : getResources().getDrawable(R.mipmap.btn_sure_ds));
        tvSelectStu1.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        tvSelectStu2.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        tvSelectStu3.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        tvConfirm1.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        tvConfirm2.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        tvConfirm3.setTextColor(status == 1 ? getResources().getColor(R.color.color_29) : getResources().getColor(R.color.text_color_hint));
        // Categories with weight 1, 2 or 3 fill the matching slot label in Chinese or English;
        // other weights are skipped, and an empty list leaves the labels as they were.
        if (!CommonUtil.isEmpty(model.categoryList)) {
            for (MealManagementModel.Category category : model.categoryList) {
                if (category.weight == 1) {
                    tvFoodTime1.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? category.chname : category.enname);
                } else if (category.weight == 2) {
                    tvFoodTime2.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? category.chname : category.enname);
                } else if (category.weight == 3) {
                    tvFoodTime3.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? category.chname : category.enname);
                }
            }
        }
    }


}
