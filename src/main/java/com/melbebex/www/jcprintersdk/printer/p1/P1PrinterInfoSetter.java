/*
 * Implements the printer-settings interface for one printer model: density, label type, language
 * and reset are checked or clamped and then passed to `DataSend`, while the other settings return
 * -2 without touching the streams. A firmware upgrade runs on a background thread. It checks its
 * inputs and sends an upgrade instruction. It then verifies the firmware CRC against the supplied
 * value and does a handshake that sends that CRC to the printer. Finally it loops, writing packets
 * as acknowledgement frames arrive, and reports progress, success or an abnormal code through the
 * callback. The worker and `cancelUpdateFirmwareRequest` share a static volatile cancel flag, and
 * the instance field `mLastUpgradeProgress` holds the last reported percentage.
 */
package com.melbebex.www.jcprintersdk.printer.p1;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.UpDateDeviceSoftWareCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

public class P1PrinterInfoSetter implements PrinterInfoSetter {
    private static final int MIN_LANGUAGE_TYPE = 1;
    private static final int MAX_LANGUAGE_TYPE = 2;
    /**
     * Number of polling rounds while waiting for printer bytes; each round sleeps 50 ms, so one
     * wait lasts about 5 seconds.
     */
    private static final int TIME_OUT = 100;
    private static final int MIN_PRINT_DENSITY_LEVEL = 1;
    private static final int MAX_PRINT_DENSITY_LEVEL = 5;
    private static final int MIN_AUTO_SHUT_DOWN_TIME_LEVEL = 1;
    private static final int MAX_AUTO_SHUT_DOWN_TIME_LEVEL = 4;
    private static final int MIN_LABEL_TYPE = 1;
    private static final int MAX_LABEL_TYPE = 1;
    /**
     * Static, so a cancel through any instance is seen by every running upgrade thread; volatile
     * so the worker thread sees a write made on the caller's thread.
     */
    private static volatile boolean isCancelUpdate = false;
    private static final double ALLOW_SET_TRANSPARENT_PAPER_SOFTWARE_VERSION = 1.11;

    @Override
    public int setPrintMode(String softwareVersion, int mode, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPrinterDensity(String softwareVersion, int level, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Clamps the level into 1..5 before sending, for example 7 becomes 5 and 0 becomes 1, so
        // out-of-range input is adjusted rather than rejected.
        int printDensityLevel = level > MAX_PRINT_DENSITY_LEVEL ? MAX_PRINT_DENSITY_LEVEL : level;
        printDensityLevel = printDensityLevel < MIN_PRINT_DENSITY_LEVEL ? MIN_PRINT_DENSITY_LEVEL : printDensityLevel;
        return DataSend.printerDensitySetterInstructionSend(printDensityLevel, outputStream, inputStream, callback, false);
    }

    @Override
    public int setLabelType(int id, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // only label type 6 can be set on this printer
        return (id != 6) ? -2 : DataSend.printerLabelSetterInstructionSend(id, outputStream, inputStream, callback, false);
    }

    @Override
    public int setPositioningCalibration(int id, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setBluetoothDistributionNetwork(String macAddress, String ssid, String password, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPrinterAutoShutDownTime(String softwareVersion, int level, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPrinterSpeed(String softwareVersion, int level, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPrinterLanguage(String macAddress, int language, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Languages outside 1..2 are rejected with -2 before any bytes are written; unlike
        // density, they are not clamped.
        if (language > MAX_LANGUAGE_TYPE) {
            return -2;
        }
        if (language < MIN_LANGUAGE_TYPE) {
            return -2;
        }
        boolean languageSetterInstructionSend = DataSend.printerLanguageSetterInstructionSend(language, outputStream, inputStream, callback, false);
        // The sender returns a boolean here, which is mapped to 0 on success and -1 on failure.
        return languageSetterInstructionSend ? 0 : -1;

    }

    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerResetSetterInstructionSend(outputStream, inputStream, callback, false);
    }

    @Override
    public void setUpdateFirmwareRequest(String softwareVersion, String hardwareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback callback) {
        // Both fields are reset before the thread starts: progress so the first percentage is
        // reported, and the flag so a cancel from an earlier upgrade does not stop this one.
        mLastUpgradeProgress = 0;
        isCancelUpdate = false;
        UpgradeThread upgradeThread = new UpgradeThread(softwareVersion, hardwareVersion, firmware, checkValue, outputStream, inputStream, callback);
        // Returns at once; every outcome reaches the caller only through the callback, on the
        // upgrade thread.
        upgradeThread.start();
    }


    /**
     * Inner class so that its run can call the outer private upgrade methods and share
     * `mLastUpgradeProgress` and the cancel flag.
     */
    class UpgradeThread extends Thread {

        private final String mUpdateDeviceSoftWareVersion;
        private final String mHardWareVersion;
        private byte[] firmware;
        private final String mCheckValue;
        private final OutputStream mOutputStream;
        private final InputStream mInputStream;
        private final UpDateDeviceSoftWareCallback mUpDateDeviceSoftWareCallback;

        UpgradeThread(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
            mUpdateDeviceSoftWareVersion = updateDeviceSoftWareVersion;
            mHardWareVersion = hardWareVersion;
            this.firmware = firmware;
            this.mCheckValue = checkValue;
            mOutputStream = outputStream;
            mInputStream = inputStream;
            mUpDateDeviceSoftWareCallback = upDateDeviceSoftWareCallback;
        }

        @Override
        public void run() {
            super.run();
            setUpdateFirmwareRequestSync(mUpdateDeviceSoftWareVersion, firmware, mCheckValue, mOutputStream, mInputStream, mUpDateDeviceSoftWareCallback);
        }
    }


    /**
     * Percentage last passed to `onUpgradeProgress`; compared on each acknowledgement so an
     * unchanged value is not reported again.
     */
    private int mLastUpgradeProgress;

    private void setUpdateFirmwareRequestSync(String softwareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback callback) {
        // The flag is cleared by the caller before this thread starts, so a cancel issued after
        // the start still applies to this run.
        if (firmware == null) {
            // Code 4 is reported for missing firmware, an instruction that could not be built or
            // an empty check value, and in each case nothing is written to the printer.
            callback.onUpdateAbnormal(4);
            return;
        }
        byte[] instruction = DataGenerator.generateUpdateFirmwareInstruction(softwareVersion);
        if (instruction == null) {
            callback.onUpdateAbnormal(4);
            return;
        }
        if (checkValue == null || checkValue.isEmpty()) {
            callback.onUpdateAbnormal(4);
            return;
        }

        setUpdateFirmwareRequestWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, callback, firmware, instruction);
    }

    /**
     * Sends the upgrade instruction and looks at the reply: a reply containing the check-0 pattern
     * lets the transfer go on, a reply containing the check-1 pattern gives code 5, and anything
     * else gives code 6.
     */
    private void setUpdateFirmwareRequestWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback callback, byte[] firmware, byte[] instruction) {
        boolean noCancel = !isCancelUpdate;
        byte[] byteArrayOutputStream = DataSend.updateDeviceSoftwareVersionInstructionSend(instruction, outputStream, inputStream);
        if (DataCheck.isContainData(byteArrayOutputStream, DataGenerator.generateUpdateFirmwareInstructionCheck(0))) {
            // The reply buffer is passed on and reused as the receive buffer for every later read
            // in the transfer.
            sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, callback, firmware, byteArrayOutputStream);
        } else {
            if (DataCheck.isContainData(byteArrayOutputStream, DataGenerator.generateUpdateFirmwareInstructionCheck(1))) {
                callback.onUpdateAbnormal(5);
            } else {
                callback.onUpdateAbnormal(6);
            }
        }
    }

    private void sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback callback, byte[] firmware, byte[] byteArrayOutputStream) {
        byte[] check;
        boolean hasOverTime;
        int totalData = firmware.length;
        // 计算当前校验码，如果和输入校验码不一致，输出错误
        String currentCrcCheckValue = DataGenerator.generateCyclicRedundancyCheckValue(firmware);
        // The comparison ignores case, so the check value may be given as upper- or lower-case
        // hex. A mismatch reports code 9 before any firmware bytes are sent.
        if (!checkValue.equalsIgnoreCase(currentCrcCheckValue)) {
            callback.onUpdateAbnormal(9);
            return;
        }
        try {
            DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
            hasOverTime = true;
            // Polls `available()` rather than blocking in `read`, so a silent printer gives code 6
            // after about 5 seconds; an interrupt is printed and polling goes on.
            for (int timeOut = 0; timeOut < TIME_OUT; timeOut++) {
                if (inputStream.available() > 0) {
                    hasOverTime = false;
                    break;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (hasOverTime) {
                callback.onUpdateAbnormal(6);
                return;
            }
            // 获取准备接收校验码长度指令
            inputStream.read(byteArrayOutputStream);
            check = DataGenerator.generateCyclicRedundancyCheck(Constant.REQUEST_CRC);
            // Only after the printer asks for the CRC is the check value written; any other reply
            // ends the upgrade with code 4.
            if (DataCheck.isContainData(byteArrayOutputStream, check)) {
                // 发送校验码
                DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
                outputStream.write(DataGenerator.generateCyclicRedundancyCheckSendInstruction(checkValue));
            } else {
                callback.onUpdateAbnormal(4);
                return;
            }
            // 获取参数传递完成指令
            DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
            hasOverTime = true;
            for (int timeOut = 0; timeOut < TIME_OUT; timeOut++) {
                if (inputStream.available() > 0) {
                    hasOverTime = false;
                    break;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (hasOverTime) {
                callback.onUpdateAbnormal(6);
                return;
            }
            // This read takes the printer's reply after the CRC is sent. The packet loop then
            // parses that buffer to choose the first packet.
            inputStream.read(byteArrayOutputStream);
        } catch (IOException e) {
            callback.onUpdateAbnormal(6);
            return;
        }


        int controlCode = 0;


        // 检测是否取消升级
        try {
            // The `break` statements inside the switch leave only the switch. The loop ends on
            // cancel (code 2) or when the check after the switch sees code 1, 3 or 4. Code 0 keeps
            // it running.
            while (true) {
                // 检测是否取消升级
                if (isCancelUpdate) {
                    controlCode = 2;
                    break;
                }

                // Parses the last reply: 0 means more data is needed, 1 means the whole file has
                // been acknowledged, and -1 means the frame is not valid. Code -1 falls to the
                // default case and ends with code 3.
                int enterType = updateFirmwareRequestProcessingWithCrc(byteArrayOutputStream, totalData, callback);
                switch (enterType) {
                    // 多包提交
                    case 0:
                        // Mode 0 builds the next data packet from the printer's last reply and the
                        // firmware. The list is then copied into a byte array because
                        // `OutputStream` takes `byte[]`.
                        List<Byte> instructionWithCrc32 = DataGenerator.generateSendInstructionWithCrc(byteArrayOutputStream, 0, firmware, totalData);
                        byte[] crcData = new byte[instructionWithCrc32.size()];
                        // 转换编码发送数据
                        for (int i = 0; i < crcData.length; i++) {
                            crcData[i] = instructionWithCrc32.get(i);
                        }
                        // 要发送的数据
                        DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
                        outputStream.write(crcData);
                        hasOverTime = true;
                        for (int timeOut = 0; timeOut < TIME_OUT; timeOut++) {
                            if (inputStream.available() > 0) {
                                hasOverTime = false;
                                break;
                            } else {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // No reply within the wait sets code 3, which ends the loop and is
                        // reported as abnormal code 6.
                        if (hasOverTime) {
                            controlCode = 3;
                            break;
                        }
                        // 获取串口流信息存储
                        inputStream.read(byteArrayOutputStream);
                        break;
                    // 传输完成一包发送方式
                    case 1:
                        // Mode 1 is used once the acknowledged length reaches the file size. After
                        // that packet the printer is expected to send a completion frame saying
                        // success or failure.
                        List<Byte> instructionWithCrc22 = DataGenerator.generateSendInstructionWithCrc(byteArrayOutputStream, 1, firmware, totalData);
                        byte[] crcData2 = new byte[instructionWithCrc22.size()];
                        // 转换编码发送数据
                        for (int i = 0; i < crcData2.length; i++) {
                            crcData2[i] = instructionWithCrc22.get(i);
                        }
                        // 要发送的数据
                        DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
                        outputStream.write(crcData2);
                        hasOverTime = true;
                        for (int timeOut = 0; timeOut < TIME_OUT; timeOut++) {
                            if (inputStream.available() > 0) {
                                hasOverTime = false;
                                break;
                            } else {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (hasOverTime) {
                            controlCode = 3;
                            break;
                        }

                        inputStream.read(byteArrayOutputStream);
                        // 判断是否成功
                        byte[] crcSuccess = DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_SUCCESS_CRC);
                        // On success the confirmation frame is written before the loop ends, and
                        // `onUpgradeSuccess` is called only after that write.
                        if (DataCheck.isContainData(byteArrayOutputStream, crcSuccess)) {
                            DataSend.clearCatchStream(inputStream, byteArrayOutputStream);
                            outputStream.write(DataGenerator.generateCyclicRedundancyCheck(Constant.CONFIRM_RECEIVE_DATA_SUCCESS_CRC));
                            controlCode = 1;
                            break;
                        } else {
                            byte[] crcFaild = DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_FAIL_CRC);
                            if (DataCheck.isContainData(byteArrayOutputStream, crcFaild)) {
                                controlCode = 4;
                                break;
                            }
                        }
                        // If the reply has neither the success nor the failure pattern, the code
                        // stays 0 and the loop goes on by parsing this same buffer again.
                        break;
                    default:
                        controlCode = 3;
                        break;
                }
                if (controlCode == 1 || controlCode == 3 || controlCode == 4) {
                    break;
                }
            }

            // A cancelled upgrade (code 2) ends with no callback at all. Codes 3 and 4 are both
            // reported as code 6.
            switch (controlCode) {
                case 1:
                    callback.onUpgradeSuccess();
                    break;
                case 2:
                    break;
                default:
                    callback.onUpdateAbnormal(6);
                    break;
            }
        } catch (IOException e) {
            callback.onUpdateAbnormal(6);
        }
    }

    /**
     * 是否发送完毕校验
     *
     * @param catchByte    接收到的反馈信息
     * @param fileTotalLen dfu数据量-CRC更新方式
     */
    private int updateFirmwareRequestProcessingWithCrc(byte[] catchByte, int fileTotalLen, UpDateDeviceSoftWareCallback callback) {
        // Reads fixed positions 0 to 12, so the buffer must hold at least 13 bytes. The frame is
        // valid only if its fixed header and trailer bytes match and bytes 7..10 equal the CRC
        // computed over bytes 2..6.
        byte[] crc = DataGenerator.generateCyclicRedundancyCheckInstruction(new byte[]{
                catchByte[2], catchByte[3], catchByte[4], catchByte[5], catchByte[6]
        });
        if (catchByte[0] == 85 &&
                catchByte[1] == 85 &&
                catchByte[2] == -102 &&
                catchByte[11] == -86 &&
                catchByte[12] == -86 &&
                catchByte[7] == crc[0] &&
                catchByte[8] == crc[1] &&
                catchByte[9] == crc[2] &&
                catchByte[10] == crc[3]) {
            // 加载进度
            int currentLen = (ByteUtil.byte2int(catchByte[3]) * 256 + ByteUtil.byte2int(catchByte[4])) * 200;
            double result = currentLen / (double) fileTotalLen;
            DecimalFormat df = new DecimalFormat("#.00");
            df.format(result);
            // Truncates rather than rounds, so 0.499 reports 49. A ratio above 1 can give a value
            // over 100.
            int lastProgress = (int) (result * 100);
            if (mLastUpgradeProgress != lastProgress) {
                mLastUpgradeProgress = lastProgress;
                callback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
            }
            // Keeps sending packets while the acknowledged length is below the file size. A value
            // equal to or above it moves the loop to the final-packet mode.
            if (currentLen < fileTotalLen) {
                // 未传递完成，继续发送数据包
                return 0;
            }

            return 1;

        }
        return -1;
    }


    @Override
    public void cancelUpdateFirmwareRequest() {
        // Only sets the shared flag; the upgrade thread acts on it at the start of its next round
        // and then ends without a callback.
        isCancelUpdate = true;
    }
}
