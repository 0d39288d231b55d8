/*
 * Carries nutrient data in two shapes within one class: five text fields describe a single
 * nutrient row, and one double per nutrient holds totals. In the row shape only num and unit have
 * setters, so the shown amount can be rewritten while the names and reference value stay
 * read-only. In the sum shape every nutrient has both a getter and a setter, so code can build a
 * total field by field. Since doubles start at 0.0, a new object is already a zero total.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * Used two ways. As a row (one nutrient), elementCname/elementEname name it, value holds the
 * reference intake as text (a range is written "a～b"), and num/unit hold the amount shown. As a
 * sum, the nutrient fields hold the totals of a food or menu.
 */
public class NutririonModel implements Serializable {

    /**
     * Nutrient names for the row shape; both are read-only because neither has a setter.
     */
    private String elementCname;
    private String elementEname;
    /**
     * Reference intake as text. To split a range such as "1～2", split on the full-width tilde,
     * because splitting on the ASCII ~ leaves the string whole.
     */
    private String value;
    /**
     * The shown amount is kept as text, so a formatted value such as "12.50" keeps its trailing
     * zero. setNum and setUnit store their values unchanged.
     */
    private String num;
    private String unit;
    /**
     * The sum shape starts here. Every field is a double that starts at 0.0, so
     * setEnergy(getEnergy() + 120.5) followed by the same call with 80 leaves 200.5.
     */
    private double energy;
    private double protein;
    private double fat;
    private double carbohydrates;
    private double dietaryFiber;
    private double cholesterol;
    private double moisture;
    private double ediblePart;
    private double va;
    private double vb1;
    private double vb2;
    private double vb6;
    private double vb12;
    private double vc;
    private double vd;
    private double ve;
    private double vk;
    private double niacin;
    private double nicotinamide;
    private double folicAcid;
    private double pantothenicAcid;
    private double biotin;
    private double choline;
    private double calcium;
    private double phosphorus;
    private double potassium;
    private double sodium;
    private double magnesium;
    private double chlorine;
    private double iron;
    private double iodine;
    private double zinc;
    private double selenium;
    private double copper;
    private double fluorine;
    private double chromium;
    private double manganese;
    /**
     * The name lacks the final m, as does getMolybdenu. Because the class is Serializable,
     * renaming the field changes its serialized form.
     */
    private double molybdenu;
    private double soyIsoflavones;

    public String getElementCname() {
        return elementCname;
    }

    public String getElementEname() {
        return elementEname;
    }

    public String getValue() {
        return value;
    }

    public String getNum() {
        return num;
    }

    /**
     * Replaces the shown amount without touching any double field, so the row text and the sum
     * values never update each other.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getEnergy() {
        return energy;
    }

    /**
     * Replaces the value rather than adding to it, so accumulating needs a read through getEnergy
     * first.
     */
    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public double getDietaryFiber() {
        return dietaryFiber;
    }

    public void setDietaryFiber(double dietaryFiber) {
        this.dietaryFiber = dietaryFiber;
    }

    public double getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(double cholesterol) {
        this.cholesterol = cholesterol;
    }

    public double getMoisture() {
        return moisture;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    /**
     * Held as a double like the nutrients, and nothing in this class treats it differently from
     * them.
     */
    public double getEdiblePart() {
        return ediblePart;
    }

    public void setEdiblePart(double ediblePart) {
        this.ediblePart = ediblePart;
    }

    public double getVa() {
        return va;
    }

    public void setVa(double va) {
        this.va = va;
    }

    public double getVb1() {
        return vb1;
    }

    public void setVb1(double vb1) {
        this.vb1 = vb1;
    }

    public double getVb2() {
        return vb2;
    }

    public void setVb2(double vb2) {
        this.vb2 = vb2;
    }

    public double getVb6() {
        return vb6;
    }

    public void setVb6(double vb6) {
        this.vb6 = vb6;
    }

    public double getVb12() {
        return vb12;
    }

    public void setVb12(double vb12) {
        this.vb12 = vb12;
    }

    public double getVc() {
        return vc;
    }

    public void setVc(double vc) {
        this.vc = vc;
    }

    public double getVd() {
        return vd;
    }

    public void setVd(double vd) {
        this.vd = vd;
    }

    public double getVe() {
        return ve;
    }

    public void setVe(double ve) {
        this.ve = ve;
    }

    public double getVk() {
        return vk;
    }

    public void setVk(double vk) {
        this.vk = vk;
    }

    /**
     * Niacin and nicotinamide are separate fields with separate setters, so a value set on one is
     * not reflected in the other.
     */
    public double getNiacin() {
        return niacin;
    }

    public void setNiacin(double niacin) {
        this.niacin = niacin;
    }

    public double getNicotinamide() {
        return nicotinamide;
    }

    public void setNicotinamide(double nicotinamide) {
        this.nicotinamide = nicotinamide;
    }

    public double getFolicAcid() {
        return folicAcid;
    }

    public void setFolicAcid(double folicAcid) {
        this.folicAcid = folicAcid;
    }

    public double getPantothenicAcid() {
        return pantothenicAcid;
    }

    public void setPantothenicAcid(double pantothenicAcid) {
        this.pantothenicAcid = pantothenicAcid;
    }

    public double getBiotin() {
        return biotin;
    }

    public void setBiotin(double biotin) {
        this.biotin = biotin;
    }

    public double getCholine() {
        return choline;
    }

    public void setCholine(double choline) {
        this.choline = choline;
    }

    /**
     * Getters return the raw double with no rounding, so a total of 0.1 + 0.2 reads back as
     * 0.30000000000000004.
     */
    public double getCalcium() {
        return calcium;
    }

    public void setCalcium(double calcium) {
        this.calcium = calcium;
    }

    public double getPhosphorus() {
        return phosphorus;
    }

    public void setPhosphorus(double phosphorus) {
        this.phosphorus = phosphorus;
    }

    public double getPotassium() {
        return potassium;
    }

    public void setPotassium(double potassium) {
        this.potassium = potassium;
    }

    public double getSodium() {
        return sodium;
    }

    public void setSodium(double sodium) {
        this.sodium = sodium;
    }

    public double getMagnesium() {
        return magnesium;
    }

    public void setMagnesium(double magnesium) {
        this.magnesium = magnesium;
    }

    public double getChlorine() {
        return chlorine;
    }

    public void setChlorine(double chlorine) {
        this.chlorine = chlorine;
    }

    public double getIron() {
        return iron;
    }

    public void setIron(double iron) {
        this.iron = iron;
    }

    public double getIodine() {
        return iodine;
    }

    public void setIodine(double iodine) {
        this.iodine = iodine;
    }

    public double getZinc() {
        return zinc;
    }

    public void setZinc(double zinc) {
        this.zinc = zinc;
    }

    public double getSelenium() {
        return selenium;
    }

    public void setSelenium(double selenium) {
        this.selenium = selenium;
    }

    public double getCopper() {
        return copper;
    }

    public void setCopper(double copper) {
        this.copper = copper;
    }

    public double getFluorine() {
        return fluorine;
    }

    public void setFluorine(double fluorine) {
        this.fluorine = fluorine;
    }

    public double getChromium() {
        return chromium;
    }

    public void setChromium(double chromium) {
        this.chromium = chromium;
    }

    public double getManganese() {
        return manganese;
    }

    public void setManganese(double manganese) {
        this.manganese = manganese;
    }

    public double getMolybdenu() {
        return molybdenu;
    }

    public void setMolybdenu(double molybdenu) {
        this.molybdenu = molybdenu;
    }

    public double getSoyIsoflavones() {
        return soyIsoflavones;
    }

    /**
     * Like every setter here, it performs no check, so NaN, infinities and negative values are
     * stored as given.
     */
    public void setSoyIsoflavones(double soyIsoflavones) {
        this.soyIsoflavones = soyIsoflavones;
    }
}
