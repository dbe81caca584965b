/*
 * Exposes the ten required child views of the item_test_small layout, whose top element is a
 * RelativeLayout, as typed final fields. inflate creates the tree and always passes it to bind.
 * bind finds each id under the root in declaration order and builds the object through the private
 * constructor when every lookup succeeds. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestSmallBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout middleLayout;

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

  /**
   * Private, so instances exist only after bind has confirmed all ten views.
   */
  private ItemTestSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout middleLayout, @NonNull TextView name, @NonNull TextView openHours,
      @NonNull ProgressBar progressBar, @NonNull TextView progressCount,
      @NonNull RelativeLayout progressCourseContainer, @NonNull TextView status,
      @NonNull TextView tag, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.image = image;
    this.middleLayout = middleLayout;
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

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the returned
   * root is not yet in any hierarchy.
   */
  @NonNull
  public static ItemTestSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. parent still gives the root layout
    // parameters of the parent's type, and addView below then attaches it, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_test_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a freshly inflated tree or on an existing one; the only requirement is that all ten
   * ids sit under rootView with the expected classes.
   */
  @NonNull
  public static ItemTestSmallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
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
      // A view found under this id that is not a RelativeLayout fails the assignment with
      // ClassCastException instead of taking the missing-view path.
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

      return new ItemTestSmallBinding((RelativeLayout) rootView, image, middleLayout, name,
          openHours, progressBar, progressCount, progressCourseContainer, status, tag, topLayout);
    }
    // Example: if image, middleLayout and name are found but openHours is not, id holds
    // R.id.openHours here and the message ends with package:id/openHours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
