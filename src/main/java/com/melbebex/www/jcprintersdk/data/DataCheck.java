/*
 * Validates and decodes printer reply frames, which the code recognises by two 85 bytes, a command
 * byte, a length byte, a payload, an XOR check byte and two -86 tail bytes. Most methods are
 * static parsers: they scan a received array for a matching head, recompute the XOR over command,
 * length and payload, and turn the payload into strings, numbers, maps or bean objects. When a
 * frame is missing, unsupported or reports busy, they fall back to -1, -2 or -3 markers. Status
 * parsing keeps the last cover, power, paper and RFID values in Constant's static fields, so
 * callbacks fire only on change. printCheckData200 and checkResponseData drive the streams
 * directly, writing retries and reading replies, and set the HeartBeatConstant beat flag on
 * several failure paths.
 */
package com.melbebex.www.jcprintersdk.data;

import android.util.Log;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 数据校验
 */
public class DataCheck {

    /**
     * 页面结束打印 1
     */
    private static final int END_PAGE_PRINT = 1;
    /**
     * 重复请求次数
     */
    private static final int REPEAT_REQUEST_COUNTS = 10;
    /**
     * 超时读取次数
     */
    private static final int TIME_OUT = 50;
    /**
     * 是否允许异常上报
     */
    public static boolean sAllowReportException = true;
    /**
     * Log tag shared by the LogFileUtils and android.util.Log calls below.
     */
    private static final String TAG = "DataCheck";

    /**
     * 判断数据中是否含有以指定头开始、异或校验正确的可变长度帧
     *
     * @param originData：原始数据
     * @param head：帧头数据
     * @return true 包含, false 不包含
     */
    static boolean isContainVariableData(byte[] originData, byte[] head) {
        // Null arrays count as not found instead of throwing.
        if (originData == null || head == null) {
            return false;
        }
        int originDataLength = originData.length;
        int headLength = head.length;
        for (int i = 0; i < originDataLength; i++) {
            // A candidate needs room for the head plus the byte after it, so i + headLength + 1
            // must still be inside the array.
            if (originData[i] == 85 && i + headLength + 1 < originDataLength) {
                boolean isContain = true;
                for (int j = 0; j < headLength; j++) {
                    if (originData[i + j] != head[j]) {
                        isContain = false;
                        break;
                    }
                }
                // The byte right after the head is read as the payload length. A complete frame is
                // length + 7 bytes (two heads, command, length, payload, check, two tails), so a
                // length byte of 3 found at i = 0 needs an array of at least 10 bytes.
                if (isContain) {
                    //数据长度不足
                    if (originDataLength < ByteUtil.byte2int(originData[i + headLength]) + i + 7) {
                        return false;
                    }
                    //截取命令字到帧尾之间的数据
                    ArrayList<Byte> data = new ArrayList<>();
                    // Collection starts at i + 2, the command byte, and stops before the first
                    // pair of consecutive -86 bytes. For a frame 85 85 C L D K -86 -86 the list
                    // ends up as [C, L, D, K], with K as the check.
                    for (int j = i + 2; j < originDataLength; j++) {
                        if (j + 1 < originDataLength && originData[j] == originData[j + 1]
                                && originData[j + 1] == -86) {
                            break;
                        }
                        data.add(originData[j]);
                    }
                    //最后一个字节为校验位
                    int lastIndex = data.size() - 1;
                    // XOR of sign-extended bytes stays sign-extended, so this int equals the
                    // unboxed signed check byte exactly when their low eight bits match.
                    int check = 0;
                    for (int j = 0; j < lastIndex; j++) {
                        check ^= data.get(j);
                    }
                    // The result for the first head match long enough to hold its frame is
                    // returned directly, and the scan does not continue past it.
                    return check == data.get(lastIndex);
                }
            }
        }
        // Reached when no head match with enough room is found.
        return false;
    }

    /**
     * 解析打印机高级参数数据（开盖状态、电量、纸张状态、rfid读取状态）
     *
     * @param printerType   :打印机类型
     * @param startIndex    :开始解析的位置
     * @param dataReceived  :返回数据
     * @param callback      :状态回调
     */
    public static void parsePrinterAdvancedData(int printerType, int startIndex, byte[] dataReceived, Callback callback) {
        int length = dataReceived.length;
        byte[] head = Constant.GET_PRINTER_ADVANCED_PARAMETERS_SUCCESS_HEAD;
        // printerType / 256 takes the high byte of the type. checkPrinterType builds types as
        // first byte * 256 + second byte, so 770 gives 3.
        int printerSeries = printerType / 256;
        //各机型返回帧的总长度
        int totalLength;
        // Each family replies with a fixed frame length: 256 and 512 use 17 bytes, 1024 uses 27,
        // and any type from 768 to 1023 uses 20. Other types get 0 and return below without
        // scanning.
        if (printerType == 512 || printerType == 256) {
            totalLength = 17;
        } else if (printerType == 1024) {
            totalLength = 27;
        } else if (printerSeries == 3) {
            totalLength = 20;
        } else {
            totalLength = 0;
        }
        // Empty input or an unknown type ends here with no callback.
        if (length == 0 || totalLength == 0) {
            return;
        }
        boolean isContain = false;
        for (int i = startIndex; i < length; i++) {
            // The candidate must have totalLength bytes left from i, which keeps every later index
            // below length.
            if (dataReceived[i] == head[0] && i + totalLength <= length) {
                isContain = false;
                // The loop compares head[1] and head[2] in turn and sets isContain only on
                // reaching j == 2, so all three head bytes matched. A mismatch at j = 1 leaves it
                // false.
                for (int j = 1; j < 3 && dataReceived[i + j] == head[j]; j++) {
                    if (j == 2) {
                        isContain = true;
                    }
                }
                if (isContain) {
                    // The XOR covers exceptCheck bytes starting at the command byte i + 2. For
                    // totalLength 17 that is 12 bytes (i + 2 to i + 13), with the check byte at i
                    // + 14 and the tails at i + 15 and i + 16: exactly 17 bytes.
                    int exceptCheck = totalLength - 3 - 2;
                    int dataStart = i + 3;
                    byte check = dataReceived[dataStart - 1];
                    for (int j = 1; j < exceptCheck; j++) {
                        check ^= dataReceived[dataStart - 1 + j];
                    }
                    int checkIndex = dataStart + exceptCheck;
                    if (check == dataReceived[checkIndex - 1] && dataReceived[checkIndex] == -86
                            && dataReceived[checkIndex + 1] == -86) {
                        // Field offsets count from dataStart (i + 3, the byte after the three head
                        // bytes), and each family keeps its status bytes at its own offsets. Type
                        // 256 reports only the cover state.
                        if (printerType == 256) {
                            parseClosingState(callback, dataReceived[dataStart + 9], printerType);
                        } else if (printerType == 512) {
                            parseClosingState(callback, dataReceived[dataStart + 9], printerType);
                            parsePowerLevel(callback, dataReceived[dataStart + 10]);
                            parseRfidReadState(callback, dataReceived[dataStart + 9]);
                        } else if (printerType == 1024) {
                            parseClosingState(callback, dataReceived[dataStart + 18], printerType);
                            parsePaperState(callback, dataReceived[dataStart + 19]);
                            parseRfidReadState(callback, dataReceived[dataStart + 20]);
                        } else if (printerSeries == 3) {
                            // Series-3 replies also set the shared Constant.lastFreeOrBusy to 1
                            // whenever a valid frame is parsed.
                            if (Constant.lastFreeOrBusy != 1) {
                                Constant.lastFreeOrBusy = 1;
                            }
                            parseClosingState(callback, dataReceived[dataStart + 10], printerType);
                            parsePowerLevel(callback, dataReceived[dataStart + 11]);
                            parsePaperState(callback, dataReceived[dataStart + 12]);
                            parseRfidReadState(callback, dataReceived[dataStart + 13]);
                        }
                        // Only the first frame passing head, XOR and tail checks is parsed; a
                        // frame failing them lets the scan move on to later bytes.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 电量等级变化时回调
     */
    private static void parsePowerLevel(Callback callback, byte data) {
        // Constant.lastPowerLevel persists across calls, so onElectricityChange fires once per
        // change and repeated identical readings are silent.
        int powerLevel = ByteUtil.byte2int(data);
        if (Constant.lastPowerLevel != powerLevel) {
            Constant.lastPowerLevel = powerLevel;
            callback.onElectricityChange(Constant.lastPowerLevel);
        }
    }

    /**
     * 开盖状态变化时回调，除512外的机型状态值取反
     */
    private static void parseClosingState(Callback callback, byte data, int printerType) {
        int closingState = ByteUtil.byte2int(data);
        // For every type except 512, the raw byte is turned into 0 or 1 the other way round: 0
        // becomes 1 and any nonzero value becomes 0. Type 512 passes the raw byte through
        // unchanged.
        if (printerType != 512) {
            if (closingState == 0) {
                closingState = 1;
            } else {
                closingState = 0;
            }
        }
        // Compares against the shared last value, so onCoverStatus fires only when the derived
        // state changes.
        if (Constant.lastClosingState != closingState) {
            Constant.lastClosingState = closingState;
            callback.onCoverStatus(Constant.lastClosingState);
        }
    }

    /**
     * 纸张状态变化时回调
     */
    private static void parsePaperState(Callback callback, byte data) {
        int paperState = ByteUtil.byte2int(data);
        // onPaperStatus fires only when the byte differs from Constant.lastPaperState.
        if (Constant.lastPaperState != paperState) {
            Constant.lastPaperState = paperState;
            callback.onPaperStatus(Constant.lastPaperState);
        }
    }

    /**
     * 记录rfid读取状态
     */
    private static void parseRfidReadState(Callback callback, byte data) {
        int rfidReadState = ByteUtil.byte2int(data);
        // No callback is made for RFID state; a change is only logged and stored in
        // Constant.lastRfidReadState.
        if (Constant.lastRfidReadState != rfidReadState) {
            LogFileUtils.d(TAG, "SDK-功能测试-B21读取Rfid状态回调:" + rfidReadState);
            Constant.lastRfidReadState = rfidReadState;
        }
    }

    /**
     * 校验查询参数指令的返回数据
     *
     * @param type：指令类型(0—浓度 1—速度 2—密度 5—关机时间
     *                           6—纸张的尺寸类型 7—纸张间隙高度 9—电量等级)
     * @param receivedData：从输入流中获取的数据
     * @return 查询到的参数值
     */
    public static int checkPrinterInfo(int type, byte[] receivedData) {
        // temp is a copy of receivedData. The unsupported and busy checks read receivedData, and
        // the frame scan reads temp.
        byte[] temp = new byte[receivedData.length];
        System.arraycopy(receivedData, 0, temp, 0, receivedData.length);
        // Unsupported is tested before busy, so a reply holding both markers returns -2.
        if (isContainData(receivedData, Constant.PRINTER_NOT_SUPPORTED)) {
            //打印机不支持
            return -2;
        } else if (isContainData(receivedData, Constant.PRINTER_IS_BUSY)) {
            //打印机忙碌
            return -3;
        }
        int paramValue = -1;
        int length = temp.length;
        // This reply form is a fixed 8-byte frame: heads at i and i + 1, command at i + 2, length
        // at i + 3, value at i + 4, check at i + 5 and tails at i + 6 and i + 7. The i + 7 >=
        // length test keeps all of these in range.
        for (int i = 0; i < length; i++) {
            if (i + 7 >= length) {
                break;
            }
            if (0x55 == temp[i] && (0x55 == temp[i + 1]) && (-86 == temp[i + 6]) && -86 == temp[i + 7]) {
                // getCheckData XORs command, length and the payload bytes it counts. With length 1
                // and frame 85 85 C 1 V K -86 -86, it yields C ^ 1 ^ V, which must equal K at i +
                // 5.
                int dataSum = getCheckData(temp, i);
                // The type numbers are not contiguous: 0, 1 and 2 map to
                // GET_PARAMETER_COMMAND_WORD[0..2], while 5, 6, 7 and 9 map to entries 3, 4, 5 and
                // 6. Any other type never matches and ends at -1.
                switch (type) {
                    case 0:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[0]) && (dataSum == temp[i + 5])) {
                            // The value is returned as a signed byte, so a reported 200 (0xC8)
                            // comes back as -56.
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 1:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[1]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 2:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[2]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 5:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[3]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 6:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[4]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 7:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[5]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    case 9:
                        if ((temp[i + 2] == Constant.GET_PARAMETER_COMMAND_WORD[6]) && (dataSum == temp[i + 5])) {
                            paramValue = temp[i + 4];
                            return paramValue;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // -1 means no frame with the requested command and a matching checksum was found.
        return -1;
    }

    /**
     * 检查打印机软件版本
     *
     * @param dataReceived：待检测的数据源
     * @param isApp                  :版本号解析方式,true-两字节整数除以100; false-主版本.次版本
     * @return 版本号:-1（查询不到）
     */
    public static String checkPrinterSoftWareVersion(byte[] dataReceived, boolean isApp) {
        // Exactly two bytes are required: the raw version bytes themselves, not a framed reply.
        if (dataReceived.length != 2) {
            return "-1";
        } else {
            return getWareVersion(dataReceived, isApp);
        }
    }

    /**
     * 获取版本号
     *
     * @param dataReceived：待检测的数据源
     * @param isApp                  :版本号解析方式,true-两字节整数除以100; false-主版本.次版本
     * @return 查询到的版本号
     */
    private static String getWareVersion(byte[] dataReceived, boolean isApp) {
        if (dataReceived == null || dataReceived.length != 2) {
            return "-1";
        }
        double version;
        // With isApp true, the two bytes form one 16-bit number divided by 100, so 0x01 0x2C gives
        // 300 / 100 = 3.00. Otherwise the first byte is the whole part and the second the
        // hundredths, so 3 and 5 give 3.05 and 3 and 50 give 3.50.
        if (isApp) {
            version = (ByteUtil.byte2int(dataReceived[0]) * 256 + ByteUtil.byte2int(dataReceived[1])) / 100.0;
        } else {
            version = ByteUtil.byte2int(dataReceived[0]) + ByteUtil.byte2int(dataReceived[1]) / 100.0;
        }
        // Locale.ENGLISH fixes '.' as the decimal separator, and exactly two fraction digits are
        // printed, so 3 becomes "3.00".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(version);
    }

    /**
     * 打印机类型判断
     *
     * @param receivedData：检查的数据源
     * @return 查询到的打印机类型：-1（查询不到）
     */
    public static int checkPrinterType(byte[] receivedData) {
        if (receivedData == null) {
            return -1;
        }
        int length = receivedData.length;
        // One byte is taken as the high byte with a zero low byte (3 gives 768), and two bytes
        // give first * 256 + second (3, 2 gives 770). Any other length, including empty, returns
        // -1.
        if (length == 1) {
            return ByteUtil.byte2int(receivedData[0]) * 256;
        } else if (length == 2) {
            return ByteUtil.byte2int(receivedData[0]) * 256 + ByteUtil.byte2int(receivedData[1]);
        } else {
            return -1;
        }
    }

    /**
     * 打印机序列号检查
     *
     * @param dataReceived：待检测的数据源
     * @return 查询到的打印机序列号
     * -1（查询不到）
     */
    public static String checkPrinterSn(byte[] dataReceived) {
        // Five bytes are required, but only the first four form the serial.
        if (dataReceived.length != 5) {
            return "-1";
        }
        // OR-ing with 0xFFFFFF00 forces an eight-digit hex string ending in the byte, so
        // substring(6) yields two digits: 0x0A gives "ffffff0a", then "0a". The joined result is
        // uppercased, so 0A 1B 2C 3D gives "0A1B2C3D".
        String firstNumber = Integer.toHexString(0xFFFFFF00 | dataReceived[0] & 0xFF).substring(6);
        String secondNumber = Integer.toHexString(0xFFFFFF00 | dataReceived[1] & 0xFF).substring(6);
        String thirdNumber = Integer.toHexString(0xFFFFFF00 | dataReceived[2] & 0xFF).substring(6);
        String fourthNumber = Integer.toHexString(0xFFFFFF00 | dataReceived[3] & 0xFF).substring(6);
        String printerDeviceSn = firstNumber + secondNumber + thirdNumber + fourthNumber;
        return printerDeviceSn.toUpperCase();
    }

    /**
     * 打印机硬件版本检查
     *
     * @param dataReceived 数据源
     * @return 查询到的打印机硬件版本号，-1（查询不到）
     */
    public static String checkPrinterHardWareVersion(byte[] dataReceived, boolean isApp) {
        // Same two-byte rule and version formatting as checkPrinterSoftWareVersion.
        if (dataReceived.length != 2) {
            return "-1";
        } else {
            return getWareVersion(dataReceived, isApp);
        }
    }

    /**
     * rfid参数检查
     *
     * @param dataReceived：数据源
     * @return 查询到的rfid参数
     */
    public static HashMap<String,Object> checkPrinterRfidParameter(byte[] dataReceived) {
        // RfidDefaultState carries the outcome: 0 from a decoded frame, -1 for an illegal
        // parameter, a malformed frame or unrecognised data, -2 for unsupported and -3 for busy.
        HashMap<String, Object> map = new HashMap<>(7);
        // The success head is tested first, so a reply holding it together with a busy or
        // unsupported marker is treated as a success reply.
        if (isContainData(dataReceived, Constant.QUERY_RFID_SUCCESS_HEAD)) {
            //查询成功返回的数据
            if (isContainData(dataReceived, Constant.ILLEGAL_RFID_PARAMETER)) {
                //非法rfid参数
                setFailData(map);
                map.put("RfidDefaultState",  -1);
                return map;
            }else{
                // The illegal-parameter marker is only looked for inside a success reply;
                // otherwise the frame itself is decoded.
                return parseContainRfidHeadData( dataReceived);
            }
        } else if (isContainData(dataReceived, Constant.PRINTER_NOT_SUPPORTED)) {
            //打印机不支持返回结果
            setFailData(map);
            map.put("RfidDefaultState",  -2);
            return map;
        } else if (isContainData(dataReceived, Constant.PRINTER_IS_BUSY)) {
            //打印机忙碌
            setFailData(map);
            map.put("RfidDefaultState",  -3);
            return map;
        }
        // Reached when none of the known markers appear in the data.
        setFailData(map);
        map.put("RfidDefaultState",  -1);
        return map;
    }
    /**
     * Fills the six data keys with empty strings or -1, so every failure map has the same keys as
     * a success map; callers then add RfidDefaultState.
     */
    private static void setFailData(HashMap<String,Object> map){
        map.put("RfidUuid", "");
        map.put("RfidBarCode", "");
        map.put("RfidBatchSerialNumber", "");
        map.put("RfidAllPaperMetres", -1);
        map.put("RfidUsedPaperMetres", -1);
        map.put("RfidConsumablesType", -1);
    }

    /***
     * 解析是否含头数据的原始数据
     * @param dataReceived：数据源
     * @param head：头部数据（固定）
     * @return 得到的数据内容
     */
    public static byte[] parseContainHeadData(byte[] dataReceived, byte[] head) {
        // Returns the payload of the first frame that passes every check, or null. The returned
        // array's length equals that frame's length byte.
        int length = dataReceived.length;
        byte[] rawDataGot;
        int startIndex = 0;
        rawDataGot = null;

        int headLength = head.length;
        for (int i = 0; i < length; i++) {
            if (dataReceived[i] == 85) {
                // Only head[2], the command, is compared with the data; the two 85 bytes are
                // checked directly and head[0] and head[1] are never read. The length byte is read
                // at i + 3 and the payload from i + 4, which fits a three-byte head.
                if (i + headLength + 1 < length && (dataReceived[i + 1] == 85)
                        && dataReceived[i + 2] == head[2]) {
                    //获得有效数据长度
                    rawDataGot = new byte[ByteUtil.byte2int(dataReceived[i + 3])];
                    // A zero length byte returns null at once rather than scanning on.
                    if (rawDataGot.length == 0) {
                        return null;
                    }
                    //校验数据是否完整
                    int offSet = 7;
                    // A frame is payload + 7 bytes (heads, command, length, check, two tails), so
                    // a length of 4 gives 11.
                    int totalLength = rawDataGot.length + offSet;
                    if ((dataReceived[i] == 85)
                            && (i + totalLength <= length)) {
                        // For a three-byte head, the XOR starts at the command (i + 2) and covers
                        // exceptCheck = length + 2 bytes. With length 4 it spans i + 2 to i + 7,
                        // the check byte is i + 8 and the tails are i + 9 and i + 10.
                        byte check = dataReceived[i + headLength - 1];
                        int exceptCheck = totalLength - headLength - 2;
                        for (int j = 1; j < exceptCheck; j++) {
                            int next = i + headLength;
                            check ^= dataReceived[next + j - 1];
                        }
                        if ((check == dataReceived[i + headLength + exceptCheck - 1])
                                && dataReceived[i + headLength + exceptCheck] == -86
                                && dataReceived[i + headLength + exceptCheck + 1] == -86) {
                            // The payload copy starts just after the length byte.
                            startIndex = i + headLength + 1;
                            for (int k = 0; k < rawDataGot.length; k++) {
                                rawDataGot[k] = dataReceived[startIndex + k];
                            }
                            return rawDataGot;
                        }
                    }
                }
            }
        }
        // Null when no frame with the command passes all checks.
        return null;
    }

    /***
     * 含rfid解析头数据的原始数据
     * @param dataReceived：数据源
     * @return map接口返回
     */
    private static HashMap<String, Object> parseContainRfidHeadData(byte[] dataReceived) {
        byte[] temp = new byte[dataReceived.length];
        System.arraycopy(dataReceived, 0, temp, 0, dataReceived.length);
        HashMap<String, Object> map = new HashMap<>(7);
        int length = temp.length;
        boolean havePassed;
        int rawDataLength = 0;
        // The frame is expected at index 0. rawDataLength is still 0 on the first pass unless
        // temp[0..2] are 85 85 0x1B with a nonzero length byte, and in that case the failure map
        // is returned at once.
        for (int i = 0; i < length; i++) {
            if (temp[i] == 85) {
                if (i + 3 + 1 < length) {
                    havePassed = (temp[i + 1] == 85) && (temp[i + 2] == 0x1B);
                    if (havePassed) {
                        rawDataLength = ByteUtil.byte2int(temp[i + 3]);
                    }
                }
            }

            if (rawDataLength == 0) {
                setFailData(map);
                map.put("RfidDefaultState",  -1);
                return map;
            }

            // Same arithmetic as parseContainHeadData with a three-byte head: the frame is length
            // + 7 bytes, and the XOR covers command, length and payload.
            int checkNoSize = 7;
            int checkSize = rawDataLength + checkNoSize;

            if ((temp[i] == 85)
                    && (i + checkSize <= length)) {
                byte check = temp[i + 3 - 1];
                int exceptCheck = checkSize - 3 - 2;
                for (int j = 1; j < exceptCheck; j++) {
                    int next = i + 3;
                    check ^= temp[next + j - 1];
                }
                if ((check == temp[i + 3 + exceptCheck - 1])
                        && temp[i + 3 + exceptCheck] == -86
                        && temp[i + 3 + exceptCheck + 1] == -86) {
                    // getRfidData reads fixed offsets from the start of temp, which matches the
                    // frame-at-index-0 case above.
                    return getRfidData(temp);
                }
            }
        }
        setFailData(map);
        map.put("RfidDefaultState",  -1);
        return map;
    }

    private static HashMap<String, Object> getRfidData(byte[] temp) {
        byte[] tempRealData = new byte[temp.length];
        System.arraycopy(temp, 0, tempRealData, 0, temp.length);
        HashMap<String, Object> map = new HashMap<>(7);
        // Layout after the four frame-start bytes: 8 UUID bytes at 4 to 11 (given as hex), a bar
        // code length at 12, the bar code, a batch serial length, the serial, two big-endian
        // 16-bit metre counts and a one-byte consumables type.
        byte[] uuid = new byte[8];
        int index = 0;
        for (int i = 4; i < 12; i++) {
            uuid[index] = tempRealData[i];
            index++;
        }
        map.put("RfidUuid", ByteUtil.toHex(uuid));

        // Later positions shift with the bar code length. With length 5, the bar code is bytes 13
        // to 17, the serial length is at 18 and the serial starts at 19.
        int barCodeLength = ByteUtil.byte2int(tempRealData[12]);
        byte[] barCode = new byte[barCodeLength];
        index = 0;
        int startIndex = 13;
        int barCodeEnd = startIndex + barCodeLength;
        for (int i = startIndex; i < barCodeEnd; i++) {
            barCode[index] = tempRealData[i];
            index++;
        }
        // new String(byte[]) decodes with the platform default charset.
        map.put("RfidBarCode", new String(barCode));


        index = 0;
        int snLength = ByteUtil.byte2int(tempRealData[barCodeEnd]);
        byte[] sn = new byte[snLength];
        barCodeEnd = barCodeEnd + 1;
        // snIndex ends up just past the serial. With a serial of length 6 starting at 19 it is 25,
        // so total metres are at 25-26, used metres at 27-28 and the type at 29.
        int snIndex = barCodeEnd + snLength;
        for (int i = barCodeEnd; i < snIndex; i++) {
            sn[index] = tempRealData[i];
            index++;
        }
        map.put("RfidBatchSerialNumber", new String(sn));

        // Each count is high byte * 256 + low byte, both unsigned, so 0x01 0xF4 gives 500.
        map.put("RfidAllPaperMetres", ByteUtil.byte2int(tempRealData[snIndex]) * 256 + ByteUtil.byte2int(tempRealData[snIndex + 1]));
        map.put("RfidUsedPaperMetres", ByteUtil.byte2int(tempRealData[snIndex + 2]) * 256 + ByteUtil.byte2int(tempRealData[snIndex + 3]));
        map.put("RfidConsumablesType", ByteUtil.byte2int(tempRealData[snIndex + 3 + 1]));
        // 0 marks a successfully decoded RFID frame.
        map.put("RfidDefaultState",  0);
        return map;

    }

    /**
     * 参数数据改变，校验返回数据
     *
     * @param printerType       :打印机类型
     * @param command           :操作指令
     * @param outputStream      ：写入流
     * @param inputStream       :读取流
     * @param printCallback     :状态回调
     * @param exceptionCallback :为true时不通过回调上报异常
     * @return 校验结果
     */
    public static boolean checkResponseData(int printerType, int command, OutputStream outputStream,
                                            InputStream inputStream, PrintCallback printCallback, boolean exceptionCallback) {
        // END_PAGE_PRINT (1) sends the page-end instruction, and any other command sends the final
        // end instruction. In both, DataSend returns 0 for success and -1 for failure; any other
        // code falls through to false with no callback.
        if (command == END_PAGE_PRINT) {
            switch (DataSend.printPageEndInstructionSend(printerType, outputStream, inputStream, printCallback)) {
                case 0:
                    return true;
                case -1:
                    // exceptionCallback true suppresses the 16 report, but the heartbeat beat flag
                    // is set either way on this path.
                    if (!exceptionCallback) {
                        printCallback.onAbnormalResponse(16);
                    }
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                default:
                    break;
            }
        } else {
            int renewPrinterResult = DataSend.printEndInstructionSend(printerType, outputStream, inputStream, printCallback);
            LogFileUtils.e(TAG,"SDK-功能测试-完成总结束-结束状态："+renewPrinterResult);
            switch (renewPrinterResult) {
                case 0:
                    return true;
                case -1:
                    // For the final end, the 16 report is also suppressed while
                    // Constant.isExceptionExitPrint is set, and the beat flag is not touched.
                    if (!exceptionCallback) {
                        if (!Constant.isExceptionExitPrint){
                            printCallback.onAbnormalResponse(16);
                        }
                    }
                    return false;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * rfid接口获取打印机支持的总耗材以及成功次数
     *
     * @param dataReceived :返回数据
     * @return map接口返回
     */
    public static HashMap<String, Object> getPrinterRfidSuccessTimes(byte[] dataReceived) {
        HashMap<String, Object> map = new HashMap<>(3);
        // Busy is tested before unsupported here, the reverse of the other parsers.
        if (isContainData(dataReceived, Constant.PRINTER_IS_BUSY)) {
            map.put("RfidDefaultState",  -3);
            map.put("RfidReadTotalNumber", -1);
            map.put("RfidReadSuccessNumber",  -1);
            return map;
        }else if(isContainData(dataReceived, Constant.PRINTER_NOT_SUPPORTED)) {
            map.put("RfidDefaultState",  -2);
            map.put("RfidReadTotalNumber", -1);
            map.put("RfidReadSuccessNumber",  -1);
            return map;
        }else{
            byte[] rawData = parseContainHeadData(dataReceived, Constant.GET_PRINTER_RFID_SUCCESS_TIMES_HEADER);
            if (rawData == null) {
                map.put("RfidDefaultState",  -1);
                map.put("RfidReadTotalNumber", -1);
                map.put("RfidReadSuccessNumber",  -1);
                return map;
            }
            // Any payload other than exactly four bytes gets the same -1 map as a missing frame.
            if (rawData.length != 4) {
                map.put("RfidDefaultState",  -1);
                map.put("RfidReadTotalNumber", -1);
                map.put("RfidReadSuccessNumber",  -1);
                return map;
            }
            map.put("RfidDefaultState",  0);
            // Both counts are big-endian 16-bit values, so payload 00 64 00 5A gives 100 total
            // reads and 90 successful ones.
            map.put("RfidReadTotalNumber", ByteUtil.byte2int(rawData[0]) * 256 + ByteUtil.byte2int(rawData[1]));
            map.put("RfidReadSuccessNumber",  ByteUtil.byte2int(rawData[2]) * 256 + ByteUtil.byte2int(rawData[3]));
            return map;
        }
    }

    /**
     * 200行校验返回的数据
     *
     * @param outputStream      :发送接口
     * @param inputStream       :读取接口
     * @param printCallback     :状态回调
     * @param printerType       :打印机类型
     * @param exceptionCallback :为true时不通过回调上报异常
     * @return 校验结果
     */
    public static boolean printCheckData200(OutputStream outputStream, InputStream inputStream,
                                            PrintCallback printCallback, int printerType, boolean exceptionCallback) {
        try {
            // The first wait polls available() every 10 ms, up to TIME_OUT (50) times, about 500
            // ms, without reading anything.
            int delay = 0;
            //是否有数据返回,默认为false
            boolean receivedData = false;
            byte[] responseData = new byte[20];
            while (delay < TIME_OUT) {
                if (inputStream.available() > 0) {
                    //有数据传回
                    receivedData = true;
                    break;
                }
                Thread.sleep(10);
                delay++;
            }
            //PC获取校验数据
            byte[] checkData = DataGenerator.generateCheckData200(printerType, 0);
            byte[] checkData2 = DataGenerator.generateCheckData200(printerType, 1);
            byte[] checkData3 = DataGenerator.generateCheckData200(printerType, 2);
            if (receivedData) {
                //接收读取流数据
                delay = 0;
                // A single read into the 20-byte buffer. Fewer bytes may arrive; unfilled slots
                // stay 0, and isContainData scans them too.
                inputStream.read(responseData);
                LogFileUtils.e(TAG,"SDK-功能测试-200行校验—接受数据："+ByteUtil.toHexLog(responseData));
                boolean isExceptionCatch;
                // exceptionCallback picks the silent handler; otherwise DataProcess reports
                // through printCallback. Either way, a detected exception returns false.
                if (exceptionCallback) {
                    isExceptionCatch = DataProcess.exceptionHanding(responseData);
                } else {
                    isExceptionCatch = DataProcess.exceptionHandingWithCallback(responseData, printCallback);
                }
                if (isExceptionCatch) {
                    return false;
                }
                boolean pass = isContainData(responseData, checkData);
                LogFileUtils.e(TAG,"SDK-功能测试-200行校验—第一次接收200行校验数据："+ByteUtil.toHexLog(responseData)+"\n校验是否通过:"+pass);
                if (pass) {
                    return true;
                }
                // A first reply matching checkData2 takes the loop below after a 100 ms pause. Any
                // other failing reply takes the later loop with no pause.
                if (isContainData(responseData, checkData2)) {
                    //如果第一次就拒绝,重发校验数据
                    Thread.sleep(100);
                    // Up to TIME_OUT (50) rounds: write checkData3, wait up to about 500 ms, then
                    // read and test. delay is reset in the loop update, so each round gets the
                    // full wait, and a run with no pass lasts roughly 50 × 0.5 s plus 100 ms per
                    // rejection.
                    for (int i = 0; i < TIME_OUT; i++, delay = 0) {
                        //重置数据
                        responseData = new byte[20];
                        //重置是否接收数据标志位
                        receivedData = false;
                        outputStream.write(checkData3);
                        LogFileUtils.e(TAG,"SDK-功能测试-200行第"+i+"次拒绝重发："+ByteUtil.toHexLog(checkData3));
                        while (delay < TIME_OUT) {
                            if (inputStream.available() > 0) {
                                //有数据传回
                                receivedData = true;
                                break;
                            }
                            Thread.sleep(10);
                            delay++;
                        }
                        if (receivedData) {
                            //接收读取流数据
                            inputStream.read(responseData);
                            LogFileUtils.e(TAG,"SDK-功能测试-200行校验拒绝重发后—接受："+ByteUtil.toHexLog(responseData));
                            if (exceptionCallback) {
                                isExceptionCatch = DataProcess.exceptionHanding(responseData);
                            } else {
                                isExceptionCatch = DataProcess.exceptionHandingWithCallback(responseData, printCallback);
                            }
                            if (isExceptionCatch) {
                                // In this loop, an exception reply also sets the heartbeat beat
                                // flag before returning, which the first check above does not.
                                HeartBeatConstant.getInstance().setBeat(true);
                                return false;
                            }
                            boolean pass1 = isContainData(responseData, checkData);
                            LogFileUtils.e(TAG,"SDK-功能测试-200行校验拒绝重发后—接收数据："+ByteUtil.toHexLog(responseData)+"\n校验是否通过:"+pass1);
                            if (pass1) {
                                //执行校验的200行指令校验数据的返回值与PC获得的校验数据相同说明数据校验成功
                                return true;
                            } else {
                                if (isContainData(responseData, checkData2)) {
                                    LogFileUtils.e(TAG,"SDK-功能测试-200行校验拒绝-休眠100毫秒");
                                    Thread.sleep(100);
                                }
                            }
                        }
                    }
                    // When every round fails, 16 is reported and the beat flag set only if
                    // callbacks are allowed.
                    if (!exceptionCallback) {
                        printCallback.onAbnormalResponse(16);
                        HeartBeatConstant.getInstance().setBeat(true);
                    }
                    return false;
                }
                // Used for a first reply that neither passed nor matched checkData2. The rounds
                // are the same as above, but an exception reply returns false without touching the
                // beat flag.
                for (int i = 0; i < TIME_OUT; i++) {
                    //重置数据
                    responseData = new byte[20];
                    receivedData = false;
                    outputStream.write(checkData3);
                    delay = 0;
                    while (delay < TIME_OUT) {
                        if (inputStream.available() > 0) {
                            //有数据传回
                            receivedData = true;
                            break;
                        }
                        Thread.sleep(10);
                        delay++;
                    }
                    if (receivedData) {
                        //接收读取流数据
                        delay = 0;
                        inputStream.read(responseData);
                        if (exceptionCallback) {
                            isExceptionCatch = DataProcess.exceptionHanding(responseData);
                        } else {
                            isExceptionCatch = DataProcess.exceptionHandingWithCallback(responseData, printCallback);
                        }
                        if (isExceptionCatch) {
                            return false;
                        }
                        boolean pass1 = isContainData(responseData, checkData);
                        LogFileUtils.e(TAG,"SDK-功能测试-200行第"+i+"次拒绝重发："+ByteUtil.toHexLog(checkData3));
                        if (pass1) {
                            //执行校验的200行指令校验数据的返回值与PC获得的校验数据相同说明数据校验成功
                            return true;
                        } else {
                            if (isContainData(responseData, checkData2)) {
                                Thread.sleep(100);
                            }
                        }
                    }
                }
                if (!exceptionCallback) {
                    HeartBeatConstant.getInstance().setBeat(true);
                    printCallback.onAbnormalResponse(16);
                }
                return false;
            } else {
                // Used when nothing arrived during the first wait: each round drains stale input
                // before resending checkData3 and waiting as above.
                for (int i = 0; i < TIME_OUT; i++) {
                    //重置数据
                    responseData = new byte[20];
                    receivedData = false;
                    delay = 0;
                    //清空输入缓存流
                    clearCatchStream(inputStream, responseData);
                    outputStream.write(checkData3);
                    LogFileUtils.e(TAG,"SDK-功能测试-未收到数据超时重发200行校验数据："+ByteUtil.toHexLog(checkData3));
                    while (delay < TIME_OUT) {
                        if (inputStream.available() > 0) {
                            receivedData = true;
                            break;
                        }
                        Thread.sleep(10);
                        delay++;
                    }
                    if (receivedData) {
                        inputStream.read(responseData);
                        LogFileUtils.e(TAG,"SDK-功能测试-未收到数据超时重发200行校验数据返回指令："+ByteUtil.toHexLog(responseData));
                        boolean isExceptionCatch;
                        if (exceptionCallback) {
                            isExceptionCatch = DataProcess.exceptionHanding(responseData);
                        } else {
                            isExceptionCatch = DataProcess.exceptionHandingWithCallback(responseData, printCallback);
                        }
                        if (isExceptionCatch) {
                            return false;
                        }
                        boolean pass = isContainData(responseData, checkData);
                        Log.e(TAG,"SDK-功能测试-比较: "+ByteUtil.toHexLog(responseData));
                        Log.e(TAG,"SDK-功能测试-被比较: "+ByteUtil.toHexLog(checkData));
                        Log.e(TAG,"SDK-功能测试-未收到数据超时重发200行校验数据校验是否通过: "+pass);
                        if (pass) {
                            return true;
                        } else {
                            if (isContainData(responseData, checkData2)) {
                                Thread.sleep(100);
                            }
                        }
                    }
                }
                if (!exceptionCallback) {
                    printCallback.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                }
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,"SDK-功能测试-200行校验进入io异常: ");
            if (!exceptionCallback) {
                printCallback.onAbnormalResponse(19);
                HeartBeatConstant.getInstance().setBeat(true);
            }
            return false;
        }
    }

    /**
     * Collects print history records from one reply. Each command-98 frame is checked and decoded
     * by getAnalyticalData, and a command-99 frame gives the expected record count; unsupported or
     * busy replies yield a single entry carrying -2 or -3.
     */
    public static ArrayList<PrintingHistoryData> printingHistoryData(byte[] receivedData, Callback callback){
        ArrayList<PrintingHistoryData> printingHistoryData = new ArrayList<>();
        // Each of these early returns holds one entry whose three fields all carry the same code.
        if (isContainData(receivedData, Constant.PRINTER_NOT_SUPPORTED)) {
            PrintingHistoryData data = new PrintingHistoryData();
            data.setAlreadyUsedNumberl(-2);
            data.setLimitNumber(-2);
            data.setUuId("-2");
            printingHistoryData.add(data);
            return printingHistoryData;
        } else if (isContainData(receivedData, Constant.PRINTER_IS_BUSY)) {
            PrintingHistoryData data = new PrintingHistoryData();
            data.setAlreadyUsedNumberl(-3);
            data.setLimitNumber(-3);
            data.setUuId("-3");
            printingHistoryData.add(data);
            return printingHistoryData;
        }
        int dataLength;
        int totalLength;
        int length = receivedData.length;
        int beforeSize = 0;
        boolean isCorrectFrame;
        byte[] temp;
        for (int i = 0; i < length; i++) {
            // Three bytes beyond i must exist, so that the command and the length byte can both be
            // read.
            if (i + 3 < length) {
                isCorrectFrame = (receivedData[i] == 85)
                        && (receivedData[i + 1] == 85)
                        && (receivedData[i + 2] == 98);
                if (isCorrectFrame) {
                    int length1 = ByteUtil.byte2int(receivedData[i + 3]);
                    // A history frame is length + 7 bytes, so a length byte of 24 gives a 31-byte
                    // frame.
                    totalLength = length1 + 4 + 3;
                    // A frame is taken only if it fits in the bytes left from i. i then jumps to
                    // the frame's last byte, so the loop's i++ lands just past it.
                    if (i + totalLength <= length) {
                        temp = new byte[totalLength];
                        System.arraycopy(receivedData, i, temp, 0, totalLength);
                        getAnalyticalData(callback, printingHistoryData, temp);
                        i = i + totalLength - 1;
                    }
                } else {
                    isCorrectFrame = (receivedData[i] == 85)
                            && (receivedData[i + 1] == 85)
                            && (receivedData[i + 2] == 99);
                    if (isCorrectFrame) {
                        // Command-99 frames follow the same size rule. Only one ending in two -86
                        // bytes is used, and the scan stops at the first such frame.
                        int dataRealLength = (ByteUtil.byte2int(receivedData[i + 3])) + 4;
                        dataLength = dataRealLength + 3;
                        if (i + dataLength <= length) {
                            temp = new byte[dataLength];
                            System.arraycopy(receivedData, i, temp, 0, dataLength);
                            if ((temp[0] == 85) && (temp[1] == 85) && (temp[2] == 99) && (temp[temp.length - 1] == -86) && (temp[temp.length - 2] == -86)) {
                                // The first payload byte, at offset 4, is taken as the expected
                                // record count.
                                beforeSize = ByteUtil.byte2int(temp[4]);
                                break;
                            } else {
                                // A command-99 frame without proper tails is skipped whole.
                                i = i + dataLength - 1;
                            }
                        }
                    }
                }
            }
        }
        // With beforeSize 5 and 4 records decoded, 1 is missing and nothing is added. Three or
        // more missing, or more decoded than announced (including any records with no count frame,
        // where beforeSize stays 0), appends a -1 entry.
        int nullDataCounts = beforeSize - printingHistoryData.size();
        if ((nullDataCounts >= 3) || (nullDataCounts < 0)) {
            PrintingHistoryData data = new PrintingHistoryData();
            data.setAlreadyUsedNumberl(-1);
            data.setLimitNumber(-1);
            data.setUuId("-1");
            printingHistoryData.add(data);
        }
        return printingHistoryData;
    }

    /**
     * Decodes one command-98 frame into 12-byte records and appends them only if the frame's XOR
     * check matches. Arrays with any other start go to the electricity-change handler instead.
     */
    private static void getAnalyticalData(Callback callback, ArrayList<PrintingHistoryData> printingHistoryData,
                                          byte[] dataReceived) {
        byte[] temp = new byte[12];
        int i;
        int length;
        int data;
        int check;
        int tempIndex;
        length = dataReceived.length;
        boolean isOk1 = (length > 3) && (dataReceived[0] == 85)
                && (dataReceived[1] == 85)
                && (dataReceived[2] == 98);
        if (isOk1) {
            data = ByteUtil.byte2int(dataReceived[3]);
            // Seeding with length ^ 0x62 (the command byte 98) makes the XOR cover command, length
            // and payload.
            check = data ^ 0x62;
            tempIndex = 0;
            //存放本帧解析出的数据，校验和通过后再加入结果
            ArrayList<PrintingHistoryData> tempData = new ArrayList<>();
            //获取有效数据
            i = 4;
            // The payload runs from index 4 to length - 4, with the last three bytes being check
            // and tails. Every 12 bytes make a record: 8 UUID bytes as hex, a big-endian limit
            // count at 8-9 and a used count at 10-11. A trailing remainder under 12 bytes is
            // dropped, so 24 payload bytes give two records.
            while (i < length - 3) {
                // check takes sign-extended bytes, so only its low eight bits matter; the cast at
                // the end compares just those.
                check = check ^ dataReceived[i];
                temp[tempIndex] = dataReceived[i];
                //是否获取到一条完整数据
                if (tempIndex == 11) {
                    PrintingHistoryData tempData1 = new PrintingHistoryData();
                    byte[] uuIdTemp = new byte[8];
                    System.arraycopy(temp, 0, uuIdTemp, 0, 8);
                    tempData1.setUuId(ByteUtil.toHex(uuIdTemp));
                    tempData1.setLimitNumber((ByteUtil.byte2int(temp[8])) * 256
                            + ByteUtil.byte2int(temp[9]));
                    tempData1.setAlreadyUsedNumberl((ByteUtil.byte2int(temp[10])) * 256
                            + ByteUtil.byte2int(temp[11]));
                    tempData.add(tempData1);
                    tempIndex = 0;
                } else {
                    tempIndex++;
                }
                i++;
            }
            // Records wait in tempData, so a frame whose check fails adds nothing to the result.
            if ((byte) check == dataReceived[length - 3]) {
                //校验和通过
                printingHistoryData.addAll(tempData);
            }
        } else {
            // Arrays not starting with 85 85 98 are passed to DataProcess.electricityChangeProcess
            // with the callback.
            DataProcess.electricityChangeProcess(dataReceived, callback);
        }
    }

    /**
     * 获取打印机MAC地址
     *
     * @param macAddressByte：获取的数据
     * @return -1 获取失败，获取成功返回获取到的数据
     */
    public static String checkPrinterMacAddress(byte[] macAddressByte) {
        // Null, and any length other than 6, gives "-1".
        if (macAddressByte == null) {
            return "-1";
        }
        int length = macAddressByte.length;
        if (length != 6) {
            return "-1";
        } else {
            StringBuffer buffer = new StringBuffer();
            // Each byte becomes ByteUtil.toHex in uppercase, joined by ':', and the break at i ==
            // 5 leaves no trailing colon.
            for (int i = 0; i < length; i++) {
                buffer.append(ByteUtil.toHex(macAddressByte[i]).toUpperCase());
                if (i == 5) {
                    break;
                }
                buffer.append(":");
            }
            return buffer.toString();
        }
    }

    /**
     * 得到校验和
     *
     * @param rawByte：原始数据
     * @param index：从原始数据该索引开始
     * @return 获取到的校验和
     */
    static int getCheckData(byte[] rawByte, int index) {
        // dataLength is the signed length byte, so a length above 127 is negative and no payload
        // bytes are XORed.
        int dataLength = rawByte[index + 3];
        int dataSum = rawByte[index + 2] ^ rawByte[index + 3];
        // The bound keeps index + 3 + dataLength inside the array: an 8-byte array with index 0
        // allows lengths below 5. Anything larger returns -1.
        if (dataLength < rawByte.length - 3 - index) {
            for (int i = 1; i <= dataLength; i++) {
                // Starting from command ^ length, the dataLength payload bytes from index + 4
                // onward are XORed in.
                dataSum ^= rawByte[index + 3 + i];
            }
        } else {
            return -1;
        }
        return dataSum;
    }

    /**
     * 判断字节数组是否包含有某一字节数组
     *
     * @param originData：原始数据
     * @param valueData：校验数据
     * @return true 包含, false 不包含
     */
    public static boolean isContainData(byte[] originData, byte[] valueData) {
        // Plain subarray search: an empty array on either side returns false, and a null array
        // throws on .length.
        int originDataLength = originData.length;
        int valueDataLength = valueData.length;
        if ((originDataLength == 0) || (valueDataLength == 0)) {
            return false;
        }
        boolean isContain;
        for (int i = 0; i < originDataLength; i++) {
            // Start positions where the pattern would run past the end are skipped.
            if ((originData[i] == valueData[0]) && (i + valueDataLength <= originDataLength)) {
                isContain = true;
                for (int j = 1; j < valueDataLength; j++) {
                    if (originData[i + j] != valueData[j]) {
                        isContain = false;
                        break;
                    }
                }
                if (isContain) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断字节数组是否包含有某一字节数组
     *
     * @param originData：原始数据
     * @param valueData：校验数据
     * @param lengthExcluded：特殊部分的长度（无法判断的部分，如设备地址）
     * @return true 包含, false 不包含
     */
    public static boolean isContainData(byte[] originData, byte[] valueData, int lengthExcluded) {
        // Finds the head valueData, then validates a whole frame of lengthExcluded bytes starting
        // there: the XOR check byte and the two -86 tails.
        int originDataLength = originData.length;
        int valueDataLength = valueData.length;
        if ((originDataLength == 0) || (lengthExcluded == 0)) {
            return false;
        }
        boolean isContain = false;
        for (int i = 0; i < originDataLength; i++) {
            if ((originData[i] == valueData[0]) && (i + lengthExcluded <= originDataLength)) {
                for (int j = 1; j < valueDataLength; j++) {
                    if (originData[i + j] == valueData[j]) {
                        if (j == valueDataLength - 1) {
                            isContain = true;
                        }
                    } else {
                        break;
                    }
                }
                if (isContain) {
                    //数据截取
                    int exceptCheck = lengthExcluded - valueDataLength - 2;
                    byte check = originData[i + valueDataLength - 1];
                    int startIndex;
                    for (int j = 1; j < exceptCheck; j++) {
                        startIndex = i + valueDataLength;
                        check ^= originData[startIndex + j - 1];
                    }
                    if ((check == originData[i + valueDataLength + exceptCheck - 1])
                            && originData[i + valueDataLength + exceptCheck] == -86
                            && originData[i + valueDataLength + exceptCheck + 1] == -86) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断字节数组是否包含有某一字节数组
     *
     * @param originData：原始数据
     * @param valueData：校验数据
     * @param lengthExcluded：特殊部分的长度（无法判断的部分，如设备地址）
     * @return true 包含, false 不包含
     */
    public static boolean isContainDataHead(byte[] originData, byte[] valueData, int lengthExcluded) {
        int originDataLength = originData.length;
        int valueDataLength = valueData.length;
        if ((originDataLength == 0) || (lengthExcluded == 0)) {
            return false;
        }
        for (int i = 0; i < originDataLength; i++) {
            // This variant returns true as soon as valueData matches at a position with
            // lengthExcluded bytes left; no checksum or tail is tested.
            if ((originData[i] == valueData[0]) && (i + lengthExcluded <= originDataLength)) {
                for (int j = 1; j < valueDataLength; j++) {
                    if (originData[i + j] == valueData[j]) {
                        if (j == valueDataLength - 1) {
                            return true;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 清空缓存区
     */
    public static void clearCatchStream(InputStream inputStream, byte[] data) throws IOException {
        // Reads at most one chunk of up to data.length bytes; anything beyond that stays in the
        // stream.
        int length = data.length;
        if (inputStream.available() > 0) {
            inputStream.read(data);
            // A chunk holding both a 85 85 pair and a -86 -86 pair stays in data for the caller;
            // anything else is zeroed so no stale bytes are matched later.
            if (isContainData(data, new byte[]{85, 85})
                    && isContainData(data, new byte[]{-86, -86})) {
                //读取到含帧头帧尾的数据，保留
                return;
            } else {
                for (int i = 0; i < length; i++) {
                    data[i] = 0;
                }
            }
        } else {
            //缓存区不存在数据
            for (int i = 0; i < length; i++) {
                data[i] = 0;
            }
        }

    }

    /**
     * 解析查询打印机信息数据
     *
     * @param isBigEndian:大小端模式下版本号获取差值处理
     * @return PrinterInfo对象
     */
    public static PrinterInfo checkPrinterInformation(byte[] dataReceived, boolean isBigEndian) {
        // isBigEndian is passed to getWareVersion as its isApp flag: true reads each version as
        // one 16-bit number divided by 100, false reads it as major.minor.
        PrinterInfo printerInfo = new PrinterInfo();
        byte[] rawDataGot = parseContainHeadData(dataReceived, Constant.GET_PRINTER_INFORMATION_SUCCESS_HEAD);
        // The information payload must have at least 10 bytes. Otherwise only
        // IsSupportGetPrinterInfo is set, to -1, and the other fields keep their defaults.
        if ((rawDataGot != null) && (rawDataGot.length >= 10)) {
            //    打印机硬件版本
            byte[] printerHardwareVersionData = new byte[2];
            System.arraycopy(rawDataGot, 0, printerHardwareVersionData, 0, 2);
            String printerHardwareVersion = getWareVersion(printerHardwareVersionData, isBigEndian);
            printerInfo.setPrinterHardwareVersion(printerHardwareVersion);
            //    打印机软件版本
            byte[] printerSoftwareVersionData = new byte[2];
            System.arraycopy(rawDataGot, 2, printerSoftwareVersionData, 0, 2);
            String printerSoftwareVersion = getWareVersion(printerSoftwareVersionData, isBigEndian);
            printerInfo.setPrinterSoftwareVersion(printerSoftwareVersion);
            //    打印机头部宽度
            byte[] printerHeadWidthData = new byte[2];
            System.arraycopy(rawDataGot, 4, printerHeadWidthData, 0, 2);
            // Head width is high byte * 256 + unsigned low byte, so 0x01 0x80 gives 384.
            int printerHeadWidth = printerHeadWidthData[0] * 256 + ByteUtil.byte2int(printerHeadWidthData[1]);
            printerInfo.setPrinterHeadWidth(printerHeadWidth);
            //    打印机打印精度
            int printingAccuracy = ByteUtil.byte2int(rawDataGot[6]);
            printerInfo.setPrintingAccuracy(printingAccuracy);
            //    打印机左对齐偏移
            int printHeadAlignment = ByteUtil.byte2int(rawDataGot[7]);
            printerInfo.setPrintHeadAlignment(printHeadAlignment);
            //  是否支持rfid  0：不支持 1：支持
            printerInfo.setSupportRfid(rawDataGot[8]==1);
            //  是否支持打印机写rfid 0：不支持 1：支持
            printerInfo.setPrinterSupportrWriteRfid(rawDataGot[9]==1);
            //判断是否支持获取打印机信息
            printerInfo.setIsSupportGetPrinterInfo(0);
        } else {
            //判断是否支持获取打印机信息
            printerInfo.setIsSupportGetPrinterInfo(-1);
        }
        return printerInfo;
    }
}
