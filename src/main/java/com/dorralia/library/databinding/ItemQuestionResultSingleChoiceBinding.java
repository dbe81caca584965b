/*
 * Inflates item_question_result_single_choice and binds its LinearLayout root and the RadioButton
 * singleChoiceName. bind constructs the object only after finding that RadioButton, so both fields
 * are non-null on every returned instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Скомпилировано на основе item_question_result_single_choice.xml
 */
public final class ItemQuestionResultSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton singleChoiceName;

  private ItemQuestionResultSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton singleChoiceName) {
    this.rootView = rootView;
    this.singleChoiceName = singleChoiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no container layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_question_result_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.singleChoiceName;
      // A view with this id that is not a RadioButton throws ClassCastException on this assignment
      // rather than yielding null.
      RadioButton singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemQuestionResultSingleChoiceBinding((LinearLayout) rootView, singleChoiceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
