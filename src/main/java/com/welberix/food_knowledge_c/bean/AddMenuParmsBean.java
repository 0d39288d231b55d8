/*
 * Holds the values for adding a menu item; the constructor fills every field except date, which
 * stays null unless it is assigned directly.
 */
package com.welberix.food_knowledge_c.bean;

public class AddMenuParmsBean {
    public AddMenuParmsBean(int menuId, int categoryLevel, int parentId, String chname, String enname, String photo) {
        this.menuId = menuId;
        this.categoryLevel = categoryLevel;
        this.parentId = parentId;
        this.chname = chname;
        this.enname = enname;
        this.photo = photo;
    }

    public String date;
    public int menuId;
    public int categoryLevel;
    public int parentId;
    public String chname;
    public String enname;
    public String photo;
}
