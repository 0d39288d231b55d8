/*
 * Holds one category: its id, English and Chinese type names, paging values and timestamps, plus a
 * list of child categories. The two boolean flags start false and are ordinary fields, so they are
 * serialized along with the rest.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下的bean
 */

public class ClassifcationBean implements Serializable {
    /**
     * Fixed, so the outer class's serialized form keeps matching when its fields change.
     * ChildrenBean declares none, so its id is computed from its shape and changes whenever its
     * fields do.
     */
    private static final long serialVersionUID = -3542281734109583459L;
    public int id;
    public String entype;
    public String chtype;
    /**
     * page and limit are doubles, matching sample values such as 1.0 and 10.0 in the child block.
     */
    public double page;
    public double limit;
    public String createTime;
    public String updateTime;
    public boolean isShow = false;
    public boolean isSeclet = false;
    public List<ChildrenBean> children ;

    public static class ChildrenBean implements Serializable {
        /**
         * id : 104
         * entype : lunch
         * parentId : 103
         * chtype : 午餐
         * enFathertype : Single product
         * chFathertype : 单品
         * createTime : 2018-02-12 13:29:26+0800
         * updateTime : 2018-02-12 13:29:26+0800
         * page : 1.0
         * limit : 10.0
         */

        public int id;
        public String entype;
        public String chtype;
        public String enFathertype;
        public String chFathertype;
        public String createTime;
        public String updateTime;
        public double page;
        public double limit;
        public boolean isSeclet = false;
        public double parentId;
    }
}
