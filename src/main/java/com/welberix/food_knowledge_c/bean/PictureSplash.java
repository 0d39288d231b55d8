/*
 * Wraps a single picture string behind a getter and setter; it is null until set.
 */
package com.welberix.food_knowledge_c.bean;

public class PictureSplash {

    String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
