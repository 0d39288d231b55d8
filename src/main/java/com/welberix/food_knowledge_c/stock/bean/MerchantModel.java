/*
 * Lists merchant entries with an id, English and Chinese names, and an isSelect flag callers set
 * directly.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.util.List;

public class MerchantModel {
    public List<MerchantBean> records;


    public static class MerchantBean{
        public int id;
        public String enname;
        public String chname;
        public boolean isSelect;
    }
}
