/*
 * Serializable page of staff records: total, size, current and pages describe the page,
 * searchCount is a flag, and records holds the RecordsBean entries with their nested role names.
 * Every field is public and the classes carry no logic.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class StaffManagementBean implements Serializable{

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean {

        public String createTime;
        public String updateTime;
        public String lang;
        public String nick;
        public int page;
        public String ename;
        public Long id;
        public String password;
        public String avatar;
        public int auditStatus;
        public int limit;
        public int status;
        public String cardNo;
        public String venderName;
        /**
         * Starts false for each new record, and no code in this class changes it.
         */
        public boolean isSelect=false;
        public List<RoleNameListBean> roleNameList;


        public static class RoleNameListBean {
            /**
             * name : 教育局管理员
             * ename : Operator
             */

            public String name;
            public String ename;


        }


    }
}
