/*
 * Read-only holder of an article in two languages: it has getters only and no constructor or
 * setters, so its fields keep whatever values were restored into it, such as by Java
 * serialization.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * An information article with its Chinese and English title and text.
 */
public class InformationWebModel implements Serializable {

    private int id;
    private String titleCn;
    private String titleEn;
    private String textCn;
    private String textEn;

    public int getId() {
        return id;
    }

    public String getTitleCn() {
        return titleCn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTextCn() {
        return textCn;
    }

    public String getTextEn() {
        return textEn;
    }
}
