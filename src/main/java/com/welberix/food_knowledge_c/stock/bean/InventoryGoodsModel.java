package com.welberix.food_knowledge_c.stock.bean;

import java.util.List;

/**
 * A page of goods of a stock count (records), and one such goods. isTake 1 means counted.
 */
public class InventoryGoodsModel {

    private List<InventoryGoodsModel> records;

    private int inventoryTakingRecordId;
    private String goodsName;
    private String unit;//单位
    private String warehousingDate;//入库日期
    private int isTake;//为1已盘点

    public List<InventoryGoodsModel> getRecords() {
        return records;
    }

    public int getInventoryTakingRecordId() {
        return inventoryTakingRecordId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public String getWarehousingDate() {
        return warehousingDate;
    }

    public int getIsTake() {
        return isTake;
    }
}
