/*
 * Shows a share sheet at the bottom of the screen. builder() inflates dialog_share into a platform
 * Dialog, fills a grid with two share targets and wires the grid and the cancel text. show() and
 * hide() act on that dialog, so builder() must come first. A grid tap passes its position to the
 * OnShareClickListener and then dismisses, while the cancel text dismisses without calling it.
 */
package com.welberix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.ShareGridAdapter;
import com.welberix.food_knowledge_c.bean.ShareModel;
import com.welberix.food_knowledge_c.widget.view.DemoGridView;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    private Context context;
    private Dialog dialog;
    private OnShareClickListener mOnShareClickListener;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener is read at tap time, so it may be set before or after builder(); the
            // sheet closes even when none is set.
            if (mOnShareClickListener != null) {

                //0.微信 1.朋友圈
                mOnShareClickListener.onClick(view, position);
            }
            hide();
        }
    };

    public ShareDialog(Context context) {
        this.context = context;
    }

    public ShareDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        DemoGridView gridView = view.findViewById(R.id.grid_view);
        ShareGridAdapter adapter = new ShareGridAdapter(context, getShareData());
        gridView.setAdapter(adapter);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        Window window = dialog.getWindow();
        // Bottom gravity with a full-width, wrap-content layout makes the sheet span the bottom
        // edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        gridView.setOnItemClickListener(mOnItemClickListener);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        return this;
    }

    /**
     * The order of this list fixes the positions handed to the listener.
     */
    private List<ShareModel> getShareData() {
        List<ShareModel> list = new ArrayList<>();
        ShareModel wx = new ShareModel(R.mipmap.fx_img_wx, CommonUtil.getString(context, R.string.tittle_6));
        ShareModel pyq = new ShareModel(R.mipmap.fx_img_pyq, CommonUtil.getString(context, R.string.tittle_7));
        list.add(wx);
        list.add(pyq);
        return list;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses the dialog rather than calling Dialog.hide().
     */
    public void hide() {
        dialog.dismiss();
    }

    public ShareDialog setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
        return this;
    }

    public interface OnShareClickListener {
        void onClick(View view, int position);
    }
}
