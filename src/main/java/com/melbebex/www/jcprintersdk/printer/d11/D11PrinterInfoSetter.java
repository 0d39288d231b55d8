/*
 * Configures a printer over a pair of byte streams. It clamps or filters density, speed, label
 * type and auto-shutdown values before passing them to DataSend, returns -2 for settings it does
 * not support, and runs firmware upgrades. An upgrade runs on its own thread and chooses an
 * XOR-checked or a CRC-checked protocol from the hardware version. It sends a start instruction,
 * then pushes packets one at a time, each only after the device's reply passes a fixed-position
 * check. A static volatile cancel flag and an instance progress field are shared between the
 * caller and that thread, and outcome branches set the heartbeat flag back to true.
 */
package com.melbebex.www.jcprintersdk.printer.d11;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.UpDateDeviceSoftWareCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * No connection is kept between calls; the streams arrive with each call. The cancel flag below is
 * static, so all instances share it. The progress field belongs to one instance and is read by
 * that instance's inner upgrade thread.
 */
public class D11PrinterInfoSetter implements PrinterInfoSetter {
    private static final String TAG = "D11PrinterInfoSetter";
    //更新固件取消标志位
    private static volatile boolean isCancelUpdate = false;
    /**
     * setPrinterDensity clamps density into 1..3. The RFID minimum is the lower bound used when
     * the hardware version is 3 or above.
     */
    private static final int MAX_PRINT_DENSITY_LEVEL = 3;
    private static final int MIN_PRINT_DENSITY_LEVEL = 1;
    private static final int RFID_PRINTER_MIN_PRINT_DENSITY_LEVEL = 1;
    /**
     * setPrinterSpeed clamps speed into 1..3 whatever the hardware version.
     */
    private static final int MAX_PRINT_SPEED_LEVEL = 3;
    private static final int MIN_PRINT_SPEED_LEVEL = 1;
    /**
     * setPrinterAutoShutDownTime clamps the shutdown level into 1..4.
     */
    private static final int MAX_AUTO_SHUT_DOWN_TIME_LEVEL = 4;
    private static final int MIN_AUTO_SHUT_DOWN_TIME_LEVEL = 1;
    /**
     * These two label constants are not a range: setLabelType accepts only these exact values, so
     * types 2, 3 and 4 are rejected even though they lie between them.
     */
    private static final int MIN_LABEL_TYPE = 1;
    private static final int MAX_LABEL_TYPE = 5;

    /**
     * Returns at once; the protocol work and every callback for this upgrade run on the new
     * UpgradeThread, not on the caller's thread. Progress is reset to 0 first, so a reply worth 0
     * percent produces no progress callback. The cancel flag is cleared here, so a cancel only
     * counts if it comes after this call.
     */
    @Override
    public void setUpdateFirmwareRequest(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        //清空进度
        mLastUpgradeProgress = 0;
        //点击取消异常时该属性变为true
        isCancelUpdate = false;
        //开启新线程来发送，避免发生阻塞
        new UpgradeThread(
                updateDeviceSoftWareVersion,
                hardWareVersion,
                firmware,
                checkValue,
                outputStream,
                inputStream,
                upDateDeviceSoftWareCallback
        ).start();
    }

    /**
     * Holds the last percentage passed to onUpgradeProgress. Both reply parsers compare against
     * it, so the callback fires only when the integer percentage changes; for example, 51 followed
     * by 51 again gives one call.
     */
    private int mLastUpgradeProgress = 0;

    /**
     * This is a non-static inner class, so the thread reaches the outer instance's progress field
     * and methods. It only carries the arguments across to setUpdateFirmwareRequestSync.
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
            // The thread was built without a Runnable, so Thread.run does nothing here and the
            // real work is the call below.
            super.run();
            setUpdateFirmwareRequestSync(
                    mUpdateDeviceSoftWareVersion,
                    mHardWareVersion,
                    firmware,
                    mCheckValue,
                    mOutputStream,
                    mInputStream,
                    mUpDateDeviceSoftWareCallback
            );
        }
    }

    /**
     * 同步执行固件升级：硬件版本不低于 2 时使用 CRC 校验方式，否则使用异或校验方式
     *
     * @param updateDeviceSoftWareVersion
     * @param hardWareVersion
     * @param upDateDeviceSoftWareCallback
     */
    private void setUpdateFirmwareRequestSync(String updateDeviceSoftWareVersion, String hardWareVersion, byte[] firmware, String checkValue, OutputStream outputStream, InputStream inputStream, final UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        //固件为null
        if (firmware==null) {
            // Code 4 covers the three input problems checked in this method: null firmware, a
            // start instruction that could not be generated, and a missing check value on the CRC
            // path.
            upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        //生成升级指令
        byte[] bytes = DataGenerator.generateUpdateFirmwareInstruction(updateDeviceSoftWareVersion);
        if (bytes == null) {
            //转换异常，固件信息异常。
            upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        // Double.parseDouble means a version such as "2.1" chooses the CRC protocol and "1.5" the
        // XOR protocol. A null or non-numeric version throws on the upgrade thread before any
        // callback runs.
        if (Double.parseDouble(hardWareVersion) >= 2) {
            //固件CRC为空或空字符串
            if ((checkValue == null) || checkValue.isEmpty()) {
                //转换异常，固件信息异常。
                upDateDeviceSoftWareCallback.onUpdateAbnormal(4);
                //重启心跳标志位
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            setUpdateFirmwareRequestWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, bytes);
        } else {
            setUpdateFirmwareRequestWithBlockCheckCharacter(outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, bytes);
        }
    }

    /**
     * 等待设备应答的最大轮询次数
     */
    private static final int TIME_OUT = 100;

    // 异或校验
    // 先给打印机发送"开始更新"命令,打印机接收到命令之后回复准备就绪（0）或异常（1）
    // 准备就绪后逐包发送固件数据，每发送一包都等待打印机的应答
    private void setUpdateFirmwareRequestWithBlockCheckCharacter(OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] sendInstruction) {
        //判断点击取消异步请求标志位是否为true，为true，直接返回。
        if (isCancelUpdate) {
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        // Sends the start instruction and receives the device's reply. That same array is later
        // reused as the receive buffer for every packet reply, so its length sets how many bytes
        // each read asks for.
        byte[] resultBytes = DataSend.updateDeviceSoftwareVersionInstructionSend(sendInstruction, outputStream, inputStream);
        // A reply containing the ready pattern (status 0x00) goes on to data transfer. The
        // not-ready pattern (0x01) gives code 5, and any other reply gives code 6.
        if (DataCheck.isContainData(resultBytes, DataGenerator.generateUpdateFirmwareInstructionCheck(0x00))) {
            /// 准备就绪,可以进行下一步传输
            sendUpdateDeviceSoftWareDateWithBlockCheckCharacter(outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, resultBytes);
        } else if (DataCheck.isContainData(resultBytes, DataGenerator.generateUpdateFirmwareInstructionCheck(0x01))) {
            // 准备失败,取消传输
            upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        } else {
            //更新固件失败
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        }
    }

    /**
     * 发送固件数据
     * <p>
     * 每发送一包数据后等待打印机应答，
     * 应答以 0x55 0x55 开头且校验通过时，才能发送下一包
     *
     * @param outputStream
     * @param inputStream
     * @param upDateDeviceSoftWareCallback
     * @param firmware
     */
    private void sendUpdateDeviceSoftWareDateWithBlockCheckCharacter(OutputStream outputStream, InputStream inputStream, final UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] sendInstruction) {
        // size is the full firmware length; the reply parsers compare the device's acknowledged
        // total against it to choose between another packet and the last one. The XOR parser
        // indexes sendInstruction up to position 9, so it must hold at least 10 bytes.
        int size = firmware.length;

        // Each wait in this method polls available() up to TIME_OUT (100) times with a 50 ms
        // sleep. The device therefore has about 5 seconds to start answering before the attempt
        // counts as a timeout.
        try {
            int m = 0;
            DataSend.clearCatchStream(inputStream, sendInstruction);
            boolean isSuccess = false;//标志位：判断是否成功
            //等待设备应答
            for (int i1 = 0; i1 < TIME_OUT; i1++) {
                if (inputStream.available() > 0) {
                    isSuccess = true;//接收到数据
                    break;
                }
                try {
                    // An interrupt only cuts that one sleep short: the stack trace is printed and
                    // polling carries on, so interrupting this thread does not stop the upgrade.
                    Thread.sleep(50);//这里注意一下休眠时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //无数据的情况
            if (!isSuccess) {
                // If no first reply arrives within the wait, code 6 is reported before any
                // firmware byte is sent.
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                //重启心跳标志位
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            //读取数据
            inputStream.read(sendInstruction);

            // Loop state m means: 0 keep going, 1 device confirmed success, 2 cancelled, 3 timeout
            // or bad reply, 4 device reported failure. Each pass first parses the reply currently
            // held in sendInstruction.
            while (true) {
                // The flag is read once per pass, so a cancel takes effect between packets rather
                // than during a write, and the device gets no further data.
                if (isCancelUpdate) {// 升级已取消
                    m = 2;
                    break;
                }

                byte[] sendInstructionByte;
                // 根据设备应答决定发送下一包还是最后一包
                int status = updateFirmwareRequestProcessingWithBBC(sendInstruction, size, upDateDeviceSoftWareCallback);
                // Status 0 sends the next packet, 1 sends the last packet, and -1 means the reply
                // failed its fixed-byte or XOR check.
                switch (status) {
                    case 0:
                        //传输下一包数据
                        List<Byte> nextSendBytes = DataGenerator.generateSendInstructionWithBbc(sendInstruction, 0, firmware, size);
                        // Copies the boxed List<Byte> into a byte array so the packet can go out
                        // in one write.
                        int i = 0;
                        sendInstructionByte = new byte[nextSendBytes.size()];
                        for (byte t : nextSendBytes) {
                            sendInstructionByte[i] = t;
                            i++;
                        }
                        //注意：这里：清空输入流并读取数据
                        DataSend.clearCatchStream(inputStream, sendInstruction);
                        //发送数据
                        outputStream.write(sendInstructionByte);
                        // Reset before waiting so this packet's reply is judged on its own, not on
                        // the previous wait's result.
                        isSuccess = false;
                        for (int i2 = 0; i2 < TIME_OUT; i2++) {
                            if (inputStream.available() > 0) {
                                isSuccess = true;//接收到数据
                                break;
                            }

                            try {
                                Thread.sleep(50);//这里注意一下休眠时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        //无数据的情况
                        if (!isSuccess) {
                            m = 3;
                            // This break leaves only the switch; the m check after the switch is
                            // what ends the while loop.
                            break;
                        }
                        //读取数据
                        inputStream.read(sendInstruction);
                        // The reply just read stays in sendInstruction and is parsed at the top of
                        // the next pass.
                        break;
                    case 1:
                        //最后一包数据
                        List<Byte> sendBytesWithBbc = DataGenerator.generateSendInstructionWithBbc(sendInstruction, 1, firmware, size);

                        //转换类型
                        int b = 0;
                        sendInstructionByte = new byte[sendBytesWithBbc.size()];
                        for (byte t : sendBytesWithBbc) {
                            sendInstructionByte[b] = t;
                            b++;
                        }

                        //清空输入流
                        DataSend.clearCatchStream(inputStream, sendInstruction);
                        //发送数据
                        outputStream.write(sendInstructionByte);

                        isSuccess = false;//获取标志位
                        for (int i3 = 0; i3 < TIME_OUT; i3++) {
                            if (inputStream.available() > 0) {
                                isSuccess = true;//接收到数据
                                break;
                            }

                            try {
                                Thread.sleep(50);//这里注意一下休眠时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        //无数据的情况
                        if (!isSuccess) {
                            m = 3;
                            break;
                        }
                        inputStream.read(sendInstruction);
                        // If the reply after the last packet matches neither the success nor the
                        // failure marker, m stays 0 and the loop runs again. That reply is then
                        // parsed as a packet acknowledgement, and if it fails that check the loop
                        // ends with m = 3.
                        if (DataCheck.isContainData(sendInstruction, Constant.UPDATE_DATA_SEND_COMPLETE_SUCCESS)) {
                            m = 1;
                        } else if (DataCheck.isContainData(sendInstruction, Constant.UPDATE_DATA_SEND_COMPLETE_FAIL)) {
                            m = 4;
                        }
                        break;
                    default:
                        //应答校验失败
                        m = 3;
                        break;
                }
                if (m == 1 || m == 3 || m == 4) {
                    break;
                }
            }


            // Maps the loop result onto callbacks. Only m = 1 reports success and cancellation
            // reports nothing. On this XOR path, both device failure (4) and timeout or bad reply
            // (3, via default) report code 6.
            switch (m) {
                case 1:
                    //更新固件成功
                    upDateDeviceSoftWareCallback.onUpgradeSuccess();
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                // A cancelled upgrade calls no callback at all; the caller learns of it only
                // through its own cancel request.
                case 2:
                    //点击取消，更新固件过程中点击取消升级按钮。
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case 4:
                    //传输失败
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                default:
                    //传输失败
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
            }
        } catch (IOException e) {
            // A read or write failure anywhere in the transfer ends the upgrade with code 6.
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        }
    }

    /**
     * 循环冗余校验
     *
     * @param checkValue
     * @param outputStream
     * @param inputStream
     * @param upDateDeviceSoftWareCallback
     * @param firmware
     * @param sendInstruction
     */
    private void setUpdateFirmwareRequestWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] sendInstruction) {
        // This check runs before the start instruction goes out. A cancel made between
        // setUpdateFirmwareRequest and this point stops the upgrade with no bytes sent and no
        // callback.
        if (isCancelUpdate) {//已取消则不再继续
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        // The reply is reused as the receive buffer for the rest of the CRC exchange. The CRC
        // parser indexes it up to position 12, so it must hold at least 13 bytes.
        byte[] reBytes = DataSend.updateDeviceSoftwareVersionInstructionSend(sendInstruction, outputStream, inputStream);


        // Same three-way outcome as the XOR path: ready goes on to transfer, not ready gives code
        // 5, and anything else gives code 6.
        if (DataCheck.isContainData(reBytes, DataGenerator.generateUpdateFirmwareInstructionCheck(0x00))) {
            // 准备就绪,可进行下一步传输
            sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(checkValue, outputStream, inputStream, upDateDeviceSoftWareCallback, firmware, reBytes);
        } else if (DataCheck.isContainData(reBytes, DataGenerator.generateUpdateFirmwareInstructionCheck(0x01))) {
            // 准备失败,取消传输
            upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        } else {
            //更新固件失败
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        }
    }

    /**
     * 发送固件数据
     * <p>
     * 先校验固件 CRC，再应答设备的 CRC 请求，
     * 之后每发送一包数据都等待打印机应答，应答校验通过后才能发送下一包
     *
     * @param checkValue
     * @param outputStream
     * @param inputStream
     * @param upDateDeviceSoftWareCallback
     * @param firmware
     * @param sendInstruction
     */
    private void sendUpdateDeviceSoftWareDateWithCyclicRedundancyCheck(String checkValue, OutputStream outputStream, InputStream inputStream, final UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback, byte[] firmware, byte[] sendInstruction) {

        //固件字节
        int size = firmware.length;
        // Loop state m has the same meanings as in the XOR sender: 0 continue, 1 success, 2
        // cancelled, 3 timeout or bad reply, 4 device-reported failure.
        int m = 0;
        //比较固件crc是否一样 (checkValue -> CRC， firmware -> 固件)
        String localCRC = DataGenerator.generateCyclicRedundancyCheckValue(firmware);
        // The firmware is checked locally against the supplied CRC, ignoring letter case. This
        // happens after the device has accepted the start instruction but before its next reply is
        // read. A mismatch gives code 9 and nothing more is sent.
        if (!checkValue.equalsIgnoreCase(localCRC)) {//crc不一样，直接返回
            upDateDeviceSoftWareCallback.onUpdateAbnormal(9);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        try {
            // The CRC handshake adds two steps before the packet loop. The device's first reply
            // must contain the request-CRC pattern. Then the CRC instruction built from checkValue
            // is written back and must draw a reply within the wait.
            DataSend.clearCatchStream(inputStream, sendInstruction);
            boolean isSuccess = false;
            //等待设备应答
            for (int i = 0; i < TIME_OUT; i++) {
                if (inputStream.available() > 0) {
                    isSuccess = true;//接收到数据
                    break;
                }
                try {
                    Thread.sleep(50);//这里注意一下休眠时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //无数据的情况
            if (!isSuccess) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                //重启心跳标志位
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            inputStream.read(sendInstruction);
            //假如是正确的数据请求 CRC，需要回复
            byte[] requestCRCBytes = DataGenerator.generateCyclicRedundancyCheck(Constant.REQUEST_CRC);
            // Any other first reply gives code 6, and no CRC is sent.
            if (!DataCheck.isContainData(sendInstruction, requestCRCBytes)) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                //重启心跳标志位
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            /// 回复正确数据请求 CRC
            //注意：这里：清空输入流并读取数据
            DataSend.clearCatchStream(inputStream, sendInstruction);
            //发送数据
            outputStream.write(DataGenerator.generateCyclicRedundancyCheckSendInstruction(checkValue));
            //注意：这里：清空输入流并读取数据
            DataSend.clearCatchStream(inputStream, sendInstruction);
            // The reply to the CRC instruction is not inspected here. It becomes the first reply
            // the packet loop parses, so a malformed one ends the loop with m = 3.
            isSuccess = false;//接收数据
            for (int i1 = 0; i1 < TIME_OUT; i1++) {
                if (inputStream.available() > 0) {
                    isSuccess = true;//接收到数据
                    break;
                }
                try {
                    Thread.sleep(50);//这里注意一下休眠时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //无数据的情况
            if (!isSuccess) {
                upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                //重启心跳标志位
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            //读取数据
            inputStream.read(sendInstruction);

            //while处理
            while (true) {
                //取消的时候不再发送数据
                if (isCancelUpdate) {
                    // As on the XOR path, cancellation is noticed only between packets.
                    m = 2;
                    break;
                }
                // Parses the current reply with the CRC check. A status of 0 or 1 chooses the next
                // or the last packet using the same acknowledged-total rule as the XOR parser.
                int status = updateFirmwareRequestProcessingWithCRC(sendInstruction, size, upDateDeviceSoftWareCallback);
                switch (status) {
                    case 0:
                        //传输下一包数据
                        List<Byte> nextSendBytes = DataGenerator.generateSendInstructionWithCrc(sendInstruction, 0, firmware, size);

                        int i = 0;
                        byte[] sendInstructionByte = new byte[nextSendBytes.size()];
                        for (byte t : nextSendBytes) {
                            sendInstructionByte[i] = t;
                            i++;
                        }
                        //注意：这里：清空输入流并读取数据
                        DataSend.clearCatchStream(inputStream, sendInstruction);
                        //输出字节流
                        outputStream.write(sendInstructionByte);
                        isSuccess = false;
                        //等待设备应答，超时则退出
                        for (int i2 = 0; i2 < TIME_OUT; i2++) {
                            if (inputStream.available() > 0) {
                                isSuccess = true;//接收到数据
                                break;
                            }
                            try {
                                Thread.sleep(50);//这里注意一下休眠时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        //无数据的情况
                        if (!isSuccess) {
                            m = 3;
                            break;
                        }
                        inputStream.read(sendInstruction);
                        break;
                    case 1:
                        //最后一包数据
                        List<Byte> sendBytesWithCrc = DataGenerator.generateSendInstructionWithCrc(sendInstruction, 1, firmware, size);

                        int b = 0;
                        sendInstructionByte = new byte[sendBytesWithCrc.size()];
                        for (byte t : sendBytesWithCrc) {
                            sendInstructionByte[b] = t;
                            b++;
                        }
                        //注意：这里：清空输入流并读取数据
                        DataSend.clearCatchStream(inputStream, sendInstruction);
                        //输出字节流
                        outputStream.write(sendInstructionByte);
                        //接收数据
                        isSuccess = false;
                        for (int i3 = 0; i3 < TIME_OUT; i3++) {
                            if (inputStream.available() > 0) {
                                isSuccess = true;//接收到数据
                                break;
                            }
                            try {
                                Thread.sleep(50);//这里注意一下休眠时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        //无数据的情况
                        if (!isSuccess) {
                            m = 3;
                            break;
                        }
                        inputStream.read(sendInstruction);
                        //代表升级成功，此处再告诉一下打印机。
                        if (DataCheck.isContainData(sendInstruction, DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_SUCCESS_CRC))) {
                            // On the success marker the device is also sent a confirm instruction
                            // before success is reported. No reply to that write is awaited.
                            m = 1;
                            // CRC_CONFIRM_RECEIVE_DATA_SUCCESS 确认接收升级成功
                            DataSend.clearCatchStream(inputStream, sendInstruction);
                            //输出字节流
                            outputStream.write(DataGenerator.generateCyclicRedundancyCheck(Constant.CONFIRM_RECEIVE_DATA_SUCCESS_CRC));
                        } else if (DataCheck.isContainData(sendInstruction, DataGenerator.generateCyclicRedundancyCheck(Constant.UPDATE_DATA_SEND_COMPLETE_FAIL_CRC))) {
                            // On this CRC path a device-reported failure later maps to code 5,
                            // whereas the XOR path reports 6.
                            m = 4;
                        }
                        break;
                    default:
                        //应答校验失败，不再发送数据
                        m = 3;
                        break;
                }
                if (m == 1 || m == 3 || m == 4) {
                    break;
                }
            }
            // Outcome mapping: 1 reports success, 2 is a silent cancel, 3 (timeout or failed reply
            // check) gives code 6, and 4 (device failure) gives code 5.
            switch (m) {
                case 1:
                    upDateDeviceSoftWareCallback.onUpgradeSuccess();
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case 2:
                    //点击取消，更新固件过程中点击取消升级按钮。
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case 3:
                    //等待应答超时或应答校验失败
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case 4:
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                default:
                    //更新固件数据失败
                    upDateDeviceSoftWareCallback.onUpdateAbnormal(5);
                    //重启心跳标志位
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
            }
        } catch (IOException e) {
            // An IOException from any read or write gives code 6 instead of success. This includes
            // the confirm write after a success marker.
            upDateDeviceSoftWareCallback.onUpdateAbnormal(6);
            //重启心跳标志位
            HeartBeatConstant.getInstance().setBeat(true);
        }
    }

    /**
     * 处理成功指令或失败指令
     *
     * @param reverseBytes
     * @param size
     * @return 0 继续发送下一包，1 发送最后一包，-1 应答校验失败
     */
    private int updateFirmwareRequestProcessingWithBBC(byte[] reverseBytes, int size, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        // The reply passes only if bytes 0-1, 8-9 and 2 hold the fixed values and byte 7 equals
        // the XOR of bytes 2 to 6. For example, bytes 2..6 = 9a 00 05 00 00 require byte 7 = 9f.
        // Any failure returns -1 without touching progress.
        if ((reverseBytes[0] == (byte) 0x55) &&
                (reverseBytes[1] == (byte) 0x55) &&
                (reverseBytes[2] == (byte) 0x9a) &&
                (reverseBytes[8] == (byte) 0xaa) &&
                (reverseBytes[9] == (byte) 0xaa) &&
                (reverseBytes[7] == ((reverseBytes[2] ^ reverseBytes[3])
                        ^ (reverseBytes[4] ^ reverseBytes[5] ^ reverseBytes[6])))) {
            // 校验通过
            int c = (ByteUtil.byte2int(reverseBytes[3]) * 0x100) + ByteUtil.byte2int(reverseBytes[4]);
            // Bytes 3 and 4 form a count, byte3 * 256 + byte4, and 200 times that count is
            // compared with the firmware length. For example, 0x01 and 0x2C give a count of 300
            // and a total of 60000.
            int total = c * 200;

            double tf = ((double) total / size);
            DecimalFormat df = new DecimalFormat("#.00");
            df.format(tf);
            // The percentage is truncated, not rounded: 60000 of 80000 bytes gives 0.75 and a
            // progress of 75.
            int progress = (int) (100 * tf);
            if (mLastUpgradeProgress != progress) {
                mLastUpgradeProgress = progress;
                //进度变化时通知升级进度
                upDateDeviceSoftWareCallback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
            }
            // With size 80000, a count of 300 (60000) asks for another packet, while a count of
            // 400 (80000) or more asks for the last one.
            if (total < size) {
                return 0; //继续下一分包
            } else {
                return 1;//发送最后一包
            }

        }
        return -1;
    }

    /**
     * 处理成功指令或失败指令
     *
     * @param reverseBytes
     * @param size
     * @return 0 继续发送下一包，1 发送最后一包，-1 应答校验失败
     */
    private int updateFirmwareRequestProcessingWithCRC(byte[] reverseBytes, int size, UpDateDeviceSoftWareCallback upDateDeviceSoftWareCallback) {
        //计算应答数据的crc,进行比对
        byte[] b = new byte[5];
        // The five bytes from index 2 through 6 go through the CRC generator. The first four bytes
        // of the result must match reply bytes 7 to 10.
        b[0] = reverseBytes[2];
        b[1] = reverseBytes[3]; // 包序
        b[2] = reverseBytes[4];
        b[3] = reverseBytes[5];
        b[4] = reverseBytes[6];

        byte[] bytes = DataGenerator.generateCyclicRedundancyCheckInstruction(b);
        // Besides the CRC match, bytes 0-1, 11-12 and 2 must hold fixed values. Any mismatch
        // returns -1 and leaves progress unchanged.
        if ((reverseBytes[0] == (byte) 0x55) &&
                (reverseBytes[1] == (byte) 0x55) &&
                (reverseBytes[2] == (byte) 0x9a) &&
                (reverseBytes[11] == (byte) 0xaa) &&
                (reverseBytes[12] == (byte) 0xaa) &&
                (reverseBytes[7] == bytes[0]) &&
                (reverseBytes[8] == bytes[1]) &&
                (reverseBytes[9] == bytes[2]) &&
                (reverseBytes[10] == bytes[3])
        ) {
            // 校验通过
            int c = (ByteUtil.byte2int(reverseBytes[3]) * 0x100) + ByteUtil.byte2int(reverseBytes[4]);
            // Same rule as the XOR parser: count = byte3 * 256 + byte4, and count * 200 is the
            // acknowledged total compared with the firmware length.
            int total = c * 200;

            double tf = ((double) total / size);
            DecimalFormat df = new DecimalFormat("#.00");
            df.format(tf);
            int progress = (int) (100 * tf);
            if (mLastUpgradeProgress != progress) {
                mLastUpgradeProgress = progress;
                //进度变化时通知升级进度
                upDateDeviceSoftWareCallback.onUpgradeProgress(String.valueOf(mLastUpgradeProgress));
            }

            if (total < size) {
                return 0; //继续下一分包
            } else {
                return 1;//发送最后一包
            }
        }
        return -1;
    }

    /**
     * cancel UpdateFirmwareRequest
     */
    @Override
    public void cancelUpdateFirmwareRequest() {
        // The flag is static, so this stops an upgrade running in any instance. It is only checked
        // between packets. setUpdateFirmwareRequest clears it before starting the upgrade thread,
        // so a cancel issued after that call is kept.
        isCancelUpdate = true;
    }

    /**
     * 配网
     *
     * @param ssid
     * @param pass
     * @param topic
     */
    @Override
    public int setBluetoothDistributionNetwork(String ssid, String pass, String topic, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Unsupported here: returns -2 without using the streams or the callback.
        // setPositioningCalibration, setPrintMode and setPrinterLanguage do the same.
        return -2;
    }

    /**
     * 设置定位校准
     *
     * @param i
     */
    @Override
    public int setPositioningCalibration(int i, String hardWareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    /**
     * 设置打印浓度
     *
     * @param printerDensity
     */
    @Override
    public int setPrinterDensity(String hardWareVersion, int printerDensity, OutputStream outputStream, InputStream inputStream, Callback callback) {
        int density = printerDensity;
        // Density is capped at 3 for every hardware version; for example, 5 becomes 3.
        if (density>MAX_PRINT_DENSITY_LEVEL) {
            density = MAX_PRINT_DENSITY_LEVEL;
        }
        // Hardware version 3 or above uses the RFID lower bound, otherwise the plain one. Both are
        // 1, so either branch yields 1..3; for example, 0 becomes 1. A non-numeric version throws
        // before anything is sent.
        if (Double.parseDouble(hardWareVersion) >= 3) {
            if (density<RFID_PRINTER_MIN_PRINT_DENSITY_LEVEL) {
                density = RFID_PRINTER_MIN_PRINT_DENSITY_LEVEL;
            }
            return DataSend.printerDensitySetterInstructionSend(density, outputStream, inputStream, callback, true);
        }
        else {
            if (density<MIN_PRINT_DENSITY_LEVEL) {
                density = MIN_PRINT_DENSITY_LEVEL;
            }
            return DataSend.printerDensitySetterInstructionSend(density, outputStream, inputStream, callback, true);
        }
    }


    /**
     * 设置打印速度
     *
     * @param printerSpeed
     */
    @Override
    public int setPrinterSpeed(String hardWareVersion, int printerSpeed, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Speed is clamped to 1..3 before sending, so 0 becomes 1 and 9 becomes 3. The hardware
        // version is not consulted.
        int speed = printerSpeed;
        if (speed>MAX_PRINT_SPEED_LEVEL) {
            speed = MAX_PRINT_SPEED_LEVEL;
        }
        if (speed<MIN_PRINT_SPEED_LEVEL) {
            speed = MIN_PRINT_SPEED_LEVEL;
        }
        return DataSend.printerSpeedSetterInstructionSend(speed, outputStream, inputStream, callback, true);
    }

    /**
     * 设置打印机打印模式
     *
     * @param printMode
     */
    @Override
    public int setPrintMode(String hardWareVersion, int printMode, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    /**
     * 设置纸张类型
     *
     * @param labelType
     */
    @Override
    public int setLabelType(int labelType, String hardWareVersion, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Only types 1 and 5 are sent; any other value, such as 3, returns -2 with nothing
        // written.
        if ((labelType != MIN_LABEL_TYPE) && (labelType != MAX_LABEL_TYPE)) {
            return -2;
        }
        return DataSend.printerLabelSetterInstructionSend(labelType, outputStream, inputStream, callback, true);
    }

    /**
     * 设置打印机语言
     *
     * @param printerLanguage
     */
    @Override
    public int setPrinterLanguage(String hardWareVersion, int printerLanguage, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -2;
    }

    /**
     * 设置打印机关机时间
     *
     * @param shutdownTime
     */
    @Override
    public int setPrinterAutoShutDownTime(String hardWareVersion, int shutdownTime, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The level is clamped to 1..4, so 0 becomes 1 and 6 becomes 4. An out-of-range level is
        // still sent, not rejected.
        int level = shutdownTime;
        if (level>MAX_AUTO_SHUT_DOWN_TIME_LEVEL) {
            level = MAX_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        if (level<MIN_AUTO_SHUT_DOWN_TIME_LEVEL) {
            level = MIN_AUTO_SHUT_DOWN_TIME_LEVEL;
        }
        return DataSend.printerAutoShutDownTimeSetterInstructionSend(level, outputStream, inputStream, callback, true);
    }

    /**
     * 重置
     */
    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Passes false as the final argument, where every other setter in this class passes true.
        return DataSend.printerResetSetterInstructionSend(outputStream, inputStream, callback, false);
    }
}
