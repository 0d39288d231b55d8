/*
 * Groups three public strings, PDF64, menuChname and urlIMG, for one save.
 */
package com.welberix.food_knowledge_c.bean;

public class MenuSaveBean {

    public String PDF64;
    public String menuChname;
    public String urlIMG;
}
