/*
 * Holds the invoice header as eleven Strings with no checks. The company name, tax number and four
 * receiver fields have only getters, while address, phone, bank, account number and remark can be
 * replaced by setters. Being Serializable, it can be serialized as part of an InvoiceModel, which
 * holds it in company.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * Invoice header: the company's details and where the invoice is sent.
 */
public class InvoiceHeaderModel implements Serializable {

    private String companyName;
    // 税号
    private String taxNumber;
    private String companyAddress;
    private String companyPhone;
    private String accountBank;
    /**
     * Kept as text rather than a number, so leading zeros and digit runs longer than a long can
     * hold are kept exactly.
     */
    private String accountNumber;
    private String remark;
    private String receiveName;
    private String receivePhone;
    private String receiveAddress;
    private String receiveEmail;

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stores the remark as given; empty, null and very long strings are not checked.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }
}
