package com.welberix.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.welberix.common.app.BCApplication;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.OnNetworkErrorListener;
import com.welberix.food_knowledge_c.R;

import io.reactivex.ObservableTransformer;

/**
 * Base fragment: inflates getContentView, binds the views with ButterKnife and reports when the
 * fragment becomes visible to the user (first time, and every change), whether it sits in a
 * ViewPager or is shown and hidden by a transaction. It has the same API call and navigation
 * helpers as BaseActivity.
 */
public abstract class BaseFragment extends RxFragment implements OnNetworkErrorListener {

    /**
     * The activity the fragment is attached to; set in onAttach.
     */
    protected Activity activity;

    private Unbinder mUnbinder;
    /**
     * True from onActivityCreated (the subclass's onViewCreated is done) until the view is
     * destroyed.
     */
    private boolean isViewReady;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    /**
     * Layout of the fragment.
     */
    protected abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    /**
     * ViewPager pages: called when the page becomes the current one or stops being it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewReady) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    /**
     * Fragments shown and hidden by a transaction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewReady) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isFragmentVisible = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            if (!isFragmentVisible) {
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * The fragment is visible for the first time (its views are set up by then); a place to load
     * its data once.
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * The fragment became visible (true) or stopped being visible (false).
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    // ---------------------------------------------------------------- API call helpers

    /**
     * As BaseActivity.applySchedulers.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return BaseActivity.schedulers();
    }

    /**
     * As BaseActivity.handleResult.
     */
    public <T> ObservableTransformer<Object, T> handleResult(boolean showToast) {
        return BaseActivity.result(showToast);
    }

    /**
     * As BaseActivity.onNetError, within the fragment's view.
     */
    @Override
    public void onNetError() {
        View view = getView();
        if (view != null) {
            BaseActivity.showNetErrorView(view.findViewById(R.id.net_empty_view), this);
        }
    }

    /**
     * Retry after a network failure: loads the fragment again through reLoadData.
     */
    @Override
    public void onRequest() {
        reLoadData();
    }

    /**
     * Loads the fragment's data again; fragments that can retry override it.
     */
    public void reLoadData() {
    }

    /**
     * Value of the "language" request parameter: "cn" or "en".
     */
    public String getLanguage() {
        Context context = activity != null ? activity : BCApplication.mContext;
        return LanguageUtils.getLanguageCnEn(context) == 0 ? "cn" : "en";
    }

    // ---------------------------------------------------------------- navigation

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
