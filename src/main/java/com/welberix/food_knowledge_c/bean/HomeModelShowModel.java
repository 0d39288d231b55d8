/*
 * Groups the visibility switches of the home modules as read from the server, with setters for
 * every field. The two kinds of value must not be mixed: the string switches are compared with "1"
 * or "0", and the two int fields with 1 or 2.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * Which home modules are shown. Each switch is "1" to show and "0" to hide; showNutrition and
 * showNutCal are 1 to show and 2 to hide.
 */
public class HomeModelShowModel {

    private String tabooCSwitch;
    private String addCreaditCSwitch;
    private String billCSwitch;
    /**
     * commentCSwitch and itemCSwitch have setters but no getters, so their values are stored but
     * cannot be read back through this class.
     */
    private String commentCSwitch;
    private String itemCSwitch;
    private String menuCSwitch;
    /**
     * Left unset, these ints are 0, which is neither show (1) nor hide (2), so a missing value
     * must be handled apart from both.
     */
    private int showNutrition;
    private int showNutCal;

    public String getTabooCSwitch() {
        return tabooCSwitch;
    }

    public void setTabooCSwitch(String tabooCSwitch) {
        this.tabooCSwitch = tabooCSwitch;
    }

    public String getAddCreaditCSwitch() {
        return addCreaditCSwitch;
    }

    public void setAddCreaditCSwitch(String addCreaditCSwitch) {
        this.addCreaditCSwitch = addCreaditCSwitch;
    }

    public String getBillCSwitch() {
        return billCSwitch;
    }

    public void setBillCSwitch(String billCSwitch) {
        this.billCSwitch = billCSwitch;
    }

    public void setCommentCSwitch(String commentCSwitch) {
        this.commentCSwitch = commentCSwitch;
    }

    public void setItemCSwitch(String itemCSwitch) {
        this.itemCSwitch = itemCSwitch;
    }

    public String getMenuCSwitch() {
        return menuCSwitch;
    }

    public void setMenuCSwitch(String menuCSwitch) {
        this.menuCSwitch = menuCSwitch;
    }

    public int getShowNutrition() {
        return showNutrition;
    }

    public void setShowNutrition(int showNutrition) {
        this.showNutrition = showNutrition;
    }

    public int getShowNutCal() {
        return showNutCal;
    }

    public void setShowNutCal(int showNutCal) {
        this.showNutCal = showNutCal;
    }
}
