/*
 * Gives typed access to the item_table_cell layout, a LinearLayout root holding one TextView.
 * inflate builds the tree and calls bind. bind finds the cell text by ID and returns a binding, or
 * throws with that ID's name when it is missing.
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

public final class ItemTableCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellText;

  private ItemTableCellBinding(@NonNull LinearLayout rootView, @NonNull TextView cellText) {
    this.rootView = rootView;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params suited to parent
    // without adding the root; the addView below attaches only on request.
    View root = inflater.inflate(R.layout.item_table_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cellText;
      TextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new ItemTableCellBinding((LinearLayout) rootView, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
