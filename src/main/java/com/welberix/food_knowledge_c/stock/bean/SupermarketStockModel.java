/*
 * Wraps SupermarketStockBean entries with page counters; both classes are Serializable, so the
 * whole page serializes when its List implementation does.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SupermarketStockModel implements Serializable{
    private String total;
    private int size;
    private String current;
    private int pages;
    private boolean searchCount;

    public List<SupermarketStockBean> records;
}
