/*
 * Measures the screen, status bar, content area and navigation bar in pixels. Three width and
 * height pairs differ by source. The first two read display metrics, which leave out system
 * decorations. The third uses Display.getRealSize, which covers the whole display.
 * hasNavigationBar and getSceenHeight combine these values. getSceenHeight also relies on
 * isSystemUiVisible, which reads window flags and, through reflection, the decor view's inset
 * fields. The two status bar methods are instance methods and need an instance.
 */
package com.welberix.food_knowledge_c.widget.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {


    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {

        Resources resources = context.getResources();

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        return displayMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {

        Resources resources = context.getResources();

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        return displayMetrics.heightPixels;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth3(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        // getRealSize reports the full display size, system bars included. It requires API 17.
        display.getRealSize(outSize);
        return outSize.x;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight3(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getRealSize(outSize);
        return outSize.y;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {


        int result = 0;
        // Looks up the framework dimension by name. When the lookup fails, resourceId is 0 and the
        // method returns 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight2(Activity act) {
        Rect rect = new Rect();
        // The top of the visible display frame sits just below the status bar, so rect.top equals
        // the bar's height.
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 获取内容栏高度
     */
    public static int getContentViewHeight(Activity act) {
        Rect rect = new Rect();
        // The drawing rect of the content view gives its current height, which is 0 before the
        // view has been laid out.
        act.getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                .getDrawingRect(rect);
        return rect.height();
    }

    public static boolean hasNavigationBar(Context context) {
        // For example, a usable height of 2210 and a real height of 2340 gives true. The method
        // does not look at which bar accounts for the difference.
        if (getScreenHeight(context) != getScreenHeight3(context)) {
            return true;
        }
        return false;
    }

    public static boolean isNavigationBarShow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //实际尺寸与可用尺寸不同时说明有导航栏
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
			// Only heights are compared. A landscape navigation bar on the right leaves y
			// unchanged, so this returns false in that case.
			if(realSize.y != size.y){
				return true;
			}else{
				return false;
			}
        } else {
			// Before API 17 there is no real size, so a bar is assumed to exist only when the
			// device lacks both a permanent menu key and a back key.
			boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
			boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			if(menu || back) {
				return false;
			}else {
				return true;
			}
        }
    }

    //获取navigation bar 高度
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height","dimen", "android");
        // If the dimension is missing, resourceId is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取屏幕高度
     */
    public static int getSceenHeight(Window window, Context context){
        // 要处理虚拟按键
        boolean[] visible = isSystemUiVisible(window);
        // With a real height of 2340 and a bar of 130, a visible bar gives 2340 - 130 = 2210 and a
        // hidden bar gives 2340 + 130 = 2470.
        if(visible[1])
            return getScreenHeight3(context)-getNavigationBarHeight(context);
        return getScreenHeight3(context)+getNavigationBarHeight(context);
    }

    /**
     * return boolean[]{status, navigation} 状态栏和导航栏的显示状态
     */
    public static boolean[] isSystemUiVisible(Window window) {
        // Index 0 is the status bar and index 1 the navigation bar. A null window returns both as
        // false.
        boolean[] visible = { false, false };
        if (window == null) {
            return visible; // status hidden
        }

        WindowManager.LayoutParams params = window.getAttributes(); // may be null, see javadoc
        if (params != null) {
            // The status bar counts as visible when FLAG_FULLSCREEN is not set.
            visible[0] = (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)!= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // The hide flag is checked on both the window params and the decor view, combined with
            // OR, so setting it in either place hides the bar.
            int hideNavigation = (params.systemUiVisibility
                    | ((ViewGroup) window.getDecorView()).getWindowSystemUiVisibility())
                    & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            // The navigation bar counts as visible only when it is not hidden and the window draws
            // system bar backgrounds.
            visible[1] = (hideNavigation != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    && ((params.flags & WindowManager.LayoutParams
                    .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0) ;
        }

        int mLastLeftInset;
        int mLastRightInset;
        int mLastBottomInset;
		View decorView = window.getDecorView();
		// getDeclaredField searches only the decor view's own class. If a field is absent there,
		// or reading it fails, the exception is caught and that inset is taken as 0.
		Class decorViewClazz = decorView.getClass();

		try {
			Field field = decorViewClazz.getDeclaredField("mLastBottomInset");
			field.setAccessible(true);
			mLastBottomInset = field.getInt(decorView);
		} catch (Exception e) {
			e.printStackTrace();
			mLastBottomInset = 0;
		}

		try {
			Field field = decorViewClazz.getDeclaredField("mLastRightInset");
			field.setAccessible(true);
			mLastRightInset = field.getInt(decorView);
		} catch (Exception e) {
			e.printStackTrace();
			mLastRightInset = 0;
		}
		try {
			Field field = decorViewClazz.getDeclaredField("mLastLeftInset");
			field.setAccessible(true);
			mLastLeftInset = field.getInt(decorView);
		} catch (Exception e) {
			e.printStackTrace();
			mLastLeftInset = 0;
		}


		// For example, with bottom 0 and right 126, bottom becomes 126. With bottom 0, right 0 and
		// left 126, bottom also becomes 126. With all three insets at 0, bottom is 0.
		boolean compatibleScreen = mLastBottomInset == 0 && mLastRightInset > 0;

		//底部没有inset时，改用右侧或左侧的inset
		int bottom = compatibleScreen ? mLastRightInset :
				(mLastBottomInset != 0 ? mLastBottomInset : (mLastLeftInset > 0 ? mLastLeftInset : 0));
		// Even when the flags say the bar is visible, it is reported hidden unless one of the
		// insets is positive.
		visible[1] = visible[1] && bottom > 0;

        return visible;
    }

}
