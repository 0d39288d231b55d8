/*
 * Shows a three-step countdown in a text view and reports each step to an optional listener.
 * initTimer sets the starting text and starts a Timer that ticks every second on a background
 * thread. Each tick reads mCount and posts a message. The Handler, on the thread that built the
 * view, updates the text, notifies the listener and decrements mCount. Once mCount falls below
 * zero it reports finish, stops the timer and resets the count to 3, so initTimer must be called
 * again for another run.
 */
package com.welberix.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welberix.food_knowledge_c.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimeCountDown1 extends AppCompatTextView {

    private static final String TAG = "TimeCountDown1";
    private static final int COUNT_DOWN_START = 0X01;    //开始倒计时
    private static final int COUNT_DOWN_LOADING = 0X02;  //正在倒计时
    private static final int COUNT_DOWN_FINISH = 0X03;    //完成倒计时
    private static final int COUNT_DOWN_ERROR = 0X04;    //失败

    private static final int countTime = 3;   //倒计时秒数
    private String beforeCount = "3";   //倒计时之前显示的文字
    private String afterCount = "s";   //倒计时之后显示的文字

    private Context mContext;
    /**
     * The timer task only reads this value, while the handler and cancel change it; volatile makes
     * each write visible to the next tick on the timer thread.
     */
    private volatile int mCount;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    private OnTimerCountDownListener onTimerCountDownListener;

    public interface OnTimerCountDownListener {

        void onCountDownStart();

        void onCountDownFinish();

        void onCountDownLoading(int time);

        void onCountDownError();
    }

    public TimeCountDown1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TimeCountDown1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @SuppressLint("HandlerLeak")
    public void init() {

        mCount = countTime;

        // Built without a Looper argument, so it binds to the looper of the thread running init,
        // and setText and listener calls happen there rather than on the Timer thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {

                    case COUNT_DOWN_START:
                        if (onTimerCountDownListener != null) {
                            onTimerCountDownListener.onCountDownStart();
                        }
                        // Moves 3 to 2 so the next tick shows the first number; the start tick
                        // changes no text, leaving the 3 set by initTimer.
                        mCount = mCount - 1;
                        break;

                    case COUNT_DOWN_LOADING:
                        if (onTimerCountDownListener != null) {
                            onTimerCountDownListener.onCountDownLoading(mCount);
                        }
                        // arg1 is the count the timer read when posting, e.g. 2, 1 and then 0 at
                        // about 1, 2 and 3 seconds after start.
                        setText(mContext.getString(R.string.next) + " " + msg.arg1);
                        mCount = mCount - 1;
                        break;

                    case COUNT_DOWN_FINISH:
                        // A second finish message posted before the timer stopped finds mCount
                        // already reset to 3 and is ignored here.
                        if (mCount < 0) {
                            if (onTimerCountDownListener != null) {
                                onTimerCountDownListener.onCountDownFinish();
                            }
                            // A cancelled Timer cannot be scheduled again, so a new run needs
                            // initTimer, which creates a fresh one.
                            mTimer.cancel();
                            mCount = countTime;
                        }
                        break;

                    case COUNT_DOWN_ERROR:

                        if (onTimerCountDownListener != null) {
                            onTimerCountDownListener.onCountDownError();
                        }

                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 获取定时器,并根据计时秒数自动开始启动定时器,次方法必须调用
     */
    public void initTimer() {

        setText(mContext.getString(R.string.next) + " " + beforeCount);

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Only the handler changes mCount during a run. 3 starts, 2 down to 0 are shown,
                // and any value below 0 finishes, even when a late handler skipped -1.
                switch (mCount) {
                    case -1:
                        sendMessage(COUNT_DOWN_FINISH, 0);
                        break;

                    case countTime:
                        sendMessage(COUNT_DOWN_START, 0);
                        break;

                    default:
                        int count = mCount;
                        if (count < 0) {
                            sendMessage(COUNT_DOWN_FINISH, 0);
                        } else {
                            sendMessage(COUNT_DOWN_LOADING, count);
                        }
                        break;
                }
            }
        };

        // Zero delay fires the start tick at once, so start, 2, 1, 0 and finish end about 4
        // seconds after this call.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * handler发送消息
     */
    private void sendMessage(int what, int second) {
        Message message = new Message();
        // Only loading messages carry a value; for other kinds second is ignored and arg1 stays 0.
        switch (what) {
            case COUNT_DOWN_LOADING:
                message.arg1 = second;
                break;
        }
        message.what = what;
        this.mHandler.sendMessage(message);
    }

    /**
     * 取消计时器
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops messages the timer already posted, so no late loading or finish callback arrives
        // after cancel, and the next initTimer starts again from 3.
        mHandler.removeCallbacksAndMessages(null);
        mCount = countTime;
    }

    public void setOnTimerCountDownListener(OnTimerCountDownListener onTimerCountDownListener) {
        this.onTimerCountDownListener = onTimerCountDownListener;
    }
}
