/*
 * Wraps a custom approve/refuse dialog whose reason text box feeds two callbacks. Callers
 * construct it with a Context, call builder() to inflate the layout and create the Dialog, then
 * call setConfirm() to wire the buttons, then show(). setConfirm and show read fields that only
 * builder fills, so calling them first would hit null fields. Both buttons trim the entered text
 * before passing it on, and they dismiss the dialog after the callback runs.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;

public class ApproveDialog {

    private Context context;
    private Dialog dialog;
    private EditText editText;
    private Button btnRefuse,btnPass;

    private String text;

    public ApproveDialog(Context context) {
        this.context = context;
    }

    public ApproveDialog builder( ) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_approve, null);
        editText = view.findViewById(R.id.et_evaluate);
        btnRefuse = view.findViewById(R.id.btn_refuse);
        btnPass = view.findViewById(R.id.btn_pass);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display width, truncated to int, so a 1080 px display gives 864 px;
        // the height wraps the content.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ApproveDialog setConfirm(final ConfirmOnListener confirm) {
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pass button only proceeds when the trimmed text is non-empty.
                // Whitespace-only input counts as empty: it shows a short toast from a string
                // resource and returns, leaving the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    ToastUtils.showShortToast(context,context.getString(R.string.please_enter_reason_for_refusal));
                    return;
                }
                confirm.onPass(editText.getText().toString().trim());
                hide();
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refuse button has no such check, so onRefuse may receive an empty string.
                confirm.onRefuse(editText.getText().toString().trim());
                hide();
            }
        });
        return this;
    }


    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    /**
     * Callback pair; each method receives the trimmed contents of the text box at click time.
     */
    public interface ConfirmOnListener {
        void onRefuse(String s);

        void onPass(String s);
    }


}
