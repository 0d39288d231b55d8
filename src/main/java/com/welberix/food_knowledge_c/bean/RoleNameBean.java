/*
 * Serializable role record with public fields: delFlag, id, limit and page are long, auditType is
 * a double, and the times are kept as strings.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * 角色数据
 */

public class RoleNameBean implements Serializable{

    public long delFlag;
    public String ename;
    public long id;
    public long limit;
    public String name;
    public long page;
    public double auditType;
    public String createTime;
    public String updateTime;

}
