/*
 * A phone number and an email address read from the server; there are no setters.
 */
package com.welberix.food_knowledge_c.bean;

public class ContactModel {

    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
