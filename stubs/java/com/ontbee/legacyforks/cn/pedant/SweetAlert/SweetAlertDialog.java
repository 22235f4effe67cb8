// Stand-in for the SweetAlert fork (com.ontbee:legacyforks), written for this app because the library
// is not served by the registries; it keeps only the members the app calls.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog showing a title; of PROGRESS_TYPE (the only type the app makes) it also shows a
 * spinning ProgressBar, whose colour getProgressHelper() sets.
 */
public class SweetAlertDialog extends Dialog {

  public static final int PROGRESS_TYPE = 5;

  private final ProgressHelper progressHelper;
  private final TextView titleView;
  private String titleText;

  public SweetAlertDialog(Context context, int alertType) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    float density = context.getResources().getDisplayMetrics().density;
    int padding = (int) (24 * density);

    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    content.setPadding(padding, padding, padding, padding);

    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    content.addView(progressBar);

    titleView = new TextView(context);
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextSize(18);
    titleView.setPadding(0, padding / 2, 0, 0);
    titleView.setVisibility(View.GONE);
    content.addView(titleView);

    setContentView(content);
    progressHelper = new ProgressHelper(progressBar);
  }

  public ProgressHelper getProgressHelper() {
    return progressHelper;
  }

  public String getTitleText() {
    return titleText;
  }

  public void setTitleText(String text) {
    titleText = text;
    titleView.setText(text);
    titleView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
  }
}
