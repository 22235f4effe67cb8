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
 * Binding for R.layout.client_view_programs_row. The layout declares no variable and no view is read
 * from it, so this class holds only the root; ClientViewProgramsRowBindingImpl does the binding.
 */
public abstract class ClientViewProgramsRowBinding extends ViewDataBinding {

  protected ClientViewProgramsRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ClientViewProgramsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ClientViewProgramsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClientViewProgramsRowBinding>inflateInternal(inflater, R.layout.client_view_programs_row, root, attachToRoot, component);
  }

  @NonNull
  public static ClientViewProgramsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ClientViewProgramsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClientViewProgramsRowBinding>inflateInternal(inflater, R.layout.client_view_programs_row, null, false, component);
  }

  public static ClientViewProgramsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ClientViewProgramsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the class from the root's tag.
    return (ClientViewProgramsRowBinding)bind(component, view, R.layout.client_view_programs_row);
  }
}
