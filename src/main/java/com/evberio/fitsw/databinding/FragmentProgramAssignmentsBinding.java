/*
 * Inflates fragment_program_assignments, or wraps an already inflated copy, into a binding that
 * holds the LinearLayout root and five children: a card with its label, a RecyclerView and two
 * more labels. Every inflate path ends in bind, which resolves the children in declaration order
 * and passes them to the private constructor, so an instance exists only once all five were found.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Typed references to the views of fragment_program_assignments, found once in bind. Every view
 * is required: bind throws naming the first id it cannot find.
 */
public final class FragmentProgramAssignmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardDeleteAll;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDetailsLabel;

  @NonNull
  public final TextView tvOptionsLabel;

  private FragmentProgramAssignmentsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardDeleteAll, @NonNull RecyclerView recycler,
      @NonNull TextView tvDeleteAll, @NonNull TextView tvDetailsLabel,
      @NonNull TextView tvOptionsLabel) {
    this.rootView = rootView;
    this.cardDeleteAll = cardDeleteAll;
    this.recycler = recycler;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDetailsLabel = tvDetailsLabel;
    this.tvOptionsLabel = tvOptionsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that bind received and stored.
    return rootView;
  }

  @NonNull
  public static FragmentProgramAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed, so bind always receives the layout's own root rather than the
    // parent; attaching happens below only when asked for, and then a null parent throws.
    View root = inflater.inflate(R.layout.fragment_program_assignments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramAssignmentsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it still knows which lookup failed; for
    // example, a layout without tvDeleteAll breaks out at the third check with id equal to
    // R.id.tvDeleteAll.
    int id;
    missingId: {
      id = R.id.cardDeleteAll;
      CardView cardDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (cardDeleteAll == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvDetailsLabel;
      TextView tvDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tvOptionsLabel;
      TextView tvOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsLabel == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentProgramAssignmentsBinding((LinearLayout) rootView, cardDeleteAll, recycler,
          tvDeleteAll, tvDetailsLabel, tvOptionsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
