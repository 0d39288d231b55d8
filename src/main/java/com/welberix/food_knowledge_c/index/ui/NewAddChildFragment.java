/*
 * Lets a parent link a child by typing in a school code. A debounced tap on the bind button checks
 * the trimmed code. getSchool then looks up the school, stores it in schoolNameModel and passes
 * the same code to parentBindStudent, which calls the bind service. The status in that reply
 * decides between two outcomes: posting an "add" MessageEvent, or opening
 * AuthenticationDetailsActivity with the code and the school. Both requests send the code under
 * "schoolSign" together with a "cn" or "en" language flag.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.PublicModel;
import com.welberix.food_knowledge_c.bean.SchoolNameModel;
import com.welberix.food_knowledge_c.mine.AuthenticationDetailsActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewAddChildFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.et_school_code)
    EditText etSchoolCode;
    @BindView(R.id.btn_bind)
    Button btnBind;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

    }


    @OnClick({R.id.btn_bind})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_bind) {
            // The emptiness check uses the trimmed text, the same value getSchool sends.
            if (!TextUtils.isEmpty(etSchoolCode.getText().toString().trim())) {
                getSchool();
            } else {
                ToastUtils.showShortToast(getActivity(), getString(R.string.check_code_empty));
            }


        }

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Visibility changes can arrive before the views are bound or after they are cleared, so
        // the null check skips the reset then. Otherwise the code field is emptied each time the
        // fragment is shown.
        if (isVisible && etSchoolCode != null) {
            etSchoolCode.setText("");
        }
    }

    /**
     * 家长绑定学生
     */
    private void parentBindStudent(final String name) {
        // The language flag is "cn" when getLanguageCnEn returns 0; any other value, for example
        // 1, gives "en".
        Map<String, Object> map = new HashMap<>();
        map.put("schoolSign", name);
        map.put("language",  LanguageUtils.getLanguageCnEn(getActivity())==0?"cn":"en");
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so onNext
        // does not run against a dead fragment.
        ApiService.createUserService().parentBindStudent(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this.getContext()) {
                    @Override
                    public void onNext(Object response) {
                        // The response is turned back into text with toString and parsed by Gson,
                        // so its shape must match PublicModel.
                        PublicModel publicModel = new Gson().fromJson(response.toString(), PublicModel.class);
                        // A false status posts the "add" event to EventBus subscribers. A true
                        // status opens the authentication details screen instead.
                        if (!publicModel.isStatus()) {

                            EventBus.getDefault().post(new MessageEvent("add"));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("schoolCode", name);
                            // schoolNameModel was written by getSchool just before this call.
                            // Reaching this method another way would put whatever that field then
                            // holds, possibly null.
                            bundle.putSerializable("schoolInfo", schoolNameModel);

                            startActivity(AuthenticationDetailsActivity.class, bundle);
                        }

                    }


                });

    }

    /**
     * This field is shared state: getSchool writes it and parentBindStudent reads it, in that
     * order.
     */
    SchoolNameModel schoolNameModel;

    private void getSchool() {
        Map<String, Object> map = new HashMap<>();
        // The code is captured once as a final value, so the lookup and the bind both send the
        // same text even if the field is edited in between.
        final String schoolSign = etSchoolCode.getText().toString().trim();
        map.put("schoolSign", schoolSign);
        map.put("language",  LanguageUtils.getLanguageCnEn(getActivity())==0?"cn":"en");
        ApiService.createUserService().getSchool(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        schoolNameModel = new Gson().fromJson(response.toString(), SchoolNameModel.class);


                        // The bind request starts only after the school lookup delivers a result,
                        // so the two calls always run in sequence.
                        parentBindStudent(schoolSign);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only gets DialogObserver's default error handling, and
                        // no bind request is made.
                        super.onError(e);
                    }
                });

    }

    @Override
    protected int getContentView() {
        // This layout must contain iv_head, et_school_code and btn_bind, because the binding
        // throws if any of them is missing.
        return R.layout.fragment_new_add_child;
    }
}
