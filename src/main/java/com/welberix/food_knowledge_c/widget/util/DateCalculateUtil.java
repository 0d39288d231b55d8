package com.welberix.food_knowledge_c.widget.util;

import android.text.format.DateUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date comparisons for lists that show whether an item is still in force.
 */
public class DateCalculateUtil {

    /** Units of validateIsExpire. */
    public static final int UNIT_MILLISECOND = 0;
    public static final int UNIT_SECOND = 1;
    public static final int UNIT_MINUTE = 2;
    public static final int UNIT_HOUR = 3;
    public static final int UNIT_DAY = 4;

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Whether deadline is still in force at now: true while now is less than limit units past the
     * deadline. Both are dates such as "2024-05-10" (a time of day may follow). With whole dates a
     * deadline of today is in force and one of yesterday is not. A date that cannot be read counts
     * as not in force.
     *
     * @param deadline last moment of validity
     * @param now      the moment to check
     * @param unit     UNIT_MILLISECOND ... UNIT_DAY
     * @param limit    how many units past the deadline still count as in force (exclusive)
     */
    public static boolean validateIsExpire(String deadline, String now, int unit, long limit) {
        Date end = parse(deadline);
        Date current = parse(now);
        if (end == null || current == null) {
            return false;
        }
        long passed = current.getTime() - end.getTime();
        return passed < limit * unitMillis(unit);
    }

    private static long unitMillis(int unit) {
        switch (unit) {
            case UNIT_SECOND:
                return DateUtils.SECOND_IN_MILLIS;
            case UNIT_MINUTE:
                return DateUtils.MINUTE_IN_MILLIS;
            case UNIT_HOUR:
                return DateUtils.HOUR_IN_MILLIS;
            case UNIT_DAY:
                return DateUtils.DAY_IN_MILLIS;
            default:
                return 1L;
        }
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // parse stops at the end of the pattern, so only accept one that covers the whole value
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }
}
