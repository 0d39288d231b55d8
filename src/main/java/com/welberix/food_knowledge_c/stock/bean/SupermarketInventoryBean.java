/*
 * Describes one goods item in an inventory-taking list: barcode, brand, image and name, stock,
 * sale and counted quantities, loss values and a remark. Nothing in the class assigns the private
 * fields, so they receive values through reflection or deserialization, and the getters are the
 * only way to read them. correctNumber is the one public field, which callers read and write
 * directly.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;

public class SupermarketInventoryBean implements Serializable {

    private String articleNumber;//条形码
    private String barCode;
    private String brand;//品牌
    private String goodsImage;//商品图片
    private String goodsName;//商品名称
    private int inventoryTakingRecordId;

    /**
     * Public and without accessors, unlike the other fields, so callers change it directly; it
     * defaults to 0.
     */
    public int correctNumber;
    private int isTake;//为1已盘点
    /**
     * lossNumber and loss are separate ints with separate getters; reading one does not reflect
     * the other.
     */
    private int lossNumber;//财务
    private int loss;

    private int number;//商品数量
    private String specification;//规格
    private String unit;
    private String warehousingDate;//入库日期
    /**
     * A String here, while GoodsInventoryDetailModel.RecordsBean and InventoryDetailsBean hold
     * weighing as int, so copying between them needs conversion.
     */
    private String weighing;
    private int saleNumber;
    /**
     * takeNumber, saleNumber and number are independent counts; nothing here derives one from
     * another.
     */
    private int takeNumber;
    private String remark;


    public int getLoss() {
        return loss;
    }

    public int getLossNumber() {
        return lossNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public int getTakeNumber() {
        return takeNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getInventoryTakingRecordId() {
        return inventoryTakingRecordId;
    }

    public int getIsTake() {
        return isTake;
    }

    public int getNumber() {
        return number;
    }

    public String getSpecification() {
        return specification;
    }

    public String getUnit() {
        return unit;
    }

    public String getWarehousingDate() {
        return warehousingDate;
    }

    public String getWeighing() {
        return weighing;
    }
}
