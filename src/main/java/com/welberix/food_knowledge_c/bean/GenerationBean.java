package com.welberix.food_knowledge_c.bean;

/**
 * An age group (generation) and its age range.
 */
public class GenerationBean {

    public String generation;
    public String age;
}
