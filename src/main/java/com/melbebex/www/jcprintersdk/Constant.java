/* Stand-in for the printer SDK's constants (not in the tree): written from their callers
 * (DataCheck, DataCheckWiFi, InstructionSetWiFi, the print tasks and the setters). The SDK's
 * printer state fields are real state. The byte values of the frames are NOT the printer maker's
 * protocol, which is not in the tree: they follow the frame layout the present code parses
 * (55 55 | command | length | data | XOR of command, length and data | AA AA; the Wi-Fi code
 * swaps the head for 'W' 'F'), use the command codes the present code shows (0x13, 0x1B, 0x21,
 * 0x23, 0x27, 0x28, 0x41, 0x43, 0x47, 0x4A, 0x62-0x64, 0x84, 0x90, 0x92, 0x9A, 0x9D, 0xC4, 0xDB,
 * 0xDD), and pick the other codes for this stand-in. They only work with a printer stand-in that
 * speaks the same frames. */
package com.melbebex.www.jcprintersdk;

/**
 * Printer state shared by the SDK classes, and the frames of the printer protocol.
 * <p>
 * Command codes of this stand-in (request, then the reply's code; a reply's data byte is 1 for
 * yes and 0 for no unless noted):
 * <pre>
 * 0x01 start print            0x02 allowed / refused
 * 0x03 start page             0x04 allowed / refused
 * 0x11 page top margin        0x12 received
 * 0x13 page height (rows)     0x14 received
 * 0x15 copies                 0x16 received
 * 0x17 total pages            0x18 received
 * 0x1A query RFID             0x1B RFID data (no data: illegal RFID)
 * 0x20 clear before printing  0x30 done
 * 0x21 density, 0x22 speed, 0x23 label type, 0x24 language, 0x27 auto shut-down time,
 * 0x28 reset, 0x29 positioning calibration: reply 0x31 .. 0x39 (the set code + 0x10)
 * 0x41 .. 0x4A                replies to parameter queries (GET_PARAMETER_COMMAND_WORD)
 * 0x62, 0x63                  print history records, record count (sent by the printer)
 * 0x65 query RFID counts      0x64 RFID counts
 * 0x84, 0x85                  blank rows, one row of dots (sent without reply)
 * 0x90, 0x91, 0x92, 0x97/0x98, 0x9A, 0x9B, 0x9D   firmware update (see DataGenerator)
 * 0xA5 query idle             0xC4 idle (0) / busy (1)
 * 0xC1 connect (Wi-Fi)        0xC2 connected, 0xC3 disconnected
 * 0xD2 ask block check        0xD3 block check (see DataGenerator.generateCheckData200)
 * 0xDB printer fault (data: fault code 0-7), 0xDA not supported
 * 0xDC query status           0xDD status
 * 0xDE query information      0xDF information
 * 0xE0 cancel print           0xE1 cancelled
 * 0xE3 end page               0xE4 allowed
 * 0xF3 end print              0xF4 allowed
 * </pre>
 */
public class Constant {

    private Constant() {
    }

    /**
     * Set when a job stopped because the printer reported a fault (already passed to the print
     * callback); the end of such a job reports no further error.
     */
    public static volatile boolean isExceptionExitPrint = false;

    /**
     * Last printer states reported through the Callback; -1 until the first report, so the first
     * status always reaches the callback.
     */
    public static volatile int lastPowerLevel = -1;
    public static volatile int lastClosingState = -1;
    public static volatile int lastPaperState = -1;
    public static volatile int lastRfidReadState = -1;
    /**
     * 1 once the printer answered a status query, -1 before.
     */
    public static volatile int lastFreeOrBusy = -1;

    public static final byte FRAME_HEAD = 0x55;
    public static final byte FRAME_END = (byte) 0xAA;

    /**
     * Reply codes of the parameter queries, by DataCheck.checkPrinterInfo's type: density, speed,
     * label type, auto shut-down time, paper size type, paper gap height, power level.
     */
    public static final byte[] GET_PARAMETER_COMMAND_WORD = {0x41, 0x42, 0x43, 0x47, 0x45, 0x46, 0x4A};

    public static final byte[] PRINTER_IS_BUSY = frame(0xC4, 0x01);
    public static final byte[] PRINTER_IS_FREE = frame(0xC4, 0x00);
    public static final byte[] PRINTER_FREE = frame(0xA5, 0x01);
    public static final byte[] PRINTER_NOT_SUPPORTED = frame(0xDA, 0x00);

    public static final byte[] CONNECT = frame(0xC1, 0x01);
    public static final byte[] CONNECTED = frame(0xC2, 0x01);
    public static final byte[] DISCONNECT = frame(0xC3, 0x01);

    public static final byte[] START_PRINT = frame(0x01, 0x01);
    public static final byte[] ALLOW_START_PRINT = frame(0x02, 0x01);
    public static final byte[] REFUSE_START_PRINT = frame(0x02, 0x00);
    public static final byte[] START_PAGE_PRINT = frame(0x03, 0x01);
    public static final byte[] ALLOW_PAGE_PRINT = frame(0x04, 0x01);
    public static final byte[] REFUSE_PAGE_PRINT = frame(0x04, 0x00);
    public static final byte[] RECEIVED_PAGE_MARGIN_TOP = frame(0x12, 0x01);
    public static final byte[] RECEIVED_PAGE_HEIGHT = frame(0x14, 0x01);
    public static final byte[] RECEIVED_PRINT_QUANTITY = frame(0x16, 0x01);
    public static final byte[] RECEIVED_PAGE_NUMBER = frame(0x18, 0x01);
    public static final byte[] ALLOW_PRINT_CLEAR = frame(0x20, 0x01);
    public static final byte[] PRINT_CLEAR_DONE = frame(0x30, 0x01);
    public static final byte[] END_PAGE_PRINT = frame(0xE3, 0x01);
    public static final byte[] ALLOW_END_PAGE_PRINT = frame(0xE4, 0x01);
    public static final byte[] END_PRINT = frame(0xF3, 0x01);
    public static final byte[] ALLOW_END_PRINT = frame(0xF4, 0x01);
    public static final byte[] CANCEL_PRINT = frame(0xE0, 0x01);
    public static final byte[] CANCEL_PRINT_SUCCESS = frame(0xE1, 0x01);

    public static final byte[] SET_PRINT_DENSITY_SUCCESS = frame(0x31, 0x01);
    public static final byte[] SET_PRINT_DENSITY_REFUSE = frame(0x31, 0x00);
    public static final byte[] SET_PRINT_SPEED_SUCCESS = frame(0x32, 0x01);
    public static final byte[] SET_LABEL_TYPE_SUCCESS = frame(0x33, 0x01);
    public static final byte[] SET_LABEL_TYPE_REFUSE = frame(0x33, 0x00);
    public static final byte[] SET_LANGUAGE_SUCCESS = frame(0x34, 0x01);
    public static final byte[] SET_AUTO_SHUT_DOWN_TIME_SUCCESS = frame(0x37, 0x01);
    public static final byte[] SET_RESET_SUCCESS = frame(0x38, 0x01);
    public static final byte[] SET_RESET_REFUSE = frame(0x38, 0x00);
    public static final byte[] POSITIONING_CALIBRATION = frame(0x29, 0x01);
    public static final byte[] CALIBRATION_SUCCESS = frame(0x39, 0x01);
    public static final byte[] CALIBRATION_FAIL = frame(0x39, 0x00);

    public static final byte[] GET_PRINTER_ADVANCED_PARAMETERS = frame(0xDC, 0x01);
    public static final byte[] GET_PRINTER_ADVANCED_PARAMETERS_SUCCESS_HEAD = {FRAME_HEAD, FRAME_HEAD, (byte) 0xDD};
    public static final byte[] GET_PRINTER_INFORMATION = frame(0xDE, 0x01);
    public static final byte[] GET_PRINTER_INFORMATION_SUCCESS_HEAD = {FRAME_HEAD, FRAME_HEAD, (byte) 0xDF};
    public static final byte[] QUERY_RFID_PARAMETER = frame(0x1A, 0x01);
    public static final byte[] QUERY_RFID_SUCCESS_HEAD = {FRAME_HEAD, FRAME_HEAD, 0x1B};
    public static final byte[] ILLEGAL_RFID_PARAMETER = frame(0x1B, 0x00);
    public static final byte[] GET_PRINTER_RFID_SUCCESS_TIMES = frame(0x65, 0x01);
    public static final byte[] GET_PRINTER_RFID_SUCCESS_TIMES_HEADER = {FRAME_HEAD, FRAME_HEAD, 0x64};

    /**
     * Head of a blank-rows frame: 55 55 84 | first row (2 bytes) | 0 | number of rows | XOR |
     * AA AA.
     */
    public static final byte[] EMPTY_ROW_DATA_HEADER = {FRAME_HEAD, FRAME_HEAD, (byte) 0x84};
    public static final byte ROW_DATA_COMMAND = (byte) 0x85;

    /**
     * Printer fault reply code (DataGenerator.generateAbnormalResponse).
     */
    public static final byte ABNORMAL_RESPONSE_COMMAND = (byte) 0xDB;

    /**
     * Firmware update with the XOR check: the end of the transfer, as the printer reports it.
     */
    public static final byte[] UPDATE_DATA_SEND_COMPLETE_SUCCESS = frame(0x9D, 0x01);
    public static final byte[] UPDATE_DATA_SEND_COMPLETE_FAIL = frame(0x9D, 0x00);

    /**
     * Firmware update with the CRC check: templates 55 55 | command | 0 | length (2 bytes) | data
     * that DataGenerator.generateCyclicRedundancyCheck completes with the CRC and the tail.
     */
    public static final byte[] REQUEST_CRC = {FRAME_HEAD, FRAME_HEAD, (byte) 0x90, 0x00, 0x00, 0x01, 0x01};
    public static final byte[] CONFIRM_RECEIVE_DATA_SUCCESS_CRC = {FRAME_HEAD, FRAME_HEAD, (byte) 0x92, 0x00, 0x00, 0x01, 0x01};
    public static final byte[] UPDATE_DATA_SEND_COMPLETE_SUCCESS_CRC = {FRAME_HEAD, FRAME_HEAD, (byte) 0x9D, 0x00, 0x00, 0x01, 0x01};
    public static final byte[] UPDATE_DATA_SEND_COMPLETE_FAIL_CRC = {FRAME_HEAD, FRAME_HEAD, (byte) 0x9D, 0x00, 0x00, 0x01, 0x00};

    /**
     * A frame 55 55 | command | length | data | XOR | AA AA.
     */
    public static byte[] frame(int command, int... data) {
        byte[] bytes = new byte[data.length + 7];
        bytes[0] = FRAME_HEAD;
        bytes[1] = FRAME_HEAD;
        bytes[2] = (byte) command;
        bytes[3] = (byte) data.length;
        int check = bytes[2] ^ bytes[3];
        for (int i = 0; i < data.length; i++) {
            bytes[4 + i] = (byte) data[i];
            check ^= bytes[4 + i];
        }
        bytes[4 + data.length] = (byte) check;
        bytes[5 + data.length] = FRAME_END;
        bytes[6 + data.length] = FRAME_END;
        return bytes;
    }
}
