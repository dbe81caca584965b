/*
 * Binds the fragment_new_task_player layout, whose root is a LinearLayout, to nine typed view
 * fields. inflate builds the tree and passes its root to bind. bind looks up each id in turn and
 * either returns a complete binding through the private constructor or throws, naming the first id
 * it could not find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Instances exist only through inflate or bind, so all nine public fields are non-null and fixed
 * for the life of the binding.
 */
public final class FragmentNewTaskPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final LinearLayout currentAnswer;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final RecyclerView lastAnswers;

  @NonNull
  public final ImageView taskClose;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView title;

  /**
   * Plain field assignment. The order of its ten parameters must match the argument list in bind.
   */
  private FragmentNewTaskPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull LinearLayout answersContainer, @NonNull LinearLayout currentAnswer,
      @NonNull LinearLayout jsContainer, @NonNull RecyclerView lastAnswers,
      @NonNull ImageView taskClose, @NonNull TextView taskTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.answersContainer = answersContainer;
    this.currentAnswer = currentAnswer;
    this.jsContainer = jsContainer;
    this.lastAnswers = lastAnswers;
    this.taskClose = taskClose;
    this.taskTitle = taskTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTaskPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTaskPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching happens separately
    // below, so the view passed to bind is always the layout's root.
    View root = inflater.inflate(R.layout.fragment_new_task_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from additionalItems to title. For example, if both lastAnswers and title were
   * absent, the lastAnswers lookup fails first and only that id appears in the exception.
   */
  @NonNull
  public static FragmentNewTaskPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the id being checked, which is the one the
      // throw reports after a break.
      id = R.id.additionalItems;
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.answersContainer;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.currentAnswer;
      LinearLayout currentAnswer = ViewBindings.findChildViewById(rootView, id);
      if (currentAnswer == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.lastAnswers;
      RecyclerView lastAnswers = ViewBindings.findChildViewById(rootView, id);
      if (lastAnswers == null) {
        break missingId;
      }

      id = R.id.taskClose;
      ImageView taskClose = ViewBindings.findChildViewById(rootView, id);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new FragmentNewTaskPlayerBinding((LinearLayout) rootView, additionalItems,
          additionalLayout, answersContainer, currentAnswer, jsContainer, lastAnswers, taskClose,
          taskTitle, title);
    }
    // Converts the failing id to its resource name, so the message names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
