/*
 * Serializable holder for one account record: a set of string fields (staff id, nick, avatar,
 * committee, active time, country code, phone) plus a list of child entries. Each entry is an
 * inner ChildIndexModel with its own ids, name, avatar, balance, phone and remaining count. Every
 * value is stored as a String and passed through plain getters and setters with no checks. Null or
 * unconverted values therefore reach callers unchanged.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeIndexModel implements Serializable{
    String staffId;
    String nick;
    String parentAvatar;
    String parentCommittee;
    String activeTiem;
    String countryCode;
    String phone;

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getParentAvatar() {
        return parentAvatar;
    }

    public void setParentAvatar(String parentAvatar) {
        this.parentAvatar = parentAvatar;
    }

    /**
     * Stays null until setList is called. getList returns this same list object, so changes made
     * through it change this model.
     */
    ArrayList<ChildIndexModel> list;

    public ArrayList<ChildIndexModel> getList() {
        return list;
    }

    public void setList(ArrayList<ChildIndexModel> list) {
        this.list = list;
    }

    public String getActiveTiem() {
        return activeTiem;
    }

    public void setActiveTiem(String activeTiem) {
        this.activeTiem = activeTiem;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getParentCommittee() {
        return parentCommittee;
    }

    public void setParentCommittee(String parentCommittee) {
        this.parentCommittee = parentCommittee;
    }
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * HomeIndexModel. Creating one needs an outer instance, and serializing a child also writes
     * that outer object, so the outer class must stay Serializable.
     */
    public class ChildIndexModel implements Serializable{
        String stuId;
        String studentNo;
        String realname;
        String avatar;
        /**
         * Balance and remaining count are strings, so any caller doing arithmetic must parse them
         * first and handle text that is not a number.
         */
        String balance;
        /**
         * The child's staffId and phone are separate from the outer model's fields of the same
         * names; setting one never changes the other.
         */
        String staffId;
        String teacherStaffId;
        String phone;
        String surplusCount;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public String getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(String surplusCount) {
            this.surplusCount = surplusCount;
        }
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTeacherStaffId() {
            return teacherStaffId;
        }

        public void setTeacherStaffId(String teacherStaffId) {
            this.teacherStaffId = teacherStaffId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }


    }
}
