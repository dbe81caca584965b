/*
 * Inflates the course player layout and binds seven required children: the close and menu icons,
 * the title text and its layout, the progress strip, the pager and the included hint sheet.
 * inflate always inflates detached and attaches by hand, so bind always receives the layout root.
 * bind checks the children in field order. The first missing one stops the search and throws a
 * NullPointerException whose message carries its resource name, and no binding object is built.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorralia.library.R;

/**
 * Binds R.layout.activity_course_player: title bar, progress strip, material pager and sheet.
 */
public final class ActivityCoursePlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView cpClose;

  @NonNull
  public final ImageView cpMenu;

  @NonNull
  public final LinearLayout cpProgress;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final RelativeLayout cpTitleLayout;

  @NonNull
  public final BottomSheetContainerBinding hintSheet;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCoursePlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView cpClose, @NonNull ImageView cpMenu, @NonNull LinearLayout cpProgress,
      @NonNull TextView cpTitle, @NonNull RelativeLayout cpTitleLayout,
      @NonNull BottomSheetContainerBinding hintSheet, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cpClose = cpClose;
    this.cpMenu = cpMenu;
    this.cpProgress = cpProgress;
    this.cpTitle = cpTitle;
    this.cpTitleLayout = cpTitleLayout;
    this.hintSheet = hintSheet;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpClose;
      // findChildViewById looks only below rootView, so an ID on the root itself would not match.
      ImageView cpClose = ViewBindings.findChildViewById(rootView, id);
      if (cpClose == null) {
        break missingId;
      }

      id = R.id.cpMenu;
      ImageView cpMenu = ViewBindings.findChildViewById(rootView, id);
      if (cpMenu == null) {
        break missingId;
      }

      id = R.id.cpProgress;
      LinearLayout cpProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.cpTitle;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cpTitleLayout;
      RelativeLayout cpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpTitleLayout == null) {
        break missingId;
      }

      id = R.id.hintSheet;
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // The hint sheet is an included layout, and its own binding checks its children and can
      // throw on its own missing ID.
      BottomSheetContainerBinding binding_hintSheet = BottomSheetContainerBinding.bind(hintSheet);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CoordinatorLayout, and any other root type throws
      // ClassCastException.
      return new ActivityCoursePlayerBinding((CoordinatorLayout) rootView, cpClose, cpMenu,
          cpProgress, cpTitle, cpTitleLayout, binding_hintSheet, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a layout
    // without cpTitle fails after cpClose, cpMenu and cpProgress are found, and the message
    // reports the cpTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
