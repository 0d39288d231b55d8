package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * A merchant the user can ask an invoice from.
 */
public class InvoiceMerchantModel implements Serializable {

    private int id;
    private String chname;
    private String enname;

    public int getId() {
        return id;
    }

    public String getChname() {
        return chname;
    }

    public String getEnname() {
        return enname;
    }
}
