// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the messages list that shows one item (a message, or the Date of a date header).
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

  public ViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void onBind(DATA data);
}
