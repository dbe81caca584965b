/*
 * Inflates item_question_multi_choice and binds its LinearLayout root and one CheckBox,
 * singleChoiceName. Both inflate overloads end in bind. If the CheckBox is absent, bind throws a
 * NullPointerException naming the id, so a built instance always holds both views.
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
 * Скомпилировано на основе item_question_multi_choice.xml
 */
public final class ItemQuestionMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox singleChoiceName;

  private ItemQuestionMultiChoiceBinding(@NonNull LinearLayout rootView,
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
  public static ItemQuestionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root itself comes back. The manual addView then attaches it only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.singleChoiceName;
      // Looks among rootView's children and their descendants, and yields null when no view
      // matches the id.
      CheckBox singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemQuestionMultiChoiceBinding((LinearLayout) rootView, singleChoiceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
