package com.welberix.food_knowledge_c.stock.bean;

import java.util.List;

/**
 * A page of goods in stock (records), and one such goods. weighing 1 means the goods is sold by
 * weight. miss, overdue and remind are 1 when the goods is short, expired or about to expire in
 * remindTime days.
 */
public class StockGoodsModel {

    private List<StockGoodsModel> records;

    private int purchaseGoodsId;
    private String goodsName;
    private String unit;//单位
    private String specification;//规格
    private int weighing;//称重
    private String weight;
    private int number;//数量
    private int miss;
    private int overdue;
    private int remind;
    private int remindTime;

    public List<StockGoodsModel> getRecords() {
        return records;
    }

    public int getPurchaseGoodsId() {
        return purchaseGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpecification() {
        return specification;
    }

    public int getWeighing() {
        return weighing;
    }

    public String getWeight() {
        return weight;
    }

    public int getNumber() {
        return number;
    }

    public int getMiss() {
        return miss;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getRemind() {
        return remind;
    }

    public int getRemindTime() {
        return remindTime;
    }
}
