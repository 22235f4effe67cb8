/*
 * Inflates or wraps fragment_new_messages_list and returns a binding with a LinearLayout root, two
 * buttons and a nested LayoutMessagesTabsBinding for the included tabs. bind finds btnCancel,
 * btnDone and the include's root in that order, then hands the include to
 * LayoutMessagesTabsBinding.bind, so one call binds both layouts.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Binds fragment_new_messages_list: the inbox tabs (the included layout_messages_tabs) and the
 * done and cancel buttons of the select modes.
 */
public final class FragmentNewMessagesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  /**
   * Not a view but the binding of the included layout; its own views are reached as
   * tabsFragment.pager and tabsFragment.tabs.
   */
  @NonNull
  public final LayoutMessagesTabsBinding tabsFragment;

  private FragmentNewMessagesListBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDone, @NonNull LayoutMessagesTabsBinding tabsFragment) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.tabsFragment = tabsFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMessagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_messages_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMessagesListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tabsFragment;
      View tabsFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabsFragment == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the include's root, so a missing pager or tabs
      // throws from there, naming that id, and not from this method's handler.
      LayoutMessagesTabsBinding binding_tabsFragment = LayoutMessagesTabsBinding.bind(tabsFragment);

      return new FragmentNewMessagesListBinding((LinearLayout) rootView, btnCancel, btnDone,
          binding_tabsFragment);
    }
    // Only the three lookups above reach here; id still holds the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
