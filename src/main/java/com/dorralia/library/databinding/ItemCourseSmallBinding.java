/*
 * Holds typed references to the ten views of the item_course_small layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate overload creates the layout and
 * passes its new root to bind. bind looks up each child id in a fixed order. It either builds the
 * binding or throws, naming the first id it could not find. After construction the binding only
 * stores references and never changes them.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCourseSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once, in the constructor, from a lookup in bind that returned
   * non-null, so no field of a built binding is null.
   */
  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final RelativeLayout progressCourseContainer;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemCourseSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView download,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView openHours,
      @NonNull ProgressBar progressBar, @NonNull TextView progressCount,
      @NonNull RelativeLayout progressCourseContainer, @NonNull TextView status,
      @NonNull TextView tag, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.download = download;
    this.image = image;
    this.name = name;
    this.openHours = openHours;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressCourseContainer = progressCourseContainer;
    this.status = status;
    this.tag = tag;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach true it would return parent instead
    // of the new root, and bind needs the root itself. parent is still passed so the root gets
    // layout parameters suited to it.
    View root = inflater.inflate(R.layout.item_course_small, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly
    // and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseSmallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the id last tried, so after a break it names the view that failed. The
    // lookup order, download first and topLayout last, decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openHours;
      TextView openHours = ViewBindings.findChildViewById(rootView, id);
      if (openHours == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCount;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progressCourseContainer;
      RelativeLayout progressCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressCourseContainer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. A view of another type passed to bind fails here with
      // ClassCastException, but only after all ten lookups have succeeded.
      return new ItemCourseSmallBinding((RelativeLayout) rootView, download, image, name, openHours,
          progressBar, progressCount, progressCourseContainer, status, tag, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
