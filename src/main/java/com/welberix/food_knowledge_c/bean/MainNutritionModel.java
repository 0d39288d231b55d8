/*
 * Holds one nutrient entry as four public strings.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class MainNutritionModel implements Serializable
{
    public String cname;
    public String enname;
    public String content;
    public String cnname;

    /**
     * Prints cname, enname and content; cnname is left out of the string.
     */
    @Override
    public String toString() {
        return "MainNutritionModel{" +
                "cname='" + cname + '\'' +
                ", enname='" + enname + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
