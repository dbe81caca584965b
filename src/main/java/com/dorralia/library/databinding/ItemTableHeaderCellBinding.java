/*
 * Gives typed access to the item_table_header_cell layout, a LinearLayout root with one TextView.
 * The inflate methods create the tree and pass it to bind. bind looks up the cell text by ID and
 * returns a binding, or throws naming the ID when that view is missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTableHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellText;

  private ItemTableHeaderCellBinding(@NonNull LinearLayout rootView, @NonNull TextView cellText) {
    this.rootView = rootView;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false lets the inflater derive the root's layout params
    // from parent without adding it; attaching is done by the optional step below.
    View root = inflater.inflate(R.layout.item_table_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableHeaderCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cellText;
      TextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown
      // here.
      return new ItemTableHeaderCellBinding((LinearLayout) rootView, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
