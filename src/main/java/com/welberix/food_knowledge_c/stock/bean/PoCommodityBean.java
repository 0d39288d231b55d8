package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;

public class PoCommodityBean  implements Serializable{

    /**
     * The ids are boxed Longs, so they can be null; unboxing one to long then throws
     * NullPointerException.
     */
    public Long id;//采购单商品id
    public String specification;//规格
    public String unit;//单位
    public int weighing;//称量位  0否 1是
    public int number;//数量
    public String articleNumber;//条形码
    public String goodsName;//商品名称
    public String brand;// 品牌
    public int temperature;//存储温度 1-冷藏，2-冷冻

    /**
     * Weights are Strings and must be parsed before arithmetic.
     */
    public String totalWeight;//总毛重
    public String netWeight;// 净重
    public String weight;//单件重量
    public String deduction; //去皮
    public String sumTotalWeight;//总基重
    public String buckle; // 扣头

    public String receivingPhoto;//凭单

    public String ingredientsName;//原材料名称
    public String supplierName;//供应商名称

    public int isInventory;   //是否已入库 0-否，1-已入库
    public int inventoryId;   //库存id

    public Long purchaseGoodsId;
    public Long poOrderId;

}
