/*
 * Maps one page of menu records: total, size, current and pages describe the paging, while records
 * holds the entries, each with its audit role and workflow list.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class MenuManagmentBean implements Serializable {

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;

    /**
     * Static nested, so a RecordsBean can be created without a MenuManagmentBean instance;
     * isSelect starts false on each new record.
     */
    public static class RecordsBean {
        public boolean isSelect = false;
        public int id;
        public String creatTime;
        public String updateTime;
        public int status;
        public int vendorId;
        public String menuWorkflow;
        public String ownerName;
        public String auditReason;
        public String nextAuditRole;
        /**
         * The next audit role appears both as the nextAuditRole string and as the nextAuditRoleDto
         * object; they are separate fields that nothing here keeps in step.
         */
        public NextAuditRoleDtoBean nextAuditRoleDto;
        public String startDate;
        public String endDate;
        public int page;
        public int limit;
        public String enname;
        public String chname;
        public int model;
        public int overdue;
        public List<MenuWorkflowListBean> menuWorkflowList;
        public int type;
        public String nextAuditName;

        public static class NextAuditRoleDtoBean {
            /**
             * A boxed Long that may be null, unlike the primitive long id in MenuWorkflowListBean,
             * which reads 0 when unset.
             */
            public Long id;
            public String name;
            public String ename;
            public String createTime;
            public String updateTime;
            public int venderId;
        }

        public static class MenuWorkflowListBean {
            public boolean isSelect =false;
            public long id;
            public String name;
            public String ename;
            public String createTime;
            public String updateTime;
            public int venderId;

        }

        public List<RoleNameBean> roleName;
    }

}
