package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;

/**
 * A product found by its bar code, used to fill the create-product form.
 */
public class CreateProductBean implements Serializable {

    private String code;//条形码
    private String goodsName;
    private String img;//商品图片
    private String trademark;//品牌
    private String spec;//规格
    private String price;//售价

    public String getCode() {
        return code;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getTrademark() {
        return trademark;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }
}
