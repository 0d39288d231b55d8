/* Stand-in for the printer SDK's Wi-Fi instruction sender (not in the tree): written from its
 * callers (B21WiFiPrintTask, B21WiFiPrinterInfoSetter, DataCheckWiFi). It sends the frames that
 * InstructionSetWiFi builds from the Constant templates; those are not the printer maker's
 * protocol (not in the tree), so they only work with a printer stand-in that speaks the same
 * frames. */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends one Wi-Fi instruction to the printer and waits for its reply.
 * <p>
 * Print instructions return 0 when the printer accepted, -1 when it did not answer, -2 when it
 * refused, -3 when the job was cancelled or the printer reported a fault (the fault code has then
 * gone to the print callback) and -4 when it is busy. Settings return true when accepted.
 */
public class DataSendWiFi {

    /**
     * Set by a print task's cancelJob: instructions that take a job forward are then not sent.
     */
    public static volatile boolean sCancelJob = false;

    private static final int REPEAT_REQUEST_COUNTS = 3;
    private static final int POSITIONING_CALIBRATION = 0x29;

    private DataSendWiFi() {
    }

    public static int printStartInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                PrintCallback printCallback) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return printInstruction(set.startPrint(), set.allowStartPrint(), set.refuseStartPrint(), true,
                outputStream, inputStream, printCallback);
    }

    public static int printPageStartInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                    PrintCallback printCallback) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return printInstruction(set.startPagePrint(), set.allowPagePrint(), set.refusePagePrint(), true,
                outputStream, inputStream, printCallback);
    }

    /**
     * Announces the number of rows of the page that follows.
     */
    public static int printPageHeightInstructionSend(int rows, OutputStream outputStream, InputStream inputStream,
                                                     PrintCallback printCallback) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return printInstruction(set.setPageHeight((byte) (rows >> 8), (byte) rows), set.receivedPageHeight(), null,
                true, outputStream, inputStream, printCallback);
    }

    public static int printPageEndInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                  PrintCallback printCallback) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return printInstruction(set.endPagePrint(), set.allowEndPagePrint(), set.refuseEndPagePrint(), false,
                outputStream, inputStream, printCallback);
    }

    /**
     * Ends the job; sent after a cancel too. The printer model does not change this stand-in's
     * frame.
     */
    public static int printEndInstructionSend(int printerModel, OutputStream outputStream, InputStream inputStream,
                                              PrintCallback printCallback) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return printInstruction(set.endPrint(), set.allowEndPrint(), set.refuseEndPrint(), false,
                outputStream, inputStream, printCallback);
    }

    /**
     * 0 when the printer is idle, -3 when it is busy, -1 when it did not answer.
     *
     * @param reportStatus when true, a power level notice that arrives with the reply goes to
     *                     callback.onElectricityChange
     */
    public static int queryPrinterIsBusyInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                        Callback callback, boolean reportStatus) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            byte[] reply = DataSend.request(set.getPrinterQueryFree(), outputStream, inputStream);
            if (reply.length == 0) {
                continue;
            }
            if (reportStatus) {
                DataProcessWifi.electricityChangeProcess(reply, callback);
            }
            if (DataCheckWiFi.isContainData(reply, set.getPrinterIsFree())) {
                return 0;
            }
            if (DataCheckWiFi.isContainData(reply, set.getPrinterIsBusy())) {
                return -3;
            }
        }
        return -1;
    }

    public static boolean printerDensitySetterInstructionSend(int density, OutputStream outputStream,
                                                              InputStream inputStream, Callback callback,
                                                              boolean reportStatus) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return setterInstruction(set.setInstructions(density), set.setPrinterDensitySuccess(), outputStream,
                inputStream, callback, reportStatus);
    }

    public static boolean printerLabelSetterInstructionSend(int labelType, OutputStream outputStream,
                                                            InputStream inputStream, Callback callback,
                                                            boolean reportStatus) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return setterInstruction(set.settingLabelType(labelType), set.setLabelTypeSuccess(), outputStream,
                inputStream, callback, reportStatus);
    }

    /**
     * Moves the label's start position by offset.
     */
    public static boolean printerLabelPositioningCalibrationSetterInstructionSend(int offset, OutputStream outputStream,
                                                                                  InputStream inputStream) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        byte[] instruction = DataGeneratorWifi.toRequest(Constant.frame(POSITIONING_CALIBRATION, offset));
        return setterInstruction(instruction, set.calibrationSuccess(), outputStream, inputStream, null, false);
    }

    public static boolean printerAutoShutDownTimeSetterInstructionSend(int level, OutputStream outputStream,
                                                                       InputStream inputStream, Callback callback,
                                                                       boolean reportStatus) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return setterInstruction(set.setShutDownTime(level), set.setAutoShutDownTimeSuccess(), outputStream,
                inputStream, callback, reportStatus);
    }

    public static boolean printerResetSetterInstructionSend(OutputStream outputStream, InputStream inputStream,
                                                            Callback callback, boolean reportStatus) {
        InstructionSetWiFi set = InstructionSetWiFi.getInstance();
        return setterInstruction(set.setPrinterReset(), set.setResetSuccess(), outputStream, inputStream, callback,
                reportStatus);
    }

    /**
     * Sends the firmware update instruction and returns the printer's reply (empty when it did not
     * answer).
     */
    public static byte[] updateDeviceSoftwareVersionInstructionSend(byte[] instruction, OutputStream outputStream,
                                                                   InputStream inputStream) {
        return DataSend.request(instruction, outputStream, inputStream);
    }

    /**
     * Drops whatever the printer sent that was not read yet, and zeroes data (the caller's reply
     * buffer).
     */
    public static void clearCatchStream(InputStream inputStream, byte[] data) throws IOException {
        DataSend.clearCatchStream(inputStream, data);
    }

    private static int printInstruction(byte[] instruction, byte[] allow, byte[] refuse, boolean forward,
                                        OutputStream outputStream, InputStream inputStream,
                                        PrintCallback printCallback) {
        byte[] busy = InstructionSetWiFi.getInstance().getPrinterIsBusy();
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            if (forward && sCancelJob) {
                return -3;
            }
            byte[] reply = DataSend.request(instruction, outputStream, inputStream);
            if (reply.length == 0) {
                continue;
            }
            boolean fault = printCallback != null
                    ? DataProcessWifi.exceptionHandingWithCallback(reply, printCallback)
                    : DataProcessWifi.exceptionHanding(reply);
            if (fault) {
                return -3;
            }
            if (DataCheckWiFi.isContainData(reply, allow)) {
                return 0;
            }
            if (refuse != null && DataCheckWiFi.isContainData(reply, refuse)) {
                return -2;
            }
            if (DataCheckWiFi.isContainData(reply, busy)) {
                return -4;
            }
        }
        return -1;
    }

    private static boolean setterInstruction(byte[] instruction, byte[] success, OutputStream outputStream,
                                             InputStream inputStream, Callback callback, boolean reportStatus) {
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            byte[] reply = DataSend.request(instruction, outputStream, inputStream);
            if (reply.length == 0) {
                continue;
            }
            if (reportStatus) {
                DataProcessWifi.electricityChangeProcess(reply, callback);
            }
            return DataCheckWiFi.isContainData(reply, success);
        }
        return false;
    }
}
