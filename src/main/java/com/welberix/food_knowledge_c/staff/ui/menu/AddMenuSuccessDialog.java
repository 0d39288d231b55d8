/*
 * Builds a dialog confirming that a menu was added and passes a press of its confirm button to a
 * listener supplied by the caller. builder must be called first: it inflates the layout, creates
 * the Dialog and sets btnSave. setOnDialogClickListener, show and hide all use those fields, which
 * are null until builder has run.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welberix.food_knowledge_c.R;

public class AddMenuSuccessDialog {

    Button btnSave;
    private Dialog dialog;
    private Context context;
    ConfirmOnListener listener;

    public AddMenuSuccessDialog(Context context) {
        this.context = context;
    }

    public AddMenuSuccessDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_success,null);

        // 获取自定义Dialog布局中的控件
        btnSave = view.findViewById(R.id.btn_confirm);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);

        // Back and outside touches close the dialog without calling onSave.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window dialogWindow  = dialog.getWindow();
        dialogWindow.setContentView(view);
        // 宽度为屏幕宽度的70%，高度自适应
        dialogWindow.setLayout((int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

        return this;
    }

    /**
     * Call this only after builder, since btnSave is null before then. The click does not close
     * the dialog, so the caller must call hide itself.
     */
    public void setOnDialogClickListener(ConfirmOnListener listener) {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSave();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    /**
     * Receives the confirm button press.
     */
    public interface ConfirmOnListener{
        void onSave();
    }
}
