/*
 * Binds the team screen layout, rooted in a LinearLayoutCompat, to typed fields. These are a back
 * image, a list recycler, team description and title texts, a general title text and a
 * RelativeLayout toolbar. inflate builds the tree and calls bind. bind resolves the six ids in
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView teamDescription;

  @NonNull
  public final TextView teamTitle;

  @NonNull
  public final TextView title;

  /**
   * Bound only as a RelativeLayout. The binding records no parent-child relation between it and
   * the other fields.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The three TextView parameters share a type, so argument order matters. bind passes them as
   * teamDescription, teamTitle, title to match the fields.
   */
  private FragmentTeamBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView backBtn,
      @NonNull RecyclerView list, @NonNull TextView teamDescription, @NonNull TextView teamTitle,
      @NonNull TextView title, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.list = list;
    this.teamDescription = teamDescription;
    this.teamTitle = teamTitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and carries no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      // First lookup: if backBtn is absent, nothing else is searched and the message names
      // id/backBtn.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.teamDescription;
      TextView teamDescription = ViewBindings.findChildViewById(rootView, id);
      if (teamDescription == null) {
        break missingId;
      }

      id = R.id.teamTitle;
      TextView teamTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTeamBinding((LinearLayoutCompat) rootView, backBtn, list, teamDescription,
          teamTitle, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with String.concat. For example, when only the toolbar lookup failed,
    // it ends with a name of the form package:id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
