/*
 * Inflates item_question_result_numeric and binds its LinearLayout root and five children: the
 * RecyclerView additionalItems, the LinearLayout additionalLayout, and the TextViews numeric,
 * rightAnswerTitle and rightAnswerValue. bind searches for them in exactly that order. The
 * constructor runs only when all five are found, so every public field is non-null on a returned
 * instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Скомпилировано на основе item_question_result_numeric.xml
 */
public final class ItemQuestionResultNumericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  /**
   * Here numeric is a TextView, unlike the InputLayoutView under the same id name in
   * ItemQuestionNumericBinding. Each class resolves the id only within the layout it inflated.
   */
  @NonNull
  public final TextView numeric;

  @NonNull
  public final TextView rightAnswerTitle;

  @NonNull
  public final TextView rightAnswerValue;

  private ItemQuestionResultNumericBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull TextView numeric, @NonNull TextView rightAnswerTitle,
      @NonNull TextView rightAnswerValue) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.numeric = numeric;
    this.rightAnswerTitle = rightAnswerTitle;
    this.rightAnswerValue = rightAnswerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultNumericBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root, not parent, is returned. With attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_question_result_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultNumericBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additionalItems;
      // Order matters for error reports. For example, if both additionalLayout and
      // rightAnswerValue are missing, the search stops at additionalLayout and only that name
      // appears in the message.
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.numeric;
      TextView numeric = ViewBindings.findChildViewById(rootView, id);
      if (numeric == null) {
        break missingId;
      }

      id = R.id.rightAnswerTitle;
      TextView rightAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerTitle == null) {
        break missingId;
      }

      id = R.id.rightAnswerValue;
      TextView rightAnswerValue = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerValue == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type fails this cast with ClassCastException.
      return new ItemQuestionResultNumericBinding((LinearLayout) rootView, additionalItems,
          additionalLayout, numeric, rightAnswerTitle, rightAnswerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
