/*
 * Exposes the caption and image of R.layout.item_block_image as final fields. inflate creates the
 * tree and hands it to bind. bind finds caption first and imageView second, and throws at the
 * first one that is absent, so no field is ever null.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_block_image, an image with its caption.
 */
public final class ItemBlockImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView imageView;

  private ItemBlockImageBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.caption = caption;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams of the parent's type. Attaching in the next step
    // keeps the return value the new root. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_block_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockImageBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress. If both views are absent, the error names caption, because
    // it is checked first.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBlockImageBinding((LinearLayout) rootView, caption, imageView);
    }
    // Example: with no imageView child, the message ends with "id/imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
