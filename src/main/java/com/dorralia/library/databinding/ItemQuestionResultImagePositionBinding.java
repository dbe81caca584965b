/*
 * Inflates item_question_result_image_position and binds its LinearLayout root, the two
 * RecyclerViews answers and rightAnswers, and the LinearLayout rightAnswerLayout. bind checks
 * answers, rightAnswerLayout and rightAnswers in that order and constructs the object only when
 * all three are found. The first missing view ends the search and is named in a
 * NullPointerException.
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
 * Скомпилировано на основе item_question_result_image_position.xml
 */
public final class ItemQuestionResultImagePositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView answers;

  /**
   * This is a separate container from rightAnswers, and both are required, so a layout lacking
   * either one cannot be bound.
   */
  @NonNull
  public final LinearLayout rightAnswerLayout;

  @NonNull
  public final RecyclerView rightAnswers;

  private ItemQuestionResultImagePositionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView answers, @NonNull LinearLayout rightAnswerLayout,
      @NonNull RecyclerView rightAnswers) {
    this.rootView = rootView;
    this.answers = answers;
    this.rightAnswerLayout = rightAnswerLayout;
    this.rightAnswers = rightAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultImagePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultImagePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it is returned itself. parent, if given, still shapes its
    // layout params, and the root is attached to it only after inflation and only when asked.
    View root = inflater.inflate(R.layout.item_question_result_image_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultImagePositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.rightAnswerLayout;
      // Reached only after answers was found. If this view is missing, id now names
      // rightAnswerLayout and rightAnswers is never looked up.
      LinearLayout rightAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerLayout == null) {
        break missingId;
      }

      id = R.id.rightAnswers;
      RecyclerView rightAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswers == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise this cast throws ClassCastException.
      return new ItemQuestionResultImagePositionBinding((LinearLayout) rootView, answers,
          rightAnswerLayout, rightAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
