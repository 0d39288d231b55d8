/*
 * Wraps one page of menu approvals in records. Every ListModel field is private with a getter
 * only, so the entries are read-only once created.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * One page of menus waiting for approval.
 */
public class MenuApprovalModel {

    private List<ListModel> records;

    public List<ListModel> getRecords() {
        return records;
    }

    /**
     * A menu in the approval flow; currentRole and currentId name the step it waits at.
     */
    public static class ListModel {

        private int id;
        /**
         * Separate from id; both default to 0 when not filled.
         */
        private int menuId;
        private String name;
        private String ename;
        private int venderId;
        private String venderName;
        private String venderEname;
        /**
         * Both dates share one string and nothing here splits it, so callers must parse the start
         * and end themselves.
         */
        private String startAndEndDate;
        /**
         * Plain int codes; this class does not map them to roles or users.
         */
        private int currentRole;
        private int currentId;

        public int getId() {
            return id;
        }

        public int getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public String getEname() {
            return ename;
        }

        public int getVenderId() {
            return venderId;
        }

        public String getVenderName() {
            return venderName;
        }

        public String getVenderEname() {
            return venderEname;
        }

        public String getStartAndEndDate() {
            return startAndEndDate;
        }

        public int getCurrentRole() {
            return currentRole;
        }

        public int getCurrentId() {
            return currentId;
        }
    }
}
