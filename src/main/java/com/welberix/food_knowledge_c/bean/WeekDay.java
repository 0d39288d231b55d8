/*
 * Pairs a day label with a Long millisecond time and a flag. Instances are ordered by whole-day
 * count, so sorting groups together entries that fall in the same day.
 */
package com.welberix.food_knowledge_c.bean;

import android.support.annotation.NonNull;

public class WeekDay implements Comparable<WeekDay>{

    public String day;
    public Long time;
    public boolean flag;

    public WeekDay(String day, Long time) {
        this.day = day;
        this.time = time;
    }

    public WeekDay() {
    }


    /**
     * Each time is divided by 86,400,000 before subtracting, so times in the same day block
     * compare as 0. For example, 90,000,000 and 100,000,000 both give day 1. Both time values must
     * be non-null, or unboxing throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull WeekDay o) {
        // compare by whole days
        return (int) (this.time / 1000 / 60 / 60 / 24 - o.time / 1000 / 60 / 60 / 24);
    }
}
