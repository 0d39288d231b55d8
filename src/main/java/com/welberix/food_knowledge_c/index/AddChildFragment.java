/*
 * Fragment with an add button that opens AddAuthenticationActivity. It listens on EventBus and
 * switches its label and button text between Chinese and English when a language-change message
 * arrives.
 */
package com.welberix.food_knowledge_c.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//添加孩子控件的显示
public class AddChildFragment extends BaseFragment {

    @BindView(R.id.tv_add_child)
    TextView tvAddChild;
    @BindView(R.id.btn_add)
    Button btnAdd;

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件管理器
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                startActivity(AddAuthenticationActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Both the global message and the index-specific message trigger the relabel; other
        // messages are ignored.
        if ("changeLanguage".equals(messageEvent.getMessage()) || "changeLanguage-index".equals(messageEvent.getMessage())) {
            updataView();
        }
    }

    private void updataView() {
        // A stored value of 0 under "heibajiao.com" selects Chinese text; any other value selects
        // English.
        if (SPUtils.getInt(getActivity(), "heibajiao.com") == 0) {
            tvAddChild.setText("添加我的孩子");
            btnAdd.setText("添加");
        } else {
            tvAddChild.setText("Add my child");
            btnAdd.setText("Add");
        }
    }

}
