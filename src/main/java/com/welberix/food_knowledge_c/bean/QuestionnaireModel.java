/*
 * Read-only, serializable holder of a questionnaire's long id, two titles and the schoolLogo
 * string; nothing in the class sets or checks these fields.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * A questionnaire published by a school.
 */
public class QuestionnaireModel implements Serializable {

    private long id;
    private String titleCn;
    private String titleEn;
    private String schoolLogo;

    public long getId() {
        return id;
    }

    public String getTitleCn() {
        return titleCn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }
}
