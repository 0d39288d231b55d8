/*
 * Holds a consumption bill: the amount, refund amount and refund type as strings, a comment-state
 * int, the order id, and a list of food entries. All fields are package-private and are reached
 * through plain getters and setters. Each food entry is an inner FoodModel that can hold its own
 * list of FoodModel, so entries can nest to any depth. BillDetailsModel.FoodModel reuses this
 * inner type for its item list.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BillConsumptionModel {
    String amount;
    String refundType;

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    String refundAmount;
    int commentType;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * Null until setItemList is called. The getter returns the stored list itself, so a caller
     * that adds to it changes this model.
     */
    ArrayList<FoodModel> itemList;

    /**
     * Non-static inner class, so creating one with new needs an enclosing BillConsumptionModel, as
     * in bill.new FoodModel(). Price and foodNum stay Strings, so callers must parse them before
     * doing any arithmetic.
     */
    public class FoodModel implements Serializable{


        String enname;

        public String getConsumePattern() {
            return consumePattern;
        }

        public void setConsumePattern(String consumePattern) {
            this.consumePattern = consumePattern;
        }

        String consumePattern;
        String baseItemId;

        public ArrayList<FoodModel> getItem() {
            return item;
        }

        public void setItem(ArrayList<FoodModel> item) {
            this.item = item;
        }

        /**
         * Child entries of the same type. An entry whose list is null has no children, and nothing
         * here limits how deep the nesting goes.
         */
        ArrayList<FoodModel> item;

        public String getBaseItemId() {
            return baseItemId;
        }

        public void setBaseItemId(String baseItemId) {
            this.baseItemId = baseItemId;
        }

        String price;//价格
        String foodNum;//数量

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFoodNum() {
            return foodNum;
        }

        public void setFoodNum(String foodNum) {
            this.foodNum = foodNum;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        String photo;//图片

        public String getChname() {
            return chname;
        }

        public void setChname(String chname) {
            this.chname = chname;
        }

        String chname;//中文名称
        String setmeal;//套餐

        public String getSetmeal() {
            return setmeal;
        }

        public void setSetmeal(String setmeal) {
            this.setmeal = setmeal;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }
    }

    public ArrayList<FoodModel> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<FoodModel> itemList) {
        this.itemList = itemList;
    }
}
