/*
 * Wraps a merchant's orders for invoicing. The wrapper is not Serializable while each OrderModel
 * is, so a single order can be serialized on its own but the list holder cannot. Apart from
 * select, every order field is read-only.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The orders of one merchant in one month that can be invoiced.
 */
public class InvoiceOrderModel {

    /**
     * Null until filled from outside; getVendorList returns this list itself, not a copy.
     */
    private List<OrderModel> vendorList;

    public List<OrderModel> getVendorList() {
        return vendorList;
    }

    /**
     * An order. select is set on the client when the order is picked for the invoice.
     */
    public static class OrderModel implements Serializable {

        private int id;
        private String orderId;
        private long vendorId;
        private String vendorChname;
        private String vendorEnname;
        private String createTime;
        /**
         * A double amount: adding 0.1 and 0.2 gives 0.30000000000000004, so round when summing
         * orders for display.
         */
        private double payAmount;
        private int itemsCount;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getVendorId() {
            return vendorId;
        }

        public String getVendorChname() {
            return vendorChname;
        }

        public String getVendorEnname() {
            return vendorEnname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getItemsCount() {
            return itemsCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
