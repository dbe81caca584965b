/*
 * Wraps an item_no_connection tree whose only bound view is the root LinearLayout, exposed again
 * as notAvailable. inflate builds it and bind casts the root, with no child lookups, so binding
 * fails only on a null root or a wrong root type.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_no_connection; notAvailable is the root itself, so an include may give
 * the root another id.
 */
public final class ItemNoConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; showing or hiding it changes the whole layout.
   */
  @NonNull
  public final LinearLayout notAvailable;

  private ItemNoConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notAvailable) {
    this.rootView = rootView;
    this.notAvailable = notAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching is done next when requested.
    View root = inflater.inflate(R.layout.item_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoConnectionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a LinearLayout.
    LinearLayout notAvailable = (LinearLayout) rootView;
    return new ItemNoConnectionBinding((LinearLayout) rootView, notAvailable);
  }
}
