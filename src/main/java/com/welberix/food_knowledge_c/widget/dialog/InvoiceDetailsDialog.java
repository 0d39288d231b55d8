/*
 * Shows a dialog whose single text view displays the string given to the constructor, and reports
 * a tap on that text. builder() inflates the layout, sets the text and creates the Dialog.
 * setOnDialogClickListener() attaches to that view, so it must follow builder().
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

// 发票详情弹窗
public class InvoiceDetailsDialog {

    private Context context;

    private Dialog dialog;
    TextView tv;
    String reason;

    public InvoiceDetailsDialog( Context context,String s) {
        this.context = context;
        this.reason = s;
    }

    public InvoiceDetailsDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_details, null);
        tv = view.findViewById(R.id.tv);
        tv.setText(reason);
        //获取Dialog布局
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the full display width and height is half the display width, so a 1080 px wide
        // display gets a 1080 x 540 px window regardless of display height.
        lp.width = (int) (display.getWidth() * 1.00);  //设置宽度
        lp.height = (int) (display.getWidth() * 0.50);  //设置高度
        dialogWindow.setLayout(lp.width , lp.height);
        return this;
    }

    ConfirmOnListener listener;

    /**
     * Stores the listener and registers a click handler on the text; a tap calls onSave, then
     * dismisses. tv is only assigned in builder(), so this must run after it.
     */
    public void setOnDialogClickListener(ConfirmOnListener listener) {
        this.listener = listener;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSave();
                hide();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public interface ConfirmOnListener {
        void onSave();
    }
}
