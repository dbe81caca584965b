/*
 * Binds the item_question_labels layout, a LinearLayout root with four required children: a
 * ConstraintLayout, a TextView, an ImageView and a RadioGroup. inflate builds the tree without
 * attaching and passes the root to bind. bind checks labelLayout, labelName, labelSelector and
 * labelsGroup in that order and throws naming the first one that is absent; otherwise it returns
 * an immutable holder of all four.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final ImageView labelSelector;

  /**
   * A single RadioGroup reference; any RadioButtons inside it are not bound here, so the caller
   * must find or add them.
   */
  @NonNull
  public final RadioGroup labelsGroup;

  private ItemQuestionLabelsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout labelLayout, @NonNull TextView labelName,
      @NonNull ImageView labelSelector, @NonNull RadioGroup labelsGroup) {
    this.rootView = rootView;
    this.labelLayout = labelLayout;
    this.labelName = labelName;
    this.labelSelector = labelSelector;
    this.labelsGroup = labelsGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the inflated root; a true attachToParent
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_question_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionLabelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.labelLayout;
      ConstraintLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.labelSelector;
      ImageView labelSelector = ViewBindings.findChildViewById(rootView, id);
      if (labelSelector == null) {
        break missingId;
      }

      id = R.id.labelsGroup;
      RadioGroup labelsGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsGroup == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; a root of any other type throws
      // ClassCastException even though all four children were found.
      return new ItemQuestionLabelsBinding((LinearLayout) rootView, labelLayout, labelName,
          labelSelector, labelsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
