/*
 * Inflates item_question_layout and keeps typed references to its LinearLayout root and five child
 * views: mark, questionParams, questionText, result and spendTime. Both inflate overloads finish
 * in bind, which finds each child by id in a fixed order. It builds the object only when all five
 * exist, so no public field is ever null on a returned instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Скомпилировано на основе item_question_layout.xml
 */
public final class ItemQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mark;

  @NonNull
  public final LinearLayout questionParams;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView spendTime;

  private ItemQuestionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView mark,
      @NonNull LinearLayout questionParams, @NonNull TextView questionText,
      @NonNull TextView result, @NonNull TextView spendTime) {
    this.rootView = rootView;
    this.mark = mark;
    this.questionParams = questionParams;
    this.questionText = questionText;
    this.result = result;
    this.spendTime = spendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so the returned View is the layout root and not
    // parent, while parent still supplies its layout params. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view. For
    // example, if questionText is absent, result and spendTime are never searched and the message
    // names questionText.
    missingId: {
      id = R.id.mark;
      TextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.questionParams;
      LinearLayout questionParams = ViewBindings.findChildViewById(rootView, id);
      if (questionParams == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.spendTime;
      TextView spendTime = ViewBindings.findChildViewById(rootView, id);
      if (spendTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemQuestionLayoutBinding((LinearLayout) rootView, mark, questionParams,
          questionText, result, spendTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
