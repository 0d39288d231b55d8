/*
 * Shows a modal dialog for choosing a student, with a save and an unsave button, and reports which
 * one was pressed through ConfirmOnListener. Calls must follow a fixed order: builder() inflates
 * the layout and creates the Dialog, then setOnDialogClickListener attaches the handlers, then
 * show() displays it. Both buttons close the dialog, and tapping outside it or pressing back also
 * cancels it.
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

//选择学生弹框
public class SelectStudentDialog {
    /**
     * Null until builder() has run; setOnDialogClickListener dereferences them.
     */
    Button btnSave, btnUnSave;

    private Context context;
    private Dialog dialog;
    ConfirmOnListener listener;

    public SelectStudentDialog(Context context) {
        this.context = context;
    }

    public SelectStudentDialog builder() {
        // Inflated without a parent because the view becomes the dialog window's content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_student, null);
        btnSave = view.findViewById(R.id.btn_save);
        btnUnSave = view.findViewById(R.id.btn_unsave);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Width is 70% of the display width, truncated to int, for example 1080 px gives 756 px;
        // height follows the content.
        window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setOnDialogClickListener(final ConfirmOnListener listener) {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the dialog before notifying the listener, while unsave notifies
                // first and closes afterwards.
                hide();
                listener.onSave();
            }
        });

        btnUnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnSave();
                hide();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Uses dismiss, so the window is removed rather than just hidden; show() can display the same
     * dialog again.
     */
    public void hide() {
        dialog.dismiss();
    }

    public interface ConfirmOnListener {
        void onSave();

        void onUnSave();

    }
}
