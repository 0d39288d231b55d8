/*
 * Holds one inventory-taking line for a goods item: descriptive text fields, dates, shelf life and
 * weight, plus a record id and isTake and loss ints.
 */
package com.welberix.food_knowledge_c.stock.bean;

public class InventoryDetailsBean {

    public String goodsName;//商品名称
    public String specification;//规格
    public String unit;
    /**
     * An int here, while SupermarketInventoryBean keeps weighing as a String.
     */
    public int weighing;//称量位
    public String remark;
    public String warehousingDate;
    public String productionDate;
    public String validityDate;
    public int inventoryTakingRecordId;
    public int isTake;
    public int loss;
    public String shelfLife;//保质期
    public String weight;
}
