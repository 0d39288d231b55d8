/*
 * Holds a menu's Chinese name and an image URL string in package-private fields, so code outside
 * the package reaches them only through the getters and setters.
 */
package com.welberix.food_knowledge_c.bean;

public class WebImageModel {

    /**
     * menuChname : 对换鸡周
     */

    String urlIMG;
    String menuChname;

    public String getMenuChname() {
        return menuChname;
    }

    public void setMenuChname(String menuChname) {
        this.menuChname = menuChname;
    }

    public String getUrlIMG() {
        return urlIMG;
    }

    public void setUrlIMG(String urlIMG) {
        this.urlIMG = urlIMG;
    }
}
