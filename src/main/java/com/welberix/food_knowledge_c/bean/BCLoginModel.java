package com.welberix.food_knowledge_c.bean;

/**
 * Result of the SMS-code login: the session token and the user's id.
 */
public class BCLoginModel {

    private String token;
    private int userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }
}
