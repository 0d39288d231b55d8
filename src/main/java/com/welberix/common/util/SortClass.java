/*
 * Raw Comparator ordering DailyMenuListModel items by name with String.compareTo, so the order is
 * case-sensitive; other types throw ClassCastException.
 */
package com.welberix.common.util;

import com.welberix.food_knowledge_c.bean.DailyMenuListModel;

import java.util.Comparator;

public class SortClass implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {

            DailyMenuListModel a  = (DailyMenuListModel) lhs;
            DailyMenuListModel b  = (DailyMenuListModel) rhs;

            return a.getName().compareTo(b.getName());

    }
}
