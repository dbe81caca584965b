/*
 * Binds item_profile_my_team_avatars, a ConstraintLayout holding one ImageView and one TextView.
 * inflate creates the views from the layout and sends the root to bind. bind resolves the image
 * first, then the text, and builds the holder. Unlike the LinearLayout rows, getRoot returns a
 * ConstraintLayout, and bind requires the root to be one.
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

public final class ItemProfileMyTeamAvatarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView myTeamsProfileIV;

  @NonNull
  public final TextView myTeamsProfileTV;

  private ItemProfileMyTeamAvatarsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView myTeamsProfileIV, @NonNull TextView myTeamsProfileTV) {
    this.rootView = rootView;
    this.myTeamsProfileIV = myTeamsProfileIV;
    this.myTeamsProfileTV = myTeamsProfileTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMyTeamAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent only shapes layout parameters, and the caller adds the
   * root later. With true, parent must be non-null.
   */
  @NonNull
  public static ItemProfileMyTeamAvatarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_my_team_avatars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMyTeamAvatarsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // The image is checked before the text. If both are missing, the message names only
    // myTeamsProfileIV.
    missingId: {
      id = R.id.myTeamsProfileIV;
      ImageView myTeamsProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (myTeamsProfileIV == null) {
        break missingId;
      }

      id = R.id.myTeamsProfileTV;
      TextView myTeamsProfileTV = ViewBindings.findChildViewById(rootView, id);
      if (myTeamsProfileTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if bind receives a root of
      // another type, even when both children are present.
      return new ItemProfileMyTeamAvatarsBinding((ConstraintLayout) rootView, myTeamsProfileIV,
          myTeamsProfileTV);
    }
    // The message carries the full entry name, such as package:id/myTeamsProfileTV, rather than
    // the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
