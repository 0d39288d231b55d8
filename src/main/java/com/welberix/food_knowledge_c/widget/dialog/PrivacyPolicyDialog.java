/*
 * Presents a modal agree/disagree dialog with a text view that the caller fills through
 * getTextView(). builder() inflates the layout and creates the Dialog, setConfirm() wires both
 * buttons, and show()/hide() wrap the Dialog. Each button calls its callback and then dismisses.
 * Neither the back key nor outside touches can close it, so leaving requires a button press.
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
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

public class PrivacyPolicyDialog {

    private Context context;
    private Dialog dialog;
    private Button btnRefuse,btnPass;
    private TextView tvRegisterPrivacy;

    public PrivacyPolicyDialog( Context context) {
        this.context = context;
    }

    public PrivacyPolicyDialog builder( ) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        btnRefuse = view.findViewById(R.id.btn_disagree);
        btnPass = view.findViewById(R.id.btn_agree);
        tvRegisterPrivacy = view.findViewById(R.id.tv_register_privacy);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        // These override the true values set just above; the last call wins, so the dialog cannot
        // be cancelled by the back key or an outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width, e.g. 864 px on a 1080 px display; the height wraps the
        // content.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public PrivacyPolicyDialog setConfirm(final ConfirmOnListener confirm) {
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.onPass();
                hide();
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.onRefuse();
                hide();
            }
        });
        return this;
    }

    /**
     * Returns the view found in builder(), which is null before that, so callers can set its
     * content themselves.
     */
    public TextView getTextView() {
        return this.tvRegisterPrivacy;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    /**
     * Each callback runs before the dialog is dismissed.
     */
    public interface ConfirmOnListener {
        void onRefuse();

        void onPass();
    }


}
