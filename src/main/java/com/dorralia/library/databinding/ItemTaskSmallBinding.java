/*
 * Inflates or wraps the item_task_small layout and holds typed references to its RelativeLayout
 * root and ten child views, including a ProgressBar and two nested RelativeLayouts. Both inflate
 * overloads feed the inflated root to bind, which resolves the children by id in a fixed order and
 * throws on the first absent one. The private constructor is called only from bind after all ten
 * lookups pass, so a returned binding carries no null view.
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

public final class ItemTaskSmallBinding implements ViewBinding {
  /**
   * Stored as RelativeLayout because bind casts the given root to that type; getRoot returns it
   * unchanged.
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

  private ItemTaskSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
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

  @NonNull
  public static ItemTaskSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated RelativeLayout that bind casts; with true, inflate
    // would return parent instead of the inflated root.
    View root = inflater.inflate(R.layout.item_task_small, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskSmallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before each of the ten lookups, so the error names only the first absent
    // view: lacking both name and status, the layout fails at the third check and reports
    // R.id.name.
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
      // Like topLayout below, this RelativeLayout is searched among rootView's descendants, so it
      // is distinct from the RelativeLayout root even though the types match.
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemTaskSmallBinding((RelativeLayout) rootView, image, middleLayout, name,
          openHours, progressBar, progressCount, progressCourseContainer, status, tag, topLayout);
    }
    // The numeric id still held from the failed lookup is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
