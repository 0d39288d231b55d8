/*
 * One chip of the menu date bar. Besides its date and label it carries three client-side flags,
 * selected, empty and add. All start false, and each has its own setter, not tied to the others.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * A day label in the menu date bar. date is the day, name the text shown.
 */
public class FilterBean {

    private String date;
    private String name;
    /**
     * Selection is per object; setting it here does not clear any other chip, so keeping one
     * chosen day is up to the bar's code.
     */
    private boolean selected;
    private boolean empty;
    private boolean add;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
