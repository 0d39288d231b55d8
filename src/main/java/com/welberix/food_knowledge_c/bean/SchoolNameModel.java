/*
 * Holds a school's id and its Chinese and English names. All three are strings with getters only
 * and no setters.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * A school looked up by its code.
 */
public class SchoolNameModel implements Serializable {

    private String id;
    private String chname;
    private String enname;

    public String getId() {
        return id;
    }

    public String getChname() {
        return chname;
    }

    public String getEnname() {
        return enname;
    }
}
