/*
 * Serializable wrapper around a list of RefactorHomeChildModelBean entries; a round trip keeps
 * each id and modelName but returns every icon as null.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class RefactorHomeModelBean implements Serializable {
    List<RefactorHomeChildModelBean> list;

    public List<RefactorHomeChildModelBean> getList() {
        return list;
    }

    public void setList(List<RefactorHomeChildModelBean> list) {
        this.list = list;
    }
}
