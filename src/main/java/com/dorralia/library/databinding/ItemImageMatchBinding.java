/*
 * Binds the four image views of the item_image_match layout under its ConstraintLayout root. The
 * inflate overloads produce a fresh root and pass it to bind. bind fills each field from a lookup
 * under that root and builds the binding only when all four succeed. Otherwise it throws, naming
 * the first missing id.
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

public final class ItemImageMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields are ImageView, so a view with one of these ids but another class fails its
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView imageOrigin;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final ImageView removeSelected;

  @NonNull
  public final ImageView zoomOrigin;

  private ItemImageMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOrigin,
      @NonNull ImageView imageSelected, @NonNull ImageView removeSelected,
      @NonNull ImageView zoomOrigin) {
    this.rootView = rootView;
    this.imageOrigin = imageOrigin;
    this.imageSelected = imageSelected;
    this.removeSelected = removeSelected;
    this.zoomOrigin = zoomOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_match, parent, false);
    if (attachToParent) {
      // addView is called without an index, so the root goes after any children parent already
      // has.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMatchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A layout lacking both zoomOrigin and imageSelected reports imageSelected, the earlier of the
    // two in this sequence.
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

      id = R.id.removeSelected;
      ImageView removeSelected = ViewBindings.findChildViewById(rootView, id);
      if (removeSelected == null) {
        break missingId;
      }

      id = R.id.zoomOrigin;
      ImageView zoomOrigin = ViewBindings.findChildViewById(rootView, id);
      if (zoomOrigin == null) {
        break missingId;
      }

      return new ItemImageMatchBinding((ConstraintLayout) rootView, imageOrigin, imageSelected,
          removeSelected, zoomOrigin);
    }
    // getResources is read from rootView itself, so the id is resolved against the resources of
    // rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
