/*
 * Describes one product through public fields: names and descriptions in two forms, price as a
 * String, taboo and ingredient data, and nested beans for its item type and taboo list. There are
 * no methods, so all reads and writes go straight to the fields. Only the nested TaboosListBean
 * implements Serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfosBean {

    /**
     * Whole-number ids stored as double print with a decimal part, so String.valueOf turns 12 into
     * "12.0". Values above 2^53 also lose precision. BaseItemTypeBean.id, by contrast, is an int.
     */
    public double id;
    public String chname;
    public String enname;
    public String chdesc;
    public String endesc;
    public String price;
    public double ownerId;
    public BaseItemTypeBean baseItemType;
    public String taboos;
    public String ingredient;
    public String photo;
    public double vendorId;
    public double type;
    public double page;
    public double limit;
    public String createTime;
    public String updateTime;
    public String ingDetail;
    public String chnutritive;
    public String ennutritive;
    public List<IngredientsModel> ingredientList;
    public String mainNut;
    public List<TaboosListBean> taboosList;
    /**
     * setmeal is an int here, while ShopManagementBean.RecordsBean stores setmeal as a double.
     */
    public int setmeal;
    public String taboosEn;
    public String taboosCn;

    /**
     * Holds one level of ChildrenBean, which repeats these fields without its own children list,
     * so the type tree this models is two levels deep.
     */
    public static class BaseItemTypeBean {

        public List<ChildrenBean> children;
        public String chtype;
        public String createTime;
        public String entype;
        public int id;
        public double limit;
        public double page;
        public double parentId;
        public String updateTime;
        public double vendorId;

        public static class ChildrenBean {
            public String chtype;
            public String createTime;
            public String entype;
            public int id;
            public double limit;
            public double page;
            public double parentId;
            public String updateTime;
            public double vendorId;
        }
    }


    /**
     * The only Serializable type in this file, so a taboo list can be serialized apart from the
     * product.
     */
    public static class TaboosListBean implements Serializable {

        public String chname;
        public String createTime;
        public double limit;
        public double page;
        public double parentId;
        public double status;
        public double weight;
        public int id;
        public String updateTime;
        public String enname;
    }
}
