/*
 * Bundles classification nodes and id-and-name supplier entries in one Serializable object.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCategoryModel implements Serializable {


    public List<ClassificationBean> classification;
    public List<SupplierBean> supplier;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * SelectCategoryModel and needs one to be constructed in code.
     */
    public class SupplierBean implements Serializable {
        public int id;
        public String name;

    }
}
