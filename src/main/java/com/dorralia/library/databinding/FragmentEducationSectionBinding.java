/*
 * Binds the views of layout fragment_education_section: a LinearLayout container, a
 * NestedScrollView and a SwipeRefreshLayout under a CoordinatorLayout root. inflate builds the
 * tree and passes it to bind. bind finds each child by id and builds the object through the
 * private constructor only if all three exist; a gap throws NullPointerException naming the id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentEducationSectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout mainRecyclerContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so every instance comes from bind with three checked, non-null children.
   */
  private FragmentEducationSectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout mainRecyclerContainer, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.mainRecyclerContainer = mainRecyclerContainer;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEducationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The root is added to parent below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_education_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducationSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is mainRecyclerContainer, scrollView, swipeRefreshLayout; the first absent one ends
    // the block, and later ids are not checked.
    missingId: {
      id = R.id.mainRecyclerContainer;
      LinearLayout mainRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the tree's top view is not a CoordinatorLayout.
      return new FragmentEducationSectionBinding((CoordinatorLayout) rootView, mainRecyclerContainer,
          scrollView, swipeRefreshLayout);
    }
    // getResourceName converts the stored int id into package:type/entry text, so the message
    // names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
