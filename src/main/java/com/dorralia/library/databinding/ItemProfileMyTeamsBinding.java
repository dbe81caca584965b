/*
 * Binds item_profile_my_teams, a ConstraintLayout with a title TextView and a RecyclerView.
 * inflate produces the root and hands it to bind. bind checks both children in order and builds a
 * holder with final fields. The list comes back without an adapter or a layout manager, so callers
 * configure it after binding.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProfileMyTeamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myTeamTitle;

  @NonNull
  public final RecyclerView myTeamUsersList;

  private ItemProfileMyTeamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myTeamTitle, @NonNull RecyclerView myTeamUsersList) {
    this.rootView = rootView;
    this.myTeamTitle = myTeamTitle;
    this.myTeamUsersList = myTeamUsersList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMyTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater for layout parameters only. Attaching happens through
   * addView, so a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ItemProfileMyTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_my_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMyTeamsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.myTeamTitle;
      TextView myTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (myTeamTitle == null) {
        break missingId;
      }

      // Unlike the other IDs here, this resource ID is in snake case. The field name
      // myTeamUsersList is its camelCase form, and a failure message shows the snake-case name.
      id = R.id.my_team_users_list;
      RecyclerView myTeamUsersList = ViewBindings.findChildViewById(rootView, id);
      if (myTeamUsersList == null) {
        break missingId;
      }

      // Both children are found before the root is cast. A root other than ConstraintLayout throws
      // ClassCastException here.
      return new ItemProfileMyTeamsBinding((ConstraintLayout) rootView, myTeamTitle,
          myTeamUsersList);
    }
    // getResourceName turns whichever ID failed last into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
