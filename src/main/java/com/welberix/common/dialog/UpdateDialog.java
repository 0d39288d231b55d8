/*
 * Shows a centered update prompt, 80% of the display wide, that lists change lines in a
 * RecyclerView with an update button and a close icon. builder() inflates dialog_update and
 * creates the dialog, and every other method uses what it stores, so it must be called first. The
 * back key and outside touches do not close it; only the two controls or hide() do.
 * setUpdateClick, or setOnUpdateOnListener, routes both controls to a listener, and setForcecode
 * decides whether the close icon shows.
 */
package com.welberix.common.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.staff.adapter.UploadAdapter;

import java.util.List;

/**
 * <p>
 * 说明: 版本跟新dialog
 * </p>
 */

public class UpdateDialog {

    private Context context;
    private Dialog dialog;
    private OnUpdateOnListener mUpdateOnListener;
    private RecyclerView recyclerView;
    private TextView btUpdate;
    private ImageView ivClose;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public UpdateDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        btUpdate = view.findViewById(R.id.bt_update);
        ivClose = view.findViewById(R.id.iv_close);
        // Until setUpdateClick replaces this handler, the close icon only dismisses.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Display display = window.getWindowManager().getDefaultDisplay();
        // E.g. 864 px wide on a 1080 px display.
        window.setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        return this;
    }

    public UpdateDialog setContent(List<String> contents){
        // Each call replaces the adapter, so only the latest list is shown.
        recyclerView.setAdapter(new UploadAdapter(contents));
        return this;
    }

    /**
     * Both handlers call the listener passed in here, also one set by setOnUpdateOnListener.
     */
    public UpdateDialog setUpdateClick(final OnUpdateOnListener mUpdateOnListener){

        // The handlers capture the parameter, which shadows the field of the same name; with null,
        // both controls just dismiss.
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateOnListener != null) {
                    mUpdateOnListener.onUpdate();
                }
                hide();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateOnListener != null) {
                    mUpdateOnListener.onClose();
                }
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

    public UpdateDialog setOnUpdateOnListener(OnUpdateOnListener onUpdateOnListener) {
        mUpdateOnListener = onUpdateOnListener;

        return setUpdateClick(onUpdateOnListener);
    }

    public UpdateDialog setForcecode(String s){
        // Only the exact string "1" shows the close icon; null or any other value hides it, which
        // leaves the update button as the only on-screen control that closes the dialog.
        ivClose.setVisibility("1".equals(s) ? View.VISIBLE : View.GONE);
        return this;
    }

    public interface OnUpdateOnListener {
        void onUpdate();

        void onClose();
    }
}
