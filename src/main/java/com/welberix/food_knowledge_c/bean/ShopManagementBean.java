/*
 * Holds one page of product records. total, size, current and pages are pagination figures stored
 * as doubles, and searchCount is a boolean.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopManagementBean {

    public double total;
    public double size;
    public double current;
    public boolean searchCount;
    public double pages;
    /**
     * null until assigned.
     */
    public List<RecordsBean> records;

    /**
     * Static nested and not Serializable.
     */
    public static class RecordsBean {

        public int id;
        public String chname;
        public String enname;
        public String chdesc;
        public String endesc;
        public double price;
        public String photo;
        public double score;
        public String salesAmount30;
        public String ingDetail;
        public double setmeal;
        public String mainNut;
        /**
         * mainNutList is typed as ArrayList while ingDetailList uses List, both of
         * MainNutritionModel and both null until set; the string fields mainNut and ingDetail sit
         * beside them, and nothing here keeps them in step.
         */
        public ArrayList<MainNutritionModel> mainNutList;
        public String chnutritive;
        public String ennutritive;
        /**
         * number starts at 1, unlike the other int fields, which start at 0; isSelect and isSub
         * start false.
         */
        public int number = 1;
        public int salesCnt30;
        public String createTime;
        public String updateTime;
        public boolean isSelect = false;
        public boolean isSub = false;
        public List<MainNutritionModel> ingDetailList;
    }
}
