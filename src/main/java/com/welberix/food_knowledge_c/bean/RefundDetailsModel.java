/*
 * Carries one refund application: the amount, a status code, the order it refunds, the applicant's
 * reason, a rejection reason, two times kept as text, and the school's Chinese and English names.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * A refund application. status 1 pending, 2 rejected (reason in turnDownReason), 3 refunding,
 * 4 refunded, 5 withdrawn.
 */
public class RefundDetailsModel implements Serializable {

    /**
     * The money amount is held as a double. Format it to the decimal places you want before
     * showing it.
     */
    private double amount;
    /**
     * The codes are 1 to 5. An unset field reads 0, which matches none of them, so treat 0 as
     * unknown.
     */
    private int status;
    private String orderId;
    private String reason;
    /**
     * Stays null unless it is set. Read it only when status is 2.
     */
    private String turnDownReason;
    /**
     * createTime and applicationTime are separate strings as received. Neither is parsed or
     * derived from the other.
     */
    private String createTime;
    private String applicationTime;
    private String schoolCname;
    /**
     * The two school names have getters only. Every other field has a setter, so the school names
     * cannot be changed after the model is built.
     */
    private String schoolEname;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTurnDownReason() {
        return turnDownReason;
    }

    public void setTurnDownReason(String turnDownReason) {
        this.turnDownReason = turnDownReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getSchoolCname() {
        return schoolCname;
    }

    public String getSchoolEname() {
        return schoolEname;
    }
}
