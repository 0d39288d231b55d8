/*
 * Serializable role entry with an ID, two names, timestamps and paging fields, plus schoolId and
 * an isSelect flag. It holds data only.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class VenderRolesBean implements Serializable{

    /**
     * createTime : 2018-01-29 07:41:10
     * updateTime : 2018-01-29 07:41:10
     * page : 0
     * ename : Staff
     * id : 1
     * limit : 0
     * name : 教工
     */

    public String createTime;
    public String ename;
    public String updateTime;
    public int page;
    public Long id;
    public int limit;
    public String name;
    /**
     * Starts false for every new instance, and this class never changes it.
     */
    public boolean isSelect = false;
    public int schoolId;

}
