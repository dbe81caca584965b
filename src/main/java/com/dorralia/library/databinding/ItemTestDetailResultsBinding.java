/*
 * Binds the item_test_detail_results layout, a LinearLayout with seven required child views, to
 * typed final fields. inflate builds the tree and calls bind. bind looks each id up under the root
 * in field order and constructs the object once all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestDetailResultsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so this field and getRoot assume that top
   * element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout attemptHelper;

  @NonNull
  public final TextView attemptStatus;

  @NonNull
  public final TextView completionTime;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final TextView timeSpent;

  private ItemTestDetailResultsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout attemptHelper, @NonNull TextView attemptStatus,
      @NonNull TextView completionTime, @NonNull TextView helperText,
      @NonNull LinearLayout metaLayout, @NonNull TextView resultPoints,
      @NonNull TextView timeSpent) {
    this.rootView = rootView;
    this.attemptHelper = attemptHelper;
    this.attemptStatus = attemptStatus;
    this.completionTime = completionTime;
    this.helperText = helperText;
    this.metaLayout = metaLayout;
    this.resultPoints = resultPoints;
    this.timeSpent = timeSpent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestDetailResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestDetailResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; parent is passed only so the
    // root receives matching layout parameters. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_test_detail_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss, so a layout missing several ids reports only the earliest in
   * this order.
   */
  @NonNull
  public static ItemTestDetailResultsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.attemptHelper;
      // The found view is cast to FrameLayout on assignment, so an attemptHelper of another class
      // throws ClassCastException rather than counting as missing.
      FrameLayout attemptHelper = ViewBindings.findChildViewById(rootView, id);
      if (attemptHelper == null) {
        break missingId;
      }

      id = R.id.attemptStatus;
      TextView attemptStatus = ViewBindings.findChildViewById(rootView, id);
      if (attemptStatus == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.resultPoints;
      TextView resultPoints = ViewBindings.findChildViewById(rootView, id);
      if (resultPoints == null) {
        break missingId;
      }

      id = R.id.timeSpent;
      TextView timeSpent = ViewBindings.findChildViewById(rootView, id);
      if (timeSpent == null) {
        break missingId;
      }

      return new ItemTestDetailResultsBinding((LinearLayout) rootView, attemptHelper, attemptStatus,
          completionTime, helperText, metaLayout, resultPoints, timeSpent);
    }
    // Example: if only timeSpent is missing, all six earlier lookups succeed, id holds
    // R.id.timeSpent, and the message ends with a name of the form package:id/timeSpent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
