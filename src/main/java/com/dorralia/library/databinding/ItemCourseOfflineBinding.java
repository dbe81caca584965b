/*
 * Binds the five child views of R.layout.item_course_offline, with a ConstraintLayout root, to
 * final typed fields. inflate builds the view tree and delegates to bind; bind finds each child by
 * ID in turn and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCourseOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView courseRemove;

  @NonNull
  public final TextView courseSpaceCount;

  @NonNull
  public final ImageView courseUpdate;

  /**
   * Private, so each instance comes from bind with all five views already found; it only assigns
   * fields.
   */
  private ItemCourseOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView courseImage, @NonNull TextView courseName, @NonNull ImageView courseRemove,
      @NonNull TextView courseSpaceCount, @NonNull ImageView courseUpdate) {
    this.rootView = rootView;
    this.courseImage = courseImage;
    this.courseName = courseName;
    this.courseRemove = courseRemove;
    this.courseSpaceCount = courseSpaceCount;
    this.courseUpdate = courseUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the value handed to bind is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_course_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root holding all five IDs below; the order of lookups decides
   * which ID is reported when several are absent.
   */
  @NonNull
  public static ItemCourseOfflineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks here with id still set to that ID; only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.courseRemove;
      ImageView courseRemove = ViewBindings.findChildViewById(rootView, id);
      if (courseRemove == null) {
        break missingId;
      }

      id = R.id.courseSpaceCount;
      TextView courseSpaceCount = ViewBindings.findChildViewById(rootView, id);
      if (courseSpaceCount == null) {
        break missingId;
      }

      id = R.id.courseUpdate;
      ImageView courseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (courseUpdate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all children
      // were found.
      return new ItemCourseOfflineBinding((ConstraintLayout) rootView, courseImage, courseName,
          courseRemove, courseSpaceCount, courseUpdate);
    }
    // Example: a tree without courseRemove passes the first two checks, breaks on the third, and
    // the message names courseRemove's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
