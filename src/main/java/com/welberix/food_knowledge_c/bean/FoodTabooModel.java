package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Used two ways: as a taboo category (chname, enname, children) in the add list, and as a
 * person's taboo record (taboosList with its review). taboosReview 1 means the taboos need photo
 * evidence; reviewStatus 3 means the review was rejected, with the reason in reason.
 */
public class FoodTabooModel {

    private String chname;
    private String enname;
    private List<ChildTaboo> children;
    private List<ChildTaboo> taboosList;
    private int taboosReview;
    private int reviewStatus;
    private List<String> reviewContent;
    private String reason;

    public String getChname() {
        return chname;
    }

    public String getEnname() {
        return enname;
    }

    public List<ChildTaboo> getChildren() {
        return children;
    }

    public List<ChildTaboo> getTaboosList() {
        return taboosList;
    }

    public int getTaboosReview() {
        return taboosReview;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public List<String> getReviewContent() {
        return reviewContent;
    }

    public String getReason() {
        return reason;
    }

    /**
     * One taboo. In a person's record the taboo's id arrives as taboosId; select marks it chosen.
     */
    public static class ChildTaboo implements Serializable {

        private int id;
        private String taboosId;
        private String chname;
        private String enname;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaboosId() {
            return taboosId;
        }

        public void setTaboosId(String taboosId) {
            this.taboosId = taboosId;
        }

        public String getChname() {
            return chname;
        }

        public String getEnname() {
            return enname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
