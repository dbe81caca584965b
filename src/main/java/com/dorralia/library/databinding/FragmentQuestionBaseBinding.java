/*
 * Wraps the inflated fragment_question_base layout as a ViewBinding. inflate builds the view tree
 * and bind looks up each required child by resource ID, returning an object whose public final
 * fields point straight at those views. Every path, through either inflate overload or a direct
 * call, ends in bind. The private constructor is reached only from bind after each lookup returned
 * non-null, so no field of a live instance is null. Lookups run in a fixed order and stop at the
 * first absent ID, which is then named in the thrown exception; timerView is the one field holding
 * a nested binding rather than a plain view.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentQuestionBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final AppCompatButton answer;

  @NonNull
  public final RecyclerView attachmentItems;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final FrameLayout cpContainer;

  @NonNull
  public final LinearLayout jsCommentContainer;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final FrameLayout nextView;

  @NonNull
  public final FrameLayout previousView;

  @NonNull
  public final TextView questionGroup;

  @NonNull
  public final TextView questionHint;

  @NonNull
  public final TextView questionPoints;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionType;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested binding rather than a View; bind builds it from the view found under
   * R.id.timerView.
   */
  @NonNull
  public final ItemQuizzesTimerViewBinding timerView;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument unchanged and
   * checks nothing itself, because bind has already rejected every null lookup.
   */
  private FragmentQuestionBaseBinding(@NonNull LinearLayout rootView, @NonNull TextView addAttachment,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull AppCompatButton answer, @NonNull RecyclerView attachmentItems,
      @NonNull LinearLayout attachmentLayout, @NonNull LinearLayout commentLayout,
      @NonNull FrameLayout cpContainer, @NonNull LinearLayout jsCommentContainer,
      @NonNull LinearLayout jsContainer, @NonNull TextView nextBtn, @NonNull FrameLayout nextView,
      @NonNull FrameLayout previousView, @NonNull TextView questionGroup,
      @NonNull TextView questionHint, @NonNull TextView questionPoints,
      @NonNull TextView questionTitle, @NonNull TextView questionType,
      @NonNull NestedScrollView scrollView, @NonNull ItemQuizzesTimerViewBinding timerView) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.answer = answer;
    this.attachmentItems = attachmentItems;
    this.attachmentLayout = attachmentLayout;
    this.commentLayout = commentLayout;
    this.cpContainer = cpContainer;
    this.jsCommentContainer = jsCommentContainer;
    this.jsContainer = jsContainer;
    this.nextBtn = nextBtn;
    this.nextView = nextView;
    this.previousView = previousView;
    this.questionGroup = questionGroup;
    this.questionHint = questionHint;
    this.questionPoints = questionPoints;
    this.questionTitle = questionTitle;
    this.questionType = questionType;
    this.scrollView = scrollView;
    this.timerView = timerView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so no container supplies layout parameters for the
   * root, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentQuestionBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so a given parent still
    // supplies layout parameters for the root's layout_ attributes while the add happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_question_base, parent, false);
    // When attachToParent is true, parent must be non-null: the one-argument overload never takes
    // this branch, but a direct call passing null and true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBaseBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still holds the failing ID, which
    // the code after the block turns into a resource name.
    int id;
    // Each break missingId skips the rest of the block, including the return, so leaving the block
    // means a required view was absent. For example, if addAttachment and additionalItems are
    // found but additionalLayout is not, id equals R.id.additionalLayout at the break and no
    // further lookups run.
    missingId: {
      id = R.id.addAttachment;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant carries the ID or when rootView is not a ViewGroup; a found view
      // of another type than TextView fails the assignment with ClassCastException.
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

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

      id = R.id.answer;
      AppCompatButton answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.attachmentItems;
      RecyclerView attachmentItems = ViewBindings.findChildViewById(rootView, id);
      if (attachmentItems == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.cpContainer;
      FrameLayout cpContainer = ViewBindings.findChildViewById(rootView, id);
      if (cpContainer == null) {
        break missingId;
      }

      id = R.id.jsCommentContainer;
      LinearLayout jsCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsCommentContainer == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nextView;
      FrameLayout nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.previousView;
      FrameLayout previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.questionGroup;
      TextView questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.questionHint;
      TextView questionHint = ViewBindings.findChildViewById(rootView, id);
      if (questionHint == null) {
        break missingId;
      }

      id = R.id.questionPoints;
      TextView questionPoints = ViewBindings.findChildViewById(rootView, id);
      if (questionPoints == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionType;
      TextView questionType = ViewBindings.findChildViewById(rootView, id);
      if (questionType == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timerView;
      // Typed as plain View because it is only handed on to ItemQuizzesTimerViewBinding.bind
      // below, not stored directly.
      View timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }
      // The nested binding is built last, after every direct lookup succeeded, so a missing direct
      // child is reported before anything in the timer layout is touched.
      ItemQuizzesTimerViewBinding binding_timerView = ItemQuizzesTimerViewBinding.bind(timerView);

      // The cast assumes the layout's root is a LinearLayout; a root of any other type passed to
      // bind throws ClassCastException here, and only after all lookups succeeded.
      return new FragmentQuestionBaseBinding((LinearLayout) rootView, addAttachment,
          additionalItems, additionalLayout, answer, attachmentItems, attachmentLayout,
          commentLayout, cpContainer, jsCommentContainer, jsContainer, nextBtn, nextView,
          previousView, questionGroup, questionHint, questionPoints, questionTitle, questionType,
          scrollView, binding_timerView);
    }
    // Reached only when a lookup fails, and reports the resource name, for example
    // "com.dorralia.library:id/answer", so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
