package com.welberix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

/**
 * Confirm dialog: a message with a confirm and a cancel button. builder() must run before the
 * setters and show(), because it creates the views and the Dialog. A button shows only once its
 * setter has run; either button closes the dialog before its listener is called.
 */
public class ConfigDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;
    private View viewLine;

    public ConfigDialog(Context context) {
        this.context = context;
    }

    public ConfigDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config, null);
        tvContent = view.findViewById(R.id.tv_content);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        viewLine = view.findViewById(R.id.view_line);
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen width, height follows the content.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ConfigDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public ConfigDialog setConfirm(String text, final ConfirmOnListener listener) {
        tvConfirm.setText(text);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        updateLine();
        return this;
    }

    /**
     * Cancel button that only closes the dialog.
     */
    public ConfigDialog setCancel(String text) {
        return setCancel(text, null);
    }

    public ConfigDialog setCancel(String text, final ConfirmOnListener listener) {
        tvCancel.setText(text);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        updateLine();
        return this;
    }

    /**
     * The line between the buttons shows only when both do.
     */
    private void updateLine() {
        boolean both = tvConfirm.getVisibility() == View.VISIBLE && tvCancel.getVisibility() == View.VISIBLE;
        viewLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public interface ConfirmOnListener {
        void onClick(View v);
    }
}
