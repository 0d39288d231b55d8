/*
 * Describes one menu item: text and prices, nutrient lists, thirty-day sales figures, a score and
 * a selection flag, all as public fields with no logic.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class MenuCategoryItemBean {

    public String chdesc;
    public String chname;
    public String chnutritive;
    public String createTime;
    public String endesc;
    public int id;
    public int limit;
    public int menuItemId;
    public int page;
    public String photo;
    /**
     * The price exists twice, as the double price and as the text priceStr; they are set
     * independently, and neither is derived from the other here.
     */
    public double price;
    public int status;
    public String taboos;
    public int temporaryType;
    public String updateTime;

    // 验收状态(0.合格  1.不合格)
    public int acceptState;
    // 是否套餐 1 是  2 否
    public int setmeal;
    public String mainNut;
    // 成分的详细
    public String ingDetail;
    /**
     * Uses the same MainNutritionModel type as mainNutList, so both lists hold entries with cname,
     * enname, content and cnname.
     */
    public List<MainNutritionModel> ingDetailList;
    // 主要营养素集合
    public List<MainNutritionModel> mainNutList;
    // 价格
    public String priceStr;
    // 是否显示单个菜品热量 和 营养 1 显示 2不显示
    public int showNutCal;
    public double salesAmount30;
    public int salesCnt30;
    public int type;
    // 评分
    public int score;
    // 是否选中
    public boolean isSelect;
    // 英文名字
    public String enname;
    // 营养信息
    public String ennutritive;

}
