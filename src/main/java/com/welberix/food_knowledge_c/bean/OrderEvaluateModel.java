/*
 * Carries one order's evaluation: vendor names in two forms, a score, the order comment, two ids,
 * a comment type and a list of per-item EvaluateModel entries, each reached through a plain getter
 * and setter. Unlike several neighbouring beans it does not implement Serializable, so it cannot
 * go where Java serialization is required.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class OrderEvaluateModel {
    String vendorChname;
    String vendorEnname;
    /**
     * score is a String, so numeric use needs a parse by the caller, and that parse fails on
     * non-numeric or null text.
     */
    String score;
    String orderComment;
    String commentId;
    String orderCommentId;
    List<EvaluateModel> itemCommentList;
    /**
     * commentType is an int and reads as 0 when it was never set.
     */
    int commentType;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getOrderCommentId() {
        return orderCommentId;
    }

    public void setOrderCommentId(String orderCommentId) {
        this.orderCommentId = orderCommentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Returns the stored list itself, which is null until setItemCommentList runs.
     */
    public List<EvaluateModel> getItemCommentList() {
        return itemCommentList;
    }

    public void setItemCommentList(List<EvaluateModel> itemCommentList) {
        this.itemCommentList = itemCommentList;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVendorChname() {
        return vendorChname;
    }

    public void setVendorChname(String vendorChname) {
        this.vendorChname = vendorChname;
    }

    public String getVendorEnname() {
        return vendorEnname;
    }

    public void setVendorEnname(String vendorEnname) {
        this.vendorEnname = vendorEnname;
    }
}
