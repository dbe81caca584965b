/*
 * Gives typed access to the nine views inside the item_event_big layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout, optionally add it to a parent, and
 * pass the new root to bind. bind checks each id in turn. It either returns a binding holding all
 * nine references or throws, naming the first id not found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemEventBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionBtn is typed as the AppCompat button, so bind requires the view with this id to be an
   * AppCompatButton or a subclass of it.
   */
  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageShadow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemEventBigBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionBtn,
      @NonNull ImageView image, @NonNull ImageView imageShadow, @NonNull TextView name,
      @NonNull TextView openHours, @NonNull TextView status, @NonNull TextView tag,
      @NonNull TextView timeInterval, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.image = image;
    this.imageShadow = imageShadow;
    this.name = name;
    this.openHours = openHours;
    this.status = status;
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
  public static ItemEventBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the item comes back detached, and
    // its root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. A true flag here would return
    // parent instead and break the ConstraintLayout cast in bind.
    View root = inflater.inflate(R.layout.item_event_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order, actionBtn through topLayout, decides which id appears in the error when
    // several are absent. For example, with both image and tag missing, the message names image.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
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

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      // rootView must be a ConstraintLayout. Any other view type throws ClassCastException here,
      // after all nine lookups have passed.
      return new ItemEventBigBinding((ConstraintLayout) rootView, actionBtn, image, imageShadow,
          name, openHours, status, tag, timeInterval, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
