/*
 * Inflates item_question_numeric and binds its LinearLayout root and the single InputLayoutView
 * numeric. bind builds the object only when numeric is found, so the field is never null on a
 * returned instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

/**
 * Скомпилировано на основе item_question_numeric.xml
 */
public final class ItemQuestionNumericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputLayoutView numeric;

  private ItemQuestionNumericBinding(@NonNull LinearLayout rootView,
      @NonNull InputLayoutView numeric) {
    this.rootView = rootView;
    this.numeric = numeric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionNumericBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_numeric, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionNumericBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.numeric;
      InputLayoutView numeric = ViewBindings.findChildViewById(rootView, id);
      if (numeric == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise ClassCastException is thrown
      // here.
      return new ItemQuestionNumericBinding((LinearLayout) rootView, numeric);
    }
    // id still holds R.id.numeric, the only id checked, so the message always names numeric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
