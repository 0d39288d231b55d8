/*
 * Holds one translation result string, transResult, with no logic.
 */
package com.welberix.food_knowledge_c.bean;

/**
 * 翻译
 */
public class TransBean {

    public String transResult;

}
