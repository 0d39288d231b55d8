package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class CreateMenuBean implements Serializable {

    /**
     * endDate : 2018-02-25
     * startDate : 2018-02-25
     * ownerName : ss
     * auditReason : ce
     * model : 0
     * roleName : 2┝、。.1我2┝、。.我
     * enname : ss
     * creatTime : 2018-02-06 13:25:25+0800
     * chname : ss
     * fristDate : 2018-02-26
     * id : 10
     * updateTime : 2018-02-26 14:48:26+0800
     * limit : 30
     * schoolAreaId : 19
     * page : 1
     * status : 2
     */

    public String endDate;
    public String startDate;
    public String ownerName;
    public String auditReason;
    public int model;
    public String roleName;
    public String enname;
    public String creatTime;
    public String chname;
    /**
     * Kept as spelled, so name-based mapping matches the key fristDate.
     */
    public String fristDate;
    public int id;
    public String updateTime;
    public int limit;
    /**
     * A string even though the sample shows 19, so compare as text or parse first.
     */
    public String schoolAreaId;
    public int page;
    /**
     * Ints here read as 0 when absent.
     */
    public int status;
}
