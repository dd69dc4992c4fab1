// Stand-in for SunDatePicker's DatePicker (com.alirezaafkar.sundatepicker; not served here): a dialog with Jalali
// year, month and day wheels that hands the chosen date to its DateSetListener.
package com.alirezaafkar.sundatepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alirezaafkar.sundatepicker.components.JDF;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

public class DatePicker extends DialogFragment {
  private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر",
      "آبان", "آذر", "دی", "بهمن", "اسفند"};

  private int id;
  private int minYear = 1300;
  private boolean future = true;
  private boolean showYearFirst;
  private boolean retainInstance;
  private Calendar date = Calendar.getInstance();
  private DateSetListener listener;
  private NumberPicker year, month, day;

  public DatePicker() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(retainInstance);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    JDF today = new JDF();
    JDF start = new JDF(date);
    year = new NumberPicker(getContext());
    year.setMinValue(minYear);
    year.setMaxValue(today.getIranianYear() + (future ? 50 : 0));
    month = new NumberPicker(getContext());
    month.setMinValue(1);
    month.setMaxValue(12);
    month.setDisplayedValues(MONTHS);
    day = new NumberPicker(getContext());
    day.setMinValue(1);
    year.setValue(start.getIranianYear());
    month.setValue(start.getIranianMonth());
    updateRanges(today);
    day.setValue(start.getIranianDay());
    NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> updateRanges(today);
    year.setOnValueChangedListener(onChange);
    month.setOnValueChangedListener(onChange);

    LinearLayout wheels = new LinearLayout(getContext());
    NumberPicker[] order = showYearFirst ? new NumberPicker[] {year, month, day} : new NumberPicker[] {day, month, year};
    for (NumberPicker picker : order) {
      wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
    return new AlertDialog.Builder(getContext())
        .setView(wheels)
        .setPositiveButton("تأیید", (dialog, which) -> onDateSet())
        .setNegativeButton("انصراف", null)
        .create();
  }

  /** Months and days past the end of the month, and without future, past today are not offered. */
  private void updateRanges(JDF today) {
    boolean thisYear = !future && year.getValue() == today.getIranianYear();
    month.setMaxValue(thisYear ? today.getIranianMonth() : 12);
    int m = month.getValue();
    int length = m <= 6 ? 31 : m <= 11 ? 30 : isLeap(year.getValue()) ? 30 : 29;
    day.setMaxValue(thisYear && m == today.getIranianMonth() ? Math.min(length, today.getIranianDay()) : length);
  }

  private static boolean isLeap(int year) {
    JDF jdf = new JDF();
    jdf.setIranianDate(year, 12, 30);
    Calendar calendar = Calendar.getInstance();
    calendar.set(jdf.getGregorianYear(), jdf.getGregorianMonth() - 1, jdf.getGregorianDay());
    return new JDF(calendar).getIranianMonth() == 12;
  }

  private void onDateSet() {
    JDF jdf = new JDF();
    jdf.setIranianDate(year.getValue(), month.getValue(), day.getValue());
    Calendar calendar = (Calendar) date.clone();
    calendar.set(jdf.getGregorianYear(), jdf.getGregorianMonth() - 1, jdf.getGregorianDay());
    if (listener != null) {
      listener.onDateSet(id, calendar, day.getValue(), month.getValue(), year.getValue());
    }
  }

  public static class Builder {
    private final DatePicker picker = new DatePicker();

    public Builder id(int id) {
      picker.id = id;
      return this;
    }

    public Builder minYear(int minYear) {
      picker.minYear = minYear;
      return this;
    }

    public Builder date(Calendar date) {
      picker.date = (Calendar) date.clone();
      return this;
    }

    public Builder future(boolean future) {
      picker.future = future;
      return this;
    }

    public Builder showYearFirst(boolean showYearFirst) {
      picker.showYearFirst = showYearFirst;
      return this;
    }

    /** The stand-in's wheels have no year list to close, so this has no effect. */
    public Builder closeYearAutomatically(boolean closeYearAutomatically) {
      return this;
    }

    public Builder setRetainInstance(boolean retainInstance) {
      picker.retainInstance = retainInstance;
      return this;
    }

    public DatePicker build(DateSetListener listener) {
      picker.listener = listener;
      return picker;
    }
  }
}
