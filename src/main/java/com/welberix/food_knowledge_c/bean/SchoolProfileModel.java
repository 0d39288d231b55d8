/*
 * Holds a school's display data: the Chinese and English names, logo and photo references, an ads
 * pictures value, news titles in both languages, and introductions in both languages. Every field
 * is a string with a getter only.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * A school's profile as shown in the home banner and on the school details screen.
 */
public class SchoolProfileModel implements Serializable {

    private String name;
    private String ename;
    private String logo;
    private String photo;
    /**
     * Kept as one string. Nothing here splits it into separate pictures.
     */
    private String adsPictures;
    private String newsCnTitle;
    private String newsEnTitle;
    private String schoolCnIntroduction;
    private String schoolEnIntroduction;

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAdsPictures() {
        return adsPictures;
    }

    public String getNewsCnTitle() {
        return newsCnTitle;
    }

    public String getNewsEnTitle() {
        return newsEnTitle;
    }

    public String getSchoolCnIntroduction() {
        return schoolCnIntroduction;
    }

    public String getSchoolEnIntroduction() {
        return schoolEnIntroduction;
    }
}
