// Stand-in for the SweetAlert fork (com.ontbee:legacyforks), written for this app because the library
// is not served by the registries; it keeps only the members the app calls.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * The spinner of a SweetAlertDialog: barColor tints it.
 */
public class ProgressHelper {

  private final ProgressBar progressBar;
  private int barColor;

  ProgressHelper(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public int getBarColor() {
    return barColor;
  }

  public void setBarColor(int barColor) {
    this.barColor = barColor;
    progressBar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
  }
}
