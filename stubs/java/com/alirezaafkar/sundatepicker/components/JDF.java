// Stand-in for SunDatePicker's JDF (com.alirezaafkar.sundatepicker.components; not served here): a date held
// both in the Gregorian and the Jalali (Persian) calendar, converted with the 33-year-cycle arithmetic of jdf.
package com.alirezaafkar.sundatepicker.components;

import java.util.Calendar;

public class JDF {
  private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

  private int gregorianYear, gregorianMonth, gregorianDay;
  private int iranianYear, iranianMonth, iranianDay;

  public JDF() {
    this(Calendar.getInstance());
  }

  public JDF(Calendar calendar) {
    setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH));
  }

  /** Months are 1-based, as in both calendars' own numbering. */
  public void setGregorianDate(int year, int month, int day) {
    gregorianYear = year;
    gregorianMonth = month;
    gregorianDay = day;
    int gy2 = month > 2 ? year + 1 : year;
    long days = 355666 + 365L * year + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + day
        + GREGORIAN_DAYS_BEFORE_MONTH[month - 1];
    long jy = -1595 + 33 * (days / 12053);
    days %= 12053;
    jy += 4 * (days / 1461);
    days %= 1461;
    if (days > 365) {
      jy += (days - 1) / 365;
      days = (days - 1) % 365;
    }
    iranianYear = (int) jy;
    iranianMonth = (int) (days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30);
    iranianDay = (int) (days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30);
  }

  public void setIranianDate(int year, int month, int day) {
    iranianYear = year;
    iranianMonth = month;
    iranianDay = day;
    long jy = year + 1595;
    long days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + day
        + (month < 7 ? (month - 1) * 31 : (month - 7) * 30 + 186);
    long gy = 400 * (days / 146097);
    days %= 146097;
    if (days > 36524) {
      gy += 100 * (--days / 36524);
      days %= 36524;
      if (days >= 365) days++;
    }
    gy += 4 * (days / 1461);
    days %= 1461;
    if (days > 365) {
      gy += (days - 1) / 365;
      days = (days - 1) % 365;
    }
    long gd = days + 1;
    boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
    int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int gm = 0;
    while (gd > monthDays[gm]) {
      gd -= monthDays[gm++];
    }
    gregorianYear = (int) gy;
    gregorianMonth = gm + 1;
    gregorianDay = (int) gd;
  }

  public int getIranianYear() {
    return iranianYear;
  }

  public int getIranianMonth() {
    return iranianMonth;
  }

  public int getIranianDay() {
    return iranianDay;
  }

  public int getGregorianYear() {
    return gregorianYear;
  }

  public int getGregorianMonth() {
    return gregorianMonth;
  }

  public int getGregorianDay() {
    return gregorianDay;
  }
}
