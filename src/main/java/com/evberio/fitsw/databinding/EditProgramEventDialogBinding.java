package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evberio.fitsw.R;

/**
 * Binding for R.layout.edit_program_event_dialog. The layout declares no variable and no view is read
 * from it, so this class holds only the root; EditProgramEventDialogBindingImpl does the binding.
 */
public abstract class EditProgramEventDialogBinding extends ViewDataBinding {

  protected EditProgramEventDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EditProgramEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static EditProgramEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditProgramEventDialogBinding>inflateInternal(inflater, R.layout.edit_program_event_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static EditProgramEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static EditProgramEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditProgramEventDialogBinding>inflateInternal(inflater, R.layout.edit_program_event_dialog, null, false, component);
  }

  public static EditProgramEventDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static EditProgramEventDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the class from the root's tag.
    return (EditProgramEventDialogBinding)bind(component, view, R.layout.edit_program_event_dialog);
  }
}
