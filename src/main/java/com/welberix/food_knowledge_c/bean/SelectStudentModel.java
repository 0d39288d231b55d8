/*
 * Holds a status code and a list of StudentModel entries, with isSelect on each student for
 * marking choices.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectStudentModel implements Serializable {

    public int status;
    public ArrayList<StudentModel> studentList;

    /**
     * Non-static inner class, so it needs an enclosing SelectStudentModel to be built, and
     * serializing a student also writes that enclosing object and its whole studentList.
     */
    public class StudentModel implements Serializable{

        public int id;
        public String uniqno;
        public String realname;
        public String studentNo;
        public String grade;
        public String cls;
        public int boarder;
        public int status;
        public int reportStatus;
        public int graduationStatus;
        public int isHaveTaboos;
        public String avatar;
        public int parentStatus;
        public int confirmStatus;

        /**
         * Starts false and is serialized along with the data, since it is not transient.
         */
        public boolean isSelect = false;
    }
}
