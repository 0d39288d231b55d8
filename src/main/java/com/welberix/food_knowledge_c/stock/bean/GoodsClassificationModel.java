package com.welberix.food_knowledge_c.stock.bean;

/**
 * A goods classification, one tab of the stock screen. id 0 stands for all goods.
 */
public class GoodsClassificationModel {

    private String cname;
    private String ename;
    private int id;

    public GoodsClassificationModel(String cname, String ename, int id) {
        this.cname = cname;
        this.ename = ename;
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public int getId() {
        return id;
    }
}
