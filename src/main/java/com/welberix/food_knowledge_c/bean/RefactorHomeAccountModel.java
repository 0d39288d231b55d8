package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * Home row with the bound accounts. The home screen sets empty when one of the user's roles is
 * certified (status 2); the row then shows no bind prompt when the list is empty.
 */
public class RefactorHomeAccountModel {

    private boolean empty;
    private List<BCUserInfo.BCUserBindInfo> list;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public List<BCUserInfo.BCUserBindInfo> getList() {
        return list;
    }

    public void setList(List<BCUserInfo.BCUserBindInfo> list) {
        this.list = list;
    }
}
