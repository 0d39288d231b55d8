/*
 * Builds its two text lines in code and refreshes them from the current RefreshState whenever
 * SmartRefreshLayout reports a state change or the texts are replaced. onStateChanged records the
 * new state and stamps the time when a refresh finishes, then updateTexts picks the title for that
 * state and shows the last-update line only once a time and a format exist. The constructor picks
 * the pull, release, refreshing and finish texts and the date format from the device language.
 * setTimeFormat can swap every one of them except the finish text.
 */
package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header placed inside a SmartRefreshLayout. It shows the text for the current
 * refresh state and, once a refresh has finished, the time of the last update. The texts follow
 * the configured language until setTimeFormat replaces them.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Both children are created in the constructor; the vertical orientation and the order of
     * addView put the title above the last-update line.
     */
    private final TextView mTitleText;
    private final TextView mLastUpdateText;

    private SimpleDateFormat mLastUpdateFormat;
    private String mPullText;
    private String mReleaseText;
    private String mRefreshingText;
    private String mFinishText;
    private Date mLastUpdateTime;
    /**
     * Starts at None so that the constructor's call to updateTexts shows the pull text.
     */
    private RefreshState mState = RefreshState.None;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 60dp and 10dp are turned into pixels with rounding: at density 2.0, 60 * 2 + 0.5 = 120.5
        // truncates to 120px.
        setMinimumHeight((int) (60 * density + 0.5f));
        int padding = (int) (10 * density + 0.5f);
        setPadding(padding, padding, padding, padding);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setGravity(Gravity.CENTER);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(Color.parseColor("#999999"));
        mLastUpdateText.setGravity(Gravity.CENTER);
        // GONE takes no space, so the title is centred alone until the first finished refresh sets
        // mLastUpdateTime.
        mLastUpdateText.setVisibility(GONE);
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Any language other than zh uses the English texts, and so does a null locale.
        Locale locale = getResources().getConfiguration().locale;
        if (locale != null && "zh".equals(locale.getLanguage())) {
            mLastUpdateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
            mPullText = "下拉可以刷新";
            mReleaseText = "释放立即加载";
            mRefreshingText = "正在刷新...";
            mFinishText = "刷新完成";
        } else {
            // The quotes keep the label literal so its letters are not read as pattern letters; a
            // refresh finished at 9:05 on 3 April gives "Last update 4-3 09:05".
            mLastUpdateFormat = new SimpleDateFormat("'Last update' M-d HH:mm", Locale.ENGLISH);
            mPullText = "Scroll down to refresh";
            mReleaseText = "Release to load now";
            mRefreshingText = "Refreshing...";
            mFinishText = "Refresh completed";
        }
        // Needed so a title shows before any state change; mState is still None here, which gives
        // the pull text.
        updateTexts();
    }

    /**
     * Sets the format of the last-update line (its pattern carries any label) and the texts shown
     * while pulling, once the pull is far enough to release, and while refreshing.
     */
    public void setTimeFormat(SimpleDateFormat lastUpdateFormat, String pullText, String releaseText, String refreshingText) {
        // A null format hides the last-update line, because updateTexts checks for it; mFinishText
        // is not changed by this method.
        mLastUpdateFormat = lastUpdateFormat;
        mPullText = pullText;
        mReleaseText = releaseText;
        mRefreshingText = refreshingText;
        updateTexts();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // A state other than RefreshFinish keeps the earlier time, so the last-update line stays
        // visible while the user pulls again.
        mState = newState;
        if (newState == RefreshState.RefreshFinish) {
            // Only a finished refresh sets the time, so the line shows when the last refresh
            // ended, not when the last one started.
            mLastUpdateTime = new Date();
        }
        updateTexts();
    }

    private void updateTexts() {
        // States not listed here, None among them, fall to the default pull text.
        switch (mState) {
            case ReleaseToRefresh:
                mTitleText.setText(mReleaseText);
                break;
            case Refreshing:
                mTitleText.setText(mRefreshingText);
                break;
            case RefreshFinish:
                mTitleText.setText(mFinishText);
                break;
            default:
                mTitleText.setText(mPullText);
                break;
        }
        // Both a time and a format are required; until then the line is GONE and takes no space.
        if (mLastUpdateTime != null && mLastUpdateFormat != null) {
            mLastUpdateText.setText(mLastUpdateFormat.format(mLastUpdateTime));
            mLastUpdateText.setVisibility(View.VISIBLE);
        } else {
            mLastUpdateText.setVisibility(View.GONE);
        }
    }
}
