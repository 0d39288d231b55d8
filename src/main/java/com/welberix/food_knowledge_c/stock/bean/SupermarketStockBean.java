/*
 * Describes one goods entry in a stock list: category and sub-category with Chinese and English
 * names, goods identity, prices, supplier, quantity, status, and the inventory and purchase ids it
 * links to. The private fields have getters only, so their values arrive through reflection or
 * deserialization. isSelect and classificationName are the public fields callers change directly.
 * Being Serializable, a whole entry can be passed as one serialized object.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;

public class SupermarketStockBean implements Serializable {

    /**
     * Public and mutable, defaulting to false; callers set it directly and no getter exposes it.
     */
    public boolean isSelect;//选中状态
    private int id;
    private String itemCName;
    private String itemEName;
    private int itemId;
    private String childItemCName;
    private String childItemEName;
    private int childItemId;
    private String goodsName;
    private String articleNumber;//条形码
    private String goodsImage;//商品图片
    private String specification;//规格
    private String mnemonic;

    /**
     * sellPrice and price are separate strings; neither is parsed here, so numeric comparison
     * needs conversion.
     */
    private String sellPrice;//售价
    private int supplierId;
    private String supplierName;//供应商
    /**
     * weigh and weighing are distinct String fields with their own getters, so reading the wrong
     * one returns a different value.
     */
    private String weigh;//  称重： 斤
    private String brand;//品牌
    private String weighing;//称重
    private int number;//数量
    /**
     * Any value other than the two listed passes through unchanged.
     */
    private int status;//状态 0正常 1预警

    private String unit;//单位
    private String barCode;
    private String vendorStaffName;
    private int inventoryId;

    private int purchaseGoodsId;
    private String price;
    private String date;
    /**
     * Public with no getter, so it is read and written directly, unlike the private fields.
     */
    public String classificationName;




    public int getId() {
        return id;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public int getStatus() {
        return status;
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

    public String getChildItemCName() {
        return childItemCName;
    }

    public String getChildItemEName() {
        return childItemEName;
    }

    public int getChildItemId() {
        return childItemId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public String getItemCName() {
        return itemCName;
    }

    public String getItemEName() {
        return itemEName;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPurchaseGoodsId() {
        return purchaseGoodsId;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getUnit() {
        return unit;
    }

    public String getWeighing() {
        return weighing;
    }

    public String getWeigh() {
        return weigh;
    }

    public int getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getVendorStaffName() {
        return vendorStaffName;
    }
}
