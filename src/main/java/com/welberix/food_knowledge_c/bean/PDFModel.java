/*
 * Pairs a menu name with a string field PDF64. The fields are public and also have accessors, so
 * both paths read and write the same value.
 */
package com.welberix.food_knowledge_c.bean;

public class PDFModel {

    public String menuChname;
    public String PDF64;

    public String getMenuChname() {
        return menuChname;
    }

    public void setMenuChname(String menuChname) {
        this.menuChname = menuChname;
    }

    public String getPDF64() {
        return PDF64;
    }

    public void setPDF64(String PDF64) {
        this.PDF64 = PDF64;
    }
}
