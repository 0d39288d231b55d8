/*
 * Builds a loading dialog from dialog_layout. The Builder collects the cancel flag, a message and
 * whether to show it. create() inflates the layout, shows either the message text or the
 * LoadingView, starts spinning the progress bar and applies a light dim. It returns a new dialog
 * on each call without showing it.
 */
package com.welberix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.LoadingView;

/**
 * <p>
 * 自定义加载对话框,加载时提示信息
 * </p>
 *
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
    }

    public LoadDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Defaults: not cancelable and no message, so the LoadingView is shown.
     */
    public static class Builder{
        private Context context;
        private boolean isCancelable = false;
        private boolean isShowMessage = false;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            // The message appears only if setShowMessage(true) is also called.
            this.message = message;
            return this;
        }

        /**
         * 设置是否显示详细信息
         *
         * @param isShowMessage
         * @return
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * 设置对话框是否可以取消
         *
         * @param isCancelable
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {

            return this;
        }

        /**
         * 创建Loading Dialog
         *
         * @return
         */
        public LoadDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_layout, null);
            final LoadDialog dialog = new LoadDialog(context, R.style.AlertDialogStyle);
            ProgressBar progressBar = layout.findViewById(R.id.progress_view);
            LoadingView loadingView = layout.findViewById(R.id.loadingView);
            TextView tipTextView = layout.findViewById(R.id.tvMessage);
            // 36000 degrees over 100000 ms is 100 turns in 100 s, one turn per second; the linear
            // interpolator keeps the speed even.
            progressBar.animate().rotation(36000)
                .setDuration(100000)
                .setInterpolator(new LinearInterpolator());
            // Exactly one of the message text and the LoadingView ends up visible.
            if (isShowMessage) {
                tipTextView.setText(message);
                tipTextView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                tipTextView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(isCancelable);
            // A dim of 0.1, on a scale from 0 (none) to 1 (black), keeps the screen behind nearly
            // fully visible.
            Window window = dialog.getWindow();
            //设置窗口外黑暗度
            window.setDimAmount(0.1f);

            return dialog;
        }

    }
}
