/*
 * Wraps the bottom_sheet_languages layout in typed references to its back image, its RecyclerView
 * of items and the sheet root. Inflation hands the tree to bind, which finds the two children by
 * id and only then builds the object. The sheet field and the root field refer to the same
 * ConstraintLayout, taken from the root passed in.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languagesBack;

  @NonNull
  public final RecyclerView languagesItems;

  @NonNull
  public final ConstraintLayout languagesSheet;

  private BottomSheetLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languagesBack, @NonNull RecyclerView languagesItems,
      @NonNull ConstraintLayout languagesSheet) {
    this.rootView = rootView;
    this.languagesBack = languagesBack;
    this.languagesItems = languagesItems;
    this.languagesSheet = languagesSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_languages, parent, false);
    if (attachToParent) {
      // Runs only on request; with attachToParent true and a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLanguagesBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.languagesBack;
      ImageView languagesBack = ViewBindings.findChildViewById(rootView, id);
      if (languagesBack == null) {
        break missingId;
      }

      id = R.id.languagesItems;
      RecyclerView languagesItems = ViewBindings.findChildViewById(rootView, id);
      if (languagesItems == null) {
        break missingId;
      }

      // The sheet is the root view, so no lookup is made; it is cast after the child lookups, so a
      // missing child is reported before a wrongly typed root would be.
      ConstraintLayout languagesSheet = (ConstraintLayout) rootView;

      return new BottomSheetLanguagesBinding((ConstraintLayout) rootView, languagesBack,
          languagesItems, languagesSheet);
    }
    // Reached only from a break, with id holding the first lookup that failed, either
    // languagesBack or languagesItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
