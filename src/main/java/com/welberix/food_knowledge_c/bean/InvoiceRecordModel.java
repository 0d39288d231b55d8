/*
 * Wraps one page of invoice applications. The page holder is not Serializable, but each
 * InvoiceModel is, and so is the InvoiceHeaderModel it nests in company, so a single application
 * can be serialized whole.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's invoice applications.
 */
public class InvoiceRecordModel {

    private List<InvoiceModel> records;

    public List<InvoiceModel> getRecords() {
        return records;
    }

    /**
     * An invoice application. type 1 is a company invoice, otherwise a personal one. certificate
     * is the picture of the issued invoice.
     */
    public static class InvoiceModel implements Serializable {

        /**
         * The id is a String here, unlike the int ids of the order models.
         */
        private String id;
        private int type;
        private int status;
        /**
         * The amount arrives as text, not a double, so parse it before any arithmetic; a
         * non-numeric value would make Double.parseDouble throw.
         */
        private String amount;
        private String createTime;
        private int orderCount;
        private String vendorName;
        private String vendorEName;
        private String remark;
        private String certificate;
        /**
         * Nothing here sets company, so it stays null unless filled from outside; check it before
         * reading its fields.
         */
        private InvoiceHeaderModel company;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public String getVendorName() {
            return vendorName;
        }

        public String getVendorEName() {
            return vendorEName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCertificate() {
            return certificate;
        }

        public InvoiceHeaderModel getCompany() {
            return company;
        }
    }
}
