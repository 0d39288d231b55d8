/*
 * Wraps SupermarketInventoryBean entries in a public records list alongside page counters; total
 * and current are kept as strings.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.util.List;

public class SupermarketInventoryModel {

    private String total;
    private int size;
    private String current;
    private int pages;
    private boolean searchCount;

    public List<SupermarketInventoryBean> records;
}
