/*
 * Nests three levels: the outer object holds num and a Page, the Page holds the list of Msg
 * records, and each Msg can carry an IndexModel in hbjStudent. Only num and readFlag have setters,
 * and nothing links them, so marking a message read locally means updating both. None of these
 * classes is Serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * Approval messages: num unread ones and one page of them.
 */
public class RefactorExApMessageModel {

    /**
     * The unread count is kept apart from the records. Nothing recomputes it from readFlag, so it
     * can differ from the number of unread records on this page.
     */
    private int num;
    /**
     * Null until filled from outside; check it before calling getRecords.
     */
    private Page page;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Holds one page of records; getRecords returns the list itself, so a change to that list
     * changes the page.
     */
    public static class Page {

        private List<Msg> records;

        public List<Msg> getRecords() {
            return records;
        }

        /**
         * An approval message. apporvalType tells what is to be approved and applyTerminal who
         * applied (1 parent, 2 staff, 3 vendor, otherwise student). readFlag 1 means read.
         */
        public static class Msg {

            private int id;
            private String title;
            private String content;
            private String createTime;
            private int readFlag;
            /**
             * apporvalType and jumpType are plain int codes that this class does not interpret;
             * the spelling apporval is kept in the getter too.
             */
            private int apporvalType;
            private int applyTerminal;
            private int jumpType;
            private int schoolId;
            private String schoolCName;
            private String schoolEName;
            /**
             * Each of these int ids defaults to 0 when not filled, so a 0 cannot be told apart
             * from a missing id.
             */
            private int staffId;
            private int stuId;
            private int tripartiteStaffId;
            private int vendorId;
            private int walletId;
            private int userType;
            private String userName;
            /**
             * Nothing here sets hbjStudent, so it stays null unless filled from outside.
             */
            private IndexModel hbjStudent;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getReadFlag() {
                return readFlag;
            }

            /**
             * Only the flag changes; num on the outer object stays as it was.
             */
            public void setReadFlag(int readFlag) {
                this.readFlag = readFlag;
            }

            public int getApporvalType() {
                return apporvalType;
            }

            public int getApplyTerminal() {
                return applyTerminal;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public String getSchoolCName() {
                return schoolCName;
            }

            public String getSchoolEName() {
                return schoolEName;
            }

            public int getStaffId() {
                return staffId;
            }

            public int getStuId() {
                return stuId;
            }

            public int getTripartiteStaffId() {
                return tripartiteStaffId;
            }

            public int getVendorId() {
                return vendorId;
            }

            public int getWalletId() {
                return walletId;
            }

            public int getUserType() {
                return userType;
            }

            public String getUserName() {
                return userName;
            }

            public IndexModel getHbjStudent() {
                return hbjStudent;
            }

            @Override
            public String toString() {
                // Leaves out content, schoolCName, schoolEName, userName and hbjStudent, so logs
                // show ids and flags only. A null title prints as title='null'.
                return "Msg{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", readFlag=" + readFlag +
                        ", apporvalType=" + apporvalType +
                        ", applyTerminal=" + applyTerminal +
                        ", jumpType=" + jumpType +
                        ", schoolId=" + schoolId +
                        ", staffId=" + staffId +
                        ", stuId=" + stuId +
                        ", tripartiteStaffId=" + tripartiteStaffId +
                        ", vendorId=" + vendorId +
                        ", walletId=" + walletId +
                        ", userType=" + userType +
                        '}';
            }
        }
    }
}
