/*
 * Holds one menu's header data, its audit fields and a list of DatesBean entries as public fields.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class MenuInfoBean {

    public int id;
    public String creatTime;
    public String updateTime;
    public int status;
    public int roleName;
    public int canteenId;
    /**
     * Object-typed fields keep whatever value was assigned, so readers must check the type with
     * instanceof before casting.
     */
    public Object schoolAreaId;
    public String menuWorkflow;
    public Object menuWorkflowList;
    public String ownerName;
    public String auditReason;
    public Object nextAuditRole;
    public Object nextAuditRoleDto;
    public String startDate;
    public String endDate;
    public int page;
    public int limit;
    public String enname;
    public String chname;
    public int model;
    public int categoryFlag;
    public List<DatesBean> dates;
}
