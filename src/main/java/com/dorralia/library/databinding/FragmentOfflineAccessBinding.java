/*
 * Gives typed access to the fragment_offline_access tree under a LinearLayout root: a coursesList
 * RecyclerView, a totalSpace text, the deleteCourses and updateCourses layouts with their own
 * TextViews, and an included title bar held as an ItemAppBarTitleBinding. Inflation always ends in
 * bind. bind finds the seven views in a fixed order, binds the include, and returns an immutable
 * holder, and it can also be applied to an already inflated tree.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.fragment_offline_access: downloaded courses with update and delete actions.
 */
public final class FragmentOfflineAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coursesList;

  /**
   * deleteCourses is the container and deleteCoursesTv its separate text view. updateCourses and
   * updateCoursesTv below follow the same split.
   */
  @NonNull
  public final LinearLayout deleteCourses;

  @NonNull
  public final TextView deleteCoursesTv;

  /**
   * Nested holder for the included title bar, bound from the view with id mainAppBar.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final TextView totalSpace;

  @NonNull
  public final LinearLayout updateCourses;

  @NonNull
  public final TextView updateCoursesTv;

  private FragmentOfflineAccessBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coursesList, @NonNull LinearLayout deleteCourses,
      @NonNull TextView deleteCoursesTv, @NonNull ItemAppBarTitleBinding mainAppBar,
      @NonNull TextView totalSpace, @NonNull LinearLayout updateCourses,
      @NonNull TextView updateCoursesTv) {
    this.rootView = rootView;
    this.coursesList = coursesList;
    this.deleteCourses = deleteCourses;
    this.deleteCoursesTv = deleteCoursesTv;
    this.mainAppBar = mainAppBar;
    this.totalSpace = totalSpace;
    this.updateCourses = updateCourses;
    this.updateCoursesTv = updateCoursesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. With attaching,
    // inflate would return parent instead of the root that bind expects.
    View root = inflater.inflate(R.layout.fragment_offline_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineAccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run coursesList, deleteCourses, deleteCoursesTv, mainAppBar, totalSpace,
    // updateCourses, updateCoursesTv. id holds the current one, so a break reports the first
    // missing view in that sequence.
    missingId: {
      id = R.id.coursesList;
      RecyclerView coursesList = ViewBindings.findChildViewById(rootView, id);
      if (coursesList == null) {
        break missingId;
      }

      id = R.id.deleteCourses;
      LinearLayout deleteCourses = ViewBindings.findChildViewById(rootView, id);
      if (deleteCourses == null) {
        break missingId;
      }

      id = R.id.deleteCoursesTv;
      TextView deleteCoursesTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteCoursesTv == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      // The nested bind can throw on its own missing children. That exception leaves this method
      // directly, not through the labeled block.
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.totalSpace;
      TextView totalSpace = ViewBindings.findChildViewById(rootView, id);
      if (totalSpace == null) {
        break missingId;
      }

      id = R.id.updateCourses;
      LinearLayout updateCourses = ViewBindings.findChildViewById(rootView, id);
      if (updateCourses == null) {
        break missingId;
      }

      id = R.id.updateCoursesTv;
      TextView updateCoursesTv = ViewBindings.findChildViewById(rootView, id);
      if (updateCoursesTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass. The cast requires a LinearLayout root.
      return new FragmentOfflineAccessBinding((LinearLayout) rootView, coursesList, deleteCourses,
          deleteCoursesTv, binding_mainAppBar, totalSpace, updateCourses, updateCoursesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
