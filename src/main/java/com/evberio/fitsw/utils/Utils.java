package com.evberio.fitsw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evberio.fitsw.R;
import com.google.android.material.snackbar.Snackbar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers that the screens share. */
public class Utils {

  /** The form of the server's message times. */
  public static final String MESSAGE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  public static void showSnackbar(Context context, String message) {
    show(context, message, Snackbar.LENGTH_LONG);
  }

  public static void showSnackbarShort(Context context, String message) {
    show(context, message, Snackbar.LENGTH_SHORT);
  }

  /** A snackbar on an activity's content; a toast where the context has no window (a view model). */
  private static void show(Context context, String message, int duration) {
    if (context == null || message == null) return;
    if (context instanceof Activity) {
      View content = ((Activity) context).findViewById(android.R.id.content);
      if (content != null) {
        Snackbar.make(content, message, duration).show();
        return;
      }
    }
    Toast.makeText(context, message,
        duration == Snackbar.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
  }

  /** True when every one of the permissions is granted. */
  public static boolean hasPermission(Context context, String... permissions) {
    if (context == null) return false;
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public static void CHANGE_COLOR_OF_ANDROID_STATUS_BAR(Context context) {
    if (context instanceof Activity) {
      ((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.app_base_color_dark));
    }
  }

  /** Gives a text the app's typeface. */
  public static void FONTS(Context context, TextView textView) {
    if (context == null || textView == null) return;
    textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
  }

  public static String TAG(Context context) {
    return context == null ? "Utils" : context.getClass().getSimpleName();
  }

  /** Parses a server message time; one that cannot be read is taken as now. */
  public static Date getMessageDate(String date) {
    try {
      return new SimpleDateFormat(MESSAGE_DATE_FORMAT, Locale.US).parse(date);
    } catch (ParseException | NullPointerException e) {
      return new Date();
    }
  }

  /** A progress dialog in the app's colour that the user cannot dismiss; shown by the caller. */
  public static SweetAlertDialog progressDialog(Context context) {
    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
    dialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.app_base_color));
    dialog.setTitleText(context.getString(R.string.progress_dialog_title));
    dialog.setCancelable(false);
    return dialog;
  }

  /** "2026/03/07" in the locale's own date form; "" when the date cannot be read. */
  public static String formatSlashSeparatedToLocaleDefault(String date) {
    try {
      Date parsed = new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date);
      return DateFormat.getDateInstance(DateFormat.MEDIUM).format(parsed);
    } catch (ParseException | NullPointerException e) {
      return "";
    }
  }
}
