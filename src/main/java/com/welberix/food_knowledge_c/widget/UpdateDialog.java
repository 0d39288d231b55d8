/*
 * Shows a centred update notice that lists lines of text in a RecyclerView, with an update button
 * and an optional close icon. builder() must run first, since it creates the views and the dialog.
 * setContent, setUpdateClick or setOnUpdateOnListener, and setForcecode then configure it before
 * show().
 */
package com.welberix.food_knowledge_c.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.UpdateAdapter;

import java.util.List;

public class UpdateDialog {
    private Dialog dialog;
    private Context context;
    private RecyclerView recyclerView;
    private Button btUpdate;
    private ImageView ivClose;
    private OnUpdateOnListener mUpdateOnListener;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public UpdateDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        btUpdate = view.findViewById(R.id.bt_update);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Both calls are overridden below by setCancelable(false) and
        // setCanceledOnTouchOutside(false). Back presses and outside taps therefore do not close
        // the dialog; only the close icon or the update button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        // 70% of the display in each direction. For example, a 1080x1920 display gives 756x1344,
        // after int truncation of 756.0 and 1344.0.
        dialogWindow.setLayout((int) (display.getWidth() * 0.7), (int) (display.getHeight() * 0.7));
        return this;
    }


    public UpdateDialog setContent(List<String> lst) {
        // Each call builds a new adapter, which replaces any previous list.
        UpdateAdapter mAdapter = new UpdateAdapter(lst);
        recyclerView.setAdapter(mAdapter);
        return this;
    }

    public UpdateDialog setUpdateClick(final OnUpdateOnListener onUpdateOnListener) {
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then just closes the dialog.
                if (onUpdateOnListener != null) {
                    onUpdateOnListener.onUpdate();
                }
                hide();
            }
        });
        return this;
    }

    /**
     * Same effect on the button as setUpdateClick, and also keeps the listener in
     * mUpdateOnListener.
     */
    public UpdateDialog setOnUpdateOnListener(OnUpdateOnListener onUpdateOnListener) {
        mUpdateOnListener = onUpdateOnListener;
        return setUpdateClick(onUpdateOnListener);
    }

    public UpdateDialog setForcecode(int forcecode) {
        // The close icon shows only for forcecode 1. Any other value hides it, leaving the update
        // button as the only way to close the dialog.
        ivClose.setVisibility(forcecode == 1 ? View.VISIBLE : View.GONE);
        return this;

    }


    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }


    public interface OnUpdateOnListener{
        void onUpdate();
    }
}
