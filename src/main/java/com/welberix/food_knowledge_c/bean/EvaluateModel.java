/*
 * Carries one food of an order between the server and the rating screen. Every top-level field has
 * a setter, so the screen can set score, content and commentId on the same object it shows. Set
 * meals nest FoodInfo entries, which have no setters and are read as received.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * A food of an order with its rating. score "0" means not yet rated and commentId "0" means no
 * comment has been saved. A set meal (setmeal "1") lists its foods in item.
 */
public class EvaluateModel {

    private String baseItemId;
    private String menuItemId;
    /**
     * Absence is the text "0", not null, so compare with "0" to tell whether a comment exists.
     */
    private String commentId;
    private int commentType;
    private String chname;
    private String enname;
    private String photo;
    /**
     * cnt, score and setmeal are strings, so test them as text: an unrated food has score "0", not
     * the int 0.
     */
    private String cnt;
    private String score;
    /**
     * content holds the comment text; empty or null both mean no words were entered, and nothing
     * here checks either.
     */
    private String content;
    // 是否套餐 1:套餐
    private String setmeal;
    private List<FoodInfo> item;

    public String getBaseItemId() {
        return baseItemId;
    }

    public void setBaseItemId(String baseItemId) {
        this.baseItemId = baseItemId;
    }

    public String getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(String menuItemId) {
        this.menuItemId = menuItemId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSetmeal() {
        return setmeal;
    }

    public void setSetmeal(String setmeal) {
        this.setmeal = setmeal;
    }

    public List<FoodInfo> getItem() {
        return item;
    }

    /**
     * A food inside a set meal with its own rating.
     */
    public static class FoodInfo {

        /**
         * Inside a set meal baseItemId and score are ints, while the outer model keeps them as
         * strings, so values copied between the two need converting.
         */
        private int baseItemId;
        private String menuItemId;
        private String commentId;
        private String chname;
        private String enname;
        private String photo;
        /**
         * number is how many of this food the set meal contains.
         */
        private int number;
        private int score;
        private String content;

        public int getBaseItemId() {
            return baseItemId;
        }

        public String getMenuItemId() {
            return menuItemId;
        }

        public String getCommentId() {
            return commentId;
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

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }
    }
}
