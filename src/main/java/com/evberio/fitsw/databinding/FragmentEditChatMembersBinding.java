/*
 * Holds the views of fragment_edit_chat_members found under a FrameLayout root: the list of
 * existing members, the add and done buttons, and a FrameLayout holder. inflate builds the tree
 * and passes it to bind. bind can also be used on its own for a root inflated elsewhere; it looks
 * up all four views in one pass and either returns a binding holding them or throws. The binding
 * keeps no other state, so an instance stays valid for as long as its view tree is in use.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Binds fragment_edit_chat_members: the group's members, the add and done buttons, and the holder
 * the person picker is added into over the list.
 */
public final class FragmentEditChatMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAddUser;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final RecyclerView rvExistingUserList;

  private FragmentEditChatMembersBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddUser,
      @NonNull Button btnDone, @NonNull FrameLayout fragmentHolder,
      @NonNull RecyclerView rvExistingUserList) {
    this.rootView = rootView;
    this.btnAddUser = btnAddUser;
    this.btnDone = btnDone;
    this.fragmentHolder = fragmentHolder;
    this.rvExistingUserList = rvExistingUserList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditChatMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container to build layout params from, so the caller
    // supplies them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching happens just below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_chat_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditChatMembersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.btnAddUser;
      Button btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.rvExistingUserList;
      RecyclerView rvExistingUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvExistingUserList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded. A root of
      // another type therefore throws ClassCastException instead of the missing-view error.
      return new FragmentEditChatMembersBinding((FrameLayout) rootView, btnAddUser, btnDone,
          fragmentHolder, rvExistingUserList);
    }
    // getResourceName returns the full package:type/entry name, so a missing done button gives a
    // message ending in com.evberio.fitsw:id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
