/*
 * Gives typed access to the views of the item_course_alert_view layout, whose root is a
 * NestedScrollView. It holds eleven required children: an image, a RatingBar and its LinearLayout,
 * title and text views, two AppCompatButtons, and score and progress TextViews with a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up the
 * children by id in a fixed order and returns a holder only when all eleven are found; otherwise
 * it throws naming the first missing id. Instances are immutable once built.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCourseAlertViewBinding implements ViewBinding {
  /**
   * getRoot returns this reference with its NestedScrollView type, so callers can use scrolling
   * methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final RatingBar alertRating;

  @NonNull
  public final LinearLayout alertRatingLayout;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final AppCompatButton btnBottom;

  @NonNull
  public final AppCompatButton completeCourse;

  @NonNull
  public final TextView passingScore;

  @NonNull
  public final ConstraintLayout passingScoreLayout;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView scoredScore;

  /**
   * Private, so instances come only from bind, which null-checks all eleven children before
   * calling this.
   */
  private ItemCourseAlertViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView alertImage, @NonNull RatingBar alertRating,
      @NonNull LinearLayout alertRatingLayout, @NonNull TextView alertText,
      @NonNull TextView alertTitle, @NonNull AppCompatButton btnBottom,
      @NonNull AppCompatButton completeCourse, @NonNull TextView passingScore,
      @NonNull ConstraintLayout passingScoreLayout, @NonNull TextView progress,
      @NonNull TextView scoredScore) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.alertRating = alertRating;
    this.alertRatingLayout = alertRatingLayout;
    this.alertText = alertText;
    this.alertTitle = alertTitle;
    this.btnBottom = btnBottom;
    this.completeCourse = completeCourse;
    this.passingScore = passingScore;
    this.passingScoreLayout = passingScoreLayout;
    this.progress = progress;
    this.scoredScore = scoredScore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached. The addView
    // below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_course_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseAlertViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Eleven lookups run in the order the fields are declared. The first null breaks out of the
    // block, which skips the rest and the return and goes to the throw below.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alertRating;
      // The generic lookup result is checked at this assignment, so a view with this id that is
      // not a RatingBar throws ClassCastException instead of the missing-view error.
      RatingBar alertRating = ViewBindings.findChildViewById(rootView, id);
      if (alertRating == null) {
        break missingId;
      }

      id = R.id.alertRatingLayout;
      LinearLayout alertRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertRatingLayout == null) {
        break missingId;
      }

      id = R.id.alertText;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btnBottom;
      // Must be an AppCompatButton, or a subclass of it, for the assignment's type check to pass.
      AppCompatButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.completeCourse;
      AppCompatButton completeCourse = ViewBindings.findChildViewById(rootView, id);
      if (completeCourse == null) {
        break missingId;
      }

      id = R.id.passingScore;
      TextView passingScore = ViewBindings.findChildViewById(rootView, id);
      if (passingScore == null) {
        break missingId;
      }

      id = R.id.passingScoreLayout;
      // A nested ConstraintLayout is required here; a view with this id of another class fails the
      // type check at this assignment.
      ConstraintLayout passingScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (passingScoreLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scoredScore;
      TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
      if (scoredScore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new ItemCourseAlertViewBinding((NestedScrollView) rootView, alertImage, alertRating,
          alertRatingLayout, alertText, alertTitle, btnBottom, completeCourse, passingScore,
          passingScoreLayout, progress, scoredScore);
    }
    // id holds the first id found missing. For example, if the five views before it are present
    // but btnBottom is absent, the message ends in id/btnBottom and completeCourse through
    // scoredScore are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
