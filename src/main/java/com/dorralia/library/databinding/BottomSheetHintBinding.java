/*
 * Wraps the inflated bottom_sheet_hint layout in an object holding typed references to its root
 * and two text views. Both inflate methods end in bind, which looks up each child by id and builds
 * the object only when every lookup succeeds, so a live instance never holds a null view.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hintMainSheet;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintTitle;

  private BottomSheetHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hintMainSheet, @NonNull TextView hintText,
      @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.hintMainSheet = hintMainSheet;
    this.hintText = hintText;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the view; adding is done next, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHintBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The sheet is the root itself, so it is cast, not searched for; a root of another type
      // fails here with a ClassCastException.
      ConstraintLayout hintMainSheet = (ConstraintLayout) rootView;

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      return new BottomSheetHintBinding((ConstraintLayout) rootView, hintMainSheet, hintText,
          hintTitle);
    }
    // Lookups run in order, so with both text views missing the message names hintText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
