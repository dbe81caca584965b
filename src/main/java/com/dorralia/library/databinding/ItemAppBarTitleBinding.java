/*
 * Exposes the back button and centred title of R.layout.item_app_bar_title as final fields.
 * inflate builds the tree and hands it to bind, which looks both views up by id and fails at once
 * if either is missing.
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
 * Binds R.layout.item_app_bar_title, a bar with a back button and a centred title.
 */
public final class ItemAppBarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleCenter;

  private ItemAppBarTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView titleCenter) {
    this.rootView = rootView;
    this.back = back;
    this.titleCenter = titleCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false gives the root proper LayoutParams, and the call
    // still returns the root itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_app_bar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBarTitleBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the absent view. back is checked
    // before titleCenter, so if both are missing only back is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemAppBarTitleBinding((RelativeLayout) rootView, back, titleCenter);
    }
    // getResourceName turns the numeric id into a readable name for the error, for example one
    // ending in "id/titleCenter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
