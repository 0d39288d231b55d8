/*
 * Pairs a balance string with a list of bound cards, each a static nested CardModel with public
 * fields. Both levels implement Serializable, so the whole structure can be written with Java
 * serialization as long as the list object assigned to bindDtos is itself serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class RefactorCardsBean implements Serializable {

    public String myBalance;
    /**
     * null until set; the getter returns this same list object, not a copy.
     */
    public List<CardModel> bindDtos;

    public String getMyBalance() {
        return myBalance;
    }

    public void setMyBalance(String myBalance) {
        this.myBalance = myBalance;
    }

    public List<CardModel> getBindDtos() {
        return bindDtos;
    }

    public void setBindDtos(List<CardModel> bindDtos) {
        this.bindDtos = bindDtos;
    }

    /**
     * Static nested class that can be created on its own. Its int ids and statuses default to 0
     * and its strings to null.
     */
    public static class CardModel implements Serializable {

        public int id;
        public int walletId;
        public String cardNo;
        public String balance;
        public int wxPayFlag;
        public int tripartiteId;
        public String staffId;
        public String avatar;
        public int schoolId;
        public String schoolName;
        public String studentNo;
        public int status;
        public int cardStatus;
        public int roleType;
        public String cardBackground;
        public int existCard;
        public String schoolEname;
        public String name;
        public int frequency;
        public String vendorName;
        public String vendorEName;

        /**
         * isEmpty and isSelect start false and sit beside the card data; neither is transient, so
         * both are serialized with it.
         */
        public boolean isEmpty = false;
        public boolean isSelect = false;

    }
}
