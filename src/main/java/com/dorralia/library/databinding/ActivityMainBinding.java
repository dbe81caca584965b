/*
 * Inflates the main screen layout and binds only two children: the bottom navigation view and the
 * included hint sheet, which is wrapped in its own binding. inflate inflates detached, attaches to
 * the parent itself when asked, and passes the root to bind. bind checks the navigation view first
 * and throws a NullPointerException with the resource name of whichever of the two it cannot find
 * first.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorralia.library.R;

/**
 * Binds R.layout.activity_main: the tab container, the added-screen container, the bottom
 * navigation and the hint sheet.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Binding of the included hint sheet layout, built from the view found under the hintSheet ID,
   * and its own views are reached through it.
   */
  @NonNull
  public final BottomSheetHintBinding hintSheet;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull BottomSheetHintBinding hintSheet) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.hintSheet = hintSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which bind depends
    // on.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.hintSheet;
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // BottomSheetHintBinding.bind runs its own required-view checks and may throw before this
      // binding exists.
      BottomSheetHintBinding binding_hintSheet = BottomSheetHintBinding.bind(hintSheet);

      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigationView,
          binding_hintSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
