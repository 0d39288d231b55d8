/*
 * Holds a list of warehousing records, together with a page count and a searchCount flag. Each
 * record carries a purchase order number and id, a delivery date and a supplier name. The outer
 * toString includes the list, whose own formatting calls each record's toString, so one call
 * prints the whole structure.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;
import java.util.List;

public class WarehousingListBean implements Serializable {

    /**
     * Boxed Boolean, so it can be null and then prints as null in toString.
     */
    public Boolean searchCount;
    public int pages;//	总页数

    public List<WarehousingBean> records;//入库记录列表

    /**
     * Implements Serializable, so the outer list can be Java-serialized with its records.
     */
    public class WarehousingBean implements Serializable {

        public String poSn;//	采购单编号
        public Long poOrderId;//	采购单id
        public String deliveryDate;//	送货日期
        public String supplierName;//	供应商名称

        @Override
        public String toString() {
            // poOrderId is a Long but is printed inside quotes like the strings; null fields print
            // as null.
            return "WarehousingBean{" +
                    "poSn='" + poSn + '\'' +
                    ", poOrderId='" + poOrderId + '\'' +
                    ", deliveryDate='" + deliveryDate + '\'' +
                    ", supplierName='" + supplierName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null records list prints as null; otherwise each element appears through
        // WarehousingBean.toString.
        return "WarehousingListBean{" +
                "pages=" + pages +
                ", searchCount=" + searchCount +
                ", records=" + records +
                '}';
    }
}
