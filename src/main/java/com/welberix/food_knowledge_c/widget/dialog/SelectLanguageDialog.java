/*
 * Shows a full-width dialog anchored to the bottom of the screen that reuses the photo-picker
 * layout to offer a choice between Chinese and English. builder() inflates the view, puts the
 * language strings on the two photo rows and wires the clicks. It must run before show() or
 * hide(), because both act on the dialog that builder() creates. Tapping a language calls the
 * matching OnConfirmListener method only when LanguageUtils reports a different current code, and
 * then the dialog closes.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;

public class SelectLanguageDialog {
    private Dialog dialog;
    private BaseActivity context;

    private TextView tvChinese;
    private TextView tvEnglish;
    private View tvCancel;
    private SelectPhotoDialog.PhotoDismissListener mPhotoDismissListener;
    private OnConfirmListener onConfirmListener;


    public SelectLanguageDialog(BaseActivity context) {
        this.context = context;
    }

    public SelectLanguageDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_takephoto_view, null);
        // The layout's take-photo row becomes the Chinese option and its pick-from-phone row
        // becomes the English option.
        tvChinese = ((TextView) view.findViewById(R.id.tv_take_photo));
        tvEnglish = ((TextView) view.findViewById(R.id.tv_pic_from_phone));
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvChinese.setText(context.getString(R.string.language_zh));
        tvEnglish.setText(context.getString(R.string.language_en));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touching outside the dialog or pressing back also dismisses it, the same way hide()
        // does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);          //设置窗口弹出动画
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setClick();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener is not notified for language selection.
            }
        });
        return this;
    }

    private void setClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getLanguageCnEn already returns 1, onConfirmEn is skipped and the tap only
                // closes the dialog. The listener is called without a null check, so
                // setOnConfirmListener must be called before a row can be tapped.
                if (LanguageUtils.getLanguageCnEn(context) != 1) {
                    onConfirmListener.onConfirmEn();
                }
                hide();
            }
        });
        tvChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule applies to Chinese with code 0. Any other return value, including
                // one outside 0 and 1, fires the callback.
                if (LanguageUtils.getLanguageCnEn(context) != 0) {
                    onConfirmListener.onConfirmCn();
                }
                hide();
            }
        });
    }

    /**
     * Returns this so the call can be chained after builder(). The listener is read at click time,
     * so setting it after show() still takes effect.
     */
    public SelectLanguageDialog setOnConfirmListener(OnConfirmListener l) {
        this.onConfirmListener = l;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirmEn();

        void onConfirmCn();

    }

    public void setPhotoDismissListener(SelectPhotoDialog.PhotoDismissListener mPhotoDismissListener) {
        this.mPhotoDismissListener = mPhotoDismissListener;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
