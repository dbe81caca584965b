/*
 * Binds the fragment_quizz_results layout, giving code direct references to its views through
 * public final fields. inflate creates the tree from the resource and always delegates to bind.
 * bind finds each child by ID in a fixed order, then passes them all to the private constructor.
 * No instance can exist with a null view field: a null lookup leaves the labeled block before the
 * constructor is reached and ends in a NullPointerException naming the first missing ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentQuizzResultsBinding implements ViewBinding {
  /**
   * The layout's root, taken from bind's argument after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout allViews;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout attemptLayout;

  @NonNull
  public final TextView attemptName;

  @NonNull
  public final ConstraintLayout attemptRow;

  @NonNull
  public final TextView attemptTime;

  @NonNull
  public final RecyclerView attemptsList;

  @NonNull
  public final TextView completionTime;

  @NonNull
  public final LinearLayout completionTimeLayout;

  @NonNull
  public final ImageView cpClose;

  @NonNull
  public final ImageView cpMenu;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final RelativeLayout cpTitleLayout;

  @NonNull
  public final TextView finalResult;

  @NonNull
  public final LinearLayout finalResultLayout;

  @NonNull
  public final LinearLayout firstTabs;

  /**
   * Kept as plain View; bind checks only that a view with this ID exists, not its type.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView questionsList;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final LinearLayout resultPointsLayout;

  @NonNull
  public final LinearLayout secondTabs;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeSpent;

  @NonNull
  public final LinearLayout timeSpentLayout;

  /**
   * Private and called only from the end of bind, with arguments in the same order as the fields;
   * swapping two arguments of the same type, such as two TextViews, would still compile but bind
   * the wrong views.
   */
  private FragmentQuizzResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout allViews, @NonNull ImageView arrow,
      @NonNull LinearLayout attemptLayout, @NonNull TextView attemptName,
      @NonNull ConstraintLayout attemptRow, @NonNull TextView attemptTime,
      @NonNull RecyclerView attemptsList, @NonNull TextView completionTime,
      @NonNull LinearLayout completionTimeLayout, @NonNull ImageView cpClose,
      @NonNull ImageView cpMenu, @NonNull TextView cpTitle, @NonNull RelativeLayout cpTitleLayout,
      @NonNull TextView finalResult, @NonNull LinearLayout finalResultLayout,
      @NonNull LinearLayout firstTabs, @NonNull View line, @NonNull RecyclerView questionsList,
      @NonNull TextView resultPoints, @NonNull LinearLayout resultPointsLayout,
      @NonNull LinearLayout secondTabs, @NonNull TextView tag, @NonNull TextView timeSpent,
      @NonNull LinearLayout timeSpentLayout) {
    this.rootView = rootView;
    this.allViews = allViews;
    this.arrow = arrow;
    this.attemptLayout = attemptLayout;
    this.attemptName = attemptName;
    this.attemptRow = attemptRow;
    this.attemptTime = attemptTime;
    this.attemptsList = attemptsList;
    this.completionTime = completionTime;
    this.completionTimeLayout = completionTimeLayout;
    this.cpClose = cpClose;
    this.cpMenu = cpMenu;
    this.cpTitle = cpTitle;
    this.cpTitleLayout = cpTitleLayout;
    this.finalResult = finalResult;
    this.finalResultLayout = finalResultLayout;
    this.firstTabs = firstTabs;
    this.line = line;
    this.questionsList = questionsList;
    this.resultPoints = resultPoints;
    this.resultPointsLayout = resultPointsLayout;
    this.secondTabs = secondTabs;
    this.tag = tag;
    this.timeSpent = timeSpent;
    this.timeSpentLayout = timeSpentLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with a LinearLayout return type, returning the same object bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizzResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching; the caller must place
    // getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizzResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent without adding the view; the add is done below only when requested.
    View root = inflater.inflate(R.layout.fragment_quizz_results, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since parent.addView is called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQuizzResultsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies exactly the lookup that failed.
    int id;
    // Every failed check breaks out to the code after the block; the return at the end is reached
    // only when all lookups found a view. With allViews present but arrow absent, the search stops
    // at R.id.arrow and the later IDs are never looked up.
    missingId: {
      id = R.id.allViews;
      // findChildViewById looks among rootView's descendants and yields null when none has the ID;
      // the assigned type, here ConstraintLayout, must match the real view or the assignment
      // throws ClassCastException.
      ConstraintLayout allViews = ViewBindings.findChildViewById(rootView, id);
      if (allViews == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.attemptLayout;
      LinearLayout attemptLayout = ViewBindings.findChildViewById(rootView, id);
      if (attemptLayout == null) {
        break missingId;
      }

      id = R.id.attemptName;
      TextView attemptName = ViewBindings.findChildViewById(rootView, id);
      if (attemptName == null) {
        break missingId;
      }

      id = R.id.attemptRow;
      ConstraintLayout attemptRow = ViewBindings.findChildViewById(rootView, id);
      if (attemptRow == null) {
        break missingId;
      }

      id = R.id.attemptTime;
      TextView attemptTime = ViewBindings.findChildViewById(rootView, id);
      if (attemptTime == null) {
        break missingId;
      }

      id = R.id.attemptsList;
      // Only located here: this class sets no adapter or layout manager on attemptsList or
      // questionsList.
      RecyclerView attemptsList = ViewBindings.findChildViewById(rootView, id);
      if (attemptsList == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.completionTimeLayout;
      LinearLayout completionTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completionTimeLayout == null) {
        break missingId;
      }

      id = R.id.cpClose;
      ImageView cpClose = ViewBindings.findChildViewById(rootView, id);
      if (cpClose == null) {
        break missingId;
      }

      id = R.id.cpMenu;
      ImageView cpMenu = ViewBindings.findChildViewById(rootView, id);
      if (cpMenu == null) {
        break missingId;
      }

      id = R.id.cpTitle;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cpTitleLayout;
      RelativeLayout cpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpTitleLayout == null) {
        break missingId;
      }

      id = R.id.finalResult;
      TextView finalResult = ViewBindings.findChildViewById(rootView, id);
      if (finalResult == null) {
        break missingId;
      }

      id = R.id.finalResultLayout;
      LinearLayout finalResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalResultLayout == null) {
        break missingId;
      }

      id = R.id.firstTabs;
      LinearLayout firstTabs = ViewBindings.findChildViewById(rootView, id);
      if (firstTabs == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.questionsList;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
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

      id = R.id.secondTabs;
      LinearLayout secondTabs = ViewBindings.findChildViewById(rootView, id);
      if (secondTabs == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.timeSpent;
      TextView timeSpent = ViewBindings.findChildViewById(rootView, id);
      if (timeSpent == null) {
        break missingId;
      }

      id = R.id.timeSpentLayout;
      LinearLayout timeSpentLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSpentLayout == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check of the root's type and comes after all lookups, so
      // a wrongly typed root fails with ClassCastException only once every child was found.
      return new FragmentQuizzResultsBinding((LinearLayout) rootView, allViews, arrow,
          attemptLayout, attemptName, attemptRow, attemptTime, attemptsList, completionTime,
          completionTimeLayout, cpClose, cpMenu, cpTitle, cpTitleLayout, finalResult,
          finalResultLayout, firstTabs, line, questionsList, resultPoints, resultPointsLayout,
          secondTabs, tag, timeSpent, timeSpentLayout);
    }
    // Turns the failing numeric ID into its resource name, for example
    // "com.dorralia.library:id/allViews". getResourceName throws its own exception if the ID is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
