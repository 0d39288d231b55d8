/*
 * Serializable allergen entry with a children list whose items repeat its data fields, plus
 * display and selection flags.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class ShopAllergenBean  implements Serializable {

    public String chname;
    public String createTime;
    public String enname;
    public int id;
    public int limit;
    public int page;
    public int parentId;
    public int status;
    public String updateTime;
    public int weight;

    /**
     * null until assigned, so iterating it needs a null check.
     */
    public List<ChildrenBean> children;
    /**
     * Both flags start false; ChildrenBean.isSeclet has no initializer but, as a boolean field,
     * also starts false.
     */
    public boolean isShow = false;
    public boolean isSeclet = false;

    public static class ChildrenBean implements Serializable {
        public String chname;
        public String createTime;
        public String enname;
        public int id;
        public int limit;
        public int page;
        public int parentId;
        public int status;
        public String updateTime;
        public int weight;
        public boolean isSeclet;

    }


}
