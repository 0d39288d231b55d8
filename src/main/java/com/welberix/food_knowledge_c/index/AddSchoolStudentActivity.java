/*
 * Lets the user add a child by entering a student name and a student number, then sends both to
 * the bind-student API along with school, phone and language data saved in preferences. The school
 * name shown at the top is read from preferences in Chinese or English, depending on the saved
 * language setting. A single TextWatcher on both fields enables the next button only while both
 * hold non-blank text. Tapping next checks the fields again and posts the request. On success it
 * broadcasts an "add_child_school" EventBus message and closes the screen.
 */
package com.welberix.food_knowledge_c.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddSchoolStudentActivity extends BaseActivity {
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
    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.et_std_tips)
    EditText etStdTips;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_school_student;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.add_child_info));
        // The language setting is stored under "heibajiao.com", and a stored -1 falls back to
        // CommonUtil.getLanguage(). Only 0 picks the Chinese school name; any other value picks
        // the English one.
        int language = SPUtils.getInt(this, "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language == 0) {
            tvSchoolName.setText(SPUtils.getString("schoolNameCh"));
        } else {
            tvSchoolName.setText(SPUtils.getString("schoolNameEn"));
        }
        // One watcher is shared by both fields, so editing either one re-evaluates both. For
        // example, name "Amy" with an empty number leaves the button disabled on the light
        // background, and typing "7" into the number enables it. Only onTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (areFieldsFilled()) {
                    btnNext.setEnabled(true);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.bg_button_sh));
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.bg_button_sh_light));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etStuName.addTextChangedListener(textWatcher);
        etStdTips.addTextChangedListener(textWatcher);
    }

    // True when both the student number and the name are filled in
    private boolean areFieldsFilled() {
        // Both values are trimmed, so whitespace-only input such as "   " counts as empty.
        return !TextUtils.isEmpty(etStdTips.getText().toString().trim())
                && !TextUtils.isEmpty(etStuName.getText().toString().trim())
                ;
    }

    @OnClick({R.id.iv_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                bindStu();
                break;
        }
    }

    private void bindStu() {

        String stuName = etStuName.getText().toString().trim();
        String stuSn = etStdTips.getText().toString().trim();

        // The fields are checked again even though the button is gated. A toast names the first
        // empty field, and no request is sent.
        if (TextUtils.isEmpty(stuName)) {
            ToastUtils.showShortToast(this, getString(R.string.input_std_name));
            return;
        }
        if (TextUtils.isEmpty(stuSn)) {
            ToastUtils.showShortToast(this, getString(R.string.input_std_tips));
            return;
        }

        // School id, school code, phone and country code come from preferences written elsewhere.
        // realname and uniqno carry the trimmed inputs, and language comes from getLanguage().
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("schoolSign", SPUtils.getString("schoolCode"));
        map.put("realname", stuName);
        map.put("uniqno", stuSn);
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", getLanguage());
        map.put("phone", SPUtils.getString("phone"));
        ApiService.createIndexService().bindStu(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Listeners for "add_child_school" receive the event before this screen
                        // closes. On failure, onError only defers to DialogObserver, so the screen
                        // stays open and the input is kept.
                        EventBus.getDefault().post(new MessageEvent("add_child_school"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
