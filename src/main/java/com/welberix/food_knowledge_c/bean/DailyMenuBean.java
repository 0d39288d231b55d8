/*
 * Wraps a school's menus. Each MenuItem gives the menu's name in two languages, its vendor, its
 * start and end dates and a status that the client can change.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * Daily menus of a school, one MenuItem per menu.
 */
public class DailyMenuBean {

    private List<MenuItem> item;

    public List<MenuItem> getItem() {
        return item;
    }

    public static class MenuItem {

        private String id;
        private String chname;
        private String enname;
        // 供应商名称
        private String vChname;
        private String vEnname;
        /**
         * Start and end dates stay strings as received; nothing here parses or orders them.
         */
        private String startDate;
        private String endDate;
        /**
         * status is the only field with a setter, so the list can mark a menu's state without
         * reloading.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getChname() {
            return chname;
        }

        public String getEnname() {
            return enname;
        }

        public String getvChname() {
            return vChname;
        }

        public String getvEnname() {
            return vEnname;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
