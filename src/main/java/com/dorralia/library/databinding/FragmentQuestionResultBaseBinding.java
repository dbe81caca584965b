/*
 * Binds the fragment_question_result_base layout: inflate creates the views from that resource and
 * bind collects each required child by ID into public final fields. Both inflate overloads end in
 * bind, and the private constructor is called only from bind once every lookup returned non-null,
 * so a live instance never has a null view field. The lookups follow a fixed order, and the first
 * one that comes back null ends the search with a NullPointerException naming that ID. Every field
 * is a view taken directly from the tree; no nested binding is built.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentQuestionResultBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final LinearLayout answerLayout;

  /**
   * Declared as plain View, so callers get only View methods on it, and bind applies no narrower
   * type to this ID.
   */
  @NonNull
  public final View answerSeparator;

  @NonNull
  public final FrameLayout cpContainer;

  @NonNull
  public final LinearLayout jsQuestion;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final FrameLayout nextView;

  @NonNull
  public final FrameLayout previousView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionType;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final LinearLayout resultPointsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeSpent;

  /**
   * Only bind calls this; the arguments arrive already null-checked and are stored as given.
   */
  private FragmentQuestionResultBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answer, @NonNull LinearLayout answerLayout,
      @NonNull View answerSeparator, @NonNull FrameLayout cpContainer,
      @NonNull LinearLayout jsQuestion, @NonNull TextView nextBtn, @NonNull FrameLayout nextView,
      @NonNull FrameLayout previousView, @NonNull TextView questionTitle,
      @NonNull TextView questionType, @NonNull TextView result, @NonNull TextView resultPoints,
      @NonNull LinearLayout resultPointsLayout, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeSpent) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.answerSeparator = answerSeparator;
    this.cpContainer = cpContainer;
    this.jsQuestion = jsQuestion;
    this.nextBtn = nextBtn;
    this.nextView = nextView;
    this.previousView = previousView;
    this.questionTitle = questionTitle;
    this.questionType = questionType;
    this.result = result;
    this.resultPoints = resultPoints;
    this.resultPointsLayout = resultPointsLayout;
    this.scrollView = scrollView;
    this.timeLayout = timeLayout;
    this.timeSpent = timeSpent;
  }

  /**
   * Returns the LinearLayout that bind received, with a return type narrower than ViewBinding's
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a container's layout
    // parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent, when given, only supplies layout parameters;
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_question_result_base, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // attachToParent true must be paired with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionResultBaseBinding bind(@NonNull View rootView) {
    // Records the ID being looked up; the value left here after a break is the one reported as
    // missing.
    int id;
    // A break from any check jumps to the code after this block, skipping the remaining lookups
    // and the return. Because lookups run top to bottom, if both answer and timeSpent are absent
    // the reported ID is R.id.answer.
    missingId: {
      id = R.id.answer;
      // findChildViewById searches below rootView and returns null for a missing ID; assigning the
      // result to a TextView requires the found view to be of that type, or a ClassCastException
      // is thrown.
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerSeparator;
      View answerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (answerSeparator == null) {
        break missingId;
      }

      id = R.id.cpContainer;
      FrameLayout cpContainer = ViewBindings.findChildViewById(rootView, id);
      if (cpContainer == null) {
        break missingId;
      }

      id = R.id.jsQuestion;
      LinearLayout jsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (jsQuestion == null) {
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

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultPoints;
      TextView resultPoints = ViewBindings.findChildViewById(rootView, id);
      if (resultPoints == null) {
        break missingId;
      }

      id = R.id.resultPointsLayout;
      LinearLayout resultPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultPointsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeSpent;
      TextView timeSpent = ViewBindings.findChildViewById(rootView, id);
      if (timeSpent == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type; a root of another type
      // passed to bind fails here with ClassCastException.
      return new FragmentQuestionResultBaseBinding((LinearLayout) rootView, answer, answerLayout,
          answerSeparator, cpContainer, jsQuestion, nextBtn, nextView, previousView, questionTitle,
          questionType, result, resultPoints, resultPointsLayout, scrollView, timeLayout, timeSpent);
    }
    // Only reached on a failed lookup. The thrown NullPointerException names the missing resource,
    // such as "com.dorralia.library:id/timeSpent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
