/* Stand-in for the printer SDK's printer information bean (not in the tree): written from
 * DataCheck.checkPrinterInformation, which fills it from the printer's information reply. */
package com.melbebex.www.jcprintersdk.bean;

/**
 * What a printer reports about itself.
 */
public class PrinterInfo {

    private String printerHardwareVersion;
    private String printerSoftwareVersion;
    /**
     * Print head width in dots.
     */
    private int printerHeadWidth;
    /**
     * Dots per millimetre.
     */
    private int printingAccuracy;
    /**
     * Left alignment offset of the head in dots.
     */
    private int printHeadAlignment;
    private boolean supportRfid;
    private boolean printerSupportWriteRfid;
    /**
     * 0 when the printer answered the information query, -1 when it did not.
     */
    private int isSupportGetPrinterInfo;

    public void setPrinterHardwareVersion(String printerHardwareVersion) {
        this.printerHardwareVersion = printerHardwareVersion;
    }

    public void setPrinterSoftwareVersion(String printerSoftwareVersion) {
        this.printerSoftwareVersion = printerSoftwareVersion;
    }

    public void setPrinterHeadWidth(int printerHeadWidth) {
        this.printerHeadWidth = printerHeadWidth;
    }

    public void setPrintingAccuracy(int printingAccuracy) {
        this.printingAccuracy = printingAccuracy;
    }

    public void setPrintHeadAlignment(int printHeadAlignment) {
        this.printHeadAlignment = printHeadAlignment;
    }

    public void setSupportRfid(boolean supportRfid) {
        this.supportRfid = supportRfid;
    }

    public void setPrinterSupportrWriteRfid(boolean printerSupportWriteRfid) {
        this.printerSupportWriteRfid = printerSupportWriteRfid;
    }

    public void setIsSupportGetPrinterInfo(int isSupportGetPrinterInfo) {
        this.isSupportGetPrinterInfo = isSupportGetPrinterInfo;
    }
}
