/*
 * Holds one wallet's refund application as read from the server. No field has a setter, so callers
 * branch on status and show the amounts, times and school names exactly as received.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * Refund state of a wallet as returned by openRefund. status 0 means no open application; 1
 * pending, 2 rejected, 3 refunding, 4 refunded, 5 withdrawn.
 */
public class ApplyRefundModel {

    private int id;
    private int walletId;
    private int status;
    // 可退余额
    private double balance;
    // 申请退款金额
    private String amount;
    /**
     * orderId, reason and both times are plain text as sent; nothing here parses or checks them.
     */
    private String orderId;
    private String reason;
    private String createTime;
    private String approvalTime;
    private String schoolCname;
    private String schoolEname;

    public int getId() {
        return id;
    }

    public int getWalletId() {
        return walletId;
    }

    public int getStatus() {
        return status;
    }

    public double getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public String getSchoolCname() {
        return schoolCname;
    }

    public String getSchoolEname() {
        return schoolEname;
    }
}
