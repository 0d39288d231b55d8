package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * Result of a password login: the token, the staff user and the menus the user may open, plus the
 * ids and profile of the identity logged in with.
 */
public class LoginModel {

    public String token;
    public UserBean user;
    public List<MenuListBean> menuList;

    private int schoolId;
    private int studentId;
    private int teacherStaffId;
    private int userId;
    private String nick;
    private String phone;
    private String countryCode;
    private String parentCommittee;
    private String avatar;

    public int getSchoolId() {
        return schoolId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getTeacherStaffId() {
        return teacherStaffId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getParentCommittee() {
        return parentCommittee;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A menu the user may open.
     */
    public static class MenuListBean {
    }

    /**
     * The logged-in staff account of a school or vendor.
     */
    public static class UserBean {

        public long id;
        public String account;
        public String nick;
        public String avatar;
        public long schoolId;
        public long venderId;
        public long tripartiteStaffId;
    }
}
