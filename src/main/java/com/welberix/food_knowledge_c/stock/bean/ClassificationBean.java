/*
 * Holds one classification node with Chinese and English type names, an id, and child-item fields;
 * children nests further nodes of the same type, forming a tree.
 */
package com.welberix.food_knowledge_c.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ClassificationBean implements Serializable {
    /**
     * Sets only id and the two type names; parentId, childItemId, the child names and children
     * stay 0 or null.
     */
    public ClassificationBean(String chtype,String entype,int id){
        this.id = id;
        this.chtype = chtype;
        this.entype = entype;
    }
    public ClassificationBean() {
    }
    public List<ClassificationBean> children;
    public String  chtype;
    public String entype;
    public String chChildItemName;//child 中文名
    public String enChildItemName;//child 英文名
    public int id;
    public int parentId;
    public int childItemId;
}
