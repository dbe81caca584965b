/*
 * Binds the result_item_image_match tree, a ConstraintLayout with two required ImageViews,
 * imageOrigin and imageSelected. Both inflate overloads end in bind, which looks them up in that
 * order and builds the binding only when both exist. Otherwise it throws, naming the first missing
 * ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ResultItemImageMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOrigin;

  @NonNull
  public final ImageView imageSelected;

  private ResultItemImageMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOrigin, @NonNull ImageView imageSelected) {
    this.rootView = rootView;
    this.imageOrigin = imageOrigin;
    this.imageSelected = imageSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static ResultItemImageMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent with addView after inflation, so
   * parent must be non-null then.
   */
  @NonNull
  public static ResultItemImageMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_item_image_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemImageMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If imageOrigin is missing, the block breaks at once, so imageSelected is never searched and
    // the message names only imageOrigin.
    missingId: {
      id = R.id.imageOrigin;
      ImageView imageOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imageOrigin == null) {
        break missingId;
      }

      id = R.id.imageSelected;
      ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ResultItemImageMatchBinding((ConstraintLayout) rootView, imageOrigin,
          imageSelected);
    }
    // The resource name, not the integer ID, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
