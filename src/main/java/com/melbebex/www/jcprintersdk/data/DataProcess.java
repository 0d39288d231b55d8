/* Stand-in for the printer SDK's reply processing (not in the tree): written from DataCheck,
 * which hands it each reply read from the printer. Fault and power frames are those of
 * DataGenerator and Constant (not the printer maker's protocol, which is not in the tree). */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

/**
 * Finds printer faults and power level notices in the Bluetooth replies.
 */
public class DataProcess {

    private static final String TAG = "DataProcess";

    /**
     * Printer fault codes 0 to 7 (cover open, no paper and the like, as the app's messages name
     * them).
     */
    static final int MAX_FAULT_CODE = 7;

    /**
     * Power level notice and query reply code.
     */
    private static final byte POWER_LEVEL_COMMAND = 0x4A;

    private DataProcess() {
    }

    /**
     * True when the reply holds a printer fault frame.
     */
    public static boolean exceptionHanding(byte[] data) {
        int code = faultCode(data);
        if (code >= 0) {
            LogFileUtils.e(TAG, "printer fault " + code);
            return true;
        }
        return false;
    }

    /**
     * True when the reply holds a printer fault frame; the fault code is then passed to
     * printCallback.onAbnormalResponse unless DataCheck.sAllowReportException is cleared.
     */
    public static boolean exceptionHandingWithCallback(byte[] data, PrintCallback printCallback) {
        int code = faultCode(data);
        if (code < 0) {
            return false;
        }
        LogFileUtils.e(TAG, "printer fault " + code);
        if (printCallback != null && DataCheck.sAllowReportException) {
            printCallback.onAbnormalResponse(code);
        }
        return true;
    }

    /**
     * Passes a power level frame (55 55 4A 01 level XOR AA AA) in data to
     * callback.onElectricityChange when the level differs from the last one reported.
     */
    public static void electricityChangeProcess(byte[] data, Callback callback) {
        int level = frameValue(data, POWER_LEVEL_COMMAND);
        if (level < 0) {
            return;
        }
        if (Constant.lastPowerLevel != level) {
            Constant.lastPowerLevel = level;
            if (callback != null) {
                callback.onElectricityChange(level);
            }
        }
    }

    /**
     * The code of the first fault frame in data, or -1.
     */
    private static int faultCode(byte[] data) {
        if (data == null) {
            return -1;
        }
        for (int code = 0; code <= MAX_FAULT_CODE; code++) {
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(code))) {
                return code;
            }
        }
        return -1;
    }

    /**
     * The one data byte of the first well-formed frame 55 55 command 01 value XOR AA AA in data,
     * or -1.
     */
    private static int frameValue(byte[] data, byte command) {
        if (data == null) {
            return -1;
        }
        for (int i = 0; i + 7 <= data.length; i++) {
            if (data[i] == Constant.FRAME_HEAD && data[i + 1] == Constant.FRAME_HEAD && data[i + 2] == command
                    && data[i + 3] == 1 && data[i + 5] == (byte) (command ^ 1 ^ data[i + 4])
                    && data[i + 6] == Constant.FRAME_END) {
                return ByteUtil.byte2int(data[i + 4]);
            }
        }
        return -1;
    }
}
