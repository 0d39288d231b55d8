/*
 * Serializable search entry holding keywords in two forms, a name, an id and a role type.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

    public String keyCnWord;
    public String keyEnWord;
    public String name;
    public int id;
    public int roleType;

    /**
     * Builds a one-line summary with each string wrapped in single quotes; a null field prints as
     * null. With keyCnWord "rice", id 3 and the rest unset it gives SearchBean{keyCnWord='rice',
     * keyEnWord='null', name='null', id=3, roleType=0}.
     */
    @Override
    public String toString() {
        return "SearchBean{" +
                "keyCnWord='" + keyCnWord + '\'' +
                ", keyEnWord='" + keyEnWord + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", roleType=" + roleType +
                '}';
    }
}
