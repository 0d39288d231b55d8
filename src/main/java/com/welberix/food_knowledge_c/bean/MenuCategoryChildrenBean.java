/*
 * Describes one child category with public fields. isSelect and isEdit are view flags that start
 * false on each new instance and change only when code assigns them.
 */
package com.welberix.food_knowledge_c.bean;

public class MenuCategoryChildrenBean {

        public int categoryLevel;
        public String chname;
        public String createTime;
        public String date;
        public String enname;
        public int id;
        public int limit;
        public int menuId;
        public int ownerId;
        public int page;
        public int parentId;
        public String photo;
        public int status;
        public int type;
        public String updateTime;
        public int vendorId;
        public int weight;

        // 控制二级的选中，高亮
        public boolean isSelect = false;
        // 控制二级的编辑按钮
        public boolean isEdit = false;


}
