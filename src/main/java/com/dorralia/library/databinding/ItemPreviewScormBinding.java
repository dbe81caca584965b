/*
 * Gives typed access to seven views of the item_preview_scorm layout under a LinearLayout root: an
 * AppCompatButton, five TextViews and an ImageView. inflate builds the tree and bind finds each
 * view by id, returning a binding only when all seven exist. Otherwise bind throws with the
 * resource name of the first view missing. Fields are set once in the private constructor.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemPreviewScormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView activeTime;

  /**
   * completionTime and scoredScore share their ids with fields of the task binding. Since bind
   * searches only within this root, each binding's fields point at views in its own tree.
   */
  @NonNull
  public final TextView completionTime;

  @NonNull
  public final TextView scoredScore;

  @NonNull
  public final TextView scormDesc;

  @NonNull
  public final ImageView scormImage;

  @NonNull
  public final TextView scormTitle;

  private ItemPreviewScormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView activeTime,
      @NonNull TextView completionTime, @NonNull TextView scoredScore,
      @NonNull TextView scormDesc, @NonNull ImageView scormImage, @NonNull TextView scormTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.activeTime = activeTime;
    this.completionTime = completionTime;
    this.scoredScore = scoredScore;
    this.scormDesc = scormDesc;
    this.scormImage = scormImage;
    this.scormTitle = scormTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewScormBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a parent, so its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewScormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_preview_scorm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewScormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups follow field order and stop at the first null. With actionBtn through scoredScore
    // found and scormDesc missing, id is R.id.scormDesc on exit, and scormImage and scormTitle go
    // unsearched.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.activeTime;
      TextView activeTime = ViewBindings.findChildViewById(rootView, id);
      if (activeTime == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.scoredScore;
      TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
      if (scoredScore == null) {
        break missingId;
      }

      id = R.id.scormDesc;
      TextView scormDesc = ViewBindings.findChildViewById(rootView, id);
      if (scormDesc == null) {
        break missingId;
      }

      id = R.id.scormImage;
      ImageView scormImage = ViewBindings.findChildViewById(rootView, id);
      if (scormImage == null) {
        break missingId;
      }

      id = R.id.scormTitle;
      TextView scormTitle = ViewBindings.findChildViewById(rootView, id);
      if (scormTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast requires a LinearLayout.
      return new ItemPreviewScormBinding((LinearLayout) rootView, actionBtn, activeTime,
          completionTime, scoredScore, scormDesc, scormImage, scormTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
