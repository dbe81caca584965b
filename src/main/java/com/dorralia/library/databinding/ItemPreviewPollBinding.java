/*
 * Gives typed access to five views of the item_preview_poll layout under a LinearLayout root: an
 * AppCompatButton, three TextViews and an ImageView. inflate builds the tree and bind resolves
 * each view by id. bind returns a binding only when all five exist, and otherwise throws with the
 * first missing id's name.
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

public final class ItemPreviewPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.actionBtn is an app-wide id also used by the scorm and task bindings. bind searches only
   * inside this root, so each binding gets the button from its own tree.
   */
  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView numberQuestions;

  @NonNull
  public final TextView pollDesc;

  @NonNull
  public final ImageView pollImage;

  @NonNull
  public final TextView pollTitle;

  private ItemPreviewPollBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView numberQuestions,
      @NonNull TextView pollDesc, @NonNull ImageView pollImage, @NonNull TextView pollTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.numberQuestions = numberQuestions;
    this.pollDesc = pollDesc;
    this.pollImage = pollImage;
    this.pollTitle = pollTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the inflated root as the value passed to bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPollBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order is actionBtn, numberQuestions, pollDesc, pollImage, pollTitle. If only
    // pollImage is absent, the first three pass, the message names pollImage, and pollTitle is not
    // searched.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.numberQuestions;
      TextView numberQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberQuestions == null) {
        break missingId;
      }

      id = R.id.pollDesc;
      TextView pollDesc = ViewBindings.findChildViewById(rootView, id);
      if (pollDesc == null) {
        break missingId;
      }

      id = R.id.pollImage;
      ImageView pollImage = ViewBindings.findChildViewById(rootView, id);
      if (pollImage == null) {
        break missingId;
      }

      id = R.id.pollTitle;
      TextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      return new ItemPreviewPollBinding((LinearLayout) rootView, actionBtn, numberQuestions,
          pollDesc, pollImage, pollTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
