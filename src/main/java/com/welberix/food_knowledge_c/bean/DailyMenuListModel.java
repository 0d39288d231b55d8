/*
 * Models one menu day as a three-level tree: the day lists meal times, each meal time lists
 * categories, and each category lists foods. A set meal carries its component foods as Meal
 * entries. ChildMenuModel.foodList is a flat list beside that tree, set by the client.
 * ChildFoodMenuModel bases equals and hashCode on baseItemId, so a set or contains check treats
 * two entries with one id as the same food. Only Meal implements Serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of a menu. name is the day as yyyyMMdd and dateFromat the same day as yyyy-MM-dd. The
 * day holds meal times (ChildMenuModel), each with categories (ChildTwoMenuModel) of foods
 * (ChildFoodMenuModel).
 */
public class DailyMenuListModel {

    /**
     * The setters let the client build a day itself; name and dateFromat hold the same day in two
     * formats, so both must be set together or they disagree.
     */
    private String name;
    private String dateFromat;
    private String chWeek;
    private String enWeek;
    /**
     * A day with a null or empty item list has no meal times to show; nothing here fills it.
     */
    private List<ChildMenuModel> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateFromat() {
        return dateFromat;
    }

    public void setDateFromat(String dateFromat) {
        this.dateFromat = dateFromat;
    }

    public String getChWeek() {
        return chWeek;
    }

    public void setChWeek(String chWeek) {
        this.chWeek = chWeek;
    }

    public String getEnWeek() {
        return enWeek;
    }

    public void setEnWeek(String enWeek) {
        this.enWeek = enWeek;
    }

    public List<ChildMenuModel> getItem() {
        return item;
    }

    public void setItem(List<ChildMenuModel> item) {
        this.item = item;
    }

    /**
     * A meal time. foodList is filled on the client with the foods of all its categories.
     */
    public static class ChildMenuModel {

        private String id;
        private String name;
        private String enname;
        private List<ChildTwoMenuModel> item;
        /**
         * foodList is not derived from item: setItem leaves it untouched, so after the categories
         * are replaced foodList must be rebuilt or it keeps the old foods.
         */
        private ArrayList<ChildTwoMenuModel.ChildFoodMenuModel> foodList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEnname() {
            return enname;
        }

        public List<ChildTwoMenuModel> getItem() {
            return item;
        }

        public void setItem(List<ChildTwoMenuModel> item) {
            this.item = item;
        }

        public ArrayList<ChildTwoMenuModel.ChildFoodMenuModel> getFoodList() {
            return foodList;
        }

        public void setFoodList(ArrayList<ChildTwoMenuModel.ChildFoodMenuModel> foodList) {
            this.foodList = foodList;
        }

        /**
         * A food category of a meal time.
         */
        public static class ChildTwoMenuModel {

            private String id;
            private String name;
            private String enname;
            private List<ChildFoodMenuModel> item;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getEnname() {
                return enname;
            }

            public List<ChildFoodMenuModel> getItem() {
                return item;
            }

            /**
             * A food on the menu. setmeal "1" marks a set meal whose foods are in item. Two
             * entries are the same food when their baseItemId matches.
             */
            public static class ChildFoodMenuModel {

                private String baseItemId;
                private String chname;
                private String enname;
                private String photo;
                /**
                 * price is text as received and is not parsed here.
                 */
                private String price;
                // 是否套餐 1:套餐
                private String setmeal;
                private ArrayList<Meal> item;

                public String getBaseItemId() {
                    return baseItemId;
                }

                public String getChname() {
                    return chname;
                }

                public String getEnname() {
                    return enname;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPrice() {
                    return price;
                }

                public String getSetmeal() {
                    return setmeal;
                }

                public ArrayList<Meal> getItem() {
                    return item;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    // Any other type fails, and so does an entry with no baseItemId, which
                    // therefore equals only itself. An entry with an id equals any
                    // ChildFoodMenuModel with the same id, even when names, photo or price differ.
                    if (!(o instanceof ChildFoodMenuModel) || baseItemId == null) {
                        return false;
                    }
                    return baseItemId.equals(((ChildFoodMenuModel) o).baseItemId);
                }

                @Override
                public int hashCode() {
                    // Matches equals: one baseItemId always gives one hash, and an entry without
                    // an id falls back to its identity hash. Two entries with baseItemId "12" land
                    // in the same HashSet slot, and only the first added is kept.
                    return baseItemId == null ? System.identityHashCode(this) : baseItemId.hashCode();
                }

                /**
                 * A food of a set meal and how many of it the set contains.
                 */
                public static class Meal implements Serializable {

                    private String baseItemId;
                    private String chname;
                    private String enname;
                    private String photo;
                    /**
                     * number counts this food within the set; 2 means the set contains two of it.
                     */
                    private int number;

                    public String getBaseItemId() {
                        return baseItemId;
                    }

                    public String getChname() {
                        return chname;
                    }

                    public String getEnname() {
                        return enname;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public int getNumber() {
                        return number;
                    }
                }
            }
        }
    }
}
