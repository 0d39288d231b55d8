/*
 * Holds a teacher staff ID and a school ID as ints, with a getter and a setter for each. The
 * fields are also public, so both access paths reach the same values.
 */
package com.welberix.food_knowledge_c.bean;

public class TeacherModel {


    /**
     * teacherStaffId : 1
     * schoolId : 1
     */

    public int teacherStaffId;
    public int schoolId;

    public int getTeacherStaffId() {
        return teacherStaffId;
    }

    public void setTeacherStaffId(int teacherStaffId) {
        this.teacherStaffId = teacherStaffId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
