package com.welberix.food_knowledge_c.bean;

/**
 * A menu period. startDate and endDate are strings in "yyyy-MM-dd HH:mm:ss" form, as the sample
 * shows.
 */
public class menuBean {

    /**
     * endDate : 2018-01-26 00:00:00
     * chname : 美食之都周
     * updateTime : 2018-01-18 11:43:41
     * startDate : 2018-01-22 00:00:00
     * page : 0
     * id : 25
     * limit : 5
     * model : 1
     * type : 0
     * enname : Gourmet week
     * status : 10
     */

    public String endDate;
    public String chname;
    public String updateTime;
    public String startDate;
    public int page;
    public int id;
    public int limit;
    public int model;
    public int type;
    public String enname;
    public int status;

}
