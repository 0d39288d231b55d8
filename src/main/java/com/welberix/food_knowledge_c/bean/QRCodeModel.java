package com.welberix.food_knowledge_c.bean;

/**
 * The pay code and card state of a wallet. cardNoSign is the signed card number encoded into the
 * QR code. status "1": the card can be reported lost, "2": it is reported lost. cardStatus "1":
 * not applied for, "2": issued, "3": not yet collected.
 */
public class QRCodeModel {

    private int walletId;
    private String status;
    private String cardStatus;
    private String cardNoSign;

    public int getWalletId() {
        return walletId;
    }

    public String getStatus() {
        return status;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardNoSign() {
        return cardNoSign;
    }
}
