/*
 * Gives typed access to the eleven required views of the item_test_detail_description layout,
 * whose top element is a NestedScrollView. The inflate overloads create the view tree and hand it
 * to bind. bind checks each id under the root in a fixed order, builds the object through the
 * private constructor, and otherwise raises a NullPointerException that names the first id not
 * found. Fields are final and set once, so the object only mirrors the tree it was bound to.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestDetailDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that inflate adds to the parent when attaching is
   * requested.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final LinearLayout authorsLayout;

  @NonNull
  public final TextView availableTries;

  @NonNull
  public final TextView competenciesBtn;

  @NonNull
  public final TextView conditionsScoringAttempts;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView numberQuestions;

  @NonNull
  public final LinearLayout parentJsContainer;

  @NonNull
  public final TextView passingScore;

  @NonNull
  public final LinearLayout promoLink;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ItemTestDetailDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView authors, @NonNull LinearLayout authorsLayout,
      @NonNull TextView availableTries, @NonNull TextView competenciesBtn,
      @NonNull TextView conditionsScoringAttempts, @NonNull LinearLayout jsContainer,
      @NonNull LinearLayout metaLayout, @NonNull TextView numberQuestions,
      @NonNull LinearLayout parentJsContainer, @NonNull TextView passingScore,
      @NonNull LinearLayout promoLink) {
    this.rootView = rootView;
    this.authors = authors;
    this.authorsLayout = authorsLayout;
    this.availableTries = availableTries;
    this.competenciesBtn = competenciesBtn;
    this.conditionsScoringAttempts = conditionsScoringAttempts;
    this.jsContainer = jsContainer;
    this.metaLayout = metaLayout;
    this.numberQuestions = numberQuestions;
    this.parentJsContainer = parentJsContainer;
    this.passingScore = passingScore;
    this.promoLink = promoLink;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the root element's layout attributes
   * unresolved until the view is added somewhere.
   */
  @NonNull
  public static ItemTestDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. parent only supplies the type of layout
    // parameters, and addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree that already exists, as long as all eleven ids are present beneath
   * it.
   */
  @NonNull
  public static ItemTestDetailDescriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.authorsLayout;
      LinearLayout authorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorsLayout == null) {
        break missingId;
      }

      id = R.id.availableTries;
      TextView availableTries = ViewBindings.findChildViewById(rootView, id);
      if (availableTries == null) {
        break missingId;
      }

      id = R.id.competenciesBtn;
      TextView competenciesBtn = ViewBindings.findChildViewById(rootView, id);
      if (competenciesBtn == null) {
        break missingId;
      }

      id = R.id.conditionsScoringAttempts;
      TextView conditionsScoringAttempts = ViewBindings.findChildViewById(rootView, id);
      if (conditionsScoringAttempts == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      // R.id.metaLayout is one constant shared with other layouts in this package. The search is
      // limited to rootView's subtree, so views with the same id elsewhere are not picked up.
      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.numberQuestions;
      TextView numberQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberQuestions == null) {
        break missingId;
      }

      id = R.id.parentJsContainer;
      LinearLayout parentJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentJsContainer == null) {
        break missingId;
      }

      id = R.id.passingScore;
      TextView passingScore = ViewBindings.findChildViewById(rootView, id);
      if (passingScore == null) {
        break missingId;
      }

      id = R.id.promoLink;
      LinearLayout promoLink = ViewBindings.findChildViewById(rootView, id);
      if (promoLink == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // NestedScrollView.
      return new ItemTestDetailDescriptionBinding((NestedScrollView) rootView, authors,
          authorsLayout, availableTries, competenciesBtn, conditionsScoringAttempts, jsContainer,
          metaLayout, numberQuestions, parentJsContainer, passingScore, promoLink);
    }
    // Example: with authors present and authorsLayout absent, id was last set to
    // R.id.authorsLayout, so the message ends in a name of the form package:id/authorsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
