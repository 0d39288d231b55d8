/*
 * Parses and checks byte replies from a printer over a WiFi link; most replies handled here are
 * frames made of the start bytes 0x57 0x46, a command byte, a length byte, data, an XOR checksum
 * and two 0xaa tail bytes. The isContainData family and getCheckData find and verify such frames
 * in raw buffers, and the other parsers build on them to turn payloads into version strings,
 * serial and MAC text, RFID maps, print-history records and status callbacks. The status parsers
 * keep the last cover, power, paper and RFID values in static fields of Constant. They call back
 * for cover, power and paper only when a value changes, so those fields are state shared across
 * calls. checkResponseData and printCheckData200 talk to the printer through the given streams,
 * resending queries and reporting failure through PrintCallback and HeartBeatConstant.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 功能：WiFi/AP对收到打印机返回结果解析、校验协议
 */
public class DataCheckWiFi {

    /**
     * Tag passed to every LogFileUtils.e call in this class.
     */
    private static final String TAG = "DataCheckWiFi";

    /**
     * 页结束打印类型
     */
    private static final int END_PAGE_PRINT = 1;

    /**
     * Limits resend rounds only in printCheckData200's branch where the first reply is neither a
     * pass nor a refusal; the other two retry loops run TIME_OUT rounds.
     */
    private static final int REPEAT_REQUEST_COUNTS = 10;//重发 10 次

    /**
     * Used both as the number of 10 ms availability polls (about 500 ms per wait) and as the round
     * limit of two resend loops in printCheckData200, so changing it changes both the wait per
     * reply and the total retry time.
     */
    private static final int TIME_OUT = 50;

    /**
     * 纯字节数据包含检索
     * 例： 0x11,0x22,0x33在0x33,0xAA,0x11,0x22,0x33,0xAA,0x55里返回1
     *
     * @param data
     * @param header
     * @return
     */
    public static boolean isContainData(byte[] data, byte[] header) {
        int len = data.length;
        int len1 = header.length;

        // Empty data or an empty header gives false rather than a match against nothing.
        if (len == 0 || len1 == 0) {
            return false;
        }
        // Each position holding header[0] that leaves room for the whole header is compared byte
        // by byte; with the documented example the match is found at i = 2.
        for (int i = 0; i < len; i++) {
            if (data[i] == header[0]) {
                if (i + len1 > len) {
                    continue;
                }
                int j;
                for (j = 1; j < len1; j++) {
                    if (data[i + j] != header[j]) {
                        break;
                    }
                }
                // j reaches len1 only when no byte differed; a one-byte header matches as soon as
                // header[0] is found, since the inner loop never runs.
                if (j == len1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 纯字节数据包含检索,含数据包校验（异或校验号及两个0xAA包尾）
     *
     * @param data
     * @param header
     * @param length 整包长度
     * @return
     */
    public static boolean isContainData(byte[] data, byte[] header, int length) {
        int len = data.length;
        int len1 = header.length;

        if (len == 0 || length == 0) {
            return false;
        }
        // Number of bytes XORed, starting at the last header byte. Example with a 3-byte header
        // and length 10: len_data is 5, covering offsets 2 to 6 from i, the checksum is at offset
        // 7 and the 0xaa bytes at 8 and 9, the last byte the bound allows.
        int len_data = length - len1 - 2;//首尾校验号2位，长度包含头尾
        //头部判定，每个位置重新判定
        boolean headJudge = false;
        for (int i = 0; i < len; i++) {
            if (data[i] == header[0]) {
                // Positions where a full frame of length bytes would run past the end are skipped,
                // which keeps the indexed reads below in bounds.
                if (i + length > len) {
                    continue;
                }
                // Reset for each candidate so a header match at an earlier position cannot carry
                // over; it is set only when the loop reaches j == len1 - 1, so the header needs at
                // least two bytes to match.
                headJudge = false;

                for (int j = 1; j < len1; j++) {
                    if (data[i + j] == header[j]) {
                        if (j == len1 - 1) {
                            headJudge = true;
                        }
                    } else {
                        break;
                    }
                }
                if (headJudge) {
                    //头部相等
                    boolean judgeLength = false;
                    byte checkData = data[i + len1 - 1];
                    //计算校验号
                    for (int j = 1; j < len_data; j++) {
                        checkData ^= data[i + len1 - 1 + j];
                    }

                    // A matching header alone is not enough; a candidate whose checksum or tail
                    // differs is passed over and the scan goes on at the next position.
                    if (checkData == data[i + len1 - 1 + len_data] && data[i + len1 - 1 + len_data + 1] == (byte) 0xaa && data[i + len1 - 1 + len_data + 2] == (byte) 0xaa) {
                        judgeLength = true;
                    }

                    if (judgeLength) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 纯字节数据包含检索
     * 只判定头
     *
     * @param data
     * @param header
     * @param length 整包长度
     * @return
     */
    public static boolean isContainDataHead(byte[] data, byte[] header, int length) {
        int len = data.length;
        int len1 = header.length;

        if (len == 0 || length == 0) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (data[i] == header[0]) {
                // As in the checked variant, a position counts only when length bytes fit after
                // it, but only the header is compared; checksum and tail are never read.
                if (i + length > len) {
                    continue;
                }

                boolean headJudge = false;
                for (int j = 1; j < len1; j++) {
                    if (data[i + j] == header[j]) {
                        if (j == len1 - 1) {
                            headJudge = true;
                        }
                    } else {
                        break;
                    }
                }
                if (headJudge) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * 指令包含包括尾含异或校验号，长度
     *
     * @param data
     * @param header
     * @return
     */
    static boolean isContainVariableData(byte[] data, byte[] header) {
        int len = data.length;
        int len1 = header.length;

        if (len == 0) {
            return false;
        }

        // The header must sit at the very start of data, not anywhere inside it.
        boolean headJudge = true;
        for (int j = 0; j < len1; j++) {
            if (data[j] != header[j]) {
                headJudge = false;
                break;
            }
        }
        if (headJudge) {
            //头相等
            boolean judgeLength = false;
            //长度为长度索引之后的 ~ 异或校验之前

            ArrayList<Byte> newStr = new ArrayList<>();

            // Index 2 skips the first two bytes, and collection stops before the first pair of
            // adjacent 0xaa bytes; the last collected byte is taken as the checksum.
            for (int i = 2; i < len; i++) {
                if ((i + 1 < len) && data[i] == data[i + 1] && data[i + 1] == (byte) 0xaa) {
                    //两个0xaa包尾标志
                    break;
                }
                newStr.add(data[i]);
            }

            // Example with a two-byte header: h0 h1 c 01 v k aa aa collects c, 01, v, k, and the
            // check passes when c ^ 01 ^ v equals k.
            int newLength = newStr.size();
            byte checkData = 0x00;
            for (int i = 0; i < newLength - 1; i++) {
                //异或校验前的数据每位异或
                checkData = (byte) (newStr.get(i) ^ checkData);
            }

            if (checkData == newStr.get(newLength - 1)) {
                judgeLength = true;
            }

            if (judgeLength) {
                return true;
            }
        }

        return false;
    }

    /**
     * 解析PrinterAdvancedData高级查询功能
     *
     * @param printerModel 打印机型号
     * @param header       开始检索的下标
     * @param data         字节序列: 电量等
     * @param mCallback
     */
    public static void parsePrinterAdvancedData(int printerModel, int header, byte[] data, Callback mCallback) {
        int len = data.length;
        byte[] header1 = InstructionSetWiFi.getInstance().getPrinterAdvancedParametersSuccessHead();

        if (len == 0) {
            return;
        }
        // Expected frame: three head bytes, a span XOR-checked from the third head byte over 15
        // bytes, a checksum and two 0xaa, 20 bytes in all, hence the i + data_length + 5 bound.
        int data_length = 15;
        boolean judgeIsContainData = false;
        //头部判定，每个位置重新判定
        boolean headJudge = false;
        // Scanning starts at the caller's offset header, not at zero.
        for (int i = header; i < len; i++) {
            if (data[i] == header1[0]) {
                if (i + data_length + 5 > len) {
                    continue;
                }
                headJudge = false;

                // Only the first three bytes of the head array are compared, whatever its length.
                for (int j = 1; j < 3; j++) {
                    if (data[i + j] == header1[j]) {
                        if (j == 2) {
                            headJudge = true;
                        }
                    } else {
                        break;
                    }
                }

                if (!headJudge) continue;

                //头部相等
                int index = i + 3;
                // The XOR runs over data[i + 2] to data[i + 16]; the checksum is read at i + 17
                // and the tail at i + 18 and i + 19.
                byte checkData = data[index - 1];
                //计算校验号
                for (int j = 1; j < data_length; j++) {
                    checkData ^= data[index - 1 + j];
                }

                if (checkData == data[index - 1 + data_length] && data[index - 1 + data_length + 1] == (byte) 0xaa && data[index - 1 + data_length + 2] == (byte) 0xaa) {
                    judgeIsContainData = true;
                }

                if (judgeIsContainData) {
                    //包头存在，进入解析
                    int lastOpenOrClosed = Constant.lastFreeOrBusy;
                    if (lastOpenOrClosed != 1) {
                        lastOpenOrClosed = 1;
                        Constant.lastFreeOrBusy = lastOpenOrClosed;
                    }

                    // Status bytes sit at fixed offsets: cover at i + 13, power at i + 14, paper
                    // at i + 15 and RFID read state at i + 16. Each parser updates its Constant
                    // field and calls back only when the value changed.
                    parseClosingState(mCallback, data[index + 10], printerModel);//柜门状态判定

                    parsePowerLevel(mCallback, data[index + 11]);//电量等级判定

                    parsePaperState(mCallback, data[index + 12]);//纸张状态判定

                    parseRfidReadState(mCallback, data[index + 13]);

                    // Only the first valid frame is parsed; later frames in the same buffer are
                    // ignored.
                    return;
                }
            }
        }
    }

    /**
     * 电量等级
     *
     * @param mCallback
     * @param data
     */
    private static void parsePowerLevel(Callback mCallback, byte data) {
        int lv = ByteUtil.byte2int(data);
        // Comparing with the stored level keeps onElectricityChange from firing on repeated
        // identical reports.
        if (Constant.lastPowerLevel != lv) {
            Constant.lastPowerLevel = lv;
            //进入回调
            mCallback.onElectricityChange(Constant.lastPowerLevel);
        }
    }

    /**
     * 柜门状态
     *
     * @param mCallback
     * @param origin
     */
    private static void parseClosingState(Callback mCallback, byte origin, int printerModel) {
        int state = ByteUtil.byte2int(origin);
        // For any model other than 2 the raw byte is inverted: 0 becomes 1 and any other value,
        // for example 3, becomes 0; model 2 keeps the raw value.
        if (printerModel != 2) {
            //型号不为2时取反
            state = state == 0 ? 1 : 0;
        }

        if (Constant.lastClosingState != state) {
            //柜门状态
            Constant.lastClosingState = state;
            //进入回调
            mCallback.onCoverStatus(Constant.lastClosingState);
        }
    }

    /**
     * 纸张状态
     *
     * @param mCallback
     * @param data
     */
    private static void parsePaperState(Callback mCallback, byte data) {
        int state = ByteUtil.byte2int(data);
        // Same change-only rule: onPaperStatus fires only when the byte differs from
        // Constant.lastPaperState.
        if (Constant.lastPaperState != state) {
            Constant.lastPaperState = state;
            //进入回调
            mCallback.onPaperStatus(Constant.lastPaperState);
        }
    }

    /**
     * RFID 读取状态，只记录不回调
     *
     * @param mCallback
     * @param data
     */
    private static void parseRfidReadState(Callback mCallback, byte data) {
        int state = ByteUtil.byte2int(data);
        // The value is only stored in Constant.lastRfidReadState; mCallback is not called.
        if (Constant.lastRfidReadState != state) {
            Constant.lastRfidReadState = state;
        }
    }

    /**
     * 对打印机信息返回数据校验校验码
     *
     * @param type 标记不同打印机，根据type来对数据作出相应的校验
     * @param data 打印机返回数据
     * @return 数据位的值；-1 校验失败，-2 不支持该指令
     */
    public static int checkPrinterInfo(int type, byte[] data) {
        // The not-supported marker is searched anywhere in the buffer and takes priority over any
        // valid frame also present.
        if (isContainData(data, InstructionSetWiFi.getInstance().getprinterNotSupported())) {
            return -2;
        } else {
            // Offsets within an 8-byte frame starting at j: command byte at j + 2, length at j +
            // 3, value at j + 4, checksum at j + 5, and 0xaa at j + 6 and j + 7.
            int headindex = 2;
            int lengthindex = 5;
            int datalength = 8;
            for (int j = 0; j < data.length; j++) {
                // tail is j + 6; the loop ends as soon as j + 7 would fall outside data.
                int tail = j + datalength - 2;
                if (tail + 1 >= data.length) {
                    break;
                }
                // A candidate needs 87 and 70 (0x57, 0x46) at the start and two 0xaa at the fixed
                // tail positions.
                if (87 == data[j] && data[j + 1] == 70 && data[tail] == (byte) 0xaa && data[tail + 1] == (byte) 0xaa) {
                    int checkData = getCheckData(data, j);
                    boolean judge = false;
                    // Each listed type expects one command byte; any other type leaves judge false
                    // and so yields -1.
                    switch (type) {
                        case 0:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 65;
                            break;
                        case 1:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 66;
                            break;
                        case 2:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 67;
                            break;
                        case 5:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 70;
                            break;
                        case 6:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 71;
                            break;
                        case 7:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 72;
                            break;
                        case 9:
                            judge = ByteUtil.byte2int(data[j + headindex]) == 74;
                            break;
                    }
                    // The first candidate frame with the wrong command byte ends the search with
                    // -1 instead of scanning on.
                    if (!judge) {
                        return -1;
                    }
                    // getCheckData XORs command, length and the length-many following bytes; with
                    // length 1 that is data[j+2] ^ data[j+3] ^ data[j+4], compared with data[j+5].
                    // A mismatch lets the scan continue.
                    if (checkData == data[j + lengthindex]) {
                        // The value byte widens as a signed Java byte, so 0xC8 is returned as -56.
                        return data[j + headindex + 2];
                    }
                }
            }

        }

        return -1;
    }

    /**
     * 打印机软件版本号(主版本号+二位小数的软件版本号)
     *
     * @param data
     * @return
     */
    public static String checkPrinterSoftWareVersion(byte[] data) {
        //数据长度一定为2
        if (data.length != 2) {
            return "-1";
        }
        // Example: bytes 2 and 5 give 2 + 5 / 100 = 2.05, formatted "2.05"; bytes 1 and 30 give
        // "1.30" because the minimum of two fraction digits pads the zero.
        double version = ByteUtil.byte2int(data[0]) + ByteUtil.byte2int(data[1]) / 100.00;

        // Locale.ENGLISH fixes a dot as the decimal separator whatever the device locale.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return nf.format(version); //保留两位小数
    }

    /**
     * 打印机SN码
     *
     * @param data
     * @return
     */
    public static String checkPrinterSn(byte[] data) {
        // Exactly five bytes are required, but only the first four go into the string.
        if (data.length != 5) {
            return "-1";
        }
        StringBuilder curr = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            //处理符号位
            int wholeByte = data[i] & 0xff;
            // OR-ing with 0xffffff00 makes toHexString produce eight digits ending in the byte,
            // and substring(6) keeps the last two, so a byte below 0x10 keeps its leading zero.
            // Example: bytes 12 0A FF 00 give "120AFF00" after upper-casing.
            String tempStr = Integer.toHexString(wholeByte | 0xffffff00).substring(6);
            curr.append(tempStr);
        }
        return curr.toString().toUpperCase();
    }

    /**
     * 打印机硬件版本号(主版本号+二位小数的硬件版本号)
     *
     * @param data
     * @return
     */
    public static String checkPrinterHardWareVersion(byte[] data) {
        //数据长度一定为2
        if (data.length != 2) {
            return "-1";
        }
        // Same computation as the software version: whole part from the first byte, hundredths
        // from the second, always two fraction digits.
        double version = ByteUtil.byte2int(data[0]) + ByteUtil.byte2int(data[1]) / 100.00;

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return nf.format(version); //保留两位小数
    }

    /**
     * 打印机Rfid参数查询
     * @param data
     * @return
     */
    public static HashMap<String, Object> checkPrinterRfidParameter(byte[] data) {
        HashMap<String, Object> rfidData = new HashMap<>(7);

        // A reply without the success head, or with the illegal-parameter marker anywhere in it,
        // yields the failure map; both paths fill the same seven keys.
        if (isContainData(data, InstructionSetWiFi.getInstance().getQueryRfidSuccessHead())) {
            //包含头标志,可解析
            if (isContainData(data, InstructionSetWiFi.getInstance().illegalRfidParameter())) {
                //rfid 参数错误按照内容为空处理
                setFailData(rfidData);
                return rfidData;
            } else {
                //不含rfid 参数错误标头，可解析
                return parseContainRfidHeadData(data);
            }
        } else {
            setFailData(rfidData);
            return rfidData;
        }
    }

    public static void setFailData(HashMap<String, Object> rfidData) {
        // Failure values are empty strings for text and -1 for numbers; RfidDefaultState is -1
        // here and 0 after a successful parse, which tells the two apart.
        rfidData.put("RfidUuid", "");
        rfidData.put("RfidBarCode", "");
        rfidData.put("RfidBatchSerialNumber", "");
        rfidData.put("RfidAllPaperMetres", -1);
        rfidData.put("RfidUsedPaperMetres", -1);
        rfidData.put("RfidConsumablesType", -1);
        rfidData.put("RfidDefaultState", -1);
    }

    /**
     * 纯字节提取数据包含检索,含数据包校验指定头部的数据
     * 不包含判定返回空
     *
     * @param data   返回的值
     * @param header 判断的头
     * @return
     */
    public static byte[] parseContainHeadData(byte[] data, byte[] header) {
        int len = data.length;
        int len1 = header.length;
        int len_data_exceptHead;
        int curr;
        byte[] temp;
        for (int i = 0; i < len; i++) {
            // A candidate needs 0x57 and 0x46 at i and i + 1 and header[2] at i + 2; the other
            // header bytes are not compared.
            if (data[i] == 0x57) {
                int index = i + len1;
                if (index + 1 <= len) {
                    if (data[i + 1] == 0x46) {
                        if (data[i + 2] == header[2]) {
                            curr = ByteUtil.byte2int(data[i + 3]);
                            len_data_exceptHead = curr;
                            // A zero length byte ends the whole search with null rather than
                            // trying later positions.
                            if (len_data_exceptHead == 0) {
                                return null;
                            }
                            temp = new byte[len_data_exceptHead];
                            // Example with a three-byte header and length byte 2: the frame is 57
                            // 46 c 02 d0 d1 k aa aa, nine bytes; k must equal c ^ 02 ^ d0 ^ d1,
                            // and the result is {d0, d1}.
                            int len_data = 6 + 1 + len_data_exceptHead;
                            //头部包含两个帧头标志,头，长度，尾,尾,所以 6 + 1 + len_data_exceptHead
                            if (data[i] == 0x57) {
                                //包头存在，进入解析

                                if (i + len_data <= len) {

                                    // The XOR starts one byte before current_index; with a
                                    // three-byte header that is the command byte, and check_length
                                    // then covers command, length and data bytes.
                                    int current_index = i + len1;
                                    byte checkData = data[current_index - 1];//取异或
                                    int check_length = len_data - len1 - 2;//减去头长度与异或校验与包尾总2位
                                    for (int j = 1; j < check_length; j++) {
                                        checkData ^= data[current_index - 1 + j];
                                    }

                                    if (checkData == data[current_index - 1 + check_length] && data[current_index - 1 + check_length + 1] == (byte) 0xaa && data[current_index - 1 + check_length + 2] == (byte) 0xaa) {
                                        //取出长度位之后的有效数据
                                        for (int k = 0; k < len_data_exceptHead; k++) {
                                            // Copying starts one past current_index, which skips
                                            // the length byte when the header is three bytes long.
                                            temp[k] = data[current_index + 1 + k];
                                        }
                                        return temp;
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        return null;
    }

    /**
     * rfid 基础参数获取（含数据包校验）
     *
     * @param data
     * @return
     */
    private static HashMap<String, Object> parseContainRfidHeadData(byte[] data) {
        HashMap<String, Object> rfidData = new HashMap<>(7);

        int len_all;//所有长度
        int len_data = 0;//数据长度，跨循环保留
        int len = data.length;

        // len_data is still 0 on the first pass unless a 57 46 1b head starts at index 0, so any
        // other buffer returns the failure map at i = 0; a zero length byte fails the same way.
        for (int i = 0; i < len; i++) {
            if (data[i] == 0x57) {
                int index = i + 3;
                if (index + 1 <= len && data[i + 1] == 0x46 && data[i + 2] == 0x1b) {
                    //57,46,1b
                    len_data = ByteUtil.byte2int(data[index]);
                }
            }

            if (len_data == 0) {
                setFailData(rfidData);
                return rfidData;
            }
            // For length L the frame is L + 7 bytes: the XOR covers L + 2 bytes from data[i + 2],
            // the checksum is at i + L + 4 and the tail at i + L + 5 and i + L + 6.
            len_all = 6 + 1 + len_data;
            //头部包含两个帧头标志,头，长度，尾,尾,所以 6 + 1 + len_data
            if (data[i] == 0x57 && i + len_all <= len) {
                int index = i + 3;
                byte checkData = data[index - 1];
                int check_length = len_all - 3 - 2;//减去头长度与包尾
                for (int j = 1; j < check_length; j++) {
                    checkData ^= data[index - 1 + j];
                }

                if (checkData == data[index - 1 + check_length] && data[index - 1 + check_length + 1] == (byte) 0xaa && data[index - 1 + check_length + 2] == (byte) 0xaa) {
                    // getRfidData reads fixed offsets counted from index 0 of data, which line up
                    // with a frame that begins at index 0.
                    return getRfidData(data);
                }
            }
        }

        setFailData(rfidData);
        return rfidData;
    }

    /**
     * rfid 基础参数获取
     *
     * @param data
     * @return
     */
    private static HashMap<String, Object> getRfidData(byte[] data) {
        int indexBegin;
        int indexEnd;
        byte[] temp;
        HashMap<String, Object> rfidData = new HashMap<>(7);
        // Layout from index 4: an 8-byte UUID, a length-prefixed bar code, a length-prefixed batch
        // serial number, two 2-byte big-endian metre counts and a one-byte consumable type.
        indexBegin = 4;

        temp = new byte[8];
        int j = 0;
        for (int i = indexBegin; i < indexBegin + 8; i++) {
            temp[j] = data[i];
            j++;
        }
        rfidData.put("RfidUuid", ByteUtil.toHex(temp));

        indexBegin += 8;
        // indexEnd is one past the last text byte. Example: a length byte 3 at index 12 gives
        // indexEnd 16, so the bar code is data[13] to data[15] and the next length byte is read at
        // 16.
        indexEnd = indexBegin + ByteUtil.byte2int(data[indexBegin]) + 1;
        indexBegin++;//去掉长度
        temp = new byte[indexEnd - indexBegin];
        j = 0;
        for (int i = indexBegin; i < indexEnd; i++) {
            temp[j] = data[i];
            j++;
        }
        // new String(byte[]) decodes with the platform default charset.
        rfidData.put("RfidBarCode", new String(temp));

        indexBegin = indexEnd;
        indexEnd = indexBegin + ByteUtil.byte2int(data[indexBegin]) + 1;
        indexBegin++;//去掉长度
        temp = new byte[indexEnd - indexBegin];
        j = 0;
        for (int i = indexBegin; i < indexEnd; i++) {
            temp[j] = data[i];
            j++;
        }
        rfidData.put("RfidBatchSerialNumber", new String(temp));

        indexBegin = indexEnd;
        // Big-endian pairs: bytes 0x01 and 0x2C give 1 * 256 + 44 = 300.
        rfidData.put("RfidAllPaperMetres", ByteUtil.byte2int(data[indexBegin]) * 256 + ByteUtil.byte2int(data[indexBegin + 1]));
        rfidData.put("RfidUsedPaperMetres", ByteUtil.byte2int(data[indexBegin + 2]) * 256 + ByteUtil.byte2int(data[indexBegin + 3]));
        rfidData.put("RfidConsumablesType", ByteUtil.byte2int(data[indexBegin + 4]));
        // 0 marks a successful read, in contrast to -1 from setFailData.
        rfidData.put("RfidDefaultState", 0);
        return rfidData;
    }

    /**
     * 返回结果校验
     *
     * @param printerModel
     * @param type          1 页结束，其它 总结束
     * @param outputStream  输出流
     * @param inputStream   返回流
     * @param callback
     * @param isCancelPrint 是否取消打印
     * @return true，校验通过；false，校验不通过
     */
    public static boolean checkResponseData(int printerModel, int type, OutputStream outputStream, InputStream inputStream, PrintCallback callback, boolean isCancelPrint) {
        // Type 1 sends the page-end instruction; every other value sends the final end instruction
        // with the printer model.
        if (type == END_PAGE_PRINT) {
            //页结束
            LogFileUtils.e(TAG, "SDK-功能测试-进入到页结束状态");
            int result1 = DataSendWiFi.printPageEndInstructionSend(outputStream, inputStream, callback);

            LogFileUtils.e(TAG, "SDK-功能测试-进入到页结束状态-页结束返回参数：" + result1);

            // Only 0 counts as success; any result other than 0 or -1 falls out of the switch and
            // returns false with no callback.
            switch (result1) {
                case 0://返回0   校验通过
                    return true;
                case -1://打印数据返回异常
                    // On -1 the heartbeat is re-enabled whether or not printing was cancelled;
                    // onAbnormalResponse(16) fires only when it was not.
                    if (isCancelPrint) {
                        HeartBeatConstant.getInstance().setBeat(true);
                    } else {
                        //开启回调
                        HeartBeatConstant.getInstance().setBeat(true);
                        callback.onAbnormalResponse(16);
                    }
                    break;
            }
        } else {
            //总结束
            int result = DataSendWiFi.printEndInstructionSend(printerModel, outputStream, inputStream, callback);
            LogFileUtils.e(TAG, "SDK-功能测试-进入到总结束状态-页结束返回参数：" + result);

            switch (result) {
                case 0://返回0   校验通过
                    return true;
                case -1://打印数据返回异常
                    // Unlike the page-end branch, the end-of-job branch leaves the heartbeat flag
                    // alone on -1.
                    if (!isCancelPrint) {
                        //开启回调
                        callback.onAbnormalResponse(16);
                    }
                    break;
            }
        }

        return false;
    }


    /**
     * 200校验返回结果校验
     *
     * @param outputStream
     * @param inputStream
     * @param callback
     * @param dataLength
     * @param isCancelPrint
     * @return
     */
    public static boolean printCheckData200(OutputStream outputStream, InputStream inputStream, PrintCallback callback, int dataLength, boolean isCancelPrint) {
        try {

            // Each read takes at most 20 bytes, and each received block is checked on its own.
            byte[] accepted = new byte[20];
            boolean justone = false;
            // Up to 50 polls 10 ms apart, about half a second, waiting for any byte to become
            // available.
            for (int j = 0; j < TIME_OUT; j++) {
                if (inputStream.available() > 0) {
                    justone = true;
                    break;
                }
                Thread.sleep(10);
            }

            // Three frames for this dataLength: mode 0 is the pass reply looked for, mode 1 the
            // refusal reply, and mode 2 the query written back on every retry.
            byte[] result = DataGeneratorWifi.generateCheckData200(dataLength, 0);//200校验结果
            byte[] refuse = DataGeneratorWifi.generateCheckData200(dataLength, 1);//200校验重发
            byte[] check = DataGeneratorWifi.generateCheckData200(dataLength, 2);//200校验

            byte[] resend = check;
            if (justone) {
                inputStream.read(accepted);
                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-第一次接受数据：" + ByteUtil.toHexLog(accepted));
                boolean isException;
                // After a cancel, exception bytes are handled without the callback, otherwise with
                // it; either way a detected exception ends the check with false and no heartbeat
                // change.
                if (isCancelPrint) {
                    isException = DataProcessWifi.exceptionHanding(accepted);
                } else {
                    isException = DataProcessWifi.exceptionHandingWithCallback(accepted, callback);
                }
                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-第一次接受数是否据异常:" + isException);
                if (isException)
                    return false;

                boolean checkResult = isContainData(accepted, result);
                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-第一次接受数据是否校验通过："+checkResult);
                if (checkResult) {
                    return true;
                } else {
                    boolean isRefuse = isContainData(accepted, refuse);
                    // Refusal path: after 100 ms the query is resent for up to TIME_OUT rounds,
                    // each waiting about 500 ms, so it can take around 25 s before failing.
                    if (isRefuse) {
                        //拒绝再次发送校验
                        Thread.sleep(100);
                        for (int i = 0; i < TIME_OUT; i++) {
                            byte[] recvValue = new byte[20];
                            outputStream.write(resend);//输出
                            LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验拒绝第"+i+"次重发："+ByteUtil.toHexLog(resend)+"是否取消任务："+isCancelPrint);
                            boolean justoneFirst = false;
                            for (int j = 0; j < TIME_OUT; j++) {
                                if (inputStream.available() > 0) {
                                    justoneFirst = true;
                                    break;
                                }
                                Thread.sleep(10);
                            }
                            if (justoneFirst) {
                                inputStream.read(recvValue);
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验拒绝第"+i+"收到数据："+ByteUtil.toHexLog(recvValue));
                                boolean isExceptionSecond;
                                if (isCancelPrint) {
                                    isExceptionSecond = DataProcessWifi.exceptionHanding(recvValue);
                                } else {
                                    isExceptionSecond = DataProcessWifi.exceptionHandingWithCallback(recvValue, callback);
                                }

                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验拒绝第"+i+"收到数据-是否异常；"+isExceptionSecond);
                                //异常中断
                                if (isExceptionSecond) return false;

                                boolean isResultSuccess = isContainData(recvValue, result);
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验拒绝第"+i+"收到数据-校验结果；"+isResultSuccess);
                                if (isResultSuccess)
                                    return true;
                                else {
                                    // A refusal and any other non-pass reply both move to the next
                                    // resend; a refusal only adds a 100 ms pause first.
                                    if (isContainData(recvValue, refuse)) {
                                        Thread.sleep(100);
                                        continue;
                                    } else {
                                        continue;
                                    }

                                }

                            } else {
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验拒绝第"+i+"次收到数据进行下次循环");
                                // A silent round uses up one of the rounds just like a wrong
                                // reply.
                                continue;
                            }
                        }

                        LogFileUtils.e(TAG, "SDK-功能测试-数据重发完成未能校验通过+是否取消任务：" + isCancelPrint);
                        // When all rounds fail, the heartbeat and onAbnormalResponse(16) fire only
                        // if printing was not cancelled.
                        if (!isCancelPrint) {
                            LogFileUtils.e(TAG, "200行拒绝-开启回调");
                            HeartBeatConstant.getInstance().setBeat(true);
                            callback.onAbnormalResponse(16);
                        }
                        return false;
                    } else {
                        // Neither pass nor refusal: the query is resent at most
                        // REPEAT_REQUEST_COUNTS (10) times, about 5 s of waiting at worst.
                        for (int j = 0; j < REPEAT_REQUEST_COUNTS; j++) {
                            byte[] recvValue = new byte[20];
                            outputStream.write(resend);//输出
                            LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝第" + j + "次重发：" + ByteUtil.toHexLog(resend));
                            boolean justoneFirst = false;
                            for (int i = 0; i < TIME_OUT; i++) {
                                if (inputStream.available() > 0) {
                                    justoneFirst = true;
                                    break;
                                }
                                Thread.sleep(10);
                            }

                            if (justoneFirst) {
                                inputStream.read(recvValue);
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝第" + j + "次收到数据：" + ByteUtil.toHexLog(recvValue) + "是否退出打印；" + isCancelPrint);
                                boolean isExceptionSecond;
                                if (isCancelPrint) {
                                    isExceptionSecond = DataProcessWifi.exceptionHanding(recvValue);
                                } else {
                                    isExceptionSecond = DataProcessWifi.exceptionHandingWithCallback(recvValue, callback);
                                }

                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝第" + j + "次收到数据-是否异常" + isExceptionSecond);
                                //异常中断
                                if (isExceptionSecond) return false;

                                boolean isResultSuccess = isContainData(recvValue, result);
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝第" + j + "次收到数据-校验结果；" + isResultSuccess);
                                if (isResultSuccess)
                                    return true;
                                else {
                                    if (isContainData(recvValue, refuse)) {
                                        Thread.sleep(100);
                                        continue;
                                    } else {
                                        continue;
                                    }

                                }

                            } else {
                                LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝-进行下次询问");
                                continue;
                            }
                        }

                        if (!isCancelPrint) {
                            LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-非拒绝-超时-开启回调");
                            HeartBeatConstant.getInstance().setBeat(true);
                            callback.onAbnormalResponse(16);
                        }
                        return false;
                    }
                }

            } else {
                // No first reply at all: the query is resent for up to TIME_OUT rounds, the same
                // limit as the refusal path.
                for (int i = 0; i < TIME_OUT; i++) {
                    byte[] recvValue = new byte[20];
                    outputStream.write(resend);//输出
                    LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-超时第" + i + "次重发：" + ByteUtil.toHexLog(resend));
                    boolean justoneFirst = false;
                    for (int j = 0; j < TIME_OUT; j++) {

                        if (inputStream.available() > 0) {
                            justoneFirst = true;
                            break;
                        }
                        Thread.sleep(10);
                    }

                    if (justoneFirst) {
                        inputStream.read(recvValue);
                        LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-超时第" + i + "收到数据：" + ByteUtil.toHexLog(recvValue));
                        boolean isExceptionSecond;
                        if (isCancelPrint) {
                            isExceptionSecond = DataProcessWifi.exceptionHanding(recvValue);
                        } else {
                            isExceptionSecond = DataProcessWifi.exceptionHandingWithCallback(recvValue, callback);
                        }

                        LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-超时第" + i + "收到数据-异常退出；" + isExceptionSecond);
                        //异常中断
                        if (isExceptionSecond) return false;

                        boolean isResultSuccess = isContainData(recvValue, result);
                        LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-超时第" + i + "收到数据-校验结果；" + isResultSuccess);
                        if (isResultSuccess)
                            return true;
                        else {
                            if (isContainData(recvValue, refuse)) {
                                Thread.sleep(100);
                                continue;
                            } else {
                                continue;
                            }

                        }

                    } else {
                        LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-超时第" + i + "次超时进行下次询问");
                        continue;
                    }
                }

                if (!isCancelPrint) {
                    LogFileUtils.e(TAG, "SDk-功能测试发送完包数据-检查200行校验-未接收到数据—超时重发-询问失败调用回调");
                    HeartBeatConstant.getInstance().setBeat(true);
                    callback.onAbnormalResponse(16);
                }
                return false;
            }
        } catch (Exception e) {
            if (!isCancelPrint) {
                HeartBeatConstant.getInstance().setBeat(true);
                callback.onAbnormalResponse(19);
            }
            return false;
        }
    }

    /**
     * 对打印机返回的打印记录信息：rfid 解析
     *
     * @param data
     * @return 打印记录列表
     */
    public static ArrayList<PrintingHistoryData> printingHistoryData(byte[] data, Callback mCallback) {
        ArrayList<PrintingHistoryData> printingHistoryDataAyy = new ArrayList<>();
        int dataLen; //从长度位之后到异或校验之前，实际数据的总长度
        int totalIndex = 0;
        int index; //长度位索引
        int headerIndex; //整包长度
        byte[] tempData;//每次传递出来的值
        int totalLength = data.length;
        // Two frame kinds are told apart by their third byte: 0x62 frames carry records, and a
        // 0x63 frame carries the expected record count in its first data byte.
        for (int i = 0; i < totalLength; i++) {
            index = i + 3;
            if (index < totalLength) {
                if (data[i] == (byte) 0x57 && data[i + 1] == (byte) 0x46 && data[i + 2] == (byte) 0x62) {
                    //57,46,62
                    dataLen = ByteUtil.byte2int(data[index]);
                } else if (data[i] == (byte) 0x57 && data[i + 1] == (byte) 0x46 && data[i + 2] == (byte) 0x63) {
                    //57,46,63
                    dataLen = ByteUtil.byte2int(data[index]);
                } else {
                    continue;
                }

                // Whole packet length is dataLen + 7: three head bytes, the length byte, the data,
                // one checksum and two 0xaa tail bytes. The packet is copied only when it fits
                // in the bytes left from i.
                headerIndex = 4 + dataLen + 3;
                // A frame that would run past the buffer is skipped, and scanning resumes at the
                // next byte.
                if (i + headerIndex <= totalLength) {
                    tempData = new byte[headerIndex];
                    System.arraycopy(data, i, tempData, 0, tempData.length);  //我们要将此开始index数的几个数组截出来
                    if (tempData[0] == (byte) 0x57 && tempData[1] == (byte) 0x46 && tempData[2] == (byte) 0x62) {
                        //切片包含头判定
                        getAnalyticalData(mCallback, printingHistoryDataAyy, tempData);
                    } else if (tempData[0] == (byte) 0x57 && tempData[1] == (byte) 0x46 && tempData[2] == (byte) 0x63) {
                        // Only a 0x63 frame ending in two 0xaa sets the count and stops the scan;
                        // frames after it are not read.
                        if (tempData[tempData.length - 1] == (byte) 0xaa && tempData[tempData.length - 2] == (byte) 0xaa) {
                            totalIndex = ByteUtil.byte2int(tempData[4]);
                            break;
                        }
                    }
                    // Together with the loop's i++, this jumps to the first byte after the current
                    // frame; a 31-byte frame at i = 0 continues at i = 31.
                    i = i + headerIndex - 1;
                }
            }

        }


        // The list is accepted when it falls short of the announced count by 0 to 2. Example:
        // count 10 with 9 records gives less 1 and the list is returned; with no 0x63 frame the
        // count stays 0, so any parsed record makes less negative and a sentinel with -1 values is
        // appended.
        int less = totalIndex - printingHistoryDataAyy.size();
        if (less < 3 && less >= 0) {
            return printingHistoryDataAyy;
        } else {
            //数据切割可能出现错误
            PrintingHistoryData pnm = new PrintingHistoryData();
            pnm.setAlreadyUsedNumberl(-1);
            pnm.setLimitNumber(-1);
            pnm.setUuId("-1");
            printingHistoryDataAyy.add(pnm);
            return printingHistoryDataAyy;
        }

    }

    /**
     * 解析打印记录数据包，校验通过后加入列表
     *
     * @param mCallback
     * @param printingHistoryDataAyy
     * @param data
     */
    private static void getAnalyticalData(Callback mCallback, ArrayList<PrintingHistoryData> printingHistoryDataAyy, byte[] data) {
        int lengtg = data.length;
        // Input that is not a 0x57 0x46 0x62 frame longer than three bytes goes to
        // DataProcessWifi.electricityChangeProcess instead.
        if (lengtg > 3 && (data[0] == (byte) 0x57 && data[1] == (byte) 0x46 && data[2] == (byte) 0x62)) {
            // The checksum starts from the command byte and the length byte and then takes in
            // every data byte, the same span the other frame checks cover.
            int confirmData = 0x62;
            int len = ByteUtil.byte2int(data[3]);
            confirmData ^= len;
            int numByteLength = 12;//8字节uuid，2字节限制数量，2字节已用数量
            byte[] temp = new byte[numByteLength];  //声明空数组
            ArrayList<PrintingHistoryData> printingHistoryDataAyyTemp = new ArrayList<>();
            int tempIndex = 0;
            // Data runs from index 4 up to the checksum at length - 3; every twelfth byte
            // completes a record, and trailing bytes that do not fill 12 are dropped.
            for (int i = 4, j = data.length - 3; i < j; i++) {
                confirmData ^= data[i];

                temp[tempIndex] = data[i];
                if (tempIndex == numByteLength - 1) {
                    // Each record is 8 UUID bytes shown as hex, then limit and used counts as
                    // big-endian pairs; bytes 0x03 and 0xE8 give 1000.
                    PrintingHistoryData pnm = new PrintingHistoryData();
                    byte[] temp1 = new byte[8];  //声明空数组
                    System.arraycopy(temp, 0, temp1, 0, 8);

                    //uuid
                    pnm.setUuId(ByteUtil.toHex(temp1));

                    //限制数量
                    pnm.setLimitNumber(256 * ByteUtil.byte2int(temp[8]) + ByteUtil.byte2int(temp[9]));
                    //已使用数量
                    pnm.setAlreadyUsedNumberl(256 * ByteUtil.byte2int(temp[10]) + ByteUtil.byte2int(temp[11]));

                    printingHistoryDataAyyTemp.add(pnm);

                    // tempIndex is reset instead of incremented after a full record, so the next
                    // record starts at temp[0].
                    tempIndex = 0;
                    continue;
                }

                tempIndex++;


            }

            // confirmData is an int that picks up sign-extended bytes; the cast to byte drops
            // those upper bits before comparing. A bad checksum discards every record of the frame
            // together.
            if ((byte) confirmData == data[data.length - 3]) {
                printingHistoryDataAyy.addAll(printingHistoryDataAyyTemp);
            }
        } else {
            //电量改变指令
            DataProcessWifi.electricityChangeProcess(data, mCallback);
        }

    }

    public static long count = 0;

    /**
     * @param data 返回数据
     * @param pos  起始位置
     * @return
     */
    public static int getCheckData(byte[] data, int pos) {
        int indey1 = pos + 2;
        int indey2 = pos + 3;
        // XOR of the command byte at pos + 2, the length byte at pos + 3 and the length-many bytes
        // after it. Example: pos 0 in an 8-byte buffer with length 1 gives data[2] ^ data[3] ^
        // data[4].
        int confirmData = data[indey1];
        confirmData ^= data[indey2];

        // The length must be smaller than the bytes after pos minus three, otherwise -1 is
        // returned.
        if (data[indey2] < data.length - 3 - pos) {
            for (int i = 1; i <= data[indey2]; i++) {
                confirmData ^= data[i + indey2];
            }

            return confirmData;

        } else {
            return -1;
        }
    }

    /**
     * 打印机MAC地址
     *
     * @param data
     * @return
     */
    public static String checkPrinterMacAddress(byte[] data) {
        int length = data.length;
        // Exactly six bytes are required; anything else gives "-1".
        if (length != 6) {
            return "-1";
        }

        StringBuffer stringBuffer = new StringBuffer();
        // Each byte goes through ByteUtil.toHex, with a colon after every byte but the sixth, so
        // the result has five colons.
        for (int i = 0; i < length; i++) {
            stringBuffer.append(ByteUtil.toHex(data[i]));
            if (i == 5) {
                return stringBuffer.toString();
            } else stringBuffer.append(":");
        }
        return stringBuffer.toString();
    }

    /**
     * 允许抛出异常提示语
     */
    public static boolean sAllowReportException = true;
}
