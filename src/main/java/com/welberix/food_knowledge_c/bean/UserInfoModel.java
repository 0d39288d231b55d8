/*
 * Holds one identity's profile: an id, a school id, a tripartite staff id, nickname, avatar,
 * phone, card number, and a list of child rows. QRActivity reads id, schoolId, nick and avatar
 * from it to build a staff pay code. UserChildModel describes each row with student, parent and
 * school ids, school names, a real name, two avatar values and a phone.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Profile of the current identity shown on the mine and settings screens. list holds the children
 * of a parent.
 */
public class UserInfoModel implements Serializable {

    private String id;
    private String schoolId;
    /**
     * This is an int, so it reads 0 when it is absent, never null.
     */
    private int tripartiteStaffId;
    private String nick;
    private String avatar;
    private String phone;
    /**
     * cardNo has a setter but no getter, so nothing in this class reads it back.
     */
    private String cardNo;
    /**
     * Declared as ArrayList. It stays null until it is filled, because there is no setter and no
     * default.
     */
    private ArrayList<UserChildModel> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getTripartiteStaffId() {
        return tripartiteStaffId;
    }

    public void setTripartiteStaffId(int tripartiteStaffId) {
        this.tripartiteStaffId = tripartiteStaffId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public ArrayList<UserChildModel> getList() {
        return list;
    }

    /**
     * A child of the parent, or the parent's own row built on the client.
     */
    public static class UserChildModel implements Serializable {

        /**
         * stuId and parentId have getters only. A row built on the client with the three available
         * setters leaves both null.
         */
        private String stuId;
        private String parentId;
        private String schoolId;
        private String schoolChname;
        private String schoolEnname;
        private String realname;
        private String avatar;
        /**
         * avatarCSwitch has a getter only. avatar, next to it, can be set.
         */
        private String avatarCSwitch;
        private String phone;

        public String getStuId() {
            return stuId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolChname() {
            return schoolChname;
        }

        public String getSchoolEnname() {
            return schoolEnname;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * realname, avatar and phone are the only child fields with setters. A row filled on the
         * client therefore has just these three set, and all its ids and school names stay null.
         */
        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarCSwitch() {
            return avatarCSwitch;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
