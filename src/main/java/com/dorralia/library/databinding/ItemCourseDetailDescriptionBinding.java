/*
 * Binds a view tree inflated from R.layout.item_course_detail_description to seventeen typed child
 * references held in final fields, with a NestedScrollView as the root. The inflate overloads
 * build the tree and pass it to bind; bind can also wrap a tree that already exists. bind looks
 * each child up by ID in a fixed order and constructs the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first ID it could not find, so callers can
 * treat every public field as non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.CustomChipLayout;

public final class ItemCourseDetailDescriptionBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows ViewBinding's View return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RatingBar alertRating;

  @NonNull
  public final LinearLayout alertRatingLayout;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final ConstraintLayout availablePlacesLayout;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final CustomChipLayout competences;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final TextView freePlacesCount;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView materialsCount;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final TextView timeInterval;

  private ItemCourseDetailDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RatingBar alertRating, @NonNull LinearLayout alertRatingLayout,
      @NonNull RecyclerView authors, @NonNull ConstraintLayout availablePlacesLayout,
      @NonNull TextView certificate, @NonNull CustomChipLayout competences,
      @NonNull TextView descTitle, @NonNull TextView freePlacesCount,
      @NonNull LinearLayout jsContainer, @NonNull TextView materialsCount,
      @NonNull LinearLayout metaLayout, @NonNull TextView rating,
      @NonNull ConstraintLayout ratingLayout, @NonNull ImageView ratingStar,
      @NonNull TextView ratingTitle, @NonNull TextView taskCount, @NonNull TextView timeInterval) {
    this.rootView = rootView;
    this.alertRating = alertRating;
    this.alertRatingLayout = alertRatingLayout;
    this.authors = authors;
    this.availablePlacesLayout = availablePlacesLayout;
    this.certificate = certificate;
    this.competences = competences;
    this.descTitle = descTitle;
    this.freePlacesCount = freePlacesCount;
    this.jsContainer = jsContainer;
    this.materialsCount = materialsCount;
    this.metaLayout = metaLayout;
    this.rating = rating;
    this.ratingLayout = ratingLayout;
    this.ratingStar = ratingStar;
    this.ratingTitle = ratingTitle;
    this.taskCount = taskCount;
    this.timeInterval = timeInterval;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root gets no parent-derived layout
   * params and has to be attached by the caller.
   */
  @NonNull
  public static ItemCourseDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned value is always the inflated root; attaching,
    // when asked for, happens in the next step instead.
    View root = inflater.inflate(R.layout.item_course_detail_description, parent, false);
    // A true flag with a null parent fails at addView, so callers that pass true must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: the root is a NestedScrollView containing views with all seventeen IDs below.
   * Order matters only for error reporting: with alertRating and authors both absent, the message
   * names alertRating.
   */
  @NonNull
  public static ItemCourseDetailDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the throw, with id left pointing at the failed lookup;
    // falling through to the return happens only when all checks passed.
    missingId: {
      id = R.id.alertRating;
      RatingBar alertRating = ViewBindings.findChildViewById(rootView, id);
      if (alertRating == null) {
        break missingId;
      }

      id = R.id.alertRatingLayout;
      LinearLayout alertRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertRatingLayout == null) {
        break missingId;
      }

      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.availablePlacesLayout;
      ConstraintLayout availablePlacesLayout = ViewBindings.findChildViewById(rootView, id);
      if (availablePlacesLayout == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.competences;
      // The inferred type makes the lookup cast to CustomChipLayout, so a differently typed view
      // with this ID throws ClassCastException here instead of reaching the null check.
      CustomChipLayout competences = ViewBindings.findChildViewById(rootView, id);
      if (competences == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.freePlacesCount;
      TextView freePlacesCount = ViewBindings.findChildViewById(rootView, id);
      if (freePlacesCount == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.materialsCount;
      TextView materialsCount = ViewBindings.findChildViewById(rootView, id);
      if (materialsCount == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      ConstraintLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.taskCount;
      TextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.timeInterval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView is the last check; a root of another type throws
      // ClassCastException even though every child was found.
      return new ItemCourseDetailDescriptionBinding((NestedScrollView) rootView, alertRating,
          alertRatingLayout, authors, availablePlacesLayout, certificate, competences, descTitle,
          freePlacesCount, jsContainer, materialsCount, metaLayout, rating, ratingLayout, ratingStar,
          ratingTitle, taskCount, timeInterval);
    }
    // Example: if only timeInterval is missing, sixteen lookups succeed, the last check breaks
    // with id set to R.id.timeInterval, and its full resource name, such as
    // "package:id/timeInterval", is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
