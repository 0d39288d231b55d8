/*
 * Holds one ingredient record as plain fields, and almost all of them are read-only: only the two
 * food names, gram, quality and select have setters, and every nutrient has just a getter. All
 * nutrient values and both amounts are Strings, so any arithmetic needs a parse step for each
 * field that copes with non-numeric text. The ingredients field lets a list entry wrap a whole
 * second IngredientsModel. Because the class is Serializable, Java serialization writes that
 * nested object together with the entry.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * An ingredient of a food. The nutrient values are given per 100 g as text, which may also be a
 * placeholder such as "—", "..." or "Tr". gram is the amount used in the food. In a food's
 * ingredient list each entry carries the amount as quality, the names as cnName/enName and the
 * ingredient itself in ingredients.
 */
public class IngredientsModel implements Serializable {

    /**
     * id and foodId are separate ints that both default to 0, so a record whose values were never
     * filled reads 0 for each.
     */
    private int id;
    private int foodId;
    private String foodCname;
    private String foodEname;
    private String cnName;
    private String enName;
    /**
     * The amount is held as text: an amount of 150 is stored as "150", and setGram stores whatever
     * string it receives without checking it.
     */
    private String gram;
    private String quality;
    /**
     * This field has the same type as its own class. Nothing here sets it, so it stays null unless
     * filled from outside, and readers should check it before calling its getters.
     */
    private IngredientsModel ingredients;
    /**
     * Starts false and changes only through setSelect; no other field depends on it.
     */
    private boolean select;
    /**
     * Each nutrient is a String. Double.parseDouble("12.5") gives 12.5, but a placeholder such as
     * "Tr" makes it throw NumberFormatException, so guard each parse before summing.
     */
    private String energy;
    private String protein;
    private String fat;
    private String carbohydrates;
    private String dietaryFiber;
    private String cholesterol;
    private String moisture;
    private String ediblePart;
    private String va;
    private String vb1;
    private String vb2;
    private String vb6;
    private String vb12;
    private String vc;
    private String vd;
    private String ve;
    private String vk;
    private String niacin;
    private String nicotinamide;
    private String folicAcid;
    private String pantothenicAcid;
    private String biotin;
    private String choline;
    private String calcium;
    private String phosphorus;
    private String potassium;
    private String sodium;
    private String magnesium;
    private String chlorine;
    private String iron;
    private String iodine;
    private String zinc;
    private String selenium;
    private String copper;
    private String fluorine;
    private String chromium;
    private String manganese;
    /**
     * The name lacks the final m, and getMolybdenu matches it. Because the class is Serializable,
     * renaming the field changes its serialized form.
     */
    private String molybdenu;
    private String soyIsoflavones;

    public int getId() {
        return id;
    }

    public int getFoodId() {
        return foodId;
    }

    public String getFoodCname() {
        return foodCname;
    }

    public void setFoodCname(String foodCname) {
        this.foodCname = foodCname;
    }

    public String getFoodEname() {
        return foodEname;
    }

    public void setFoodEname(String foodEname) {
        this.foodEname = foodEname;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getGram() {
        return gram;
    }

    public void setGram(String gram) {
        this.gram = gram;
    }

    public String getQuality() {
        return quality;
    }

    /**
     * Stores the amount text unchanged. It is independent of gram, so setting one does not update
     * the other.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns the nested object itself rather than a copy, so a change made through it, such as
     * setSelect, is seen by every holder of this entry.
     */
    public IngredientsModel getIngredients() {
        return ingredients;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getEnergy() {
        return energy;
    }

    public String getProtein() {
        return protein;
    }

    public String getFat() {
        return fat;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public String getDietaryFiber() {
        return dietaryFiber;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public String getMoisture() {
        return moisture;
    }

    public String getEdiblePart() {
        return ediblePart;
    }

    public String getVa() {
        return va;
    }

    public String getVb1() {
        return vb1;
    }

    public String getVb2() {
        return vb2;
    }

    public String getVb6() {
        return vb6;
    }

    public String getVb12() {
        return vb12;
    }

    public String getVc() {
        return vc;
    }

    public String getVd() {
        return vd;
    }

    public String getVe() {
        return ve;
    }

    public String getVk() {
        return vk;
    }

    public String getNiacin() {
        return niacin;
    }

    public String getNicotinamide() {
        return nicotinamide;
    }

    public String getFolicAcid() {
        return folicAcid;
    }

    public String getPantothenicAcid() {
        return pantothenicAcid;
    }

    public String getBiotin() {
        return biotin;
    }

    public String getCholine() {
        return choline;
    }

    public String getCalcium() {
        return calcium;
    }

    public String getPhosphorus() {
        return phosphorus;
    }

    public String getPotassium() {
        return potassium;
    }

    public String getSodium() {
        return sodium;
    }

    public String getMagnesium() {
        return magnesium;
    }

    public String getChlorine() {
        return chlorine;
    }

    public String getIron() {
        return iron;
    }

    public String getIodine() {
        return iodine;
    }

    public String getZinc() {
        return zinc;
    }

    public String getSelenium() {
        return selenium;
    }

    public String getCopper() {
        return copper;
    }

    public String getFluorine() {
        return fluorine;
    }

    public String getChromium() {
        return chromium;
    }

    public String getManganese() {
        return manganese;
    }

    public String getMolybdenu() {
        return molybdenu;
    }

    public String getSoyIsoflavones() {
        return soyIsoflavones;
    }
}
