/*
 * Pairs an int icon with a share type string.
 */
package com.welberix.food_knowledge_c.bean;

public class ShareModel {
    public int icon;
    public String shareType;

    public ShareModel(int icon, String shareType) {
        this.icon = icon;
        this.shareType = shareType;
    }

    /**
     * Leaves icon at 0 and shareType null, so callers must fill both fields.
     */
    public ShareModel() {

    }

}
