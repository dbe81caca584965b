/*
 * Binds the result_item_image_choice tree, a ConstraintLayout holding an ImageView and a TextView.
 * Either inflate overload inflates the layout and delegates to bind. bind finds both children by
 * ID and throws when one is missing, so a returned binding never holds a null view.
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

public final class ResultItemImageChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView posTitle;

  private ResultItemImageChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView posTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.posTitle = posTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then calls addView only if attachToParent is true. Parent is
   * required in that case; otherwise it only shapes the root's layout params.
   */
  @NonNull
  public static ResultItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_item_image_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemImageChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID of the current lookup, so if imageView exists but posTitle is missing, the
    // message reports posTitle's resource name.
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

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ResultItemImageChoiceBinding((ConstraintLayout) rootView, imageView, posTitle);
    }
    // Resolves the numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
