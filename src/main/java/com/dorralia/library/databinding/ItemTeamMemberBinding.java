/*
 * Inflates or wraps the item_team_member layout and holds typed references to its ConstraintLayout
 * root and six child views: two ImageViews, a nested ConstraintLayout and three TextViews. Both
 * inflate overloads hand the inflated root to bind, which resolves each child by id in order and
 * throws on the first it cannot find, so the private constructor receives only non-null views.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emailBtn;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView myTeamsProfileTV;

  @NonNull
  public final TextView name;

  private ItemTeamMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emailBtn,
      @NonNull TextView emailTV, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull TextView myTeamsProfileTV,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.emailBtn = emailBtn;
    this.emailTV = emailTV;
    this.image = image;
    this.imageContainer = imageContainer;
    this.myTeamsProfileTV = myTeamsProfileTV;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated ConstraintLayout for bind, while parent still
    // supplies layout params; with true, inflate would return parent.
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The six lookups run in order: if image and name were both absent, the break comes at the
    // third check and the error names R.id.image.
    missingId: {
      id = R.id.emailBtn;
      ImageView emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      // Searched among rootView's descendants, so this ConstraintLayout is distinct from the
      // ConstraintLayout root.
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.myTeamsProfileTV;
      TextView myTeamsProfileTV = ViewBindings.findChildViewById(rootView, id);
      if (myTeamsProfileTV == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemTeamMemberBinding((ConstraintLayout) rootView, emailBtn, emailTV, image,
          imageContainer, myTeamsProfileTV, name);
    }
    // getResourceName maps the failing id back to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
