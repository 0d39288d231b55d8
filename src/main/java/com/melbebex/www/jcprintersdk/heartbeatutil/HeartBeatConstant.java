/* Stand-in for the printer SDK's heartbeat switch (not in the tree): written from its callers,
 * which turn the heartbeat off before they talk to the printer (so its status queries do not take
 * their replies) and on again afterwards. */
package com.melbebex.www.jcprintersdk.heartbeatutil;

/**
 * Whether the heartbeat may query the printer now.
 */
public class HeartBeatConstant {

    private static volatile HeartBeatConstant sInstance;

    private volatile boolean mBeat = true;

    private HeartBeatConstant() {
    }

    public static HeartBeatConstant getInstance() {
        if (sInstance == null) {
            synchronized (HeartBeatConstant.class) {
                if (sInstance == null) {
                    sInstance = new HeartBeatConstant();
                }
            }
        }
        return sInstance;
    }

    public void setBeat(boolean beat) {
        mBeat = beat;
    }

    public boolean isBeat() {
        return mBeat;
    }
}
