/*
 * Wraps one inflated new_task_answer tree, whose root is a LinearLayout, and holds typed
 * references to fourteen of its child views so callers need no repeated lookups. Both inflate
 * overloads end in bind, and bind can also wrap a tree that already exists. bind resolves every
 * required child by ID in a fixed order and builds the instance only when all of them are found.
 * Otherwise it throws, naming the first ID that was not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class NewTaskAnswerBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final TextView additionalTitle;

  @NonNull
  public final ImageView answerImage;

  @NonNull
  public final ConstraintLayout answerLayout;

  @NonNull
  public final TextView answerName;

  @NonNull
  public final TextView answerNumber;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answerTextMore;

  @NonNull
  public final TextView answerTime;

  @NonNull
  public final RecyclerView commentsItems;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout taskAnswerCommentsLayout;

  @NonNull
  public final TextView viewComments;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private NewTaskAnswerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView additionalItems,
      @NonNull LinearLayout additionalLayout, @NonNull TextView additionalTitle,
      @NonNull ImageView answerImage, @NonNull ConstraintLayout answerLayout,
      @NonNull TextView answerName, @NonNull TextView answerNumber, @NonNull TextView answerText,
      @NonNull TextView answerTextMore, @NonNull TextView answerTime,
      @NonNull RecyclerView commentsItems, @NonNull View separator,
      @NonNull LinearLayout taskAnswerCommentsLayout, @NonNull TextView viewComments) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.additionalTitle = additionalTitle;
    this.answerImage = answerImage;
    this.answerLayout = answerLayout;
    this.answerName = answerName;
    this.answerNumber = answerNumber;
    this.answerText = answerText;
    this.answerTextMore = answerTextMore;
    this.answerTime = answerTime;
    this.commentsItems = commentsItems;
    this.separator = separator;
    this.taskAnswerCommentsLayout = taskAnswerCommentsLayout;
    this.viewComments = viewComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static NewTaskAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build fitting layout params, and the
   * inflater never attaches. The root is then added by addView when attachToParent is true, so
   * parent must be non-null in that case. Binding runs after attaching, so bind sees the same tree
   * either way.
   */
  @NonNull
  public static NewTaskAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_task_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is absent and ClassCastException when
   * rootView is not a LinearLayout, so rootView must be the root of a new_task_answer tree.
   */
  @NonNull
  public static NewTaskAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on any break it holds exactly the ID that failed,
    // and the later lookups are skipped. For example, if additionalItems and additionalLayout are
    // found but additionalTitle is not, id equals R.id.additionalTitle when control leaves the
    // block.
    missingId: {
      id = R.id.additionalItems;
      // Searches rootView's descendants rather than the root itself, and yields null instead of
      // throwing when the ID is absent.
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.additionalTitle;
      TextView additionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalTitle == null) {
        break missingId;
      }

      id = R.id.answerImage;
      ImageView answerImage = ViewBindings.findChildViewById(rootView, id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      ConstraintLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerName;
      TextView answerName = ViewBindings.findChildViewById(rootView, id);
      if (answerName == null) {
        break missingId;
      }

      id = R.id.answerNumber;
      TextView answerNumber = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.answerTextMore;
      TextView answerTextMore = ViewBindings.findChildViewById(rootView, id);
      if (answerTextMore == null) {
        break missingId;
      }

      id = R.id.answerTime;
      TextView answerTime = ViewBindings.findChildViewById(rootView, id);
      if (answerTime == null) {
        break missingId;
      }

      id = R.id.commentsItems;
      RecyclerView commentsItems = ViewBindings.findChildViewById(rootView, id);
      if (commentsItems == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.taskAnswerCommentsLayout;
      LinearLayout taskAnswerCommentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskAnswerCommentsLayout == null) {
        break missingId;
      }

      id = R.id.viewComments;
      TextView viewComments = ViewBindings.findChildViewById(rootView, id);
      if (viewComments == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so no constructor argument is null.
      return new NewTaskAnswerBinding((LinearLayout) rootView, additionalItems, additionalLayout,
          additionalTitle, answerImage, answerLayout, answerName, answerNumber, answerText,
          answerTextMore, answerTime, commentsItems, separator, taskAnswerCommentsLayout,
          viewComments);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
