/*
 * Adds a loading dialog to CommonObserver: shown at subscribe, dismissed on completion or error.
 * The dialog is built in the constructor from a Context that must be an Activity for the cast in
 * onSubscribe.
 */
package com.welberix.common.retrofit;

import android.app.Activity;
import android.content.Context;

import com.welberix.common.base.BaseFragment;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.util.OnNetworkErrorListener;

import io.reactivex.disposables.Disposable;

public abstract class DialogObserver<T> extends CommonObserver<T>
{
    private Context context;
    private LoadDialog dialog;


    public DialogObserver(Context context)
    {
        this.context = context;
        dialog = new LoadDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    public DialogObserver(OnNetworkErrorListener onNetworkListener, boolean showDialog)
    {
        super(onNetworkListener);

        // A fragment listener supplies its activity; any other listener must itself be a Context
        // or the cast throws ClassCastException.
        if (onNetworkListener instanceof BaseFragment) {
            context = ((BaseFragment) onNetworkListener).getActivity();
        } else {
            context = (Context) onNetworkListener;
        }
        dialog = new LoadDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void onComplete()
    {
        dismiss();
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        // The parent's connectivity check runs first, and the dialog still shows when offline.
        super.onSubscribe(d);

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);
        dismiss();
    }


    public void dismiss()
    {
        try {
            // IllegalArgumentException can come from dismissing a dialog whose window is gone; it
            // is swallowed so the callback finishes.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            //由于弹出框可能会消失,捕获异常更安全,功能不受影响
        }
    }

}
