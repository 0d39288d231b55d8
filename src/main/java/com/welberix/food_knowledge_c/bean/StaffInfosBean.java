/*
 * Plain data holder for one staff member's record: identity and account fields, paging values page
 * and limit, vendor name, ID and card image strings, role names as RoleNameListBean entries and
 * role IDs in a separate Long list. It has no behavior, and every field is public and starts at
 * its Java default.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class StaffInfosBean {

    public String cardNo;
    public String createTime;
    public String account;
    public String updateTime;
    public String lang;
    public String nick;
    public int page;
    public String ename;
    public Long id;
    public String password;
    public String avatar;
    public int accountType;
    public int auditStatus;
    public int limit;
    public int status;
    public String venderName;
    public List<RoleNameListBean> roleNameList;
    /**
     * Role IDs are kept apart from roleNameList, and nothing in the class keeps the two lists the
     * same length or order.
     */
    public List<Long> roleId;
    public String cardHealthy;
    public String cardFace;
    public String cardSide;
    public String idCard;

    public static class RoleNameListBean {
        /**
         * name : 教育局管理员
         * ename : Operator
         */

        public String name;
        public String ename;
    }


}
