/*
 * Binds the item_question_image_point layout, a ConstraintLayout root with two TextViews and a
 * PointImageView. inflate inflates without attaching, adds the root to parent if asked, and calls
 * bind. bind looks up editImageCheck, imageFullScreen and touchImage in that order and throws with
 * the name of the first missing id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.PointImageView;

public final class ItemQuestionImagePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editImageCheck;

  @NonNull
  public final TextView imageFullScreen;

  /**
   * Typed as this package's PointImageView, so the layout must declare that class for touchImage;
   * a view of another type with the same id fails the cast at the lookup in bind.
   */
  @NonNull
  public final PointImageView touchImage;

  private ItemQuestionImagePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editImageCheck, @NonNull TextView imageFullScreen,
      @NonNull PointImageView touchImage) {
    this.rootView = rootView;
    this.editImageCheck = editImageCheck;
    this.imageFullScreen = imageFullScreen;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionImagePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionImagePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the value passed to bind is the inflated root and
    // not parent.
    View root = inflater.inflate(R.layout.item_question_image_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionImagePointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If imageFullScreen is absent, id holds R.id.imageFullScreen at the break, and touchImage is
    // never looked up.
    missingId: {
      id = R.id.editImageCheck;
      TextView editImageCheck = ViewBindings.findChildViewById(rootView, id);
      if (editImageCheck == null) {
        break missingId;
      }

      id = R.id.imageFullScreen;
      TextView imageFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullScreen == null) {
        break missingId;
      }

      id = R.id.touchImage;
      PointImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      return new ItemQuestionImagePointBinding((ConstraintLayout) rootView, editImageCheck,
          imageFullScreen, touchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
