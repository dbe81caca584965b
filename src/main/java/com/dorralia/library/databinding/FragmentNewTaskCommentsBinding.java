/*
 * Binds R.layout.fragment_new_task_comments to typed fields so callers can reach its views without
 * searching by id. Either inflate overload creates the layout and forwards its root to bind, and a
 * caller may also call bind directly on an existing tree. bind looks up each required id under the
 * root, stopping at the first miss. The included comment-input layout is wrapped in its own
 * binding, whose bind applies the same checks to its inner views. The object is built only when
 * every lookup has succeeded; otherwise a NullPointerException names the missing id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * All fields are final and set once by the constructor. Each refers to a view inside the tree
 * topped by rootView.
 */
public final class FragmentNewTaskCommentsBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, and answerLayout is a separate, inner ConstraintLayout found
   * by id, so the two are different views.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final FrameLayout bottomBtnLayout;

  /**
   * Holds a binding over the included input layout rather than a view. Its controls are reached
   * through that binding's fields.
   */
  @NonNull
  public final NewTaskCommentInputBinding commentInputLayout;

  @NonNull
  public final RecyclerView commentsItems;

  @NonNull
  public final ImageView contentBack;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout taskAnswerCommentsLayout;

  /**
   * Private, so instances come only from bind after every argument has been confirmed non-null.
   * Assignments keep the parameter order, which matches the field order.
   */
  private FragmentNewTaskCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull TextView additionalTitle, @NonNull ImageView answerImage,
      @NonNull ConstraintLayout answerLayout, @NonNull TextView answerName,
      @NonNull TextView answerNumber, @NonNull TextView answerText,
      @NonNull TextView answerTextMore, @NonNull TextView answerTime,
      @NonNull FrameLayout bottomBtnLayout, @NonNull NewTaskCommentInputBinding commentInputLayout,
      @NonNull RecyclerView commentsItems, @NonNull ImageView contentBack,
      @NonNull TextView contentTitle, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout taskAnswerCommentsLayout) {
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
    this.bottomBtnLayout = bottomBtnLayout;
    this.commentInputLayout = commentInputLayout;
    this.commentsItems = commentsItems;
    this.contentBack = contentBack;
    this.contentTitle = contentTitle;
    this.scrollView = scrollView;
    this.taskAnswerCommentsLayout = taskAnswerCommentsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTaskCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the inflated root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTaskCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because inflating with attach set to true would return the
    // parent, while bind needs the new root. When attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.fragment_new_task_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTaskCommentsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return. Control then
    // reaches the throw that reports the id.
    missingId: {
      // id is updated before each lookup, so when a break happens it names the view just searched.
      // For example, if answerText is missing, the message names answerText even though the
      // earlier answer views were found.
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

      id = R.id.bottomBtnLayout;
      FrameLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.commentInputLayout;
      // Fetched as a plain View; the included layout's own binding interprets it.
      View commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. A view missing inside the included
      // layout is therefore reported ahead of any missing view listed below.
      NewTaskCommentInputBinding binding_commentInputLayout = NewTaskCommentInputBinding.bind(commentInputLayout);

      id = R.id.commentsItems;
      RecyclerView commentsItems = ViewBindings.findChildViewById(rootView, id);
      if (commentsItems == null) {
        break missingId;
      }

      id = R.id.contentBack;
      ImageView contentBack = ViewBindings.findChildViewById(rootView, id);
      if (contentBack == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taskAnswerCommentsLayout;
      LinearLayout taskAnswerCommentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskAnswerCommentsLayout == null) {
        break missingId;
      }

      // Runs only with all locals non-null. The cast throws ClassCastException if rootView is not
      // the layout's ConstraintLayout root.
      return new FragmentNewTaskCommentsBinding((ConstraintLayout) rootView, additionalItems,
          additionalLayout, additionalTitle, answerImage, answerLayout, answerName, answerNumber,
          answerText, answerTextMore, answerTime, bottomBtnLayout, binding_commentInputLayout,
          commentsItems, contentBack, contentTitle, scrollView, taskAnswerCommentsLayout);
    }
    // getResourceName converts the failing integer id into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
