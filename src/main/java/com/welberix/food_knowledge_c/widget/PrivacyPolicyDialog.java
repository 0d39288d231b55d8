/*
 * Wraps a privacy agreement dialog whose calls must run in order: builder inflates the layout and
 * creates the dialog, setConfirm wires the agree and disagree buttons to the caller's listener,
 * and show displays it. Either button reports its choice to the listener and then dismisses the
 * dialog. The caller can fill in the agreement text through getTextView.
 */
package com.welberix.food_knowledge_c.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

/**
 * 隐私协议
 */
public class PrivacyPolicyDialog {
    private Context context;
    private Dialog dialog;
    private Button btnPass;
    private Button btnRefuse;
    private TextView tvRegisterPrivacy;

    public PrivacyPolicyDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before the other methods, since it creates the views and dialog they use; the
     * window is sized to 80% of the screen width, so a 1080-pixel display gives 864, with the
     * height fitting the content.
     */
    public PrivacyPolicyDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        btnRefuse = view.findViewById(R.id.btn_disagree);
        btnPass = view.findViewById(R.id.btn_agree);
        tvRegisterPrivacy = view.findViewById(R.id.tv_register_privacy);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // These override the true values set just above, so back presses and outside touches no
        // longer close the dialog; only the buttons or hide do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //宽度设置为屏幕的0.8，高度设置为内容高度
        window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public PrivacyPolicyDialog setConfirm(final ConfirmOnListener confirm) {
        //同意按钮
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, while the dialog is still showing.
                confirm.onPass();
                hide();
            }
        });
        //不同意按钮
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.onRefuse();
                hide();
            }
        });
        return this;
    }

    public TextView getTextView() {
        return tvRegisterPrivacy;
    }

    //显示弹出框
    public void show() {
        dialog.show();
    }

    //关闭弹出框
    public void hide() {
        dialog.dismiss();
    }

    /**
     * 同意 / 不同意 按钮 回调事件
     */
    public interface ConfirmOnListener {
        //同意的回调方法
        void onPass();

        //不同意回调方法
        void onRefuse();
    }
}
