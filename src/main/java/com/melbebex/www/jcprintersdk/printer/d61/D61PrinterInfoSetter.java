/*
 * Implements the printer-settings interface for one printer model. Numeric settings are clamped
 * into fixed ranges and passed to DataSend, unsupported settings return -2, and label type is
 * limited to 1 or 5, with 5 allowed only from a given software version. Firmware upgrade runs on a
 * background UpgradeThread, which picks an XOR-checked or CRC-checked transfer by hardware
 * version. It exchanges a request frame with the device, then answers each device frame with the
 * next firmware packet until a final packet is acknowledged. Progress, success and error codes 4,
 * 5 and 6 arrive only through the UpDateDeviceSoftWareCallback, and setUpdateFirmwareRequest
 * resets the cancel flag and last progress value before the thread starts.
 */
package com.melbebex.www.jcprintersdk.printer.d61;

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

/**
 * Setting methods return the DataSend result directly, or -2 when the model does not accept the
 * request. The firmware methods return nothing and report only through the callback.
 */
public class D61PrinterInfoSetter implements PrinterInfoSetter {

    /**
     * Density range is 1..3. setPrinterDensity clamps rather than rejects, so 0 is sent as 1 and 9
     * as 3.
     */
    private static final int MIN_PRINT_DENSITY_LEVEL = 1;
    private static final int MAX_PRINT_DENSITY_LEVEL = 3;

    /**
     * Speed uses the same 1..3 range and the same clamping in setPrinterSpeed.
     */
    private static final int MIN_PRINT_SPEED_LEVEL = 1;
    private static final int MAX_PRINT_SPEED_LEVEL = 3;

    /**
     * Auto shut-down accepts levels 1..4, so a request of 6 is sent as 4 and a request of 0 as 1.
     */
    private static final int MIN_AUTO_SHUT_DOWN_TIME_LEVEL = 1;
    private static final int MAX_AUTO_SHUT_DOWN_TIME_LEVEL = 4;

    /**
     * setLabelType accepts only the two bounds themselves; the values 2 to 4 inside the range are
     * refused with -2.
     */
    private static final int MIN_LABEL_TYPE = 1;
    private static final int MAX_LABEL_TYPE = 5;

    /**
     * Last progress percentage reported. The frame parsers call onUpgradeProgress only when a
     * newly computed value differs from this one. setUpdateFirmwareRequest resets it to 0, so a
     * starting value of 0 is never reported.
     */
    private int mLastUpgradeProgress;
    /**
     * The field is static, so a cancel through any instance stops the transfer running for every
     * instance. It is volatile so the upgrade thread sees a write made on the caller's thread.
     */
    private static volatile boolean isCancelUpdate = false;

    /**
     * Software versions are parsed as doubles and compared with this value. So "1.1" and "1.10"
     * both allow label type 5, while "1.09" does not.
     */
    private static final double ALLOW_SET_TRANSPARENT_PAPER_SOFTWARE_VERSION = 1.1;

    /**
     * Number of availability polls before a wait gives up. With the 50 ms sleep between polls,
     * each wait lasts about 5 seconds.
     */
    private static final int TIME_OUT = 100;

    @Override
    public int setPrinterDensity(String softwareVersion, int printerDensity, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The two checks correct an out-of-range value to the nearer bound instead of rejecting
        // it. The DataSend result is returned unchanged.
        if (printerDensity > MAX_PRINT_DENSITY_LEVEL) {
            printerDensity = MAX_PRINT_DENSITY_LEVEL;
        }
        if (printerDensity < MIN_PRINT_DENSITY_LEVEL) {
            printerDensity = MIN_PRINT_DENSITY_LEVEL;
        }
        return DataSend.printerDensitySetterInstructionSend(printerDensity, outputStream, inputStream, callback, true);
    }

    @Override
    public int setPrinterSpeed(String softwareVersion, int printerSpeed, OutputStream outputStream, InputStream inputStream, Callback callback) {
        if (printerSpeed > MAX_PRINT_SPEED_LEVEL) {
            printerSpeed = MAX_PRINT_SPEED_LEVEL;
        }
        if (printerSpeed < MIN_PRINT_SPEED_LEVEL) {
            printerSpeed = MIN_PRINT_SPEED_LEVEL;
        }
        return DataSend.printerSpeedSetterInstructionSend(printerSpeed, outputStream, inputStream, callback, true);
    }

    @Override
    public int setPrinterAutoShutDownTime(String softwareVersion, int autoShutDownTime, OutputStream outputStream, InputStream inputStream, Callback callback) {
        if (autoShutDownTime > MAX_AUTO_SHUT_DOWN_TIME_LEVEL) {
            autoShutDownTime = MAX_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        if (autoShutDownTime < MIN_AUTO_SHUT_DOWN_TIME_LEVEL) {
            autoShutDownTime = MIN_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        return DataSend.printerAutoShutDownTimeSetterInstructionSend(autoShutDownTime, outputStream, inputStream, callback, true);
    }


    /**
     * -2 is the value this class returns for requests the model does not take. Network setup,
     * print mode, positioning calibration and language all return it without touching the streams.
     */
    @Override
    public int setBluetoothDistributionNetwork(String ssid, String password, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPrintMode(String softwareVersion, int printMode, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setPositioningCalibration(int deviation, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    @Override
    public int setLabelType(int labelType, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // only label types 1 and 5 are supported
        if (labelType != MIN_LABEL_TYPE && labelType != MAX_LABEL_TYPE) {
            return -2;
        }
        // The version string is parsed only when the type is 5, because && stops early; a type of
        // 1 never depends on the version string.
        if (labelType == 5 && (Double.parseDouble(softwareVersion) < ALLOW_SET_TRANSPARENT_PAPER_SOFTWARE_VERSION)) {
            return -2;
        }
        return DataSend.printerLabelSetterInstructionSend(labelType, outputStream, inputStream, callback, true);
    }

    /**
     * Reset sends no parameter and passes false as the last DataSend argument, where the other
     * setters pass true.
     */
    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerResetSetterInstructionSend(outputStream, inputStream, callback, false);
    }


    @Override
    public int setPrinterLanguage(String softwareVersion, int printerLanguage, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }


    /**
     * Holds the upgrade arguments so the whole blocking transfer runs off the caller's thread. As
     * an inner class it calls the outer instance's private sync method and shares its progress and
     * cancel state.
     */
    class UpgradeThread extends Thread {


        private String mUpdateDeviceSoftWareVersion;

        private String mHardWareVersion;

        private byte[] firmware;

        private String mCheckValue;

        private OutputStream mOutputStream;

        private InputStream mInputStream;

        private UpDateDeviceSoftWareCallback mUpDateDeviceSoftWareCallback;

        UpgradeThread(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
            super();
            this.mUpdateDeviceSoftWareVersion = updateDeviceSoftWareVersion;
            this.mHardWareVersion = hardWareVersion;
            this.firmware = firmware;
            this.mCheckValue = checkValue;
            this.mOutputStream = outputStream;
            this.mInputStream = inputStream;
            this.mUpDateDeviceSoftWareCallback = upDateDeviceSoftWareCallback;

        }

        @Override
        public void run() {
            // super.run() does nothing here, because no Runnable was passed to the Thread
            // constructor.
            super.run();
            setUpdateFirmwareRequestSync(mUpdateDeviceSoftWareVersion, mHardWareVersion, firmware, mCheckValue, mOutputStream, mInputStream, mUpDateDeviceSoftWareCallback);
        }
    }

    /**
     * 更新请求
     *
     * @param hardWareVersion 硬件版本
     */

    @Override
    public void setUpdateFirmwareRequest(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // Both resets happen before start(), so a cancel or progress value left over from an
        // earlier upgrade does not affect this one. The method returns at once; every outcome
        // arrives later through the callback, on the upgrade thread.
        mLastUpgradeProgress = 0;
        isCancelUpdate = false;
        new UpgradeThread(updateDeviceSoftWareVersion, hardWareVersion, firmware, checkValue, outputStream, inputStream, upDateDeviceSoftWareCallback).start();
    }

    /**
     * Runs on the upgrade thread and validates in order: firmware present, request instruction
     * built, then the transfer chosen by hardware version. Each rejection reports code 4 and
     * returns before any byte is written.
     */
    private void setUpdateFirmwareRequestSync(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // The flag is cleared by the caller before this thread starts, so a cancel issued after
        // the start still applies to this run.
        // Code 4 is used for rejected input: no firmware, no request instruction, or a missing or
        // mismatched check value.
        if (firmware == null) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
            return;
        }
        byte[] updateFirmwareInstruction = DataGenerator.generateUpdateFirmwareInstruction(updateDeviceSoftWareVersion);
        if (updateFirmwareInstruction == null) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
            return;
        }
        // Hardware version 2 or higher selects the CRC transfer, which needs a non-empty check
        // value. For example, "1.5" takes the XOR path and "2.0" the CRC path.
        double hardWare = Double.parseDouble(hardWareVersion);
        if (hardWare >= 2) {
            if(checkValue ==null||checkValue.isEmpty()){
                upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
                return;
            }
            setUpdateFirmwareRequestWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, updateFirmwareInstruction);
        } else {
            setUpdateFirmwareRequestWithBlockCheckCharacter(outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, updateFirmwareInstruction);
        }
    }


    /**
     * 异或更新请求
     */
    private void setUpdateFirmwareRequestWithBlockCheckCharacter(OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] updateFirmwareInstruction) {
        // The flag is checked once before anything is sent; after this point only the packet loop
        // looks at it.
        if (isCancelUpdate) {
            return;
        }
        // cBytes holds the device's reply to the request. It is reused as the receive buffer for
        // the rest of the transfer, so its length bounds every later read.
        byte[] cBytes = DataSend.updateDeviceSoftwareVersionInstructionSend(updateFirmwareInstruction, outputStream, inputStream);
        //校验更新固件请求应答赌赢数据
        List<Byte> updateFirmwareInstructionCheck0 = DataGenerator.generateUpdateFirmwareInstructionCheck(0);
        //校验可以更新固件请求应答赌赢数据
        List<Byte> updateFirmwareInstructionCheck1 = DataGenerator.generateUpdateFirmwareInstructionCheck(1);

        // A match with generator check 0 leads on to the transfer. A match with check 1 ends with
        // code 5, and any other reply ends with code 6.
        if (DataCheck.isContainData(cBytes, updateFirmwareInstructionCheck0)) {
            sendUpdateDeviceSoftWareDateWithBlockCheckCharacter(outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, cBytes);
        } else if (DataCheck.isContainData(cBytes, updateFirmwareInstructionCheck1)) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
        } else {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
        }
    }


    private void sendUpdateDeviceSoftWareDateWithBlockCheckCharacter(OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] cBytes) {
        int FIRMWARE_SIZE = firmware.length;
        try {
            // Buffered bytes are cleared before polling, so the read below picks up a fresh device
            // frame rather than leftovers of the request reply.
            DataSend.clearCatchStream(inputStream, cBytes);
            boolean responseResult = false;
            // Polls available() instead of blocking on read, so the wait is bounded at 100 polls
            // 50 ms apart. An interrupt only prints a stack trace, and polling continues.
            for (int i = 0; i < TIME_OUT; i++) {
                if (inputStream.available() > 0) {
                    responseResult = true;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!responseResult) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                return;
            }
            // A single read fills cBytes with whatever is available, up to its length. The frame
            // parser then expects the header and trailer at fixed positions.
            inputStream.read(cBytes);
            // preFlag is the parser result: 0 asks for another packet, 1 means the offset has
            // reached the firmware size, and -1 marks a bad frame. currentState 0 keeps the loop
            // running; 1 is success, 2 cancelled, 3 timeout or bad frame, and 4 a failure reported
            // by the device.
            int preFlag;
            final int twoFlag = 1;
            final int threeFlag = 2;
            final int fourFlag = 3;
            final int fiveFlag = 4;
            byte packageFlag = 0x00;
            int currentState = 0;
            List<Byte> byteList;
            byte[] dataBytes;
            while (true) {
                // The flag is read once per device frame. A cancel therefore takes effect only
                // after the current packet exchange, which may include a wait of about 5 seconds,
                // and it ends with no callback.
                if (isCancelUpdate) {
                    currentState = threeFlag;
                    break;
                }
                preFlag = updateFirmwareRequestProcessingWithBBC(cBytes, FIRMWARE_SIZE, upDateDeviceSoftWareCallback);
                switch (preFlag) {
                    case 0:
                        packageFlag = 0x00;
                        // The packet is built from the latest device frame in cBytes and the whole
                        // firmware. Flag 0x00 is used while the requested offset is below the
                        // firmware length, and 0x01 once it has reached it.
                        byteList = DataGenerator.generateSendInstructionWithBbc(cBytes, packageFlag, firmware, FIRMWARE_SIZE);
                        // The Byte list is unboxed into an array because OutputStream.write takes
                        // byte[].
                        dataBytes = new byte[byteList.size()];
                        for (int i = 0; i < dataBytes.length; i++) {
                            dataBytes[i] = byteList.get(i);
                        }
                        // Clearing right before the write keeps stale input from being taken as
                        // the reply to this packet.
                        DataSend.clearCatchStream(inputStream, cBytes);
                        outputStream.write(dataBytes);
                        boolean canRead = false;
                        for (int i = 0; i < TIME_OUT; i++) {
                            if (inputStream.available() > 0) {
                                canRead = true;
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!canRead) {
                            // No reply within the wait ends the loop with state 3, which is
                            // reported as code 6.
                            currentState = fourFlag;
                        } else {
                            inputStream.read(cBytes);
                        }
                        break;
                    case 1:
                        packageFlag = 0x01;
                        byteList = DataGenerator.generateSendInstructionWithBbc(cBytes, packageFlag, firmware, FIRMWARE_SIZE);
                        dataBytes = new byte[byteList.size()];
                        for (int i = 0; i < dataBytes.length; i++) {
                            dataBytes[i] = byteList.get(i);
                        }
                        DataSend.clearCatchStream(inputStream, cBytes);
                        outputStream.write(dataBytes);
                        canRead = false;
                        for (int i = 0; i < TIME_OUT; i++) {
                            if (inputStream.available() > 0) {
                                canRead = true;
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!canRead) {
                            currentState = fourFlag;
                        } else {
                            inputStream.read(cBytes);

                            List<Byte> updateDataSendCompleteSuccessBytes = Constant.UPDATE_DATA_SEND_COMPLETE_SUCCESS;//数据发送完成时,设备返回成功
                            List<Byte> updateDataSendCompleteFailBytes = Constant.UPDATE_DATA_SEND_COMPLETE_FAIL;//数据发送完成时,设备返回失败

                            // A reply that matches neither pattern leaves the state at 0. The loop
                            // then runs again and parses that reply as the next device frame.
                            if (DataCheck.isContainData(cBytes, updateDataSendCompleteSuccessBytes)) {
                                //数据发送完成时,设备返回成功
                                currentState = twoFlag;
                            } else if (DataCheck.isContainData(cBytes, updateDataSendCompleteFailBytes)) {
                                //数据发送完成时,设备返回失败
                                currentState = fiveFlag;
                            }
                        }
                        break;
                    default:
                        currentState = fourFlag;
                        break;
                }

                if (currentState == twoFlag || currentState == fourFlag || currentState == fiveFlag) {
                    break;
                }
            }


            // Only success calls onUpgradeSuccess, and a cancel returns silently. A timeout or bad
            // frame (3) and a device-reported failure (4) both surface as code 6.
            switch (currentState) {
                case twoFlag:
                    upDateDeviceSoftWareCallback.onUpgradeSuccess();
                    break;
                case threeFlag:
                    break;
                default:
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                    break;

            }

        } catch (IOException e) {
            // Any stream error during the transfer ends it with code 6. No cancel check or retry
            // happens after it.
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);

        }
    }


    /**
     * 循环冗余更新请求
     */

    private void setUpdateFirmwareRequestWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] updateFirmwareInstructionWithCrc) {

        boolean isVerify = isCancelUpdate;
        byte[] cBytes = DataSend.updateDeviceSoftwareVersionInstructionSend(updateFirmwareInstructionWithCrc, outputStream, inputStream);
        //校验更新固件请求应答赌赢数据
        List<Byte> updateFirmwareInstructionCheck0 = DataGenerator.generateUpdateFirmwareInstructionCheck(0);
        //校验可以更新固件请求应答赌赢数据
        List<Byte> updateFirmwareInstructionCheck1 = DataGenerator.generateUpdateFirmwareInstructionCheck(1);

        // Reply handling matches the XOR path: check 0 continues, check 1 gives code 5, and
        // anything else gives code 6.
        if (DataCheck.isContainData(cBytes, updateFirmwareInstructionCheck0)) {
            sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, cBytes);
        } else if (DataCheck.isContainData(cBytes, updateFirmwareInstructionCheck1)) {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
        } else {
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
        }
    }

    private void sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] cBytes) {
        int FIRMWARE_SIZE = firmware.length;//固件文件长度
        // The CRC of the whole firmware is computed locally and compared, ignoring case, with the
        // caller's check value string. A mismatch stops with code 4 before any firmware byte is
        // sent.
        String cValue = DataGenerator.generateCyclicRedundancyCheckValue(firmware);//校验值CRC
        if (!checkValue.equalsIgnoreCase(cValue)) { //校验值
            upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
            return;
        }
        try {
            DataSend.clearCatchStream(inputStream, cBytes);
            boolean responseResult = false;
            for (int i = 0; i < TIME_OUT; i++) {
                if (inputStream.available() > 0) {
                    responseResult = true;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!responseResult) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                return;
            }
            inputStream.read(cBytes);
            // The device must send the REQUEST_CRC frame before the check value goes out. The
            // order must hold: request, REQUEST_CRC frame, check value, reply, then packets.
            if (!DataCheck.isContainData(cBytes, DataGenerator.generateCyclicRedundancyCheck(Constant.REQUEST_CRC))) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                return;
            }

            //CRC校验请求指令发送完成，等待回复

            DataSend.clearCatchStream(inputStream, cBytes);
            // The stream is cleared both before and after this write, so the next read sees only
            // the device's answer to the check value.
            outputStream.write(DataGenerator.generateCyclicRedundancyCheckSendInstruction(checkValue));
            //CRC 校验值指令发送完成，等待回复

            DataSend.clearCatchStream(inputStream, cBytes);
            responseResult = false;
            for (int i = 0; i < TIME_OUT; i++) {
                if (inputStream.available() > 0) {
                    responseResult = true;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!responseResult) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                return;
            }
            // This answer becomes the first device frame handled by the packet loop.
            inputStream.read(cBytes);

            int preFlag;
            final int twoFlag = 1;
            final int threeFlag = 2;
            final int fourFlag = 3;
            final int fiveFlag = 4;
            byte packageFlag = 0x00;
            int currentState = 0;
            List<Byte> byteList;
            byte[] dataBytes;
            while (true) {
                if (isCancelUpdate) {
                    currentState = threeFlag;
                    break;
                }

                // Uses the same state numbering as the XOR loop; only the frame parser and the
                // packet builder differ.
                preFlag = updateFirmwareRequestProcessingWithCRC(cBytes, FIRMWARE_SIZE, upDateDeviceSoftWareCallback);
                switch (preFlag) {
                    case 0:
                        packageFlag = 0x00;
                        byteList = DataGenerator.generateSendInstructionWithCrc(cBytes, packageFlag, firmware, FIRMWARE_SIZE);
                        dataBytes = new byte[byteList.size()];
                        for (int i = 0; i < dataBytes.length; i++) {
                            dataBytes[i] = byteList.get(i);
                        }
                        DataSend.clearCatchStream(inputStream, cBytes);
                        outputStream.write(dataBytes);

                        boolean canRead = false;
                        for (int i = 0; i < TIME_OUT; i++) {
                            if (inputStream.available() > 0) {
                                canRead = true;
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!canRead) {
                            currentState = fourFlag;
                        } else {
                            inputStream.read(cBytes);
                        }
                        break;
                    case 1:

                        packageFlag = 0x01;
                        byteList = DataGenerator.generateSendInstructionWithCrc(cBytes, packageFlag, firmware, FIRMWARE_SIZE);
                        dataBytes = new byte[byteList.size()];
                        for (int i = 0; i < dataBytes.length; i++) {
                            dataBytes[i] = byteList.get(i);
                        }
                        DataSend.clearCatchStream(inputStream, cBytes);
                        outputStream.write(dataBytes);

                        canRead = false;
                        for (int i = 0; i < TIME_OUT; i++) {
                            if (inputStream.available() > 0) {
                                canRead = true;
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!canRead) {
                            currentState = fourFlag;
                        } else {
                            inputStream.read(cBytes);
                            List<Byte> updateDataSendCompleteSuccessBytes = DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_SUCCESS_CRC);//数据发送完成时,设备返回成功
                            List<Byte> updateDataSendCompleteFailBytes = DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_FAIL_CRC);//数据发送完成时,设备返回错误
                            if (DataCheck.isContainData(cBytes, updateDataSendCompleteSuccessBytes)) {
                                DataSend.clearCatchStream(inputStream, cBytes);
                                // On success the device is sent a confirmation frame before
                                // onUpgradeSuccess is called. The write is inside the try, so an
                                // exception here gives code 6 instead of success.
                                outputStream.write(DataGenerator.generateCyclicRedundancyCheck(Constant.CONFIRM_RECEIVE_DATA_SUCCESS_CRC));//设备端已录入数据，并做确认
                                currentState = twoFlag;
                            } else if (DataCheck.isContainData(cBytes, updateDataSendCompleteFailBytes)) {
                                //数据发送完成时,设备返回失败
                                currentState = fiveFlag;
                            }
                        }
                        break;
                    default:
                        currentState = fourFlag;
                        break;
                }
                if (currentState == twoFlag || currentState == fourFlag || currentState == fiveFlag) {
                    break;
                }
            }


            switch (currentState) {
                case twoFlag:
                    upDateDeviceSoftWareCallback.onUpgradeSuccess();
                    break;
                case threeFlag:
                    break;
                default:
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                    break;

            }


        } catch (IOException e) {
            // As in the XOR path, a stream error at any stage after the CRC comparison ends with
            // code 6.
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
            return;
        }
    }


    /**
     * 异或数据校验
     */

    private int updateFirmwareRequestProcessingWithBBC( byte[] sendValue, int mFIRMWARE_SIZE, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        int currentState;
        // Expected frame: bytes 0 and 1 are 0x55, byte 2 is 0x9a, and bytes 8 and 9 are 0xaa.
        // sendValue must hold at least 10 bytes; any other layout returns -1.
        if (sendValue[0] == 0x55 && sendValue[1] == 0x55 && sendValue[2] == (byte) 0x9a && sendValue[8] == (byte) 0xaa && sendValue[9] == (byte) 0xaa) {
            // Java widens each byte to a sign-extended int before the XOR, and byte 7 is widened
            // the same way. Comparing the ints therefore gives the same result as comparing the
            // bytes.
            int xorCheckBit = sendValue[2] ^ sendValue[3] ^ sendValue[4] ^ sendValue[5] ^ sendValue[6];
            if (sendValue[7] == xorCheckBit) {
                int mInt = 256;
                // Bytes 3 and 4 form an unsigned big-endian count, which is multiplied by 200 and
                // compared with the firmware length. Example: bytes 0x00 and 0x19 give 25*200 =
                // 5000. With a 10000-byte firmware that ratio is 0.5, shown as progress 50, and
                // since 5000 < 10000 the method returns 0. Bytes 0x00 and 0x32 give 10000,
                // progress 100, and a return of 1. The largest product, 65535*200, still fits in
                // an int.
                mInt = (ByteUtil.byte2int(sendValue[3]) * mInt + ByteUtil.byte2int(sendValue[4])) * 200;
                double sss = (double) mInt / mFIRMWARE_SIZE;
                DecimalFormat df1 = new DecimalFormat("#.00");
                df1.format(sss);
                double cccc = sss * 100;
                // The cast truncates, so a ratio of 0.999 becomes 99, not 100. A count past the
                // firmware length can exceed 100: 10000 against 9900 bytes gives 101.
                int aaa = (int) cccc;
                boolean isUpdate = false;

                // Repeated frames with the same offset produce no new progress call.
                if (mLastUpgradeProgress != aaa) {
                    mLastUpgradeProgress = aaa;
                    isUpdate = true;
                }
                if (isUpdate) {
                    upDateDeviceSoftWareCallback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
                }
                if (mInt < mFIRMWARE_SIZE) {
                    currentState = 0;
                } else {
                    currentState = 1;
                }
            } else { //wrong data
                currentState = -1;
            }
        } else { //unknown reason
            currentState = -1;
        }
        return currentState;
    }


    /**
     * 循环冗余
     */
    private int updateFirmwareRequestProcessingWithCRC(byte[] cBytes, int mFIRMWARE_SIZE, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // Bytes 2 to 6 are the CRC input, the same span the XOR path checks. The four result bytes
        // must equal bytes 7 to 10.
        byte[] value = new byte[5];
        value[0] = cBytes[2];
        value[1] = cBytes[3];
        value[2] = cBytes[4];
        value[3] = cBytes[5];
        value[4] = cBytes[6];

        byte[] cycle = DataGenerator.generateCyclicRedundancyCheckInstruction(value);
        int preFlag;
        // The CRC frame is three bytes longer than the XOR one, with its trailer at 11 and 12, so
        // cBytes must hold at least 13 bytes.
        if (cBytes[0] == 0x55 && cBytes[1] == 0x55 && cBytes[2] == (byte) 0x9a && cBytes[11] == (byte) 0xaa && cBytes[12] == (byte) 0xaa) {
            if (cBytes[7] == cycle[0] && cBytes[8] == cycle[1] && cBytes[9] == cycle[2] && cBytes[10] == cycle[3]) {
                int mInt = 256;
                // Offset and progress are derived exactly as in the XOR parser, with the same 0, 1
                // and -1 results.
                mInt = (ByteUtil.byte2int(cBytes[3]) * mInt + ByteUtil.byte2int(cBytes[4])) * 200;
                double sss = (double) mInt / mFIRMWARE_SIZE;
                DecimalFormat df1 = new DecimalFormat("#.00");
                df1.format(sss);
                double cccc = sss * 100;
                int aaa = (int) cccc;
                boolean isUpdate = false;

                if (mLastUpgradeProgress != aaa) {
                    mLastUpgradeProgress = aaa;
                    isUpdate = true;
                }
                if (isUpdate) {
                    upDateDeviceSoftWareCallback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
                }
                if (mInt < mFIRMWARE_SIZE) {
                    preFlag = 0;
                } else {
                    preFlag = 1;
                }
            } else { //wrong data
                preFlag = -1;
            }
        } else { //unknown reason
            preFlag = -1;
        }
        return preFlag;
    }

    @Override
    public void cancelUpdateFirmwareRequest() {
        // Only sets the shared flag. The running loop notices it at its next frame and stops
        // without any callback, and the next setUpdateFirmwareRequest clears it.
        isCancelUpdate = true;
    }
}
