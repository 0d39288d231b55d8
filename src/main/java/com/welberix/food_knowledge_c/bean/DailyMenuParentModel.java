package com.welberix.food_knowledge_c.bean;

import java.util.ArrayList;

/**
 * A menu with its days. res holds one DailyMenuListModel per day.
 */
public class DailyMenuParentModel {

    private String menuChname;
    private String menuEnname;
    private ArrayList<DailyMenuListModel> res;

    public String getMenuChname() {
        return menuChname;
    }

    public String getMenuEnname() {
        return menuEnname;
    }

    public ArrayList<DailyMenuListModel> getRes() {
        return res;
    }
}
