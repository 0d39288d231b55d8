/*
 * Raw Comparator ordering FilterBean items by comparing their getDate() values; any other type
 * throws ClassCastException.
 */
package com.welberix.common.util;

import com.welberix.food_knowledge_c.bean.FilterBean;

import java.util.Comparator;

public class SortClass2 implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {

        FilterBean a  = (FilterBean) lhs;
        FilterBean b  = (FilterBean) rhs;

        return a.getDate().compareTo(b.getDate());

    }
}
