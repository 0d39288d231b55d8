/*
 * Builds the byte frames exchanged with the printer over the WiFi link. Every frame starts with
 * the marker bytes 0x57 0x46 and most end with 0xaa 0xaa. Outgoing commands taken from Constant
 * pass through bytesDataProcessing, which inserts the last octet of the phone's IP address as the
 * third byte and folds it into the check byte. Reply templates pass through generateData instead,
 * which only stamps the markers and adds no IP byte. The IP octet is held in one static byte that
 * setIpEnd fills, and getInstance calls it once when the singleton is first created.
 */
package com.melbebex.www.jcprintersdk.data;

import android.text.TextUtils;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.util.WifiSupport;

/**
 * Stateless apart from the static IP byte, so every method reads whatever setIpEnd stored last.
 */
public class InstructionSetWiFi {
    /**
     * Start and end markers; generateData and bytesDataProcessing write these same values over the
     * first two and last two bytes of each frame.
     */
    public static final byte FRAME_HEADER = (byte) 0x57;
    public static final byte FRAME_HEADER_TAIL = (byte) 0x46;
    public static final byte FRAME_END = (byte) 0xaa;
    public static final byte FRAME_END_TAIL = (byte) 0xaa;
    /**
     * Three-byte prefixes carry no IP byte, unlike the frames this class builds for sending.
     */
    public static final byte[] ISERROR_HEAD = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0xdb};
    public static final byte[] GET_HISTORY_PRINTING_SINGLE_PRINT_DATA_ACQUISITION_HEADER = {FRAME_HEADER,FRAME_HEADER_TAIL,(byte) 0x62};
    public static final byte[] GET_HISTORY_PRINTING_RETURN_PASS_HEADER = {FRAME_HEADER,FRAME_HEADER_TAIL,(byte) 0x63,0x01};
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static InstructionSetWiFi singleton;
    /**
     * Last octet of the local IP address, shared by every caller; it stays 0 until setIpEnd runs.
     */
    private static byte ipByte;




    private InstructionSetWiFi(){}

    /**
     * setIpEnd runs only when the singleton is first created, so a later change of address needs
     * an explicit setIpEnd call.
     */
    public static InstructionSetWiFi getInstance(){
        if(null == singleton){
            singleton = new InstructionSetWiFi();
            singleton.setIpEnd();
        }
        return singleton;
    }

    /**
     * 连接打印机
     *
     * @return 命令数组
     */
    byte[] connect() {
        // Constant.CONNECT is used as a template; bytesDataProcessing returns a new array one byte
        // longer, with the IP octet inserted.
        byte[] cmd = Constant.CONNECT;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 已连接上打印机
     *
     * @return 命令数组
     */
    public byte[] connected() {
        byte[] bytes = generateData(Constant.CONNECTED);
        return bytes;
    }

    /**
     * 断开连接
     *
     * @return 命令数组
     */
    public byte[] Disconnect() {
        byte[] bytes = generateData(Constant.DISCONNECT);
        return bytes;
    }

    /**
     * Copies the template so the Constant array is left as it was, then overwrites the first two
     * and last two bytes with the markers. The length does not change and no IP byte is added, so
     * the template must be at least two bytes long.
     */
    private byte[] generateData(byte[] cmd) {
        byte[] bytes = new byte[cmd.length];
        System.arraycopy(cmd, 0, bytes, 0, bytes.length);
        bytes[0] = (byte) 0x57;
        bytes[1] = (byte) 0x46;
        bytes[bytes.length - 2] = (byte) 0xaa;
        bytes[bytes.length - 1] = (byte) 0xaa;
        return bytes;
    }

    /**
     * 打印浓度
     * <p>
     * FRAME_HEADER    字符W
     * FRAME_HEADER_TAIL   字符F
     * IP_END  IP最后一位
     * CODE    0x21
     * LengthL 数据长度
     * Data    数据
     * OL  IP_END、CODE、LengthL与Data逐位异或值
     * FRAME_END   字符ɑ
     * FRAME_END_TAIL  字符ɑ
     *
     * @param printingDensity 打印浓度
     * @return 命令数组
     */
    byte[] setInstructions(int printingDensity) {
        //负数按无符号字节处理
        if(printingDensity<0){
            // Maps the range -128..-1 onto 128..255, for example -1 becomes 255, which the byte
            // cast below stores as 0xFF.
            printingDensity = printingDensity +256;
        }
        byte LengthL = 0x01;
        byte Data = (byte) printingDensity;
        byte CODE = 0x21;

        // Check byte is the XOR of IP octet, code, length and data. With an IP octet of 0x17 and a
        // density of 3: 0x17^0x21=0x36, then ^0x01=0x37, then ^0x03=0x34.
        int temp = ipByte ^ CODE ^ LengthL;
        byte OL = (byte) (temp ^ Data);
        // Built directly with the IP octet already in place, so it does not go through
        // bytesDataProcessing. The frame is 9 bytes: two markers, IP, code, length, data, check
        // byte, two end markers.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, ipByte, (byte) CODE, LengthL, Data, (byte) OL, FRAME_END, FRAME_END_TAIL};
        return cmd;
    }

    /**
     * 设置打印浓度成功
     *
     * @return 命令数组
     */
    byte[] setPrinterDensitySuccess() {
        byte[] bytes = generateData(Constant.SET_PRINT_DENSITY_SUCCESS);
        return bytes;
    }

    /**
     * 设置打印浓度拒绝
     *
     * @return 命令数组
     */
    byte[] setPrinterDensityRefuse() {
        byte[] bytes = generateData(Constant.SET_PRINT_DENSITY_REFUSE);
        return bytes;
    }


    /**
     * 设置标签类型
     * <p>
     * FRAME_HEADER    字符W
     * FRAME_HEADER_TAIL   字符F
     * IP_END  IP最后一位
     * CODE    0x23
     * LengthL 数据长度
     * Data    数据
     * CRC IP_END、CODE、LengthL与Data异或值
     * FRAME_END   字符ɑ
     * FRAME_END_TAIL  字符ɑ
     *
     * @param labelMode 标签类型
     * @return 命令数组
     */
    byte[] settingLabelType(int labelMode) {
        // createModeBytes builds an 8-byte frame without the IP byte; bytesDataProcessing then
        // inserts the IP and XORs it into the check byte, giving the 9-byte layout described
        // above.
        byte[] bytes = createModeBytes(labelMode, (byte) 0x23);
        return bytesDataProcessing(bytes);
    }

    /**
     * 设置标签类型成功
     *
     * @return 命令数组
     */
    byte[] setLabelTypeSuccess() {
        byte[] bytes = generateData(Constant.SET_LABEL_TYPE_SUCCESS);
        return bytes;
    }

    /**
     * 设置标签类型拒绝
     *
     * @return 命令数组
     */
    byte[] setLabelTypeRefuse() {
        byte[] bytes = generateData(Constant.SET_LABEL_TYPE_REFUSE);
        return bytes;
    }

    /**
     * 设置自动关机时间
     * <p>
     * FRAME_HEADER    字符W
     * FRAME_HEADER_TAIL   字符F
     * IP_END  IP最后一位
     * CODE    0x27
     * LengthL 数据长度
     * Data    数据
     * CRC IP_END、CODE、LengthL与Data异或值
     * FRAME_END   字符ɑ
     * FRAME_END_TAIL  字符ɑ
     *
     * @param shutDownTime 自动关机时间
     * @return 命令数组
     */
    byte[] setShutDownTime(int shutDownTime) {
        byte[] bytes = createModeBytes(shutDownTime, (byte) 0x27);
        return bytesDataProcessing(bytes);
    }

    /**
     * 设置自动关机时间成功
     *
     * @return 命令数组
     */
    byte[] setAutoShutDownTimeSuccess() {
        byte[] bytes = generateData(Constant.SET_AUTO_SHUT_DOWN_TIME_SUCCESS);
        return bytes;
    }

    /**
     * 设置复位
     * <p>
     * FRAME_HEADER    字符W
     * FRAME_HEADER_TAIL   字符F
     * IP_END  IP最后一位
     * CODE    0x28
     * LengthL 数据长度
     * Data    0x01为软件拔头复位
     * CRC IP_END与CODE异或值
     * FRAME_END   字符ɑ
     * FRAME_END_TAIL  字符ɑ
     *
     * @return 命令数组
     */
    public byte[] setPrinterReset() {
        // Length and data are both 0x01 and cancel each other under XOR, so ipByte^0x28 equals the
        // full XOR of IP, code, length and data.
        byte[] bytes = {FRAME_HEADER, FRAME_HEADER_TAIL, ipByte, (byte) 0x28, (byte) 0x01, (byte) 0x01, (byte) (ipByte ^ (byte) 0x28), FRAME_END, FRAME_END_TAIL};
        return bytes;
    }

    byte[] setResetSuccess() {
        byte[] bytes = generateData(Constant.SET_RESET_SUCCESS);
        return bytes;
    }

    byte[] setResetRefuse() {
        byte[] bytes = generateData(Constant.SET_RESET_REFUSE);
        return bytes;
    }

    /*********************************************普通打印************************************************************/

    /**
     * 开始打印
     *
     * @return 命令数组
     */
    byte[] startPrint() {
        // Same pattern as connect: Constant template in, new IP-bearing frame out.
        byte[] cmd = Constant.START_PRINT;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 允许开始打印
     *
     * @return 命令数组
     */
    byte[] allowStartPrint() {
        byte[] bytes = generateData(Constant.ALLOW_START_PRINT);
        return bytes;
    }

    /**
     * 拒绝开始打印
     *
     * @return 命令数组
     */
    byte[] refuseStartPrint() {
        byte[] bytes = generateData(Constant.REFUSE_START_PRINT);
        return bytes;
    }

    /**
     * 开始页打印
     *
     * @return 命令数组
     */
    byte[] startPagePrint() {
        byte[] cmd = Constant.START_PAGE_PRINT;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 允许页打印
     *
     * @return 命令数组
     */
    byte[] allowPagePrint() {
        byte[] bytes = generateData(Constant.ALLOW_PAGE_PRINT);
        return bytes;
    }

    /**
     * 拒绝页打印
     *
     * @return 命令数组
     */
    byte[] refusePagePrint() {
        byte[] bytes = generateData(Constant.REFUSE_PAGE_PRINT);
        return bytes;
    }

    /**
     * 设置页面数据
     * <p>
     * 57   FRAME_HEADER
     * 46   FRAME_HEADER_TAIL
     * 13   CODE
     * 02   LengthL
     * height  数据
     * crc     数据
     * CODE、LengthL与两字节数据的异或值
     * aa   FRAME_END
     * aa   FRAME_END_TAIL
     * 处理时插入IP最后一位
     *
     * @return 命令数组
     */
    byte[] setPageHeight(byte height, byte crc) {
        // Here the check byte covers code, length, height and crc; bytesDataProcessing then XORs
        // in the IP octet and turns the 9-byte frame into 10 bytes.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x13, (byte) 0x02, height, crc, (byte) (height ^ (byte) 0x13 ^ (byte) 0x02 ^ crc), FRAME_END, FRAME_END_TAIL};
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }


    /**
     * 收到页面数据
     *
     * @return 命令数组
     */
    public byte[] receivedPageHeight() {
        byte[] bytes = generateData(Constant.RECEIVED_PAGE_HEIGHT);
        return bytes;
    }

    /**
     * 收到打印数量
     *
     * @return 命令数组
     */
    public byte[] receivedPrintQuantity() {
        byte[] bytes = generateData(Constant.RECEIVED_PRINT_QUANTITY);
        return bytes;
    }

    /**
     * 结束页打印
     *
     * @return 命令数组
     */
    byte[] endPagePrint() {
        byte[] cmd = Constant.END_PAGE_PRINT;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 页打印结束拒绝
     *
     * @return 命令数组
     */
    byte[] refuseEndPagePrint() {
        byte[] bytes = generateData(Constant.REFUSE_PAGE_PRINT);
        return bytes;
    }

    /**
     * 允许页打印结束
     *
     * @return 命令数组
     */
    byte[] allowEndPagePrint() {
        byte[] bytes = generateData(Constant.ALLOW_END_PAGE_PRINT);
        return bytes;
    }

    /**
     * 结束打印
     *
     * @return 命令数组
     */
    byte[] endPrint() {
        byte[] cmd = Constant.END_PRINT;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 允许打印结束
     *
     * @return 命令数组
     */
    byte[] allowEndPrint() {
        byte[] bytes = generateData(Constant.ALLOW_END_PRINT);
        return bytes;
    }

    /**
     * 拒绝打印结束
     *
     * @return 命令数组
     */
    byte[] refuseEndPrint() {
        byte[] bytes = generateData(Constant.REFUSE_PAGE_PRINT);
        return bytes;
    }

    /**
     * 通知页面数据更新完毕，发送完毕
     *
     * @return 命令数组
     */
    public byte[] updateDataSendCompleteFailCrc() {
        // Eight bytes: markers, IP, code 0x9D, then 0x00 0x00 0x01 and a final flag byte. It has
        // no check byte or end markers. The success variant below differs only in that flag byte:
        // 0x00 here, 0x01 there.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, getIpEndByte(), (byte) 0x9D, 0x00,
                //长度
                0x00, 0x01, 0x00};
        return cmd;
    }

    /**
     * 通知页面数据更新完毕，发送完毕
     *
     * @return 命令数组
     */
    public byte[] updateDataSendCompleteSuccessCrc() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, getIpEndByte(), (byte) 0x9D, 0x00,
                //长度
                0x00, 0x01, 0x01};
        return cmd;
    }

    /**
     * 确认收到数据
     *
     * @return 命令数组
     */
    public byte[] confirmReceiveDataSuccessCrc() {
        // Same 8-byte layout as the 0x9D frames, with code 0x92 and flag 0x01.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, getIpEndByte(), (byte) 0x92, 0x00,
                //长度
                0x00, 0x01, 0x01};
        return cmd;
    }

    /**
     * 要求检查收到的CRC
     *
     * @return 命令数组
     */
    public byte[] requestCrc() {
        // Same layout with code 0x90 and flag 0x01.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, getIpEndByte(), (byte) 0x90, 0x00,
                //长度
                0x00, 0x01, 0x01};
        return cmd;
    }

    /**
     * 请求查询打印机是否空闲
     *
     * @return 命令数组
     */
    byte[] getPrinterQueryFree() {
        byte[] cmd = Constant.PRINTER_FREE;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 打印机空闲
     *
     * @return 命令数组
     */
    byte[] getPrinterIsFree() {
        byte[] bytes = generateData(Constant.PRINTER_IS_FREE);
        return bytes;
    }

    /**
     * 打印机空闲结果获取成功
     */
    public byte[] getPrinterFreeResultSuccess() {
        // Returns only the 3-byte prefix: markers plus a code byte, with no IP byte or length. The
        // other *Head methods and the rfid header follow the same shape.
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0xc4};

        return cmd;
    }

    /**
     * 打印机忙
     *
     * @return 命令数组
     */
    public byte[] getPrinterIsBusy() {
        byte[] bytes = generateData(Constant.PRINTER_IS_BUSY);
        return bytes;
    }

    /**
     * 获取打印机标签类型成功
     *
     * @return 命令数组
     */
    public byte[] getPrinterLabelTypeSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x43};
        return cmd;
    }

    /**
     * 获取打印机浓度成功
     *
     * @return 命令数组
     */
    public byte[] getPrinterDensitySuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x41};
        return cmd;
    }

    /**
     * 获取自动关机数值
     *
     * @return 命令数组
     */
    public byte[] getPrinterAutoShutdownSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x47};
        return cmd;
    }

    /**
     * 获取打印机型号
     *
     * @return 命令数组
     */
    public byte[] getPrinterTypeSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x48};
        return cmd;
    }

    /**
     * 获取打印机软件版本
     *
     * @return 命令数组
     */
    public byte[] getPrinterSoftwareVersionSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x49};
        return cmd;
    }

    /**
     * 获取打印机电量
     *
     * @return 命令数组
     */
    public byte[] getPrinterElectricitySuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x4a};
        return cmd;
    }

    /**
     * 获取打印机序列号
     *
     * @return 命令数组
     */
    public byte[] getPrinterSerialNumberSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x4b};
        return cmd;
    }

    /**
     * 获取电子硬件版本
     *
     * @return 命令数组
     */
    public byte[] getPrinterHardwareVersionSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x4c};
        return cmd;
    }

    /**
     * 正式获取rfid
     */
    byte[] getQueryRfidParameter() {
        byte[] cmd = Constant.QUERY_RFID_PARAMETER;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * rfid是非法标签
     */
    byte[] illegalRfidParameter() {
        byte[] bytes = generateData(Constant.ILLEGAL_RFID_PARAMETER);
        return bytes;
    }

    /**
     * 收到rfid参数成功
     */
    byte[] getQueryRfidSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x1B};
        return cmd;
    }

    /**
     * 获取打印机高级参数
     */
    public byte[] getPrinterAdvancedParameters() {
        byte[] cmd = Constant.GET_PRINTER_ADVANCED_PARAMETERS;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 拿到打印机高级参数返回的数据起始标志
     */
    byte[] getPrinterAdvancedParametersSuccessHead() {
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0xdd};
        return cmd;
    }

    byte[] positioningCalibration() {
        byte[] cmd = Constant.POSITIONING_CALIBRATION;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 设备空闲但不支持该功能
     */
    public byte[] getprinterNotSupported() {
        byte[] bytes = generateData(Constant.PRINTER_NOT_SUPPORTED);
        return bytes;
    }

    byte[] calibrationSuccess() {
        byte[] bytes = generateData(Constant.CALIBRATION_SUCCESS);
        return bytes;
    }

    byte[] calibrationFail() {
        byte[] bytes = generateData(Constant.CALIBRATION_FAIL);
        return bytes;
    }

    /**
     * 获取打印机rfid成功次数
     */
    public byte[] getPrinterRfidSuccessTimes() {
        byte[] cmd = Constant.GET_PRINTER_RFID_SUCCESS_TIMES;
        byte[] bytes = bytesDataProcessing(cmd);
        return bytes;
    }

    /**
     * 获取打印机rfid成功次数 返回结果的起始标志
     */
    public byte[] getPrinterRfidSuccessTimesHeader() {
        byte[] head = {FRAME_HEADER, FRAME_HEADER_TAIL, (byte) 0x64};
        return head;
    }


    /**
     * 插入IP到cmd中
     *
     * @param cmd  命令数组
     * @param ipEnd IP最后一位
     * @return 命令数组
     */
    public static byte[] insertIpData(byte[] cmd, byte ipEnd) {
        // The result is one byte longer than cmd. Bytes 0 and 1 are copied, ipEnd goes in at index
        // 2, and the rest shifts right by one. cmd must hold at least two bytes, and its check
        // byte must sit third from the end, just before the two end markers.
        byte[] bytes = new byte[cmd.length + 1];
        System.arraycopy(cmd, 0, bytes, 0, 2);
        bytes[2] = ipEnd;
        System.arraycopy(cmd, 2, bytes, 3, cmd.length - 2);
        // Folds the IP into that check byte. For example, an 8-byte
        // {57,46,code,len,data,crc,aa,aa} becomes 9 bytes with index 6 holding crc^ipEnd.
        bytes[bytes.length - 3] ^= ipEnd;
        return bytes;
    }

    /**
     * Returns the same static value as getIpByte.
     */
    private byte getIpEndByte(){
        return ipByte;
    }

    public byte getIpByte() {
        return ipByte;
    }

    /**
     * 生成单字节数据的命令，设置标签类型和自动关机时间时用到
     *
     * @param labelMode 数据
     * @param status 命令码
     * @return 命令数组
     */
    private byte[] createModeBytes(int labelMode, byte status) {
        // Check byte is code^length^data without the IP. For example, code 0x23, length 0x01 and
        // data 0x02 give 0x20. bytesDataProcessing adds the IP afterwards. Values outside a byte
        // keep only their low 8 bits.
        byte LengthL = 0x01;
        byte Data = (byte) labelMode;
        byte CODE = status;
        byte crc = (byte) (CODE ^ LengthL ^ Data);
        byte[] cmd = {FRAME_HEADER, FRAME_HEADER_TAIL, CODE, LengthL, Data, crc, FRAME_END, FRAME_END_TAIL};
        return cmd;
    }

    /**
     * 处理字节数组
     *
     * @param cmd 需要处理的字节数组
     * @return 处理好后的字节数组
     */
    byte[] bytesDataProcessing(byte[] cmd) {
        // The input array is never written to; insertIpData returns a new array.
        byte[] temp = new byte[cmd.length];
        System.arraycopy(cmd, 0, temp, 0, temp.length);
        //insert ip data
        byte[] bytes = insertIpData(temp, getIpEndByte());
        // Restamps the markers over the copied ones and leaves the inserted IP and the adjusted
        // check byte untouched.
        bytes[0] = FRAME_HEADER;
        bytes[1] = FRAME_HEADER_TAIL;
        bytes[bytes.length - 2] = FRAME_END;
        bytes[bytes.length - 1] = FRAME_END_TAIL;

        return bytes;
    };

    public byte setIpEnd() {
        byte ipEnd;
        // Takes the part after the last dot. When the address ends in .200 the stored byte is 0xC8
        // (-56). A non-numeric last part makes parseInt throw NumberFormatException.
        String ipAddressString = WifiSupport.getIpAddressString();
        if (!TextUtils.isEmpty(ipAddressString)) {
            String[] temp = ipAddressString.split("\\.");
            String str = temp[temp.length - 1];
            ipEnd = (byte) Integer.parseInt(str);
        } else {
            //ip解析失败
            ipEnd = (byte) 0xFF;
        }
        // When the address string is empty, 0xFF is stored instead of a parsed octet.
        this.ipByte = ipEnd;
        return ipByte;
    }






}
