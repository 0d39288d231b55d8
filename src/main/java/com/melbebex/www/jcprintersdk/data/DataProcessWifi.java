/* Stand-in for the printer SDK's Wi-Fi reply processing (not in the tree): written from
 * DataCheckWiFi, which hands it each reply read from the printer. The frames are DataProcess's
 * with the Wi-Fi head 'W' 'F' (the replies carry no IP byte), not the printer maker's protocol,
 * which is not in the tree. */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

/**
 * Finds printer faults and power level notices in the Wi-Fi replies.
 */
public class DataProcessWifi {

    private static final String TAG = "DataProcessWifi";

    private static final byte POWER_LEVEL_COMMAND = 0x4A;

    private DataProcessWifi() {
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
     * callback.onAbnormalResponse unless DataCheckWiFi.sAllowReportException is cleared.
     */
    public static boolean exceptionHandingWithCallback(byte[] data, PrintCallback callback) {
        int code = faultCode(data);
        if (code < 0) {
            return false;
        }
        LogFileUtils.e(TAG, "printer fault " + code);
        if (callback != null && DataCheckWiFi.sAllowReportException) {
            callback.onAbnormalResponse(code);
        }
        return true;
    }

    /**
     * Passes a power level frame (W F 4A 01 level XOR AA AA) in data to
     * callback.onElectricityChange when the level differs from the last one reported.
     */
    public static void electricityChangeProcess(byte[] data, Callback callback) {
        if (data == null) {
            return;
        }
        for (int i = 0; i + 7 <= data.length; i++) {
            if (data[i] == InstructionSetWiFi.FRAME_HEADER && data[i + 1] == InstructionSetWiFi.FRAME_HEADER_TAIL
                    && data[i + 2] == POWER_LEVEL_COMMAND && data[i + 3] == 1
                    && data[i + 5] == (byte) (POWER_LEVEL_COMMAND ^ 1 ^ data[i + 4])
                    && data[i + 6] == InstructionSetWiFi.FRAME_END) {
                int level = ByteUtil.byte2int(data[i + 4]);
                if (Constant.lastPowerLevel != level) {
                    Constant.lastPowerLevel = level;
                    if (callback != null) {
                        callback.onElectricityChange(level);
                    }
                }
                return;
            }
        }
    }

    private static int faultCode(byte[] data) {
        if (data == null) {
            return -1;
        }
        for (int code = 0; code <= DataProcess.MAX_FAULT_CODE; code++) {
            if (DataCheckWiFi.isContainData(data, DataGeneratorWifi.toReply(DataGenerator.generateAbnormalResponse(code)))) {
                return code;
            }
        }
        return -1;
    }
}
