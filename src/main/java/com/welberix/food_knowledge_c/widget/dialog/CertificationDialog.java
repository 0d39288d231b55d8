/*
 * Shows a certification form dialog with a background image, a welcome line, a school code field
 * and a password field, styled by a role index. builder(Context) inflates the layout with the
 * Context passed to it and creates the Dialog, while setInfo uses the Context given to the
 * constructor. The steps run in order builder, setInfo, setConfirm, show, because each later step
 * reads views found in builder. The next button reports the trimmed code and password but leaves
 * the dialog open, so the caller decides when to call hide(); the close icon reports cancellation
 * and dismisses.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CertificationDialog {

    private Context context;
    private Dialog dialog;
    private RoundedImageView imageView;
    private Button btnNext;
    private ImageView ivClose;
    private EditText etSchoolCode,etPassword;
    private TextView tvWelcomeTips;
    private LinearLayout llMm,llBm;


    public CertificationDialog( Context context) {
        this.context = context;
    }

    @SuppressLint("ResourceAsColor")
    public CertificationDialog builder(Context context) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_certification, null);
        imageView = view.findViewById(R.id.iv_background);
        btnNext = view.findViewById(R.id.btn_comming);
        ivClose = view.findViewById(R.id.iv_close);
        etSchoolCode = view.findViewById(R.id.et_school_code);
        etPassword = view.findViewById(R.id.et_password);
        tvWelcomeTips = view.findViewById(R.id.tv_welcome_tips);
        llMm = view.findViewById(R.id.ll_mm);
        llBm = view.findViewById(R.id.ll_bm);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The attribute dim is zeroed and written back, then setDimAmount(0.1f) sets the value
        // that takes effect: a light 10% dim behind the centred window.
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setDimAmount(0.1f);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 70% of the display width, so a 1080 px wide display gives 1080 * 0.7 = 756 px; the
        // height wraps the content.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Picks the background, greeting and field set by index. 0, 1 and 3 hide llMm, while 2 keeps
     * it and configures the password field. Any other value changes nothing and leaves the layout
     * defaults.
     */
    public CertificationDialog setInfo(int mPos) {
        switch (mPos) {
            case 0:
                // Each drawable is loaded through Glide into the rounded image view using the
                // constructor's Context, not the one passed to builder.
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.wd_img_jzyrzbj)).into(imageView);
                tvWelcomeTips.setText(context.getString(R.string.hello_parent));
                llMm.setVisibility(View.GONE);
                break;
            case 1:
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.wd_img_jzgyrzbj)).into(imageView);
                tvWelcomeTips.setText(context.getString(R.string.hello_staff));
                llMm.setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.wd_img_yysyrzbj)).into(imageView);
                tvWelcomeTips.setText(context.getString(R.string.hello_merchants));
                // Resets the typeface to the default and masks input with the shared
                // PasswordTransformationMethod instance, which replaces the new instance set on
                // the line before.
                etPassword.setTypeface(Typeface.DEFAULT);
                etPassword.setTransformationMethod(new PasswordTransformationMethod());
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Replaces any existing input filters with a single length limit, so at most 16
                // characters can be entered.
                etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                break;
            case 3:
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.wd_img_xsyrzbj)).into(imageView);
                tvWelcomeTips.setText(context.getString(R.string.hello_student));
                llMm.setVisibility(View.GONE);
                break;
        }

        return this;
    }

    public CertificationDialog setConfirm(final ConfirmOnListener listener) {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read and trimmed at click time; the dialog stays visible so the
                // caller can validate and hide it.
                String schoolCode = etSchoolCode.getText().toString().trim();
                String psd = etPassword.getText().toString().trim();
                listener.onPass(schoolCode,psd);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing by outside touch or the back key does not pass through here, so
                // onCancle only fires for the close icon.
                listener.onCancle();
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
     * Gives callers direct access to the underlying Dialog; it is null until builder runs.
     */
    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * onPass receives the school code first and the password second, both trimmed.
     */
    public interface ConfirmOnListener {
        void onPass(String s1,String s2);
        void onCancle();
    }


}
