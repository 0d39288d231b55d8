/*
 * Presents a confirmation dialog with a confirm button, a cancel button and a close area.
 * builder() inflates the layout and creates the Dialog, setConfirm() then wires the three click
 * targets, and show()/hide() wrap the Dialog; all of them depend on builder having run first. Only
 * the confirm button reaches the listener, through onPass, before dismissing.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberix.food_knowledge_c.R;

public class FoodTabooDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout llClose;
    private Button btnClick,btnCancle;

    public FoodTabooDialog( Context context) {
        this.context = context;
    }

    public FoodTabooDialog builder( ) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_foodtaboo, null);
        llClose = view.findViewById(R.id.ll_close);
        btnClick = view.findViewById(R.id.btn_click);
        btnCancle = view.findViewById(R.id.btn_cancle);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Zeroes the dim in the attributes, then setDimAmount(0.5f) sets the effective 50% dim
        // behind the centred window.
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setDimAmount(0.5f);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the display width, e.g. 864 px on a 1080 px display; the height wraps the
        // content.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public FoodTabooDialog setConfirm(final ConfirmOnListener listener) {
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPass();
                hide();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * onPass fires from the confirm button just before the dialog is dismissed.
     */
    public interface ConfirmOnListener {
        void onPass();
        void onCancle();
    }


}
