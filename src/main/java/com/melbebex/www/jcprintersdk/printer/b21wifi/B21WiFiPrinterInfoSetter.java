/*
 * Implements the printer settings interface for a printer reached over Wi-Fi socket streams. Each
 * setting is sent as an instruction through DataSendWiFi, and the outcome comes back as an int: 0
 * on success, -1 on timeout or a failed send, -2 for an unsupported or rejected value, and -3
 * while the printer reports it is busy. Every setter that talks to the device first queries
 * whether the printer is busy and only then sends its instruction. A firmware upgrade runs in
 * three chained stages: parse the file and build the start instruction, send that instruction and
 * check the reply, then do the CRC handshake and the chunked transfer loop. Upgrade outcomes reach
 * the callback as onUpgradeProgress, onUpgradeSuccess or onUpdateAbnormal codes, and each ending
 * path calls HeartBeatConstant setBeat(true).
 */
package com.melbebex.www.jcprintersdk.printer.b21wifi;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.UpDateDeviceSoftWareCallback;
import com.melbebex.www.jcprintersdk.data.DataCheckWiFi;
import com.melbebex.www.jcprintersdk.data.DataGeneratorWifi;
import com.melbebex.www.jcprintersdk.data.DataSendWiFi;
import com.melbebex.www.jcprintersdk.data.InstructionSetWiFi;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.FirmwareFileParsingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 创建描述: WiFi:设置打印机参数接口实现类
 */
public class B21WiFiPrinterInfoSetter implements PrinterInfoSetter {
    /**
     * 等待指令返回的最大查询次数
     */
    private final static int TIME_OUT = 100;

    /**
     * 打印浓度，最小级别
     */
    private final static int MIN_PRINT_DENSITY_LEVEL = 1;
    /**
     * 打印浓度，最大级别
     */
    private final static int MAX_PRINT_DENSITY_LEVEL = 5;
    /**
     * 标签纸类型 不支持
     */
    private static final int NO_SUPPORT_LABEL_TYPE = 4;
    /**
     * 标签纸类型，最小级别
     */
    private static final int MIN_LABEL_TYPE = 1;
    /**
     * 标签纸类型，最大级别
     */
    private final static int MAX_LABEL_TYPE = 5;

    /**
     * 标签纸自动关机时间，最小级别
     */
    private final static int MIN_AUTO_SHUT_DOWN_TIME_LEVEL = 1;
    /**
     * 标签纸自动关机时间，最大级别
     */
    private final static int MAX_AUTO_SHUT_DOWN_TIME_LEVEL = 4;
    /**
     * 上一次固件数据传输进度的值
     */
    private int mLastUpgradeProgress;
    /**
     * Static, so it is shared by every instance: a cancel through any setter affects an upgrade
     * running through another. setUpdateFirmwareRequestSync resets it to false at the start of
     * each upgrade, so a cancel issued before that start has no effect.
     */
    private static boolean isCancelUpdate = false;

    /**
     * 设置打印浓度
     *
     * @param levelDensity 浓度参数
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrinterDensity(String deviceType, int levelDensity, OutputStream outputStream, InputStream inputStream, com.melbebex.www.jcprintersdk.callback.Callback callback) {
        //查询打印机状态(是否打印中，缺纸，在关机)
        int printerIsBusy = DataSendWiFi.queryPrinterIsBusyInstructionSend(outputStream, inputStream, callback, false);
        // A busy result of -3 is passed straight back so the caller can retry later; any status
        // other than -3 or -1 falls through to the send.
        if (printerIsBusy == -3) {
            //打印机正在打印中，请等待
            return -3;
        }
        //接口调用超时
        if (printerIsBusy == -1) {

            // -1 means the status query got no answer, and nothing further is sent to the printer
            // in that case.
            return -1;
        }

        // Out-of-range levels are clamped rather than rejected: 7 becomes 5, and 0 or a negative
        // becomes 1, so this method never returns -2.
        if (levelDensity > MAX_PRINT_DENSITY_LEVEL) {
            levelDensity = MAX_PRINT_DENSITY_LEVEL;
        }
        if (levelDensity < MIN_PRINT_DENSITY_LEVEL) {
            levelDensity = MIN_PRINT_DENSITY_LEVEL;
        }
        boolean isOk = DataSendWiFi.printerDensitySetterInstructionSend(levelDensity, outputStream, inputStream, callback, false);
        // The send helper reports only success or failure, so a failed send collapses to -1, the
        // same code as a timed-out status query.
        return isOk ? 0 : -1;
    }

    /**
     * 设置纸张类型
     *
     * @param type         纸张类型
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setLabelType(int type, String deviceType, OutputStream outputStream, InputStream inputStream, com.melbebex.www.jcprintersdk.callback.Callback callback) {
        // Type 4 is rejected before any traffic with the printer, while other out-of-range types
        // are rejected only after the busy query, so a busy printer yields -3 for type 0 but -2
        // for type 4.
        if (type == NO_SUPPORT_LABEL_TYPE) {
            return -2;
        }
        //查询打印机状态(是否打印中，缺纸，在关机)
        int printerIsBusy = DataSendWiFi.queryPrinterIsBusyInstructionSend(outputStream, inputStream, callback, false);
        if (printerIsBusy == -3) {
            //打印机正在打印中，请等待
            return -3;
        }
        //接口调用超时
        if (printerIsBusy == -1) {

            return -1;
        }

        // Unlike density, label types outside 1 to 5 are not clamped but answered with -2; only 1,
        // 2, 3 and 5 reach the send.
        if (type > MAX_LABEL_TYPE) {
            return -2;
        }
        if (type < MIN_LABEL_TYPE) {
            return -2;
        }
        boolean isOk = DataSendWiFi.printerLabelSetterInstructionSend(type, outputStream, inputStream, callback, false);
        return isOk ? 0 : -1;
    }


    /**
     * 设置纸张校准
     *
     * @param offset       偏移量
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPositioningCalibration(int offset, String deviceType, OutputStream outputStream, InputStream inputStream, Callback callback) {
        //查询打印机状态(是否打印中，缺纸，在关机)
        int printerIsBusy = DataSendWiFi.queryPrinterIsBusyInstructionSend(outputStream, inputStream, callback,false);
        if (printerIsBusy == -3) {
            //打印机正在打印中，请等待
            return -3;
        }
        //接口调用超时
        if (printerIsBusy == -1) {

            return -1;
        }
        // The offset is forwarded without any range check, and this send takes neither the
        // callback nor the boolean flag passed by the other setters.
        boolean isOk = DataSendWiFi.printerLabelPositioningCalibrationSetterInstructionSend(offset, outputStream, inputStream);
        return isOk ? 0 : -1;
    }

    /**
     * 设置自动关机时间
     *
     * @param timeCount    自动关机时间档位
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrinterAutoShutDownTime(String deviceType, int timeCount, OutputStream outputStream, InputStream inputStream, Callback callback) {

        //查询打印机状态(是否打印中，缺纸，在关机)
        int printerIsBusy = DataSendWiFi.queryPrinterIsBusyInstructionSend(outputStream, inputStream, callback, false);
        if (printerIsBusy == -3) {
            //打印机正在打印中，请等待
            return -3;
        }
        //接口调用超时
        if (printerIsBusy == -1) {

            return -1;
        }

        // Shutdown levels are clamped to 1..4, so 9 is sent as 4 and 0 as 1.
        if (timeCount > MAX_AUTO_SHUT_DOWN_TIME_LEVEL) {
            timeCount = MAX_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        if (timeCount < MIN_AUTO_SHUT_DOWN_TIME_LEVEL) {
            timeCount = MIN_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        boolean isOk = DataSendWiFi.printerAutoShutDownTimeSetterInstructionSend(timeCount, outputStream, inputStream, callback, false);
        return isOk ? 0 : -1;
    }

    /**
     * 设置打印机的打印方式（不支持）
     *
     * @param printWay     打印方式
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrintMode(String deviceType, int printWay, OutputStream outputStream, InputStream inputStream, Callback callback) {

        // Returns -2 (unsupported) without touching the streams or querying printer status.
        return -2;
    }

    /**
     * 设置打印机的打印速度（不支持）
     *
     * @param level        打印机的速度
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrinterSpeed(String deviceType, int level, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Same constant -2 as setPrintMode; the level argument is ignored and no I/O happens.
        return -2;
    }

    /**
     * 切换打印机语言（不支持）
     *
     * @param language     语言
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrinterLanguage(String deviceType, int language, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Also -2 with no I/O, whatever language value is passed.
        return -2;
    }


    /**
     * 重启/重置 打印机
     *
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 具体见 {@link ResultCode}
     */
    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        //查询打印机状态(是否打印中，缺纸，在关机)
        int printerIsBusy = DataSendWiFi.queryPrinterIsBusyInstructionSend(outputStream, inputStream, callback,false);
        // Reset is refused with -3 while the printer reports busy, so the reset instruction is not
        // sent in the middle of a job.
        if (printerIsBusy == -3) {
            //打印机正在打印中，请等待
            return -3;
        }
        //接口调用超时
        if (printerIsBusy == -1) {

            return -1;
        }
        boolean isOk = DataSendWiFi.printerResetSetterInstructionSend(outputStream, inputStream, callback, false);
        return isOk ? 0 : -1;
    }


    /**
     * 更新打印机固件程序请求
     *
     * @param upDateDeviceSoftWareVersion    版本
     * @param path                           本地固件文件的本地路径
     * @param mBytes                         文件byte数组
     * @param cyclicRedundancyCheckValue     CRC校验值
     * @param outputStream                   输出流
     * @param inputStream                    输入流
     * @param upDateDeviceSoftWareCallback   回调
     */
    @Override
    public void setUpdateFirmwareRequest(String upDateDeviceSoftWareVersion, final String path, byte[] mBytes, final String cyclicRedundancyCheckValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // Reports abnormal code 2 immediately and re-enables the heartbeat; none of the parameters
        // are used, so this call sends no upgrade traffic.
        upDateDeviceSoftWareCallback.onUpdateAbnormal(2);
        HeartBeatConstant.getInstance().setBeat(true);
    }

    /**
     * Holds the upgrade arguments so the synchronous upgrade chain can run on its own thread; as
     * an inner class it shares the enclosing instance's progress field and the static cancel flag.
     */
    class UpgradeThread extends Thread {

        private final String mUpdateDeviceSoftWareVersion;
        private final String mPath;
        private final String mCheckValue;
        private final OutputStream mOutputStream;
        private final InputStream mInputStream;
        private final UpDateDeviceSoftWareCallback mUpDateDeviceSoftWareCallback;

        /**
         * Stores references only, so the thread and the caller use the same socket streams and
         * callback.
         */
        UpgradeThread(String upDateDeviceSoftWareVersion, String path, String cyclicRedundancyCheckValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {

            this.mUpdateDeviceSoftWareVersion = upDateDeviceSoftWareVersion;
            this.mPath = path;
            this.mCheckValue = cyclicRedundancyCheckValue;
            this.mOutputStream = outputStream;
            this.mInputStream = inputStream;
            this.mUpDateDeviceSoftWareCallback = upDateDeviceSoftWareCallback;
        }


        @Override
        public void run() {
            // Thread.run on a thread created without a Runnable does nothing, so all the work is
            // the call that follows.
            super.run();
            setUpdateFirmwareRequestSync(mUpdateDeviceSoftWareVersion, mPath, mCheckValue, mOutputStream, mInputStream, mUpDateDeviceSoftWareCallback);
        }
    }

    /**
     * Runs the whole upgrade on the calling thread. Each path that returns normally has already
     * reported success or an abnormal code through the callback.
     */
    private void setUpdateFirmwareRequestSync(String upDateDeviceSoftWareVersion, final String path, final String cyclicRedundancyCheckValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // Because the flag is cleared here, a cancel only counts once an upgrade has started.
        isCancelUpdate = false;
        //文件解析
        byte[] bytes = FirmwareFileParsingUtil.FileParsing(path);
        // Code 1 marks a firmware file that FileParsing could not turn into bytes.
        if (null == bytes) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(1);//自定义错误码 找不到文件的
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        // The start instruction is built from the version string alone; a null result is reported
        // as code 2.
        byte[] instruction = DataGeneratorWifi.generateUpdateFirmwareInstruction(upDateDeviceSoftWareVersion);

        if (null == instruction) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(2);
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        //校验CRC

        setUpdateFirmwareRequestWithCyclicRedundancyCheck(cyclicRedundancyCheckValue, outputStream, inputStream, upDateDeviceSoftWareCallback, bytes, instruction);

    }

    /**
     * 更新打印机软件指令发送（CRC校验）
     *
     * @param cyclicRedundancyCheckValue   CRC校验值
     * @param outputStream                 输出流
     * @param inputStream                  输入流
     * @param upDateDeviceSoftWareCallback 回调
     * @param mBytes                       文件byte数组
     * @param instruction                  发送指令
     */

    private void setUpdateFirmwareRequestWithCyclicRedundancyCheck(String cyclicRedundancyCheckValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] mBytes, byte[] instruction) {
        int errorCode;
        // Cancellation is checked once before anything is sent to the printer, and is reported as
        // code 7.
        if (isCancelUpdate) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(7);//自定义错误含义 固件传输过程取消
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        // The reply buffer returned here is passed on as the transfer stage's receive buffer, so
        // its length caps every later read.
        byte[] bytes = DataSendWiFi.updateDeviceSoftwareVersionInstructionSend(instruction, outputStream, inputStream);
        // Argument 0 builds the pattern for an accepted start and 1 the pattern for a refused one;
        // the reply is tested with isContainData against each in turn.
        byte[] success = DataGeneratorWifi.generateUpdateFirmwareInstructionCheck(0);
        if (DataCheckWiFi.isContainData(bytes, success)) {
            sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(cyclicRedundancyCheckValue, outputStream, inputStream, upDateDeviceSoftWareCallback, mBytes, bytes);
        } else {
            byte[] fail_Length = DataGeneratorWifi.generateUpdateFirmwareInstructionCheck(1);
            // A refusal is reported as code 5, the same code used here for a busy printer and
            // later for a transfer the device marks as failed.
            if (DataCheckWiFi.isContainData(bytes, fail_Length)) {
                errorCode = 5;
                upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                HeartBeatConstant.getInstance().setBeat(true);
            } else {

                //查询打印机状态(是否打印中，缺纸，在关机)
                boolean printerIsBusy = DataCheckWiFi.isContainData(bytes, InstructionSetWiFi.getInstance().getPrinterIsBusy());
                // When neither pattern is present, the reply is checked for the busy marker: busy
                // gives code 5, anything else, including an empty or unrelated reply, gives code
                // 4.
                if (printerIsBusy) {
                    //打印机正在打印中，请等待
                    errorCode = 5;
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                    HeartBeatConstant.getInstance().setBeat(true);
                } else {
                    //未收到打印机端对数据传输前指令的返回指令
                    errorCode = 4;
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                    HeartBeatConstant.getInstance().setBeat(true);
                }
            }
        }
    }

    /**
     * 更新打印机软件数据分包发送（CRC校验）
     *
     * @param cyclicRedundancyCheckValue   CRC校验值
     * @param outputStream                 输出流
     * @param inputStream                  输入流
     * @param upDateDeviceSoftWareCallback 回调 包括错误码等数据
     * @param mBytes                       文件byte数组
     * @param bytes                        接收数据缓冲区
     */

    private void sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(String cyclicRedundancyCheckValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] mBytes, byte[] bytes) {
        int errorCode;
        // 固件文件大小
        int mFileSize = mBytes.length;
        //CRC校验
        String bytesSbCrcCurrent = DataGeneratorWifi.generateCyclicRedundancyCheckValue(mBytes);
        // The caller's CRC must equal the one computed over the parsed file. The comparison
        // ignores case, so "ab12" matches "AB12", and the expected value must not be null.
        boolean isEquals = cyclicRedundancyCheckValue.equalsIgnoreCase(bytesSbCrcCurrent);

        // A mismatch ends the upgrade with code 9 before any further data is exchanged with the
        // printer.
        if (!isEquals) {
            errorCode = 9;
            upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        // An IOException from any write, read or availability check below ends the upgrade with
        // code 4.
        try {

            //清除缓存流数据
            DataSendWiFi.clearCatchStream(inputStream, bytes);

            // Waits up to about five seconds for the printer's next message after the accepted
            // start; if nothing arrives, the result is code 4.
            if (!availableData(inputStream)) {
                errorCode = 4;
                upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            // One read fills the shared buffer, which must then contain the printer's CRC request
            // pattern.
            inputStream.read(bytes);

            byte[] bytesRequestCrc = DataGeneratorWifi.generateCyclicRedundancyCheck(InstructionSetWiFi.getInstance().requestCrc());
            if (!DataCheckWiFi.isContainData(bytes, bytesRequestCrc)) {
                errorCode = 4;
                upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }

            // The handshake order is fixed: wait for the CRC request, send the expected CRC, then
            // wait for the first position report, which the loop below parses.
            DataSendWiFi.clearCatchStream(inputStream, bytes);
            outputStream.write(DataGeneratorWifi.generateCyclicRedundancyCheckSendInstruction(cyclicRedundancyCheckValue));
            DataSendWiFi.clearCatchStream(inputStream, bytes);

            if (!availableData(inputStream)) {
                errorCode = 4;
                upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }

            inputStream.read(bytes);

            // 0 发送中 1 发送成功 2 取消传输 3 接收超时 4 发送失败
            int result = 0;
            // Loops until success (1), a device-reported failure (4), or a timeout or invalid
            // reply (3); a cancel (2) leaves through the break instead, and 0 keeps looping.
            while (!(result == 1 ||
                    result == 4 ||
                    result == 3)) {

                // Cancellation is polled once per pass, so it takes effect between packets, not
                // during a write.
                if (isCancelUpdate) {
                    result = 2;
                    break;
                }

                // Parses the last reply: 0 means the reported position is still below the file
                // size, 1 means it has reached it, and -1 means an invalid packet, which the
                // default case turns into result 3.
                int flag = updateFirmwareRequestProcessingWithCrc(bytes, mFileSize, upDateDeviceSoftWareCallback);
                byte[] mDataSendInstruction;
                switch (flag) {
                    case 0:
                        //发送数据(断点续传)
                        List<Byte> data = DataGeneratorWifi.generateSendInstructionWithCrc(bytes, flag, mBytes, mFileSize);
                        // Copies the List<Byte> from the generator into a byte array for writing;
                        // the generator is handed the current reply buffer along with the file
                        // bytes and size.
                        int size = data.size();
                        byte[] bytes1 = new byte[size];
                        for (int i = 0; i < size; i++) {
                            bytes1[i] = data.get(i);
                        }

                        mDataSendInstruction = bytes1;
                        //清除缓存流数据
                        DataSendWiFi.clearCatchStream(inputStream, bytes);

                        outputStream.write(mDataSendInstruction);
                        // If the printer does not answer within the wait, result becomes 3; this
                        // break leaves only the switch, and the loop condition then ends the loop.
                        if (!availableData(inputStream)) {
                            result = 3;
                            break;
                        }
                        // The new reply overwrites the buffer and is parsed at the top of the next
                        // pass.
                        inputStream.read(bytes);

                        break;
                    // Sends the closing packet, then checks the printer's answer against the
                    // success and failure patterns.
                    case 1: //发送完毕
                        //发送数据(发送完毕)
                        List<Byte> data_finish = DataGeneratorWifi.generateSendInstructionWithCrc(bytes, flag, mBytes, mFileSize);
                        int size_finish = data_finish.size();
                        byte[] bytes_finish = new byte[size_finish];
                        for (int i = 0; i < size_finish; i++) {
                            bytes_finish[i] = data_finish.get(i);
                        }
                        mDataSendInstruction = bytes_finish;
                        //清除缓存流数据
                        DataSendWiFi.clearCatchStream(inputStream, bytes);

                        outputStream.write(mDataSendInstruction);
                        if (!availableData(inputStream)) {
                            result = 3;
                            break;
                        }
                        inputStream.read(bytes);

                        byte[] bytesDataSendCompleteSuccess = DataGeneratorWifi.generateCyclicRedundancyCheck(InstructionSetWiFi.getInstance().updateDataSendCompleteSuccessCrc());
                        boolean containDataSendCompleteSuccess = DataCheckWiFi.isContainData(bytes, bytesDataSendCompleteSuccess);
                        // On success, one more write confirms the printer's acknowledgement before
                        // the loop ends with result 1.
                        if (containDataSendCompleteSuccess) {

                            result = 1;
                            //清除缓存流数据
                            DataSendWiFi.clearCatchStream(inputStream, bytes);
                            outputStream.write(DataGeneratorWifi.generateCyclicRedundancyCheck(InstructionSetWiFi.getInstance().confirmReceiveDataSuccessCrc()));
                            break;

                        } else {
                            // If the reply matches neither the success nor the failure pattern,
                            // result stays 0 and the next pass parses this same reply again.
                            byte[] bytesDataSendCompleteFail = DataGeneratorWifi.generateCyclicRedundancyCheck(InstructionSetWiFi.getInstance().updateDataSendCompleteFailCrc());
                            boolean containDataSendCompleteFail = DataCheckWiFi.isContainData(bytes, bytesDataSendCompleteFail);
                            if (containDataSendCompleteFail) {
                                result = 4;
                                break;
                            }
                        }

                        break;
                    // Any flag other than 0 or 1 is treated like a timeout, ending the loop with
                    // result 3.
                    default:
                        //返回数据无效
                        result = 3;
                        break;
                }


            }

            // Maps the loop result to callback codes: 1 to onUpgradeSuccess, 4 to code 5, 3 to
            // code 4 and 2 to code 7. Every branch re-enables the heartbeat.
            switch (result) {
                case 1: {
                    upDateDeviceSoftWareCallback.onUpgradeSuccess();
                    HeartBeatConstant.getInstance().setBeat(true);
                }
                break;
                case 4: {
                    errorCode = 5;
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                    HeartBeatConstant.getInstance().setBeat(true);
                }
                break;
                case 3: {
                    errorCode = 4;
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                    HeartBeatConstant.getInstance().setBeat(true);
                }
                break;
                case 2: {
                    errorCode = 7;
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
                    HeartBeatConstant.getInstance().setBeat(true);
                }
                break;
                default:
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
            }
        } catch (IOException e) {
            errorCode = 4;
            upDateDeviceSoftWareCallback.onUpdateAbnormal(errorCode);
            HeartBeatConstant.getInstance().setBeat(true);
        }

    }


    /**
     * 固件数据发送ing
     *
     * @param bytes                        待处理数据
     * @param fileSize                     文件大小
     * @param upDateDeviceSoftWareCallback 回调 包括错误码等数据
     * @return 当前状态 0->正常中 1->发送完毕 -1->错误
     */
    private int updateFirmwareRequestProcessingWithCrc(byte[] bytes, int fileSize, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        //CRC校验数据有效性
        int flag = -1;

        //开始查看byte[]的数据
        byte[] s = bytes;
        // The checks below expect this layout: bytes 0 and 1 a fixed header, byte 2 a fixed value,
        // bytes 3 and 4 the position, bytes 7 to 10 a check over bytes 2 to 6, and bytes 11 and 12
        // a fixed trailer. The buffer must therefore hold at least 13 bytes.
        byte[] ints = {s[2], s[3], s[4], s[5], s[6]};

        // The check value is computed before the header tests, and only its first four bytes are
        // compared with bytes 7 to 10.
        byte[] bytesSbCrcCurrent = DataGeneratorWifi.generateCyclicRedundancyCheckInstruction(ints);
        if (s[0] != 0x57) {
            return flag;
        }
        if (s[1] != 0x46) {
            return flag;
        }
        if (s[2] != (byte) 0x9A) {
            return flag;
        }
        if (s[11] != (byte) 0xAA) {
            return flag;
        }
        if (s[12] != (byte) 0xAA) {
            return flag;
        }

        if (s[7] != bytesSbCrcCurrent[0]) {
            return flag;
        }
        if (s[8] != bytesSbCrcCurrent[1]) {
            return flag;
        }
        if (s[9] != bytesSbCrcCurrent[2]) {
            return flag;
        }
        if (s[10] != bytesSbCrcCurrent[3]) {
            return flag;
        }

        // The position counts 200-byte units. If byte2int gives 1 for s[3] and 2 for s[4], current
        // is (1 * 256 + 2) * 200 = 51600.
        int current = (ByteUtil.byte2int(s[3]) * 256 + ByteUtil.byte2int(s[4])) * 200;

        // With a 103200-byte file that gives v = 0.5, so vInt is 50 and the progress string sent
        // is "50".
        double v = (double) current / (double) fileSize;
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(v);

        int vInt = (int) (v * 100);
        // Progress is reported only when the whole-number percentage changes from the value stored
        // in this instance.
        if (mLastUpgradeProgress != vInt) {
            mLastUpgradeProgress = vInt;
            upDateDeviceSoftWareCallback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
        }


        // Once the position reaches or passes the file size the flag becomes 1, and the caller
        // then sends the closing packet.
        if (current < fileSize) {
            //未发送完毕
            flag = 0;
        } else {//发送完毕
            flag = 1;
        }

        return flag;
    }

    /**
     * Polls available() up to TIME_OUT = 100 times with 50 ms sleeps, about 5 seconds in all, and
     * returns true as soon as any byte is waiting; it reads nothing itself.
     */
    private boolean availableData(InputStream inputStream) throws IOException {
        //接口调用接收数据过程 查询超过100次 5s 未接收第一条数据 则返回错误
        int count = TIME_OUT;
        //是否能查询到第一条数据
        boolean hasFindFirstData = false;
        int current = 0;
        while (current < count) {
            if (inputStream.available() > 0) {
                //第一次查询到返回数据 跳出循环 接受数据
                hasFindFirstData = true;
                break;
            }
            // An interrupt is printed and polling continues, so interruption does not shorten the
            // wait.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            current++;
        }
        return hasFindFirstData;
    }

    /**
     * 取消固件升级
     */
    @Override
    public void cancelUpdateFirmwareRequest() {

        // Only sets the shared flag; a running transfer sees it at its next check and reports code
        // 7.
        isCancelUpdate = true;
        HeartBeatConstant.getInstance().setBeat(true);
    }

    /**
     * wifi 配网（不支持）
     * @param deviceType 设备类型
     * @param ssid wifi名字
     * @param pwd wifi密码
     * @param outputStream Socket#getOutputStream
     * @param inputStream  Socket#getInputStream
     * @return 不支持
     */
    @Override
    public int setBluetoothDistributionNetwork(String deviceType, String ssid, String pwd, OutputStream outputStream, InputStream inputStream, com.melbebex.www.jcprintersdk.callback.Callback callback) {
        // Returns -2 with no I/O; the ssid and pwd values are ignored.
        return -2;
    }


}
