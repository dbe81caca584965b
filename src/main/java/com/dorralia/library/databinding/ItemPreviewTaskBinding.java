/*
 * Gives typed access to eight views of the item_preview_task layout under a LinearLayout root: an
 * AppCompatButton, six TextViews and an ImageView. Both inflate overloads end in bind, which finds
 * each view by id in a fixed order. bind either returns a binding with all eight set or throws
 * with the first missing id's resource name.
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

/**
 * Instances come only from bind, because the constructor is private, so no field of one is ever
 * null.
 */
public final class ItemPreviewTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * actionBtn, completionTime and scoredScore reuse ids that appear in other bindings. Lookups
   * search only this root's subtree, so these fields hold this layout's views.
   */
  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView completionTime;

  @NonNull
  public final TextView numberResponses;

  @NonNull
  public final TextView passType;

  @NonNull
  public final TextView scoredScore;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final ImageView taskImage;

  @NonNull
  public final TextView taskTitle;

  private ItemPreviewTaskBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView completionTime,
      @NonNull TextView numberResponses, @NonNull TextView passType,
      @NonNull TextView scoredScore, @NonNull TextView taskDesc, @NonNull ImageView taskImage,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.completionTime = completionTime;
    this.numberResponses = numberResponses;
    this.passType = passType;
    this.scoredScore = scoredScore;
    this.taskDesc = taskDesc;
    this.taskImage = taskImage;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout params from it, while false keeps the
    // returned view the layout's root rather than parent. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_preview_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If passType is the first missing view, id is R.id.passType when the block is left. The three
    // views before it were found, and scoredScore, taskDesc, taskImage and taskTitle are never
    // searched.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.completionTime;
      TextView completionTime = ViewBindings.findChildViewById(rootView, id);
      if (completionTime == null) {
        break missingId;
      }

      id = R.id.numberResponses;
      TextView numberResponses = ViewBindings.findChildViewById(rootView, id);
      if (numberResponses == null) {
        break missingId;
      }

      id = R.id.passType;
      TextView passType = ViewBindings.findChildViewById(rootView, id);
      if (passType == null) {
        break missingId;
      }

      id = R.id.scoredScore;
      TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
      if (scoredScore == null) {
        break missingId;
      }

      id = R.id.taskDesc;
      TextView taskDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.taskImage;
      ImageView taskImage = ViewBindings.findChildViewById(rootView, id);
      if (taskImage == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      return new ItemPreviewTaskBinding((LinearLayout) rootView, actionBtn, completionTime,
          numberResponses, passType, scoredScore, taskDesc, taskImage, taskTitle);
    }
    // getResourceName gives the full package:type/entry name, and the NullPointerException carries
    // it so the missing id in the layout is named in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
