/*
 * Holds a count of system messages together with one page of message records. Page only wraps the
 * record list, and each Msg carries an id, a title, the content, a creation time kept as text, and
 * a read flag.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * System messages: num unread ones and one page of them.
 */
public class RefactorMessageModel {

    /**
     * The count is a separate value and is not derived from records here, so it can differ from
     * the number of records whose readFlag is not 1.
     */
    private int num;
    /**
     * Has a getter but no setter, so once the model is built only this getter exposes the page.
     */
    private Page page;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {

        /**
         * Stays null until it is filled, because nothing here creates a default list. Check it
         * before iterating.
         */
        private List<Msg> records;

        public List<Msg> getRecords() {
            return records;
        }

        /**
         * A system message. readFlag 1 means read.
         */
        public static class Msg implements Serializable {

            private int id;
            private String title;
            private String content;
            private String createTime;
            private int readFlag;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getReadFlag() {
                return readFlag;
            }

            /**
             * readFlag is the only field of Msg that can be changed, so a message can be marked
             * read (1) in place.
             */
            public void setReadFlag(int readFlag) {
                this.readFlag = readFlag;
            }
        }
    }
}
