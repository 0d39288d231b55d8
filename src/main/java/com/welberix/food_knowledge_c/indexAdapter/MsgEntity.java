/*
 * Plain data holder with a single public name field for a message.
 */
package com.welberix.food_knowledge_c.indexAdapter;

public class MsgEntity {
    /**
     * 名字
     */
    public String name;
}
