/*
 * Serializable holder of three int fields, userId, schoolId and roleType, each 0 until assigned.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class RefactorCardConsModel implements Serializable {

    public int userId;
    public int schoolId;
    public int roleType;
}
