/*
 * Shows one message passed in the launch extras under key "msg", setting its title as the heading
 * and its content as the body text. After displaying it, it sends the message id to the server to
 * mark it read; the reply is ignored. Without extras the screen stays empty and nothing is sent.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.widget.HTextView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorMessageModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class ReadMessageActivity extends BaseActivity {


    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;         //标题

    @BindView(R.id.tv_content)
    HTextView tvContent;          //内容

    RefactorMessageModel.Page.Msg model;


    @Override

    protected void onInit() {

        Bundle bundle = getIntent().getExtras();

        // The read flag is only sent once a message has been loaded, since the request uses the
        // message's id.
        if (bundle != null) {

            model = (RefactorMessageModel.Page.Msg) bundle.getSerializable("msg");
            tvHeading.setText(model.getTitle());
            tvContent.setText(model.getContent());

            updateNewsReadFlag();
        }

    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_read_message;
    }


    /**
     * Only the back arrow is bound, so the id check always matches and closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicker(View view) {

        if (view.getId() == R.id.iv_back) {

            finish();

        }
    }

    /**
     * Posts only the message id; onNext does nothing, and the request is dropped if the screen is
     * destroyed first.
     */
    private void updateNewsReadFlag() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", model.getId());
        ApiService.createUserService()
                .updateNewsReadFlag(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object data) {
                    }
                });
    }
}
