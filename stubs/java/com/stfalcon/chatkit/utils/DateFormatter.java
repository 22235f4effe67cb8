// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the messages list: the text of date headers and message times.
 */
public final class DateFormatter {

  private DateFormatter() {
  }

  /**
   * Turns the date of a date header into its text (MessagesListAdapter.setDateHeadersFormatter).
   */
  public interface Formatter {

    String format(Date date);
  }

  /** The date written with a SimpleDateFormat pattern in the default locale; "" for no date. */
  public static String format(Date date, String pattern) {
    if (date == null) {
      return "";
    }
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
  }

  /** Whether both dates fall on the same calendar day (false when either is null). */
  public static boolean isSameDay(Date first, Date second) {
    if (first == null || second == null) {
      return false;
    }
    Calendar a = Calendar.getInstance();
    a.setTime(first);
    Calendar b = Calendar.getInstance();
    b.setTime(second);
    return a.get(Calendar.ERA) == b.get(Calendar.ERA)
        && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
  }

  public static boolean isToday(Date date) {
    return isSameDay(date, new Date());
  }

  public static boolean isYesterday(Date date) {
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_YEAR, -1);
    return isSameDay(date, yesterday.getTime());
  }
}
