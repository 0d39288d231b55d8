package com.welberix.food_knowledge_c.bean;

/**
 * The student identity entered through a binding. Both ids are 0 when never set.
 */
public class StudentModel {

    private int schoolId;
    private int studentId;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
