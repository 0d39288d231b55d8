/*
 * Screen where the user enters a school check code, a student name and an etStdTips value, then
 * binds that student. Edits to the code field are debounced. Once a 10-character code settles,
 * getSchool asks the user service for the school, keeps its id in schoolId and shows its English
 * or Chinese name. schoolId is the state shared between that lookup and bindStu. bindStu validates
 * the fields in order, refuses to submit without a schoolId, then posts the binding request. On
 * success it sends an "add_child_school" EventBus message and closes the screen.
 */
package com.welberix.food_knowledge_c.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SchoolNameModel;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 添加认证
 */

public class AddAuthenticationActivity extends BaseActivity {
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
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.ll_check_code)
    LinearLayout llCheckCode;
    @BindView(R.id.et_school_name)
    TextView etSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.ll_stu_name)
    LinearLayout llStuName;
    @BindView(R.id.et_std_tips)
    EditText etStdTips;
    @BindView(R.id.ll_std_tips)
    LinearLayout llStdTips;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Id of the school matching the current code. It is null before any lookup and is reset to
     * empty whenever the code is not 10 characters. TextUtils.isEmpty in bindStu treats both
     * states as missing.
     */
    String schoolId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_authentication;
    }

    @Override
    protected void onInit() {
        // Starts the code watcher once the heading is set; without it no lookup happens and
        // schoolId stays unset.
        tvHeading.setText(getString(R.string.add_child_info));
        initEditText();
    }

    @OnClick({R.id.iv_back, R.id.btn_add})
    public void onViewClicked(View view) {
        // Only the back icon and the add button reach here; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                bindStu();
                break;
        }
    }

    //学校校验码输入
    private void initEditText() {
        // textChanges emits the field's current text on subscription, so skip(1) avoids acting on
        // the initial value. The 1000 ms debounce means typing ten characters quickly triggers a
        // single lookup, made one second after the last keystroke.
        RxTextView.textChanges(etCheckCode).skip(1)
                .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(CharSequence charSequence) throws Exception {
                        String checkString = charSequence.toString();
                        if (!TextUtils.isEmpty(checkString)) {
                            // Exactly 10 characters starts a lookup. A 9- or 11-character code
                            // clears the shown name and schoolId instead, so a half-typed code
                            // never keeps an old school.
                            if (checkString.length() == 10) {
                                // getSchool reads the field again rather than using checkString.
                                // Because debounce emits on the main thread, the two normally
                                // match.
                                getSchool();
                            } else {
                                etSchoolName.setText("");
                                schoolId = "";
                            }
                        } else {
                            etSchoolName.setText("");
                            schoolId = "";
                        }
                        // switchMap is used only for the side effects above; the emitted string is
                        // ignored by the empty consumer below.
                        return Observable.just(checkString);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                    }
                });
    }

    //通过学校校验码获取学校名称
    private void getSchool() {
        Map<String, Object> params = new HashMap<>();
        // Captured so that responses can be compared with the field's text at reply time.
        final String requestedCode = etCheckCode.getText().toString().trim();
        params.put("schoolSign", requestedCode);
        ApiService.createUserService().getSchool(params)
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    // A failed lookup shows nothing and clears schoolId and the displayed name if
                    // the code is still the one that was looked up.
                    @Override
                    public void onError(Throwable e) {
                        if (requestedCode.equals(etCheckCode.getText().toString().trim())) {
                            etSchoolName.setText("");
                            schoolId = "";
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Drops a stale reply. If the user changed the code from A to B while A's
                        // request was in flight, A's school must not fill in schoolId for B.
                        if (!requestedCode.equals(etCheckCode.getText().toString().trim())) {
                            return;
                        }
                        // The response object is turned back into JSON with toString and parsed,
                        // so this depends on toString yielding JSON for SchoolNameModel.
                        SchoolNameModel schoolNameModel = new Gson().fromJson(o.toString(), SchoolNameModel.class);
                        schoolId = schoolNameModel.getId();
                        // The English name is shown only when getLanguagePosition() is non-zero
                        // and the int stored under "heibajiao.com" is not -1. Every other
                        // combination shows the Chinese name.
                        if (getLanguagePosition() != 0 && SPUtils.getInt(AddAuthenticationActivity.this, "heibajiao.com") != -1) {
                            etSchoolName.setText(schoolNameModel.getEnname());
                        } else {
                            etSchoolName.setText(schoolNameModel.getChname());
                        }
                    }
                });
    }

    //保存孩子
    private void bindStu() {
        String stuName = etStuName.getText().toString().trim();
        String stdTips = etStdTips.getText().toString().trim();
        String schoolCode = etCheckCode.getText().toString().trim();
        String alertString;
        // Checks run in order and the first failure picks the toast. For example, if every field
        // is filled but the last lookup failed, schoolId is empty and the correct-school-code
        // message is shown.
        if (TextUtils.isEmpty(schoolCode)) {
            alertString = getString(R.string.check_code_empty);
        } else if (TextUtils.isEmpty(stuName)) {
            alertString = getString(R.string.input_std_name);
        } else if (TextUtils.isEmpty(stdTips)) {
            alertString = getString(R.string.input_std_tips);
        } else if (TextUtils.isEmpty(schoolId)) {
            alertString = getString(R.string.please_enter_the_correct_school_code);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("schoolId", schoolId);
            params.put("schoolSign", schoolCode);
            params.put("realname", stuName);
            params.put("uniqno", stdTips);
            // Country code and phone come from values stored through SPUtils, not from this
            // screen.
            params.put("countryCode",SPUtils.getString("phone_code"));
            params.put("language",getLanguage());
            params.put("phone",SPUtils.getString("phone"));
            ApiService.createIndexService().bindStu(params)
                    .compose(this.<Object>applySchedulers())
                    .compose(this.<Object>handleResult(true))
                    .subscribe(new DialogObserver<Object>(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The message is posted before finish, so subscribers can refresh
                            // while this screen closes.
                            EventBus.getDefault().post(new MessageEvent("add_child_school"));
                            finish();
                        }
                    });
            // Return skips the toast; alertString is only assigned on the validation-failure
            // branches.
            return;
        }
        ToastUtils.showShortToast(this, alertString);
    }

}
