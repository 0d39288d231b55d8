package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * A school the user can switch to, with the user's students there. Also added empty as the
 * header row of the home list.
 */
public class SchoolModel {

    private String schoolId;
    private String schoolChname;
    private String schoolEnname;
    private String schoolSign;
    private List<IndexModel> studentName;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolChname() {
        return schoolChname;
    }

    public String getSchoolEnname() {
        return schoolEnname;
    }

    public String getSchoolSign() {
        return schoolSign;
    }

    public List<IndexModel> getStudentName() {
        return studentName;
    }
}
