package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;

public class OutStockBean implements Serializable {
    public int inventoryId;//库存id
    /**
     * Codes 5 and 6 are not listed; any value outside the listed codes has no meaning defined
     * here.
     */
    public int vendorType;//1-正常入库，2-调拨入库，3-调拨出库，4-报损出库，7-报溢，8-盘亏
    public int number;//数量
    public String articleNumber;//条形码
    public String brand;// 品牌
    public int weighing;//称量位 0否1是
    public String goodsName;//商品名称
    public String specification;//规格
    public String unit;//单位
    public String productionDate;//生产日期
    public String weight;//重量
    public String outboundTime;//出库时间
    public String warehousingDate;//入库日期
    public String validityDate;//有效日期
    public String shelfLife;//保质期
    public String receivingPhoto;//凭单



}
