package com.welberix.food_knowledge_c.bean;

/**
 * Extras of a parents' committee push: the school it concerns.
 */
public class PushPTAModel {

    private int schoolId;

    public int getSchoolId() {
        return schoolId;
    }
}
