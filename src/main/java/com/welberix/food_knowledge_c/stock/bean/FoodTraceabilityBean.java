/*
 * Carries one goods item's traceability details as public strings: dates, weight, shelf life,
 * unit, and the receipt and voucher references.
 */
package com.welberix.food_knowledge_c.stock.bean;

public class FoodTraceabilityBean {

    public String goodsName;


    public String warehousingDate;
    public String productionDate;
    public String validityDate;
    public String  weight;
    public String  tickets;//小票
    public String  receivingPhoto;//凭单
    public String  shelfLife;//保质期
    public String  unit;
}
