/*
 * Wraps the bottom_sheet_course_rating_dialog layout in typed fields: a RatingBar, one TextView
 * named rating, and five numbered sets of ProgressBar, mark TextView and star TextView. Both
 * inflate overloads inflate the layout and hand the root to bind, which fetches all seventeen
 * children in a fixed order and builds the binding through the private constructor. The numbered
 * fields are independent views; nothing here links bar1 to mark1 or star1, so any pairing is up to
 * the caller. A child that cannot be found stops bind with a NullPointerException naming that
 * child's resource.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetCourseRatingDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar alertRating;

  @NonNull
  public final ProgressBar bar1;

  @NonNull
  public final ProgressBar bar2;

  @NonNull
  public final ProgressBar bar3;

  @NonNull
  public final ProgressBar bar4;

  @NonNull
  public final ProgressBar bar5;

  @NonNull
  public final TextView mark1;

  @NonNull
  public final TextView mark2;

  @NonNull
  public final TextView mark3;

  @NonNull
  public final TextView mark4;

  @NonNull
  public final TextView mark5;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView star1;

  @NonNull
  public final TextView star2;

  @NonNull
  public final TextView star3;

  @NonNull
  public final TextView star4;

  @NonNull
  public final TextView star5;

  private BottomSheetCourseRatingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar alertRating, @NonNull ProgressBar bar1, @NonNull ProgressBar bar2,
      @NonNull ProgressBar bar3, @NonNull ProgressBar bar4, @NonNull ProgressBar bar5,
      @NonNull TextView mark1, @NonNull TextView mark2, @NonNull TextView mark3,
      @NonNull TextView mark4, @NonNull TextView mark5, @NonNull TextView rating,
      @NonNull TextView star1, @NonNull TextView star2, @NonNull TextView star3,
      @NonNull TextView star4, @NonNull TextView star5) {
    this.rootView = rootView;
    this.alertRating = alertRating;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.bar5 = bar5;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.mark5 = mark5;
    this.rating = rating;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCourseRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCourseRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the return is the layout's
    // own root; addView below then attaches it, and bind receives the right view either way.
    View root = inflater.inflate(R.layout.bottom_sheet_course_rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCourseRatingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order alertRating, bar1 to bar5, mark1 to mark5, rating, star1 to star5;
    // for example, if both mark2 and star4 are absent, the break happens at mark2 and only mark2
    // is reported.
    missingId: {
      id = R.id.alertRating;
      RatingBar alertRating = ViewBindings.findChildViewById(rootView, id);
      if (alertRating == null) {
        break missingId;
      }

      id = R.id.bar1;
      ProgressBar bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      ProgressBar bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      ProgressBar bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar4;
      ProgressBar bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.bar5;
      ProgressBar bar5 = ViewBindings.findChildViewById(rootView, id);
      if (bar5 == null) {
        break missingId;
      }

      id = R.id.mark1;
      TextView mark1 = ViewBindings.findChildViewById(rootView, id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark2;
      TextView mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      TextView mark3 = ViewBindings.findChildViewById(rootView, id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark4;
      TextView mark4 = ViewBindings.findChildViewById(rootView, id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.mark5;
      TextView mark5 = ViewBindings.findChildViewById(rootView, id);
      if (mark5 == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.star1;
      TextView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      TextView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      TextView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      TextView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      TextView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the cast means the layout root
      // must be a LinearLayout.
      return new BottomSheetCourseRatingDialogBinding((LinearLayout) rootView, alertRating, bar1,
          bar2, bar3, bar4, bar5, mark1, mark2, mark3, mark4, mark5, rating, star1, star2, star3,
          star4, star5);
    }
    // id holds the ID of the lookup that failed, so the resource name in the message identifies
    // exactly which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
