package com.welberix.food_knowledge_c.widget.util;

import com.welberix.food_knowledge_c.bean.WeekDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Day lists between two dates, as shown in the menu date grids. Dates are "yyyy-MM-dd" strings and
 * stamps are the milliseconds of that day's local midnight.
 */
public class GetWeenDaysUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Midnight of a "yyyy-MM-dd" date, or null when the text is not such a date.
     */
    public static Long dateToStamp(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Appends to days one entry per calendar day from start to end, both included, in order: the
     * day as "yyyy-MM-dd" and its midnight stamp. Nothing is added when either stamp is missing or
     * start is after end.
     */
    public static void betweenDays(Long start, Long end, List<WeekDay> days) {
        if (start == null || end == null || days == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        toMidnight(day);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(end);
        toMidnight(last);
        while (!day.after(last)) {
            days.add(new WeekDay(format.format(day.getTime()), day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static void toMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
