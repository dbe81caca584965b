/*
 * Binds the item_image_choice layout, a ConstraintLayout root with three image views and one text
 * view, to typed fields. inflate builds the root without attaching it unless asked. bind then
 * looks up imageView, posTitle, removeSelected and zoomImage in that order and throws on the first
 * one it cannot find.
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

public final class ItemImageChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView posTitle;

  @NonNull
  public final ImageView removeSelected;

  @NonNull
  public final ImageView zoomImage;

  private ItemImageChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView posTitle, @NonNull ImageView removeSelected,
      @NonNull ImageView zoomImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.posTitle = posTitle;
    this.removeSelected = removeSelected;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached item, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the view is attached by the addView below, if
    // at all.
    View root = inflater.inflate(R.layout.item_image_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageChoiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With four lookups there are four possible error messages, one per id. Which one appears
    // depends only on the first null result in this order.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.posTitle;
      TextView posTitle = ViewBindings.findChildViewById(rootView, id);
      if (posTitle == null) {
        break missingId;
      }

      id = R.id.removeSelected;
      ImageView removeSelected = ViewBindings.findChildViewById(rootView, id);
      if (removeSelected == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The binding keeps the cast root, so getRoot returns it already typed as ConstraintLayout.
      return new ItemImageChoiceBinding((ConstraintLayout) rootView, imageView, posTitle,
          removeSelected, zoomImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
