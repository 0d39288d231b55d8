package com.welberix.food_knowledge_c.bean;

/**
 * A menu day as yyyyMMdd. isSelect marks the day picked in the date bar.
 */
public class DatesBean {

    public String date;
    public int type;
    public boolean isSelect;
}
