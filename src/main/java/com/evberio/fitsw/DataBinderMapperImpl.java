/*
 * Maps layout resource ids and view tags to generated binding classes for the data binding
 * framework. A static table turns each known layout id into a small local constant, and
 * getDataBinder switches on that constant, then picks the binding class by comparing the view's
 * tag string, so one layout with several configuration variants (activity_login) can give
 * different binding classes. getLayoutId goes the other way, from a tag string back to a layout
 * id, and convertBrIdToString turns a binding variable id into its name. collectDependencies
 * returns the base adapters mapper as this mapper's single dependency. All tables are filled in
 * static initializers and are only read afterwards.
 */
package com.evberio.fitsw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evberio.fitsw.databinding.ActivityLoginBindingHdpiImpl;
import com.evberio.fitsw.databinding.ActivityLoginBindingImpl;
import com.evberio.fitsw.databinding.ActivityLoginBindingLandImpl;
import com.evberio.fitsw.databinding.ActivityLoginBindingXhdpiImpl;
import com.evberio.fitsw.databinding.ActivityLoginBindingXxhdpiImpl;
import com.evberio.fitsw.databinding.ActivityLoginBindingXxxhdpiImpl;
import com.evberio.fitsw.databinding.ActivityUpdateGoalBindingImpl;
import com.evberio.fitsw.databinding.ClientViewProgramsRowBindingImpl;
import com.evberio.fitsw.databinding.CreateProgramEventDialogLayoutBindingImpl;
import com.evberio.fitsw.databinding.EditProgramEventDialogBindingImpl;
import com.evberio.fitsw.databinding.ProgramDetailFragmentBindingImpl;
import com.evberio.fitsw.databinding.ProgramEventItemLayoutBindingImpl;
import com.evberio.fitsw.databinding.ProgramListRowBindingImpl;
import com.evberio.fitsw.databinding.ViewholderActiveProgramRowBindingImpl;
import com.evberio.fitsw.databinding.ViewholderProgramListRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean "not a layout of this mapper" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYUPDATEGOAL = 2;

  private static final int LAYOUT_CLIENTVIEWPROGRAMSROW = 3;

  private static final int LAYOUT_CREATEPROGRAMEVENTDIALOGLAYOUT = 4;

  private static final int LAYOUT_EDITPROGRAMEVENTDIALOG = 5;

  private static final int LAYOUT_PROGRAMDETAILFRAGMENT = 6;

  private static final int LAYOUT_PROGRAMEVENTITEMLAYOUT = 7;

  private static final int LAYOUT_PROGRAMLISTROW = 8;

  private static final int LAYOUT_VIEWHOLDERACTIVEPROGRAMROW = 9;

  private static final int LAYOUT_VIEWHOLDERPROGRAMLISTROW = 10;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; the capacity of 10 matches
   * the ten layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_goal, LAYOUT_ACTIVITYUPDATEGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_view_programs_row, LAYOUT_CLIENTVIEWPROGRAMSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_program_event_dialog_layout, LAYOUT_CREATEPROGRAMEVENTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_program_event_dialog, LAYOUT_EDITPROGRAMEVENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_detail_fragment, LAYOUT_PROGRAMDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_event_item_layout, LAYOUT_PROGRAMEVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_list_row, LAYOUT_PROGRAMLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_active_program_row, LAYOUT_VIEWHOLDERACTIVEPROGRAMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_program_list_row, LAYOUT_VIEWHOLDERPROGRAMLISTROW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, which skips the whole switch and ends in the null
    // return at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because it is the only thing that tells which layout variant the view
      // was inflated from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Tags have the form "folder/layout_0"; for example, a view inflated from the landscape
          // folder carries "layout-land/activity_login_0" and gets ActivityLoginBindingLandImpl.
          // The six strings are distinct, so the order of these checks does not change the result.
          if ("layout-xhdpi/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingXhdpiImpl(component, view);
          }
          if ("layout-xxxhdpi/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingXxxhdpiImpl(component, view);
          }
          if ("layout-land/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingLandImpl(component, view);
          }
          if ("layout-hdpi/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingHdpiImpl(component, view);
          }
          if ("layout-xxhdpi/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingXxhdpiImpl(component, view);
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // A tag matching none of the six variants throws instead of falling back to the plain
          // layout binding.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEGOAL: {
          // Each of the remaining layouts has only the default folder variant, so exactly one tag
          // string is accepted per case.
          if ("layout/activity_update_goal_0".equals(tag)) {
            return new ActivityUpdateGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTVIEWPROGRAMSROW: {
          if ("layout/client_view_programs_row_0".equals(tag)) {
            return new ClientViewProgramsRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_view_programs_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEPROGRAMEVENTDIALOGLAYOUT: {
          if ("layout/create_program_event_dialog_layout_0".equals(tag)) {
            return new CreateProgramEventDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_program_event_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPROGRAMEVENTDIALOG: {
          if ("layout/edit_program_event_dialog_0".equals(tag)) {
            return new EditProgramEventDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_program_event_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMDETAILFRAGMENT: {
          if ("layout/program_detail_fragment_0".equals(tag)) {
            return new ProgramDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMEVENTITEMLAYOUT: {
          if ("layout/program_event_item_layout_0".equals(tag)) {
            return new ProgramEventItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_event_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMLISTROW: {
          if ("layout/program_list_row_0".equals(tag)) {
            return new ProgramListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERACTIVEPROGRAMROW: {
          if ("layout/viewholder_active_program_row_0".equals(tag)) {
            return new ViewholderActiveProgramRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_active_program_row is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPROGRAMLISTROW: {
          if ("layout/viewholder_program_list_row_0".equals(tag)) {
            return new ViewholderProgramListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_program_list_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, since every constant in that
    // table has its own case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; if that tag is present, the method returns null
    // whatever the layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, rather than a HashMap lookup with a
    // null key.
    if (tag == null) {
      return 0;
    }
    // For example "layout-hdpi/activity_login_0" gives R.layout.activity_login, the same id as the
    // other five login variants; an unknown tag gives null here, which is turned into 0 instead of
    // being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the one dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0 to 5 mapped to their names, with 0 standing for "_all"; the capacity of
   * 6 matches the six entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "event");
      sKeys.put(2, "handler");
      sKeys.put(3, "model");
      sKeys.put(4, "presenter");
      sKeys.put(5, "program");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds 15 entries: six activity_login variants that all map to the same layout id, plus one
     * tag for each of the nine other layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Every activity_login tag accepted in getDataBinder appears here, so a tag that getLayoutId
      // resolves to that layout is also one that getDataBinder can bind.
      sKeys.put("layout-xhdpi/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-xxxhdpi/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-land/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-hdpi/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-xxhdpi/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_update_goal_0", R.layout.activity_update_goal);
      sKeys.put("layout/client_view_programs_row_0", R.layout.client_view_programs_row);
      sKeys.put("layout/create_program_event_dialog_layout_0", R.layout.create_program_event_dialog_layout);
      sKeys.put("layout/edit_program_event_dialog_0", R.layout.edit_program_event_dialog);
      sKeys.put("layout/program_detail_fragment_0", R.layout.program_detail_fragment);
      sKeys.put("layout/program_event_item_layout_0", R.layout.program_event_item_layout);
      sKeys.put("layout/program_list_row_0", R.layout.program_list_row);
      sKeys.put("layout/viewholder_active_program_row_0", R.layout.viewholder_active_program_row);
      sKeys.put("layout/viewholder_program_list_row_0", R.layout.viewholder_program_list_row);
    }
  }
}
