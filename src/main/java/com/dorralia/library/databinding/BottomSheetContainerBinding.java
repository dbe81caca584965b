/*
 * Wraps the bottom_sheet_container layout, exposing its ConstraintLayout root twice, through
 * getRoot and as hintMainSheet, plus one FrameLayout child named sheetContainer. inflate always
 * ends in bind, which checks that one child and throws if it is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hintMainSheet;

  @NonNull
  public final FrameLayout sheetContainer;

  private BottomSheetContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hintMainSheet, @NonNull FrameLayout sheetContainer) {
    this.rootView = rootView;
    this.hintMainSheet = hintMainSheet;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the inflated root; the optional addView below then
    // attaches it when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup below searches only the descendants of rootView, not rootView itself, so the
      // root is taken directly as hintMainSheet; both fields therefore refer to the same object.
      ConstraintLayout hintMainSheet = (ConstraintLayout) rootView;

      id = R.id.sheetContainer;
      FrameLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      return new BottomSheetContainerBinding((ConstraintLayout) rootView, hintMainSheet,
          sheetContainer);
    }
    // Reached only when sheetContainer was not found; id still holds its ID, which getResourceName
    // turns into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
