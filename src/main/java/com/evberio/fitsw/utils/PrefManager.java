package com.evberio.fitsw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberio.fitsw.model.MetricUnits;
import com.evberio.fitsw.model.User;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The app's stored settings and the signed-in user, kept in SharedPreferences. The user and the
 * metric units are stored as JSON.
 */
public class PrefManager {
  private static final String PREF_NAME = "fitsw_prefs";
  private static final String KEY_USER = "user";
  private static final String KEY_METRIC_UNITS = "metric_units";
  private static final String KEY_METRIC_CATEGORY_SORTING = "metric_category_sorting";
  private static final String KEY_METRIC_SORTING = "metric_sorting";
  private static final String KEY_NEW_MESSAGES = "new_messages";
  private static final String KEY_NEW_NOTIFICATIONS = "new_notifications";

  private static PrefManager instance;
  private final Context application;
  private final SharedPreferences preferences;
  private final Gson gson = new Gson();

  private PrefManager(Context context) {
    application = context;
    preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  /**
   * The context may be an activity that is still being constructed and has no base context yet,
   * so the preferences are always opened through the application.
   */
  public static synchronized PrefManager getInstance(Context context) {
    if (instance == null || instance.application != App.getContextInstance()) {
      instance = new PrefManager(App.getContextInstance());
    }
    return instance;
  }

  public User getUser() {
    String json = preferences.getString(KEY_USER, null);
    return json == null ? null : gson.fromJson(json, User.class);
  }

  /** A null user clears the stored one (sign out). */
  public void setUser(User user) {
    if (user == null) {
      preferences.edit().remove(KEY_USER).apply();
    } else {
      preferences.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }
  }

  /** Never null: an empty list of units when none is stored. */
  public MetricUnits getMetricUnits() {
    String json = preferences.getString(KEY_METRIC_UNITS, null);
    MetricUnits units = json == null ? null : gson.fromJson(json, MetricUnits.class);
    return units == null || units.getUnits() == null ? new MetricUnits(new ArrayList<>()) : units;
  }

  public void setMetricUnits(MetricUnits metricUnits) {
    preferences.edit().putString(KEY_METRIC_UNITS, gson.toJson(metricUnits)).apply();
  }

  public int getMetricCategorySortingPref() {
    return preferences.getInt(KEY_METRIC_CATEGORY_SORTING, 0);
  }

  public void setMetricCategorySortingPref(int position) {
    preferences.edit().putInt(KEY_METRIC_CATEGORY_SORTING, position).apply();
  }

  public int getMetricSortingPref() {
    return preferences.getInt(KEY_METRIC_SORTING, 0);
  }

  public void setMetricSortingPref(int position) {
    preferences.edit().putInt(KEY_METRIC_SORTING, position).apply();
  }

  public int getNewMessages() {
    return preferences.getInt(KEY_NEW_MESSAGES, 0);
  }

  public void setNewMessages(int count) {
    preferences.edit().putInt(KEY_NEW_MESSAGES, count).apply();
  }

  public int getNewNotifications() {
    return preferences.getInt(KEY_NEW_NOTIFICATIONS, 0);
  }

  public void setNewNotifications(int count) {
    preferences.edit().putInt(KEY_NEW_NOTIFICATIONS, count).apply();
  }
}
