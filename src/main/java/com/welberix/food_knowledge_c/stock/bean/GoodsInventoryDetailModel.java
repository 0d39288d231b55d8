/*
 * Holds one page of inventory records as a list of RecordsBean, alongside counters named current,
 * pages, size and total and a searchCount flag. Accessors read and write the fields directly with
 * no checks or conversion, so whatever a caller or deserializer stores is exactly what other code
 * gets back. Each record keeps dates, weight and shelf life as text and ids as numbers. Only the
 * nested record type is Serializable, so single records can be serialized and passed on while the
 * page wrapper cannot.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsInventoryDetailModel {

    /**
     * Unset ints default to 0 and searchCount to false, so a missing value cannot be told apart
     * from a real zero.
     */
    private int current;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setRecords or a deserializer
     * assigns it, so check before iterating.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Static nested, so a record can be created without a page object; being Serializable, it can
     * be serialized on its own.
     */
    public static class RecordsBean implements Serializable {

        private String goodsInventorySn;
        /**
         * inventoryId and poOrderId are long while purchaseGoodsId is int; copying inventoryId
         * into an int field narrows it, e.g. 4294967297L becomes 1.
         */
        private long inventoryId;
        private int overdue;
        private long poOrderId;
        private String poSn;
        /**
         * Dates are plain strings with no parsing here, so their format is whatever was stored;
         * comparing or sorting them needs parsing first.
         */
        private String productionDate;
        private int purchaseGoodsId;
        private String receivingPhoto;
        /**
         * overdue, remind and remindTime are raw ints passed through unchanged.
         */
        private int remind;
        private int remindTime;
        private String shelfLife;
        private String specification;
        private String tickets;
        private String warehousingDate;
        /**
         * weight and shelfLife are text, so arithmetic on them needs parsing that handles null or
         * non-numeric values.
         */
        private String weight;
        private String goodsName;
        private String unit;
        /**
         * An int here, unlike the String weighing in SupermarketInventoryBean and
         * SupermarketStockBean, so moving the value between them needs a conversion.
         */
        private int weighing;
        private String validityDate;

        public int getWeighing() {
            return weighing;
        }

        public void setWeighing(int weighing) {
            this.weighing = weighing;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getGoodsInventorySn() {
            return goodsInventorySn;
        }

        public void setGoodsInventorySn(String goodsInventorySn) {
            this.goodsInventorySn = goodsInventorySn;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getInventoryId() {
            return inventoryId;
        }

        public void setInventoryId(long inventoryId) {
            this.inventoryId = inventoryId;
        }

        public int getOverdue() {
            return overdue;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        public long getPoOrderId() {
            return poOrderId;
        }

        public void setPoOrderId(long poOrderId) {
            this.poOrderId = poOrderId;
        }

        public String getPoSn() {
            return poSn;
        }

        public void setPoSn(String poSn) {
            this.poSn = poSn;
        }

        public String getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(String productionDate) {
            this.productionDate = productionDate;
        }

        public int getPurchaseGoodsId() {
            return purchaseGoodsId;
        }

        public void setPurchaseGoodsId(int purchaseGoodsId) {
            this.purchaseGoodsId = purchaseGoodsId;
        }

        public String getReceivingPhoto() {
            return receivingPhoto;
        }

        public void setReceivingPhoto(String receivingPhoto) {
            this.receivingPhoto = receivingPhoto;
        }

        public int getRemind() {
            return remind;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getTickets() {
            return tickets;
        }

        public void setTickets(String tickets) {
            this.tickets = tickets;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }

        public String getWarehousingDate() {
            return warehousingDate;
        }

        public void setWarehousingDate(String warehousingDate) {
            this.warehousingDate = warehousingDate;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(int remindTime) {
            this.remindTime = remindTime;
        }
    }
}
