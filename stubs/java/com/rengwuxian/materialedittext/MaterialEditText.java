// Stand-in for MaterialEditText (com.rengwuxian.materialedittext), written for this app because the
// served library is built on the old support library, which the registries do not serve; it keeps
// only the members the app calls.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A plain text field, with the constructors the layout inflater uses.
 */
public class MaterialEditText extends AppCompatEditText {

  public MaterialEditText(Context context) {
    super(context);
  }

  public MaterialEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
