/*
 * Wraps a platform Dialog around a layout resource and offers chainable setters for window
 * placement, cancel behaviour, text, visibility and click routing. The layout is set only in
 * onCreate, which the platform runs on first show or create, so the id-based setters and getView
 * need that to have happened first, as showDialog ensures. Clicks on registered views go through
 * onClick to one OnCloseListener with the view id, and the dialog does not dismiss itself on them.
 */
package com.welberix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.widget.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CommonBaseDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private OnCloseListener mListener;
    /**
     * Read by onCreate; setOnTouchOutside updates it so that onCreate keeps the chosen value
     * rather than forcing the default true.
     */
    private boolean mIsDismiss = true;
    private int itemLayoutId;
    /**
     * 设置dialog对齐方式及四周边距
     *
     * @param left   左边的距离
     * @param top    顶部的距离
     * @param right  右边的距离
     * @param bottom 底部的距离
     * @return
     */
    public CommonBaseDialog setDialogLocation(int gravity, int left, int top, int right, int bottom) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // The margins are dp values turned into decor-view padding, which insets the content
        // inside the full-width window; 16 dp at density 3 becomes 48 px.
        getWindow().getDecorView().setPadding(DensityUtil.dp2px(left), DensityUtil.dp2px(top), DensityUtil.dp2px(right), DensityUtil.dp2px(bottom));
        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog对齐方式，宽度为屏幕宽度的80%
     *
     * @return
     */
    public CommonBaseDialog setDialogLocation(int gravity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The width is 80% of the display width, e.g. 864 px on a 1080 px display; lp is the
        // window's own attributes object, so writing it back keeps this width.
        getWindow().setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog底部对齐
     *
     * @return
     */
    public CommonBaseDialog setDialogLocation() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setAttributes(lp);
        return this;
    }


    public CommonBaseDialog(Context context, @LayoutRes int itemLayoutId) {
        super(context);
        mContext = context;
        this.itemLayoutId = itemLayoutId;
    }

    public CommonBaseDialog(Context context, int themeResId, @LayoutRes int itemLayoutId) {
        super(context, themeResId);
        mContext = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * 点击外部是否可以关闭
     *
     * @param isDismiss
     * @return
     */
    public CommonBaseDialog setOnTouchOutside(boolean isDismiss) {

        mIsDismiss = isDismiss;
        setCanceledOnTouchOutside(isDismiss);
        setCancelable(isDismiss);
        return this;
    }

    public CommonBaseDialog setViewListener(OnCloseListener listener, @IdRes int... ids) {
        this.mListener = listener;
        // Every id must be in the inflated layout, or findViewById returns null; a later call
        // replaces the listener for all earlier views too.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        return this;
    }

    public CommonBaseDialog setViewVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public CommonBaseDialog setText(@IdRes int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    /**
     * 设置对话框显示的view位置
     *
     * @param view
     * @return
     */
    public CommonBaseDialog setDialogLocation(View view) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Top-left gravity makes lp.x and lp.y offsets from the screen corner, so the window's
        // corner lands at the anchor view's on-screen position, pushed down by the notification
        // bar height.
        lp.gravity = Gravity.LEFT | Gravity.TOP;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


        int[] location = new int[2];
        view.getLocationOnScreen(location);

        //自定义高度
        int screenHeight3 = ScreenUtils.getScreenHeight3(mContext);
        int navivationHieht = ScreenUtils.getNavigationBarHeight(mContext);
        int statusHeight = CommonUtil.getNotificationBarHeight(); //状态栏高度
        int screenHeight2 = ScreenUtils.getScreenHeight2(mContext);

        int height = 0;
        // E.g. take a bar of 72 and heights of 2268 and 2340 from getScreenHeight2 and
        // getScreenHeight3: 72 + 2268 = 2340 takes this branch, giving 2268 minus 92 dp. With 2148
        // and a navigation bar of 126 instead, 72 + 2148 + 126 = 2346 > 2340, so the bar height is
        // subtracted as well.
        if (statusHeight + screenHeight2 == screenHeight3) {//没有虚拟键
            height = (int) (screenHeight2 - CommonUtil.convertDPToPixel(mContext, 92));
        } else if (statusHeight + screenHeight2 + navivationHieht > screenHeight3) {//有虚拟键
            height = (int) (screenHeight2 - statusHeight - CommonUtil.convertDPToPixel(mContext, 92));
        } else {
            height = (int) (screenHeight2 - CommonUtil.convertDPToPixel(mContext, 92));
        }
        Log.e("test", CommonUtil.getScreenHeight(mContext) + "-----1");
        Log.e("test", location[1] + "-----2");
        Log.e("test", CommonUtil.getNotificationBarHeight() + "-----3");
        Log.e("test", ScreenUtils.getScreenHeight2(mContext) + "-----4");
        Log.e("test", ScreenUtils.getScreenHeight3(mContext) + "-----5");
        Log.e("test", navivationHieht + "-----6");
        lp.height = height;  //背景布的高度
        lp.x = location[0];
        lp.y = location[1] + CommonUtil.getNotificationBarHeight();
        getWindow().setAttributes(lp);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(itemLayoutId);
        setCanceledOnTouchOutside(mIsDismiss);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is set; the dialog is passed so that the listener
        // can dismiss it.
        if (mListener != null) {
            mListener.onClick(this, v.getId());
        }
    }

    /**
     * Unchecked cast: a mismatched view type throws ClassCastException where the result is
     * assigned, and a missing id yields null.
     */
    public <T extends View> T getView(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * 直接显示dialog
     *
     * @param context
     * @param layoutId
     * @param themeResId 对话框的样式
     * @return
     */
    public static CommonBaseDialog showDialog(Context context, int layoutId, int themeResId) {
        // show() runs onCreate, so the returned dialog's views can be looked up at once; this
        // method takes the layout before the theme, unlike the constructor.
        CommonBaseDialog dialog = new CommonBaseDialog(context, themeResId, layoutId);
        dialog.show();
        return dialog;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, @IdRes int viewID);
    }
}
