/*
 * Inflates item_question_result_image_point and binds its ConstraintLayout root and the
 * PointImageView touchImage. bind succeeds only when touchImage is found beneath the root, so both
 * fields are non-null on every returned instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.PointImageView;

/**
 * Скомпилировано на основе item_question_result_image_point.xml
 */
public final class ItemQuestionResultImagePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointImageView touchImage;

  private ItemQuestionResultImagePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull PointImageView touchImage) {
    this.rootView = rootView;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach mean the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is this layout's root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_question_result_image_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultImagePointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.touchImage;
      PointImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemQuestionResultImagePointBinding((ConstraintLayout) rootView, touchImage);
    }
    // Only touchImage is checked, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
