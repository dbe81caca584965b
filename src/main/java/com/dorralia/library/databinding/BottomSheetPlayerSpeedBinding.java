/*
 * Wraps the bottom_sheet_player_speed layout, rooted in a NestedScrollView, in typed references to
 * a close button, a RadioGroup and four radio buttons named x1, x125, x15 and x2. Inflation passes
 * the tree to bind, which resolves the six children by id one after another and constructs the
 * object only once all six are found. The fields are final and set once, so each instance reflects
 * one inflated tree.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetPlayerSpeedBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton closeSpeed;

  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final RadioButton x1;

  @NonNull
  public final RadioButton x125;

  @NonNull
  public final RadioButton x15;

  @NonNull
  public final RadioButton x2;

  private BottomSheetPlayerSpeedBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton closeSpeed, @NonNull RadioGroup speedGroup, @NonNull RadioButton x1,
      @NonNull RadioButton x125, @NonNull RadioButton x15, @NonNull RadioButton x2) {
    this.rootView = rootView;
    this.closeSpeed = closeSpeed;
    this.speedGroup = speedGroup;
    this.x1 = x1;
    this.x125 = x125;
    this.x15 = x15;
    this.x2 = x2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees a detached or caller-attached root; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_player_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlayerSpeedBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Six lookups run in this order; the first null one sets id and breaks, so with x15 and x2
      // both missing the error names x15.
      id = R.id.closeSpeed;
      AppCompatButton closeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (closeSpeed == null) {
        break missingId;
      }

      id = R.id.speedGroup;
      RadioGroup speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      id = R.id.x1;
      RadioButton x1 = ViewBindings.findChildViewById(rootView, id);
      if (x1 == null) {
        break missingId;
      }

      id = R.id.x125;
      RadioButton x125 = ViewBindings.findChildViewById(rootView, id);
      if (x125 == null) {
        break missingId;
      }

      id = R.id.x15;
      RadioButton x15 = ViewBindings.findChildViewById(rootView, id);
      if (x15 == null) {
        break missingId;
      }

      id = R.id.x2;
      RadioButton x2 = ViewBindings.findChildViewById(rootView, id);
      if (x2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NestedScrollView; it runs only after every child
      // lookup succeeded.
      return new BottomSheetPlayerSpeedBinding((NestedScrollView) rootView, closeSpeed, speedGroup,
          x1, x125, x15, x2);
    }
    // getResourceName turns the stored int id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
