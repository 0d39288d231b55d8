package com.welberix.common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.welberix.common.app.BCApplication;
import com.welberix.common.network.ResultModel;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.OnNetworkErrorListener;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Base screen: sets the layout of getContentLayout, binds the views with ButterKnife, then calls
 * onInit. It also holds the Rx helpers of the API calls, the language helpers and the status bar
 * setting.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements OnNetworkErrorListener {

    /**
     * Reply code of a successful call.
     */
    static final String SUCCESS_CODE = "10000";

    /**
     * Preference key of the chosen language position (0 Chinese, 1 English, -1 none chosen).
     */
    private static final String LANGUAGE_POSITION = "heibajiao.com";

    /**
     * Writes a reply payload back to JSON. Gson read every JSON number of an untyped payload as a
     * double, so whole numbers are written without ".0" again (an id 5 stays "5" for a String
     * field of the screen's bean).
     */
    private static final Gson PAYLOAD_GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    double value = src;
                    if (value == Math.rint(value) && Math.abs(value) < 9.007199254740992E15) {
                        return new JsonPrimitive((long) value);
                    }
                    return new JsonPrimitive(src);
                }
            })
            .create();

    private Unbinder mUnbinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The screen's resources follow the saved app language, not only the system one.
        super.attachBaseContext(LanguageUtils.updateLanguage(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        setStatusBar(true);
        mUnbinder = ButterKnife.bind(this);
        onInit();
    }

    /**
     * Layout of the screen.
     */
    protected abstract int getContentLayout();

    /**
     * Runs once the layout is set and the views are bound.
     */
    protected void onInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    // ---------------------------------------------------------------- API call helpers

    /**
     * Runs the call on the IO threads and hands its result to the main thread.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return schedulers();
    }

    /**
     * Unwraps a reply (a ResultModel): code "10000" passes data on (as JSON text unless it is text
     * already, "" when there is none), and with showToast the reply message is shown. Any other
     * code ends the call with an error carrying the reply message, which the observer shows. The
     * upstream is taken as Object because some screens retype it to Object before this step.
     */
    public <T> ObservableTransformer<Object, T> handleResult(boolean showToast) {
        return result(showToast);
    }

    static <T> ObservableTransformer<T, T> schedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    static <T> ObservableTransformer<Object, T> result(final boolean showToast) {
        return new ObservableTransformer<Object, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Object> upstream) {
                return upstream.flatMap(new Function<Object, ObservableSource<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public ObservableSource<T> apply(Object reply) {
                        ResultModel<?> model = (ResultModel<?>) reply;
                        if (!SUCCESS_CODE.equals(model.code)) {
                            return Observable.error(new RuntimeException(model.message));
                        }
                        if (showToast && !TextUtils.isEmpty(model.message)) {
                            ToastUtils.showShortToast(BCApplication.getApplication(), model.message);
                        }
                        Object data = model.data;
                        // The screens read the payload back with Gson from its text.
                        Object value = data == null ? "" : data instanceof String ? data : PAYLOAD_GSON.toJson(data);
                        return Observable.just((T) value);
                    }
                });
            }
        };
    }

    /**
     * Network failure reported by an observer: shows the layout's net_empty_view, if it has one;
     * tapping it hides it again and calls onRequest.
     */
    @Override
    public void onNetError() {
        showNetErrorView(findViewById(R.id.net_empty_view), this);
    }

    /**
     * Retry after a network failure: loads the screen again through reLoadData.
     */
    @Override
    public void onRequest() {
        reLoadData();
    }

    /**
     * Loads the screen's data again; screens that can retry override it.
     */
    public void reLoadData() {
    }

    static void showNetErrorView(View netEmptyView, final OnNetworkErrorListener listener) {
        if (netEmptyView == null) {
            return;
        }
        netEmptyView.setVisibility(View.VISIBLE);
        netEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                listener.onRequest();
            }
        });
    }

    // ---------------------------------------------------------------- language

    /**
     * Value of the "language" request parameter: "cn" or "en".
     */
    public String getLanguage() {
        return LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
    }

    /**
     * The chosen language position, 0 Chinese or 1 English; the app language when none was
     * chosen.
     */
    public int getLanguagePosition() {
        int position = SPUtils.getInt(this, LANGUAGE_POSITION);
        return position == -1 ? CommonUtil.getLanguage() : position;
    }

    /**
     * Switches the app language to lang ("zh-rCN" or "en") and stores the matching position.
     */
    public void swtichLang(String lang) {
        LanguageUtils.switchLanguage(this, lang);
        SPUtils.putInt(this, LANGUAGE_POSITION, "en".equals(lang) ? 1 : 0);
    }

    // ---------------------------------------------------------------- window

    /**
     * The screen is drawn under a transparent status bar; isDarkFont gives dark status bar icons
     * (for light headers), otherwise they stay white (for colored headers). Every screen starts
     * with dark icons.
     */
    public void setStatusBar(boolean isDarkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void hideSoftInput(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True while the app's process is in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update check when the app comes to the front. The API has no version service, so there is
     * nothing to compare with here; screens may override it.
     */
    public void checkVersion() throws Exception {
    }

    // ---------------------------------------------------------------- navigation

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts cls for a result delivered to onActivityResult with requestCode.
     */
    public void startActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
