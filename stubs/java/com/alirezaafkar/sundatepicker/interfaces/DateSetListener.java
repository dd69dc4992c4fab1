// Stand-in for SunDatePicker's DateSetListener (not served here): the picked date as a Gregorian Calendar and as
// the Jalali day, month (1-based) and year.
package com.alirezaafkar.sundatepicker.interfaces;

import java.util.Calendar;

public interface DateSetListener {
  void onDateSet(int id, Calendar calendar, int day, int month, int year);
}
