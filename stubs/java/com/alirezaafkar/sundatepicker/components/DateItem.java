// Stand-in for SunDatePicker's DateItem (com.alirezaafkar.sundatepicker.components; not served here): a Jalali
// day, month (1-based) and year.
package com.alirezaafkar.sundatepicker.components;

public class DateItem {
  private int day;
  private int month;
  private int year;

  public DateItem() {
    setDate(new JDF());
  }

  public void setDate(JDF date) {
    day = date.getIranianDay();
    month = date.getIranianMonth();
    year = date.getIranianYear();
  }

  public int getDay() {
    return day;
  }

  public int getMonth() {
    return month;
  }

  public int getYear() {
    return year;
  }
}
