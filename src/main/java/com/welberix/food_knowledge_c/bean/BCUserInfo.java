/*
 * Carries the signed-in user: profile, per-role certification state, bound identities, home menu
 * and banner schools. The four role statuses have setters, so the client can update certification
 * state on the same object. bindlist, menuList and schoolList have no setters and keep the lists
 * as received. The class and the nested BCUserBindInfo implement Serializable, but serializing the
 * whole object also needs MenuList and SchoolProfileModel to be serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user with the certification status of each role, the bound identities, the home
 * menu and the schools shown in the banner. A status of 2 means the role is certified.
 */
public class BCUserInfo implements Serializable {

    private int id;
    private String name;
    private String avatar;
    private String phone;
    /**
     * Each role status is checked against 2 for certified; other values are not named in this
     * class.
     */
    private int parentStatus;
    private int studentStatus;
    private int teacherStatus;
    private int vendorStatus;
    // 是否有卡证 2:有
    private int isHaveCard;
    private List<BCUserBindInfo> bindlist;
    /**
     * menuList is declared as an ArrayList rather than a List, so getMenuList can be passed where
     * an ArrayList is required.
     */
    private ArrayList<MerchantsModel.MenuList> menuList;
    private List<SchoolProfileModel> schoolList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getParentStatus() {
        return parentStatus;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getTeacherStatus() {
        return teacherStatus;
    }

    public void setTeacherStatus(int teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public int getVendorStatus() {
        return vendorStatus;
    }

    public void setVendorStatus(int vendorStatus) {
        this.vendorStatus = vendorStatus;
    }

    public int getIsHaveCard() {
        return isHaveCard;
    }

    public List<BCUserBindInfo> getBindlist() {
        return bindlist;
    }

    public ArrayList<MerchantsModel.MenuList> getMenuList() {
        return menuList;
    }

    public List<SchoolProfileModel> getSchoolList() {
        return schoolList;
    }

    /**
     * One bound identity (roleType 1 parent, 2 staff, 3 vendor, 4 student, 5 relative/friend).
     * Parent and friend bindings carry the children in userBindDtoList. empty and friend are set
     * on the client only.
     */
    public static class BCUserBindInfo implements Serializable {

        /**
         * id is the binding's own id and has no setter; the child's identity in a friend binding
         * is kept separately in friendId.
         */
        private int id;
        private int roleType;
        private int schoolId;
        private String schoolName;
        private String schoolEname;
        private String name;
        private String avatar;
        private String phone;
        private String countryCode;
        /**
         * balance and cardBackground stay text as sent and are not parsed here.
         */
        private String balance;
        private String cardBackground;
        private int classId;
        // 家委会 1:是
        private int parentCommittee;
        private String parentType;
        /**
         * teacherStatus exists on the user and on each binding, each with its own setter, so the
         * two values can differ and must be updated separately.
         */
        private int teacherStatus;
        /**
         * These per-binding switches are ints, while HomeModelShowModel keeps menu and taboo
         * switches as strings, so values from the two classes cannot be compared directly.
         */
        private int menuCSwitch;
        private int tabooCSwitch;
        private int showNutrition;
        private int billCSwitchStudent;
        private int billCSwitchTeacher;
        private int billCSwitchVendor;
        /**
         * tripartiteId is public with no accessor, unlike every other field here, so it is read
         * and written directly.
         */
        public String tripartiteId;
        /**
         * Children are themselves BCUserBindInfo, so the same getters read a child's school, class
         * and balance. The list is replaceable through its setter.
         */
        private List<BCUserBindInfo> userBindDtoList;
        private int friendId;
        /**
         * Both booleans default to false, so a binding read from the server counts as neither
         * friend nor empty until the client sets them.
         */
        private boolean friend;
        private boolean empty;

        public int getId() {
            return id;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolEname() {
            return schoolEname;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * setPhone and setCountryCode change a binding's contact in place; countryCode is kept
         * apart from phone.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getBalance() {
            return balance;
        }

        public String getCardBackground() {
            return cardBackground;
        }

        public int getClassId() {
            return classId;
        }

        public int getParentCommittee() {
            return parentCommittee;
        }

        public String getParentType() {
            return parentType;
        }

        /**
         * parentType is free text, unlike the numeric roleType.
         */
        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public int getTeacherStatus() {
            return teacherStatus;
        }

        public void setTeacherStatus(int teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public int getMenuCSwitch() {
            return menuCSwitch;
        }

        public int getTabooCSwitch() {
            return tabooCSwitch;
        }

        public int getShowNutrition() {
            return showNutrition;
        }

        public int getBillCSwitchStudent() {
            return billCSwitchStudent;
        }

        public int getBillCSwitchTeacher() {
            return billCSwitchTeacher;
        }

        public int getBillCSwitchVendor() {
            return billCSwitchVendor;
        }

        public List<BCUserBindInfo> getUserBindDtoList() {
            return userBindDtoList;
        }

        public void setUserBindDtoList(List<BCUserBindInfo> userBindDtoList) {
            this.userBindDtoList = userBindDtoList;
        }

        public int getFriendId() {
            return friendId;
        }

        public void setFriendId(int friendId) {
            this.friendId = friendId;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
