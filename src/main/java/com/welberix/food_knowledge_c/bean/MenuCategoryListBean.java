/*
 * Describes one menu category with public fields, a list of MenuCategoryChildrenBean children and
 * UI state: isSelect, isEdit and isFristInit start false, and isShowRv starts true on each new
 * instance.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class MenuCategoryListBean {

    public int id;
    public String createTime;
    public String updateTime;
    public int status;
    public int menuId;
    // 第一个时候是时间错
    public String date;
    // 标题自定义
    public String chname;
    public String enname;
    // 图片
    public String photo;
    /**
     * page and limit are plain ints with no bounds checked here; unset they read 0.
     */
    public int limit;
    public int page;
    // 是否有餐品
    public boolean haveItemFlag;
    // 类型(1:营养分析, 2:菜品分类)
    public int type;

    // 0:用餐时间，1:营养分析，2:菜品分类，3:餐品总结
    public int categoryLevel;
    // 排序
    public int weight;
    // 是否选中
    public boolean isSelect = false;
    // 是否是编辑状态
    public boolean isEdit = false;
    // 是否显示二级列表
    public boolean isShowRv = true;
    // 是否是第一次加载此列表
    public boolean isFristInit = false;

    // 是否显示热量和营养 1 显示 2 不显示
    public int showNutCal;

    // 二级菜单
    public List<MenuCategoryChildrenBean> children;


}
