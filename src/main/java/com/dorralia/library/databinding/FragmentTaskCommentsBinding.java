/*
 * Binds the task comments screen to typed fields under a ConstraintLayout root: an answers
 * container, an included comment input section, a back image, a title text and a nested scroll
 * view. inflate builds the tree and passes the root to bind. bind looks up each id in order and
 * wraps the comment input in an ItemCommentInputBinding. It returns a filled binding, or throws
 * naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentTaskCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout answersContainer;

  /**
   * A nested binding for the included input section. Its fields come from ItemCommentInputBinding,
   * not from this class.
   */
  @NonNull
  public final ItemCommentInputBinding commentInputLayout;

  @NonNull
  public final ImageView contentBack;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentTaskCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answersContainer,
      @NonNull ItemCommentInputBinding commentInputLayout, @NonNull ImageView contentBack,
      @NonNull TextView contentTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.answersContainer = answersContainer;
    this.commentInputLayout = commentInputLayout;
    this.contentBack = contentBack;
    this.contentTitle = contentTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root carries
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answersContainer;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.commentInputLayout;
      // Found as a plain View and null-checked before it is wrapped, so an absent include is
      // reported under its own id.
      View commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }
      ItemCommentInputBinding binding_commentInputLayout = ItemCommentInputBinding.bind(commentInputLayout);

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

      return new FragmentTaskCommentsBinding((ConstraintLayout) rootView, answersContainer,
          binding_commentInputLayout, contentBack, contentTitle, scrollView);
    }
    // getResourceName turns the stored int id into a readable name of the form
    // package:id/scrollView, so the exception message shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
