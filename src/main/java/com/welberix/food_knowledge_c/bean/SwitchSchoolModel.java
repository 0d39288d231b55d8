/*
 * Holds one student's display data: the real name and avatar, beside the school's id, its Chinese
 * and English names, and its sign. Every field is a string with a getter and a setter, so a row
 * can be filled field by field.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * One row of the switch-school list: a student with the school the student is in.
 */
public class SwitchSchoolModel {

    /**
     * This is a string here, while StudentModel keeps schoolId as an int. Convert one side before
     * comparing them.
     */
    private String schoolId;
    private String schoolChname;
    private String schoolEnname;
    /**
     * Stored and returned as given. Nothing here interprets the sign.
     */
    private String schoolSign;
    /**
     * realname belongs to the student, not to the school.
     */
    private String realname;
    private String avatar;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolChname() {
        return schoolChname;
    }

    public void setSchoolChname(String schoolChname) {
        this.schoolChname = schoolChname;
    }

    public String getSchoolEnname() {
        return schoolEnname;
    }

    public void setSchoolEnname(String schoolEnname) {
        this.schoolEnname = schoolEnname;
    }

    public String getSchoolSign() {
        return schoolSign;
    }

    public void setSchoolSign(String schoolSign) {
        this.schoolSign = schoolSign;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
