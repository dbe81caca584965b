/*
 * Collects the nine views of one inflated item_meeting_big card into final typed fields under a
 * ConstraintLayout root. inflate creates the card and delegates to bind. bind looks each child up
 * in a fixed order and throws a NullPointerException naming the first missing id, so a built
 * holder has no null fields. Callers fill text, images and the action button through these fields
 * after binding. Changing a view's type in the layout requires the matching field type here, or
 * the assignment from findChildViewById fails with ClassCastException.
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

/**
 * Binds R.layout.item_meeting_big, a meeting card with the same views as item_event_big.
 */
public final class ItemMeetingBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the appcompat button, so the layout element must be an AppCompatButton or a subclass.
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

  /**
   * A RelativeLayout inside the card, distinct from the ConstraintLayout root.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private ItemMeetingBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull ImageView image, @NonNull ImageView imageShadow,
      @NonNull TextView name, @NonNull TextView openHours, @NonNull TextView status,
      @NonNull TextView tag, @NonNull TextView timeInterval, @NonNull RelativeLayout topLayout) {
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
  public static ItemMeetingBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the card root while the parent supplies layout
    // parameters. The card is attached separately below when asked.
    View root = inflater.inflate(R.layout.item_meeting_big, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingBigBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the first missing id. For
    // example, if actionBtn through name are found but openHours is absent, the message names
    // openHours and status, tag, timeInterval and topLayout are never searched.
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

      // R.id.name is shared with other layouts; lookup is limited to this card's tree, so the name
      // view of another card is never matched.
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

      // Reached only after all nine lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemMeetingBigBinding((ConstraintLayout) rootView, actionBtn, image, imageShadow,
          name, openHours, status, tag, timeInterval, topLayout);
    }
    // Converts the failing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
