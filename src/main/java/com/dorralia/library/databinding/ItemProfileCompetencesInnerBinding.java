/*
 * Binds item_profile_competences_inner, a LinearLayout holding a progress bar, its text label and
 * a title. inflate creates the tree and delegates to bind. bind looks up progress, progress text
 * and title in that order and wraps them with the root. The three field names and IDs match those
 * in ItemProfileCompetencesBinding, so code filling either row addresses the same names. The two
 * holders are still separate types, sharing nothing beyond the ViewBinding interface.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProfileCompetencesInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The range and value stay as the layout defines them until a caller sets progress after
   * binding.
   */
  @NonNull
  public final ProgressBar itemCompetenceProgress;

  @NonNull
  public final TextView itemCompetenceProgressTv;

  @NonNull
  public final TextView itemCompetenceTitleTv;

  private ItemProfileCompetencesInnerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemCompetenceProgress, @NonNull TextView itemCompetenceProgressTv,
      @NonNull TextView itemCompetenceTitleTv) {
    this.rootView = rootView;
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
  public static ItemProfileCompetencesInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only. When attachToParent is true it must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ItemProfileCompetencesInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_competences_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCompetencesInnerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // Checks run progress, progress text, then title. For example, with only the title missing,
    // two lookups succeed and id ends as R.id.itemCompetenceTitleTv for the message.
    missingId: {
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

      // The root is cast only once all three children exist. Any root type other than LinearLayout
      // throws ClassCastException.
      return new ItemProfileCompetencesInnerBinding((LinearLayout) rootView,
          itemCompetenceProgress, itemCompetenceProgressTv, itemCompetenceTitleTv);
    }
    // The exception is a NullPointerException carrying the entry name, so the failure is reported
    // when binding, not later when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
