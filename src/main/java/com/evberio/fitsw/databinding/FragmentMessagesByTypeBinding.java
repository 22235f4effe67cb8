/*
 * Wraps fragment_messages_by_type, whose LinearLayout root holds a title, a RecyclerView and two
 * buttons. inflate creates the tree and hands it to bind. bind resolves the four views in turn and
 * either returns a binding that only stores them or throws, naming the first id that is absent.
 * Because all fields are final, one instance stays tied to one inflated tree.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Binds fragment_messages_by_type: one inbox page, its list and the buttons its mode shows.
 */
public final class FragmentMessagesByTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view bind received, cast to LinearLayout once every child was
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final RecyclerView recyclerSelect;

  @NonNull
  public final TextView tvTitle;

  private FragmentMessagesByTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull Button btnDone, @NonNull RecyclerView recyclerSelect,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.btnDone = btnDone;
    this.recyclerSelect = recyclerSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesByTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to take layout params from until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesByTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_messages_by_type, parent, false);
    if (attachToParent) {
      // This step is reached only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesByTypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.btnCreateGroup;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.recyclerSelect;
      RecyclerView recyclerSelect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed. A root of another type
      // therefore fails with ClassCastException, not with the missing-view message.
      return new FragmentMessagesByTypeBinding((LinearLayout) rootView, btnCreateGroup, btnDone,
          recyclerSelect, tvTitle);
    }
    // For example, if recyclerSelect is absent, id still holds its value when the block is left,
    // and the message ends in com.evberio.fitsw:id/recyclerSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
