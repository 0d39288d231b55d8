/*
 * Builds a centred, dimmed dialog that shows a fixed title and the reason text. The confirm
 * button, a tap outside and the back key all close it. builder() inflates the layout, fills it and
 * creates the Dialog, then show() and hide() act on that one Dialog. A long reason scrolls inside
 * the content view.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

/**
 * Shows why a food taboo application was rejected. builder() must run before show().
 */
public class TabooDialog {

    private Context context;
    /**
     * May be null or empty; either way the dialog shows empty content.
     */
    private String reason;
    /**
     * Null until builder() runs.
     */
    private Dialog dialog;

    public TabooDialog(Context context, String reason) {
        this.context = context;
        this.reason = reason;
    }

    public TabooDialog builder() {
        // Inflated without a parent, so the size comes from setLayout below rather than from the
        // layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_taboo, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(context.getString(R.string.refuse_reason));
        tvContent.setText(TextUtils.isEmpty(reason) ? "" : reason);
        // a long reason scrolls inside the dialog
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog; nothing else is told.
                hide();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // A tap outside or the back key also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Dims what lies behind the dialog to half.
        window.setDimAmount(0.5f);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // 80% of screen width, height wraps the content
        int width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        // Example: on a display 1080 px wide, the width is (int)(1080 * 0.8) = 864 px.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // Dismisses the dialog rather than just hiding it.
        dialog.dismiss();
    }
}
