/*
 * Carries taken and not-taken counts as strings behind accessors, so numeric use needs parsing and
 * a null check, plus a public disable flag.
 */
package com.welberix.food_knowledge_c.stock.bean;

public class InventoryNumModel {


    public boolean disable;//可用/禁用 true可用 false禁用
    private String noTake;//未盘点
    private String take;//已盘点数量

    public String getNoTake() {
        return noTake;
    }

    public void setNoTake(String noTake) {
        this.noTake = noTake;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }
}
