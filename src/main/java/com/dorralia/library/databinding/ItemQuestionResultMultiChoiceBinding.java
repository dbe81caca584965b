/*
 * Inflates item_question_result_multi_choice and binds its LinearLayout root and the CheckBox
 * singleChoiceName. Both inflate overloads end in bind. If the CheckBox is absent, bind throws a
 * NullPointerException with the id's resource name, so a returned instance always holds both
 * views.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Скомпилировано на основе item_question_result_multi_choice.xml
 */
public final class ItemQuestionResultMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox singleChoiceName;

  private ItemQuestionResultMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox singleChoiceName) {
    this.rootView = rootView;
    this.singleChoiceName = singleChoiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root comes back instead of parent. addView attaches it afterwards
    // only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_result_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.singleChoiceName;
      // A view with this id whose class is not CheckBox throws ClassCastException on this
      // assignment.
      CheckBox singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemQuestionResultMultiChoiceBinding((LinearLayout) rootView, singleChoiceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
