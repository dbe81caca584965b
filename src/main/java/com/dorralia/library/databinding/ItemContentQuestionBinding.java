/*
 * Gives typed access to the views of the item_content_question layout, whose root is a
 * ConstraintLayout. It holds two TextViews, questionGroup and questionName, plus a statusView.
 * inflate builds the tree and passes its root to bind. bind finds each child by id in a fixed
 * order and either returns a holder with all three set or throws naming the first missing id.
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

public final class ItemContentQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView questionGroup;

  @NonNull
  public final TextView questionName;

  @NonNull
  public final View statusView;

  /**
   * Private, so bind is the only producer, and it passes only non-null views.
   */
  private ItemContentQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView questionGroup, @NonNull TextView questionName, @NonNull View statusView) {
    this.rootView = rootView;
    this.questionGroup = questionGroup;
    this.questionName = questionName;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only by the addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_content_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.questionGroup;
      TextView questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.questionName;
      TextView questionName = ViewBindings.findChildViewById(rootView, id);
      if (questionName == null) {
        break missingId;
      }

      id = R.id.statusView;
      // statusView is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown.
      return new ItemContentQuestionBinding((ConstraintLayout) rootView, questionGroup,
          questionName, statusView);
    }
    // For example, if questionGroup is present but questionName is missing, id is
    // R.id.questionName and statusView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
