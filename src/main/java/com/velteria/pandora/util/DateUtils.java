/*
 * Converts between date values and strings: numeric fields to zero-padded "year/MM/dd" or
 * "year/MM/dd HH:mm" text, and Calendar to and from one fixed ISO-like pattern. The two ISO-string
 * methods parse first, convert the date through JDF into a DateItem, and format its fields. A
 * string that fails to parse yields a null Calendar from parse and an empty string from the
 * formatting methods.
 */
package com.velteria.pandora.util;

import com.alirezaafkar.sundatepicker.components.DateItem;
import com.alirezaafkar.sundatepicker.components.JDF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The pattern has no zone field, so values are formatted and parsed in the default time zone;
     * Locale.US keeps the digits ASCII.
     */
    public static final SimpleDateFormat ISO_8601_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public static String formatDate(int year, int month, int day) {
        String date = "";
        date += year + "/";
        // Only values below 10 are padded, so month 4 becomes "04" while 12 stays "12"; the year
        // is written as given.
        date += (month < 10 ? "0" + month : month) + "/";
        date += day < 10 ? "0" + day : day;
        return date;
    }

    public static String formatDateTime(int year, int month, int day, int hour, int minute) {
        String date = "";
        date += year + "/";
        date += (month < 10 ? "0" + month : month) + "/";
        date += (day < 10 ? "0" + day : day) + " ";
        date += (hour < 10 ? "0" + hour : hour) + ":";
        date += (minute < 10 ? "0" + minute : minute);
        return date;
    }

    public static String format(Calendar calendar) {
        return ISO_8601_FORMAT.format(calendar.getTime());
    }

    public static Calendar parse(String isoDateTime) {
        Date date = null;
        Calendar calendar = null;
        try {
            // On a malformed string the exception is only printed and date stays null, so the
            // method returns null instead of throwing.
            date = ISO_8601_FORMAT.parse(isoDateTime);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        return calendar;
    }

    public static String formatDate(String isoDateTime) {
        Calendar calendar = parse(isoDateTime);
        String date = "";
        if (calendar != null) {
            DateItem dateStamp = new DateItem();
            // Only the year, month and day go through the JDF conversion; the time of day is not
            // used here.
            dateStamp.setDate(new JDF(calendar));
            date = formatDate(dateStamp.getYear(), dateStamp.getMonth(), dateStamp.getDay());
        }
        return date;
    }

    public static String toJalaliDateTime(String isoDateTime) {
        Calendar calendar = parse(isoDateTime);
        String dateTime = "";
        if (calendar != null) {
            DateItem dateStamp = new DateItem();
            dateStamp.setDate(new JDF(calendar));
            // Hour and minute are read from the parsed Calendar directly, since the DateItem
            // carries only the converted date fields.
            dateTime = formatDateTime(dateStamp.getYear(), dateStamp.getMonth(), dateStamp.getDay(),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        return dateTime;
    }
}
