/*
 * Pairs a base item id with a quantity, set through the constructor or by writing the public
 * fields; toString prints both.
 */
package com.welberix.food_knowledge_c.bean;

public class AddMenuProductParmsBean {
    public AddMenuProductParmsBean(int baseItemId, int number) {
        this.baseItemId = baseItemId;
        this.number = number;
    }

    @Override
    public String toString() {
        return "AddMenuProductParmsBean{" +
                "baseItemId=" + baseItemId +
                ", number=" + number +
                '}';
    }

    /**
     * baseItemId : 21
     * number : 1
     */

    public int baseItemId;
    public int number;
}
