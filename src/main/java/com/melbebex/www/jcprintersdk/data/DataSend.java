/* Stand-in for the printer SDK's Bluetooth instruction sender (not in the tree): written from its
 * callers (the B21, B3S, D11, D61 and P1 print tasks, the D11/D61/P1 setters and DataCheck). The
 * printer maker's byte protocol is not in the tree; the instructions are the frames of Constant
 * and DataGenerator, so they only work with a printer stand-in that speaks the same frames. */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Sends one instruction to the printer and waits for its reply.
 * <p>
 * Print instructions return 0 when the printer accepted, -1 when it did not answer, -2 when it
 * refused, -3 when the job was cancelled or the printer reported a fault (the fault code has then
 * gone to the print callback), and -4 (start only) when it is busy. Settings return 0 when
 * accepted, -1 when refused or not answered, -2 when the printer does not support the setting
 * and -3 when it is busy.
 */
public class DataSend {

    private static final String TAG = "DataSend";

    /**
     * Set by a print task's cancelJob: instructions that take a job forward are then not sent.
     */
    public static volatile boolean sCancelJob = false;

    /**
     * An instruction is sent up to this many times while the printer does not answer.
     */
    private static final int REPEAT_REQUEST_COUNTS = 3;
    /**
     * Polls of POLL_INTERVAL_MS for each reply: about 2 seconds.
     */
    private static final int TIME_OUT = 200;
    private static final int POLL_INTERVAL_MS = 10;
    /**
     * Pause after the first reply byte so that the whole frame is read at once.
     */
    private static final int FRAME_GAP_MS = 20;
    private static final int REPLY_BUFFER_SIZE = 256;

    private static final int PAGE_MARGIN_TOP = 0x11;
    private static final int PAGE_HEIGHT = 0x13;
    private static final int PRINT_QUANTITY = 0x15;
    private static final int PAGE_NUMBER = 0x17;
    private static final int SET_DENSITY = 0x21;
    private static final int SET_SPEED = 0x22;
    private static final int SET_LABEL_TYPE = 0x23;
    private static final int SET_LANGUAGE = 0x24;
    private static final int SET_AUTO_SHUT_DOWN_TIME = 0x27;
    private static final int SET_RESET = 0x28;

    private DataSend() {
    }

    /**
     * True when the printer says it is idle.
     */
    public static boolean getPrinterQueryIsFree(OutputStream outputStream, InputStream inputStream) {
        byte[] reply = request(Constant.PRINTER_FREE, outputStream, inputStream);
        return DataCheck.isContainData(reply, Constant.PRINTER_IS_FREE);
    }

    public static int printStartInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                PrintCallback printCallback) {
        return printInstruction(Constant.START_PRINT, Constant.ALLOW_START_PRINT, Constant.REFUSE_START_PRINT,
                true, outputStream, inputStream, printCallback);
    }

    public static int printPageStartInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                    PrintCallback printCallback) {
        return printInstruction(Constant.START_PAGE_PRINT, Constant.ALLOW_PAGE_PRINT, Constant.REFUSE_PAGE_PRINT,
                true, outputStream, inputStream, printCallback);
    }

    /**
     * Announces the number of rows of the page that follows.
     */
    public static int printPageHeightInstructionSend(int rows, OutputStream outputStream, InputStream inputStream,
                                                     PrintCallback printCallback) {
        return printInstruction(Constant.frame(PAGE_HEIGHT, rows >> 8, rows), Constant.RECEIVED_PAGE_HEIGHT, null,
                true, outputStream, inputStream, printCallback);
    }

    /**
     * Ends the page once its rows are sent. The printer type does not change this stand-in's
     * frame.
     */
    public static int printPageEndInstructionSend(int printerType, OutputStream outputStream, InputStream inputStream,
                                                  PrintCallback printCallback) {
        return printInstruction(Constant.END_PAGE_PRINT, Constant.ALLOW_END_PAGE_PRINT, Constant.REFUSE_PAGE_PRINT,
                false, outputStream, inputStream, printCallback);
    }

    /**
     * Ends the job; sent after a cancel too. The printer type does not change this stand-in's
     * frame.
     */
    public static int printEndInstructionSend(int printerType, OutputStream outputStream, InputStream inputStream,
                                              PrintCallback printCallback) {
        return printInstruction(Constant.END_PRINT, Constant.ALLOW_END_PRINT, Constant.REFUSE_PAGE_PRINT,
                false, outputStream, inputStream, printCallback);
    }

    /**
     * Announces how many copies of the page follow.
     */
    public static int printTimesInstructionSend(int quantity, OutputStream outputStream, InputStream inputStream,
                                                PrintCallback printCallback) {
        return printInstruction(Constant.frame(PRINT_QUANTITY, quantity >> 8, quantity),
                Constant.RECEIVED_PRINT_QUANTITY, null, true, outputStream, inputStream, printCallback);
    }

    /**
     * Announces the number of pages of the job.
     */
    public static int printPageNumberInstructionSend(int total, OutputStream outputStream, InputStream inputStream,
                                                     PrintCallback printCallback) {
        return printInstruction(Constant.frame(PAGE_NUMBER, total >> 8, total), Constant.RECEIVED_PAGE_NUMBER, null,
                true, outputStream, inputStream, printCallback);
    }

    /**
     * Announces the blank rows to feed before the page's first printed row.
     */
    public static int printMarginTopInstructionSend(int rows, OutputStream outputStream, InputStream inputStream,
                                                    PrintCallback printCallback) {
        return printInstruction(Constant.frame(PAGE_MARGIN_TOP, rows >> 8, rows), Constant.RECEIVED_PAGE_MARGIN_TOP,
                null, true, outputStream, inputStream, printCallback);
    }

    /**
     * Lets the printer clear what is left of an earlier job before the page.
     */
    public static int allowPrintClearInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                     PrintCallback printCallback) {
        return printInstruction(Constant.ALLOW_PRINT_CLEAR, Constant.PRINT_CLEAR_DONE, null, true,
                outputStream, inputStream, printCallback);
    }

    /**
     * Stops the job on the printer: 0 when it confirmed, -1 otherwise.
     */
    public static int cancelPrintInstructionSend(OutputStream outputStream, InputStream inputStream) {
        byte[] reply = request(Constant.CANCEL_PRINT, outputStream, inputStream);
        return DataCheck.isContainData(reply, Constant.CANCEL_PRINT_SUCCESS) ? 0 : -1;
    }

    /**
     * Drops whatever the printer sent that was not read yet, and zeroes data (the caller's reply
     * buffer).
     */
    public static void clearCatchStream(InputStream inputStream, byte[] data) throws IOException {
        byte[] pending = new byte[REPLY_BUFFER_SIZE];
        while (inputStream.available() > 0) {
            if (inputStream.read(pending) < 0) {
                break;
            }
        }
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * @param reportStatus when true, a power level notice that arrives with the reply goes to
     *                     callback.onElectricityChange
     */
    public static int printerDensitySetterInstructionSend(int density, OutputStream outputStream,
                                                          InputStream inputStream, Callback callback,
                                                          boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_DENSITY, density), Constant.SET_PRINT_DENSITY_SUCCESS,
                outputStream, inputStream, callback, reportStatus);
    }

    public static int printerSpeedSetterInstructionSend(int speed, OutputStream outputStream, InputStream inputStream,
                                                        Callback callback, boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_SPEED, speed), Constant.SET_PRINT_SPEED_SUCCESS,
                outputStream, inputStream, callback, reportStatus);
    }

    public static int printerLabelSetterInstructionSend(int labelType, OutputStream outputStream,
                                                        InputStream inputStream, Callback callback,
                                                        boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_LABEL_TYPE, labelType), Constant.SET_LABEL_TYPE_SUCCESS,
                outputStream, inputStream, callback, reportStatus);
    }

    /**
     * True when the printer took the language.
     */
    public static boolean printerLanguageSetterInstructionSend(int language, OutputStream outputStream,
                                                               InputStream inputStream, Callback callback,
                                                               boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_LANGUAGE, language), Constant.SET_LANGUAGE_SUCCESS,
                outputStream, inputStream, callback, reportStatus) == 0;
    }

    public static int printerAutoShutDownTimeSetterInstructionSend(int level, OutputStream outputStream,
                                                                   InputStream inputStream, Callback callback,
                                                                   boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_AUTO_SHUT_DOWN_TIME, level),
                Constant.SET_AUTO_SHUT_DOWN_TIME_SUCCESS, outputStream, inputStream, callback, reportStatus);
    }

    public static int printerResetSetterInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                        Callback callback, boolean reportStatus) {
        return setterInstruction(Constant.frame(SET_RESET, 0x01), Constant.SET_RESET_SUCCESS,
                outputStream, inputStream, callback, reportStatus);
    }

    /**
     * Sends the firmware update instruction and returns the printer's reply (empty when it did not
     * answer).
     */
    public static byte[] updateDeviceSoftwareVersionInstructionSend(byte[] instruction, OutputStream outputStream,
                                                                   InputStream inputStream) {
        return request(instruction, outputStream, inputStream);
    }

    /**
     * Sends a print instruction, resending it while the printer does not answer.
     *
     * @param forward true for instructions that take the job forward, which a cancel stops
     */
    private static int printInstruction(byte[] instruction, byte[] allow, byte[] refuse, boolean forward,
                                        OutputStream outputStream, InputStream inputStream,
                                        PrintCallback printCallback) {
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            if (forward && sCancelJob) {
                return -3;
            }
            byte[] reply = request(instruction, outputStream, inputStream);
            if (reply.length == 0) {
                continue;
            }
            boolean fault = printCallback != null
                    ? DataProcess.exceptionHandingWithCallback(reply, printCallback)
                    : DataProcess.exceptionHanding(reply);
            if (fault) {
                return -3;
            }
            if (DataCheck.isContainData(reply, allow)) {
                return 0;
            }
            if (refuse != null && DataCheck.isContainData(reply, refuse)) {
                return -2;
            }
            if (DataCheck.isContainData(reply, Constant.PRINTER_IS_BUSY)) {
                return -4;
            }
        }
        return -1;
    }

    private static int setterInstruction(byte[] instruction, byte[] success, OutputStream outputStream,
                                         InputStream inputStream, Callback callback, boolean reportStatus) {
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            byte[] reply = request(instruction, outputStream, inputStream);
            if (reply.length == 0) {
                continue;
            }
            if (reportStatus) {
                DataProcess.electricityChangeProcess(reply, callback);
            }
            if (DataCheck.isContainData(reply, success)) {
                return 0;
            }
            if (DataCheck.isContainData(reply, Constant.PRINTER_NOT_SUPPORTED)) {
                return -2;
            }
            if (DataCheck.isContainData(reply, Constant.PRINTER_IS_BUSY)) {
                return -3;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Writes the instruction after dropping stale input and returns the reply, or an empty array
     * when none came in time or the link failed.
     */
    static byte[] request(byte[] instruction, OutputStream outputStream, InputStream inputStream) {
        try {
            clearCatchStream(inputStream, null);
            outputStream.write(instruction);
            outputStream.flush();
            return readReply(inputStream);
        } catch (IOException e) {
            LogFileUtils.e(TAG, "link failed: " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Waits for the reply and reads what has arrived of it.
     */
    static byte[] readReply(InputStream inputStream) throws IOException {
        try {
            for (int i = 0; i < TIME_OUT; i++) {
                if (inputStream.available() > 0) {
                    Thread.sleep(FRAME_GAP_MS);
                    byte[] buffer = new byte[Math.max(REPLY_BUFFER_SIZE, inputStream.available())];
                    int read = inputStream.read(buffer);
                    byte[] reply = read > 0 ? Arrays.copyOf(buffer, read) : new byte[0];
                    LogFileUtils.d(TAG, "reply " + ByteUtil.toHexLog(reply));
                    return reply;
                }
                Thread.sleep(POLL_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new byte[0];
    }
}
