/*
 * Serializable entry made of an id, a model name and an icon Drawable.
 */
package com.welberix.food_knowledge_c.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class RefactorHomeChildModelBean implements Serializable {
    public int id;
    public String modelName;
    /**
     * transient keeps the Drawable out of Java serialization, since Drawable is not Serializable;
     * after a round trip icon comes back null and must be set again.
     */
    public transient Drawable icon;
}
