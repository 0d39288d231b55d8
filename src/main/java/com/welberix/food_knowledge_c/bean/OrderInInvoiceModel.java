/*
 * Serializable record of one order inside an invoice: amount, vendor names in two forms, creation
 * time as text and an item count, each with a plain accessor.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class OrderInInvoiceModel implements Serializable {
    /**
     * amount is a double, so totals summed over many orders carry binary rounding error;
     * itemsCount stays 0 until set.
     */
    double amount;
    String vendorChname;
    String vendorEnname;
    String createTime;
    int itemsCount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getVendorChname() {
        return vendorChname;
    }

    public void setVendorChname(String vendorChname) {
        this.vendorChname = vendorChname;
    }

    public String getVendorEnname() {
        return vendorEnname;
    }

    public void setVendorEnname(String vendorEnname) {
        this.vendorEnname = vendorEnname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }
}
