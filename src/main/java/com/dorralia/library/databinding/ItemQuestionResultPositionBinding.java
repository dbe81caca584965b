/*
 * Inflates item_question_result_position and binds its LinearLayout root, the LinearLayout
 * rightAnswerLayout and two RecyclerViews, rightAnswers and variationsAnswers. bind requires all
 * three and searches for them in that order. It reports the first absent view by resource name in
 * a NullPointerException; otherwise it returns a fully populated instance.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Скомпилировано на основе item_question_result_position.xml
 */
public final class ItemQuestionResultPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rightAnswerLayout;

  @NonNull
  public final RecyclerView rightAnswers;

  @NonNull
  public final RecyclerView variationsAnswers;

  private ItemQuestionResultPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rightAnswerLayout, @NonNull RecyclerView rightAnswers,
      @NonNull RecyclerView variationsAnswers) {
    this.rootView = rootView;
    this.rightAnswerLayout = rightAnswerLayout;
    this.rightAnswers = rightAnswers;
    this.variationsAnswers = variationsAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so this yields the layout root. Attaching, when requested, is
    // done afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_result_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultPositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id on the missing view. For
      // example, with rightAnswers absent, id ends as R.id.rightAnswers and variationsAnswers is
      // not searched.
      id = R.id.rightAnswerLayout;
      LinearLayout rightAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerLayout == null) {
        break missingId;
      }

      id = R.id.rightAnswers;
      RecyclerView rightAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswers == null) {
        break missingId;
      }

      id = R.id.variationsAnswers;
      RecyclerView variationsAnswers = ViewBindings.findChildViewById(rootView, id);
      if (variationsAnswers == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemQuestionResultPositionBinding((LinearLayout) rootView, rightAnswerLayout,
          rightAnswers, variationsAnswers);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
