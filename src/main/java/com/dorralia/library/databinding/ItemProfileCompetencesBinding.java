/*
 * Binds item_profile_competences, a LinearLayout row with a checkbox, a nested RecyclerView, a
 * progress bar with its text label, and a title. inflate creates the views and routes the root to
 * bind. bind resolves all five children by ID in field order and stops at the first absent one.
 * The nested list is only exposed as a field; nothing here configures it.
 * ItemProfileCompetencesInnerBinding reuses the same progress, progress-text and title IDs on its
 * own layout.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProfileCompetencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a CheckBox, so callers can read or toggle its checked state and attach a change
   * listener like any compound button.
   */
  @NonNull
  public final CheckBox itemCompetenceArrowDown;

  /**
   * The nested list is bound unconfigured. It shows nothing until the caller gives it a layout
   * manager and an adapter.
   */
  @NonNull
  public final RecyclerView itemCompetenceInnerList;

  @NonNull
  public final ProgressBar itemCompetenceProgress;

  @NonNull
  public final TextView itemCompetenceProgressTv;

  @NonNull
  public final TextView itemCompetenceTitleTv;

  private ItemProfileCompetencesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemCompetenceArrowDown,
      @NonNull RecyclerView itemCompetenceInnerList,
      @NonNull ProgressBar itemCompetenceProgress,
      @NonNull TextView itemCompetenceProgressTv,
      @NonNull TextView itemCompetenceTitleTv) {
    this.rootView = rootView;
    this.itemCompetenceArrowDown = itemCompetenceArrowDown;
    this.itemCompetenceInnerList = itemCompetenceInnerList;
    this.itemCompetenceProgress = itemCompetenceProgress;
    this.itemCompetenceProgressTv = itemCompetenceProgressTv;
    this.itemCompetenceTitleTv = itemCompetenceTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCompetencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters during inflation; attaching is done separately by
   * addView. That is why parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ItemProfileCompetencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_competences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCompetencesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // The five lookups run in field order. For example, if the progress bar and the title are both
    // missing, the block breaks at itemCompetenceProgress, id holds that ID, and the title is
    // never checked.
    missingId: {
      id = R.id.itemCompetenceArrowDown;
      CheckBox itemCompetenceArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetenceArrowDown == null) {
        break missingId;
      }

      id = R.id.itemCompetenceInnerList;
      RecyclerView itemCompetenceInnerList = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetenceInnerList == null) {
        break missingId;
      }

      id = R.id.itemCompetenceProgress;
      ProgressBar itemCompetenceProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetenceProgress == null) {
        break missingId;
      }

      id = R.id.itemCompetenceProgressTv;
      TextView itemCompetenceProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetenceProgressTv == null) {
        break missingId;
      }

      id = R.id.itemCompetenceTitleTv;
      TextView itemCompetenceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetenceTitleTv == null) {
        break missingId;
      }

      // The root cast is checked only after all five children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ItemProfileCompetencesBinding((LinearLayout) rootView, itemCompetenceArrowDown,
          itemCompetenceInnerList, itemCompetenceProgress, itemCompetenceProgressTv,
          itemCompetenceTitleTv);
    }
    // The resource name turns the numeric ID into a readable package:id/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
