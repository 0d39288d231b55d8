/*
 * Base RxJava observer that reports offline state and request errors through toasts and an
 * optional OnNetworkErrorListener. onSubscribe checks connectivity before the request; onError
 * routes network errors to the listener or maps others through ExceptionEnv and toasts the
 * message.
 */
package com.welberix.common.retrofit;

import android.os.Handler;
import android.text.TextUtils;

import com.welberix.common.app.BCApplication;
import com.welberix.common.okhttp.utils.ExceptionEnv;
import com.welberix.common.okhttp.utils.MyException;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.OnNetworkErrorListener;
import com.welberix.common.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T>
{
    private OnNetworkErrorListener mNetErrorListener;
    /**
     * Static, so the throttle is shared by all instances; -1 makes the first offline check toast.
     */
    private static long checkNetTime = -1L;
    private final int timeElapse = 5000;
    private static long errorTime = -1L;
    private static int errorCode = 0;

    public CommonObserver()
    {
    }

    public CommonObserver(OnNetworkErrorListener onNetworkListener)
    {
        this.mNetErrorListener = onNetworkListener;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        if (!CommonUtil.isNetworkConnected(BCApplication.getApplication()))
        {
            // The stamp updates on every offline call, so calls at 0, 3000 and 7000 ms toast only
            // at 0.
            if (System.currentTimeMillis() - checkNetTime >= timeElapse)
            {
                String code = LanguageUtils.getString(BCApplication.getApplication(),"language");
                // Only zh-rCN and en produce a toast.
                if("zh-rCN".equals(code)){
                    ToastUtils.showShortToast(BCApplication.getApplication(), "网络异常，请检查网络连接");
                }else if("en".equals(code)){
                    ToastUtils.showShortToast(BCApplication.getApplication(), "please check the network connection");
                }
            }
            checkNetTime = System.currentTimeMillis();
            if (mNetErrorListener != null)
            {
                mNetErrorListener.onNetError();
            }
        }
    }

    @Override
    public void onError(Throwable e)
    {
        // Network errors go only to the listener when one is set, with no toast.
        if (ExceptionEnv.isNetException(e) && mNetErrorListener != null) {
            mNetErrorListener.onNetError();
        } else {
            final MyException exception = ExceptionEnv.handleException(e);
            errorCode = exception.code;
            // new Handler() needs a Looper on the calling thread; the toast shows 500 ms later
            // unless the message is empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(exception.message)) {
                        ToastUtils.showShortToast(BCApplication.getApplication(), exception.message);
                    }
                }
            },500);
        }
    }

    @Override
    public void onComplete()
    {
    }
}
