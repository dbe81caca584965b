/*
 * Holds typed references to the five views of one inflated item_library_section row. These are the
 * placeholder and title texts, the show-all text, the RecyclerView list and a ProgressBar. Both
 * inflate overloads inflate the layout and feed the tree to bind, which can also wrap a tree
 * created elsewhere. bind checks the ids in a fixed order and throws for the first absent one, so
 * every field of a built instance is non-null. The caller keeps one holder per row and switches
 * between list, progress and placeholder through these fields.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_library_section, one catalogue row: title, show-all link, list, progress and
 * placeholder.
 */
public final class ItemLibrarySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeholderText;

  /**
   * The androidx RecyclerView, so it needs its own adapter and layout manager from the caller.
   */
  @NonNull
  public final RecyclerView recyclerRow;

  @NonNull
  public final TextView rowShowAll;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final ProgressBar sectionProgressView;

  private ItemLibrarySectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeholderText, @NonNull RecyclerView recyclerRow,
      @NonNull TextView rowShowAll, @NonNull TextView rowTitle,
      @NonNull ProgressBar sectionProgressView) {
    this.rootView = rootView;
    this.placeholderText = placeholderText;
    this.recyclerRow = recyclerRow;
    this.rowShowAll = rowShowAll;
    this.rowTitle = rowTitle;
    this.sectionProgressView = sectionProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibrarySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibrarySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the section root itself rather than the parent. The
    // parent only lends its layout parameters.
    View root = inflater.inflate(R.layout.item_library_section, parent, false);
    // A true attachToParent requires a non-null parent for this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibrarySectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order placeholderText, recyclerRow, rowShowAll, rowTitle,
    // sectionProgressView. With recyclerRow missing, id stays R.id.recyclerRow, the message names
    // it, and the last three are never searched.
    missingId: {
      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.recyclerRow;
      RecyclerView recyclerRow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRow == null) {
        break missingId;
      }

      id = R.id.rowShowAll;
      TextView rowShowAll = ViewBindings.findChildViewById(rootView, id);
      if (rowShowAll == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.sectionProgressView;
      ProgressBar sectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sectionProgressView == null) {
        break missingId;
      }

      // Built only after all five lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemLibrarySectionBinding((LinearLayout) rootView, placeholderText, recyclerRow,
          rowShowAll, rowTitle, sectionProgressView);
    }
    // The message uses the resource name of the failing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
