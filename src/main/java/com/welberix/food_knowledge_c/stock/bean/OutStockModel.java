/*
 * Holds a public list of OutStockBean records, null until assigned.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.util.List;

public class OutStockModel {
    public List<OutStockBean> records;

}
