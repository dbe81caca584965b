/*
 * Gives typed access to the item_rating layout, a ConstraintLayout root with five TextViews and a
 * nested ConstraintLayout. The inflate methods create the tree and pass it to bind. bind resolves
 * all six children by ID in alphabetical field order. It returns a binding only when every one is
 * present; the first missing ID stops the search and is reported in the thrown exception.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerName;

  /**
   * A nested ConstraintLayout found by ID inside the root; it is a separate view from rootView,
   * though both share the same type.
   */
  @NonNull
  public final ConstraintLayout rateHeader;

  @NonNull
  public final TextView ratePercent;

  @NonNull
  public final TextView ratePoints;

  @NonNull
  public final TextView ratePosition;

  @NonNull
  public final TextView rateUser;

  /**
   * Private, so the only way to obtain a binding is through bind, which has checked all six
   * children.
   */
  private ItemRatingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerName,
      @NonNull ConstraintLayout rateHeader, @NonNull TextView ratePercent,
      @NonNull TextView ratePoints, @NonNull TextView ratePosition, @NonNull TextView rateUser) {
    this.rootView = rootView;
    this.headerName = headerName;
    this.rateHeader = rateHeader;
    this.ratePercent = ratePercent;
    this.ratePoints = ratePoints;
    this.ratePosition = ratePosition;
    this.rateUser = rateUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater build the root's layout params from
    // parent without adding it; attaching is handled by the following step.
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The six lookups share one id variable that is set before each search, so after a break it
    // identifies the failed view; for example, if rateUser is the only absent child, the first
    // five lookups succeed and the message names rateUser.
    missingId: {
      id = R.id.headerName;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.rateHeader;
      ConstraintLayout rateHeader = ViewBindings.findChildViewById(rootView, id);
      if (rateHeader == null) {
        break missingId;
      }

      id = R.id.ratePercent;
      TextView ratePercent = ViewBindings.findChildViewById(rootView, id);
      if (ratePercent == null) {
        break missingId;
      }

      id = R.id.ratePoints;
      TextView ratePoints = ViewBindings.findChildViewById(rootView, id);
      if (ratePoints == null) {
        break missingId;
      }

      id = R.id.ratePosition;
      TextView ratePosition = ViewBindings.findChildViewById(rootView, id);
      if (ratePosition == null) {
        break missingId;
      }

      id = R.id.rateUser;
      TextView rateUser = ViewBindings.findChildViewById(rootView, id);
      if (rateUser == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemRatingBinding((ConstraintLayout) rootView, headerName, rateHeader,
          ratePercent, ratePoints, ratePosition, rateUser);
    }
    // getResourceName converts the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
