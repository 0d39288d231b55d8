/* Stand-in for the printer SDK's print history record (not in the tree): written from
 * DataCheck/DataCheckWiFi.printingHistoryData, which fill one per record of the printer's reply. */
package com.melbebex.www.jcprintersdk.bean;

/**
 * One consumable's usage as the printer records it: its RFID uuid, how many labels it allows and
 * how many were used. -1 values mark a record that could not be read.
 */
public class PrintingHistoryData {

    private String uuId;
    private int limitNumber;
    private int alreadyUsedNumber;

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setAlreadyUsedNumberl(int alreadyUsedNumber) {
        this.alreadyUsedNumber = alreadyUsedNumber;
    }
}
