/*
 * Binds the six child views of one inflated item_meeting_small row under a RelativeLayout root.
 * inflate and bind share one path: inflate builds the tree, then bind resolves image, name,
 * openHours, status, tag and topLayout in that order. bind stops at the first missing one with a
 * NullPointerException. The resulting holder is immutable and tied to that one tree, so each row
 * keeps its own instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_meeting_small, a meeting row with the same views as item_event_small.
 */
public final class ItemMeetingSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  /**
   * A RelativeLayout child found by id, a different object from the RelativeLayout root returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private ItemMeetingSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView openHours, @NonNull TextView status,
      @NonNull TextView tag, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.openHours = openHours;
    this.status = status;
    this.tag = tag;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout parameters keeps the row root as the returned view.
    // Attaching is a separate step.
    View root = inflater.inflate(R.layout.item_meeting_small, parent, false);
    // attachToParent true with a null parent would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingSmallBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the first view not found. If tag is the only one missing, the
    // message names tag and topLayout is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Each found view must match its declared type; a mismatch fails with ClassCastException at
      // this assignment rather than with the missing-view message.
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

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMeetingSmallBinding((RelativeLayout) rootView, image, name, openHours, status,
          tag, topLayout);
    }
    // getResourceName gives the id's resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
