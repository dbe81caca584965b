/*
 * Inflates or wraps the item_task_big layout and holds typed references to its ConstraintLayout
 * root and fourteen child views, among them a button, two images, a ProgressBar and nested
 * layouts. Both inflate overloads pass the inflated root to bind, which resolves each child by id
 * in the order the constructor takes them and throws on the first id it cannot find. Only bind
 * calls the private constructor, and only after every lookup succeeds, so a returned binding has
 * no null field; getRoot hands back the same root that was bound.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTaskBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageShadow;

  @NonNull
  public final TextView materialsCount;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final ConstraintLayout progressLayoutBigTest;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemTaskBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView certificate,
      @NonNull ImageView image, @NonNull ImageView imageShadow,
      @NonNull TextView materialsCount, @NonNull LinearLayout metaLayout,
      @NonNull TextView name, @NonNull TextView openHours, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCount, @NonNull ConstraintLayout progressLayoutBigTest,
      @NonNull TextView tag, @NonNull TextView timeInterval, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.certificate = certificate;
    this.image = image;
    this.imageShadow = imageShadow;
    this.materialsCount = materialsCount;
    this.metaLayout = metaLayout;
    this.name = name;
    this.openHours = openHours;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressLayoutBigTest = progressLayoutBigTest;
    this.tag = tag;
    this.timeInterval = timeInterval;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated ConstraintLayout that bind casts, while
    // passing parent still lets the inflater build layout params for it; inflating with true would
    // make this call return parent.
    View root = inflater.inflate(R.layout.item_task_big, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws here and
      // bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The fourteen lookups run top to bottom with id reassigned before each, so only the first
    // absent view is reported: a layout lacking both image and tag breaks at the third check and
    // names R.id.image, and tag is never searched.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageShadow;
      ImageView imageShadow = ViewBindings.findChildViewById(rootView, id);
      if (imageShadow == null) {
        break missingId;
      }

      id = R.id.materialsCount;
      TextView materialsCount = ViewBindings.findChildViewById(rootView, id);
      if (materialsCount == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openHours;
      TextView openHours = ViewBindings.findChildViewById(rootView, id);
      if (openHours == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCount;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progressLayoutBigTest;
      // findChildViewById searches the views below rootView, not rootView itself, so this nested
      // ConstraintLayout is found separately from the ConstraintLayout root.
      ConstraintLayout progressLayoutBigTest = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutBigTest == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.timeInterval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; any other type throws
      // ClassCastException before a binding exists.
      return new ItemTaskBigBinding((ConstraintLayout) rootView, actionBtn, certificate, image,
          imageShadow, materialsCount, metaLayout, name, openHours, progressBar, progressCount,
          progressLayoutBigTest, tag, timeInterval, topLayout);
    }
    // getResourceName converts the numeric id held at the break into its resource name, so the
    // error points at the absent view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
