/*
 * The final guide page. Its button opens the phone login screen, asks the guide to close through a
 * "close_guide" EventBus event, and stores "SPLASH_ACTIVITY" as true in shared preferences so the
 * guide can be recognised as seen.
 */
package com.welberix.food_knowledge_c.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment4 extends BaseFragment {









    @Override
    protected int getContentView() {
        return R.layout.fragment_guide4;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Login is started before the close event is posted, so the new screen is already
                // launching when the guide is closed.
                startActivity(LoginPhoneActivity.class);
                EventBus.getDefault().post(new MessageEvent("close_guide"));
                SPUtils.putBoolean(getContext(),"SPLASH_ACTIVITY",true);
                break;
        }
    }
}
