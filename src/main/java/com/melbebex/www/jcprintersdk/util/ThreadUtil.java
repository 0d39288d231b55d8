/* Stand-in for the printer SDK's thread helper (not in the tree): written from ConfigureWiFiUtil,
 * which runs the printer search on it. */
package com.melbebex.www.jcprintersdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executors.
 */
public class ThreadUtil {

    private static ExecutorService sSingleThreadPool;

    private ThreadUtil() {
    }

    /**
     * One shared worker thread; tasks run one after another.
     */
    public static synchronized ExecutorService getSingleThreadPool() {
        if (sSingleThreadPool == null || sSingleThreadPool.isShutdown()) {
            sSingleThreadPool = Executors.newSingleThreadExecutor();
        }
        return sSingleThreadPool;
    }
}
