package com.welberix.food_knowledge_c.widget.util;

import com.welberix.food_knowledge_c.bean.WeekDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the menu screens: parsing and reformatting dates, and the day lists behind the
 * "this week" and "this month" shortcuts.
 */
public class GetWeek {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Milliseconds of date read with pattern.
     *
     * @throws ParseException when date does not match pattern
     */
    public static long getMillis(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
    }

    /**
     * Rewrites date from fromPattern to toPattern, e.g. "2024-05-10 08:30:00" to "2024-05-10". A
     * date that does not match fromPattern is returned as it is ("" for null).
     */
    public static String StringToDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The seven days, Monday to Sunday, of the week that holds day dayOfMonth of the current month
     * (callers pass today's day of the month).
     */
    public static List<WeekDay> getWeekDayList(int dayOfMonth) {
        Calendar day = dayOfCurrentMonth(dayOfMonth);
        // Calendar.SUNDAY is 1 and MONDAY 2, so Sunday is 6 days after Monday.
        int sinceMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        List<WeekDay> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            list.add(new WeekDay(format.format(day.getTime()), day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Every day, first to last, of the month that holds day dayOfMonth of the current month
     * (callers pass today's day of the month).
     */
    public static List<WeekDay> getMonthDayList(int dayOfMonth) {
        Calendar day = dayOfCurrentMonth(dayOfMonth);
        int month = day.get(Calendar.MONTH);
        day.set(Calendar.DAY_OF_MONTH, 1);
        List<WeekDay> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        while (day.get(Calendar.MONTH) == month) {
            list.add(new WeekDay(format.format(day.getTime()), day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Midnight of day dayOfMonth of the current month, kept inside the month. */
    private static Calendar dayOfCurrentMonth(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int max = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(dayOfMonth, max)));
        return day;
    }
}
