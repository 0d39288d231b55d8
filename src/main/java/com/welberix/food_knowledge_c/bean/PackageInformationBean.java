/*
 * Describes a package with an id, two names, a price and its items, using public fields and no
 * accessors.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class PackageInformationBean {

    public int id;
    public String chname;
    public String enname;
    public double price;
    public List<ItemsBean> items;

    /**
     * Static nested class, so items can be created without an outer instance; its int fields
     * default to 0.
     */
    public static class ItemsBean {

        public String photo;
        public String chname;
        public String enname;
        public int number;
        public int salesCnt30;
        public int score;
        public int baseItemId;
    }
}
