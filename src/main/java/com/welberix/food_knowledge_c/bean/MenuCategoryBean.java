package com.welberix.food_knowledge_c.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A menu category, as listed by the server and as cached in the local database (table
 * MENU_CATEGORY_BEAN, see MenuCategoryBeanDao). Categories created on the phone are cached with
 * isCreatFlag true until they are submitted, after which showFlag is set false. id is the local
 * row id; isSelect is only the selection on screen and is not stored.
 */
@Entity
public class MenuCategoryBean {

    @Id(autoincrement = true)
    public Long id;
    public int menuId;
    public int parentId;
    // 1:一级分类 2:二级分类
    public int categoryLevel;
    public String chname;
    public String enname;
    public String photo;
    // 是否显示
    public boolean showFlag;
    // 是否本地创建
    public boolean isCreatFlag;
    @Transient
    public boolean isSelect;

    @Keep
    public MenuCategoryBean(Long id, int menuId, int parentId, int categoryLevel, String chname,
                            String enname, String photo, boolean showFlag, boolean isCreatFlag) {
        this.id = id;
        this.menuId = menuId;
        this.parentId = parentId;
        this.categoryLevel = categoryLevel;
        this.chname = chname;
        this.enname = enname;
        this.photo = photo;
        this.showFlag = showFlag;
        this.isCreatFlag = isCreatFlag;
    }

    @Keep
    public MenuCategoryBean() {
    }
}
