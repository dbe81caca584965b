/*
 * Gives typed access to the item_section layout: a LinearLayout root holding a title, a "show all"
 * text, a placeholder text, a RecyclerView and a ProgressBar. The inflate methods build the tree
 * and pass it to bind. bind resolves the five children by ID in alphabetical field order. It
 * returns a binding only when all five are present and otherwise throws, naming the first missing
 * ID.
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

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final RecyclerView recyclerRow;

  @NonNull
  public final TextView rowShowAll;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final ProgressBar sectionProgressView;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private ItemSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView placeholderText,
      @NonNull RecyclerView recyclerRow, @NonNull TextView rowShowAll, @NonNull TextView rowTitle,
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
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with default layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater compute the root's layout params
    // for that parent without adding it; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup first overwrites id, so a break carries out the ID that failed; for example, if
    // placeholderText and recyclerRow resolve but rowShowAll does not, the message names
    // rowShowAll and the last two children are never searched.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException at this point.
      return new ItemSectionBinding((LinearLayout) rootView, placeholderText, recyclerRow,
          rowShowAll, rowTitle, sectionProgressView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
