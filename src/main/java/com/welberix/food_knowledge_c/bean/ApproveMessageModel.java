package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * Extras of an approval push. ids lists the phone numbers the message is meant for.
 */
public class ApproveMessageModel {

    private int apporvalType;
    private int terminal;
    private int schoolId;
    private int newsType;
    private List<String> ids;

    public int getApporvalType() {
        return apporvalType;
    }

    public int getTerminal() {
        return terminal;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public List<String> getIds() {
        return ids;
    }
}
