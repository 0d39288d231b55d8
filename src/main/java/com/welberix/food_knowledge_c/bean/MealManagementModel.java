/*
 * Pairs a menu id, a vendor id and a status with a list of Category entries.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class MealManagementModel implements Serializable
{
    public List<Category> categoryList;
    public long menuId;
    public int status;
    public long vendorId;
    /**
     * Category is a non-static inner class, so each instance needs an enclosing
     * MealManagementModel and is created as model.new Category().
     */
    public class Category implements Serializable
    {
        public String chname;
        public String createTime;
        public String enname;
        public long id;
        public int isReport;
        public long ownerId;
        public int status;
        public String updateTime;
        public int weight;
        public long vendorId;
    }
}
