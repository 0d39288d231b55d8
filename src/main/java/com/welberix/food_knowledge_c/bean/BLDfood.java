/*
 * Holds one meal-time string, given once through the constructor.
 */
package com.welberix.food_knowledge_c.bean;

public class BLDfood {
    String foodTime;

    public BLDfood(String foodTime) {
        this.foodTime = foodTime;
    }

}
