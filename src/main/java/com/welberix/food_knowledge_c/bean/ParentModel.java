/*
 * Holds a parent's ids and profile in public fields that also have getters, so code may read or
 * write the fields directly. Only schoolId and userId add setters, and these do nothing more than
 * assign.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * The parent identity entered through a binding. parentCommittee "1" marks a member of the
 * parents' committee.
 */
public class ParentModel {

    public int schoolId;
    public int userId;
    public String nick;
    public String avatar;
    public String phone;
    public String countryCode;
    /**
     * A text flag: test it with "1".equals(parentCommittee), since == compares references and the
     * int 1 is a different type.
     */
    public String parentCommittee;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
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
}
