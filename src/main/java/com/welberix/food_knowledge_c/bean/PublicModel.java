/*
 * Wraps a single boolean status, which is false until set; the getter uses the isX form Java uses
 * for booleans.
 */
package com.welberix.food_knowledge_c.bean;

public class PublicModel {
    boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
