/*
 * Shows a role-specific sign-in dialog with a welcome line, a school code field, a password row
 * and a close area. builder(int) stores the role number and inflates the views, and initData()
 * applies that number to the greeting and the password row. setConfirm() wires the next button and
 * the close area, and show() displays the dialog. Each step after builder reads views or the
 * position that builder set. The next button hands the trimmed inputs to the listener without
 * dismissing, leaving that to the caller.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

public class RZPositonDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvWelcome;
    private EditText etSchoolCode,etPsd;
    private Button btnNext;
    private LinearLayout llPsd,llClose;
    /**
     * Role number stored by builder: 1 to 4 select a role, and any other value falls to the
     * default branch of initData.
     */
    int mPosition ;

    public RZPositonDialog( Context context) {
        this.context = context;
    }

    public RZPositonDialog builder( int position) {
        this.mPosition = position;
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rz, null);
        tvWelcome = view.findViewById(R.id.tv_welcome);
        etSchoolCode = view.findViewById(R.id.et_school_code);
        etPsd = view.findViewById(R.id.et_psd);
        llPsd = view.findViewById(R.id.ll_psd);
        llClose = view.findViewById(R.id.ll_close);
        btnNext = view.findViewById(R.id.btn_click_in);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The attribute dim is zeroed, then setDimAmount(0.7f) gives an effective 70% dim.
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setDimAmount(0.7f);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 85% of the display width, e.g. 918 px on a 1080 px display; the height wraps the
        // content.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public RZPositonDialog initData() {
        // Only 3 shows the password row, while 1, 2 and 4 hide it. Any other value hides it
        // without setting the greeting, leaving the layout's own text. Numbering here starts at 1,
        // unlike the 0-based index in CertificationDialog.
        switch (mPosition) {
            case 1:
                llPsd.setVisibility(View.GONE);
                tvWelcome.setText(context.getString(R.string.hello_parent));
                break;
            case 2:
                llPsd.setVisibility(View.GONE);
                tvWelcome.setText(context.getString(R.string.hello_staff));
                break;
            case 3:
                llPsd.setVisibility(View.VISIBLE);
                tvWelcome.setText(context.getString(R.string.hello_merchants));
                break;
            case 4:
                llPsd.setVisibility(View.GONE);
                tvWelcome.setText(context.getString(R.string.hello_student));
                break;
            default:
                llPsd.setVisibility(View.GONE);
                break;
        }
        return this;
    }

    public RZPositonDialog setConfirm(final ConfirmOnListener listener) {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String schoolCode = etSchoolCode.getText().toString().trim();
                // The password field is read even when its row is hidden, so onPass receives its
                // trimmed contents for every role.
                String psd = etPsd.getText().toString().trim();
                listener.onPass(schoolCode,psd);
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling onCancle.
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

    public interface ConfirmOnListener {
        void onCancle();
        void onPass(String s1,String s2);
    }


}
