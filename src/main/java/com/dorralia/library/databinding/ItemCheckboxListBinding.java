/*
 * Gives typed access to the views of the item_checkbox_list layout: a LinearLayout root holding
 * listCount, listDot and textView. Either inflate the layout, which hands off to bind, or pass an
 * already inflated root straight to bind. bind finds each child by id in a fixed order and builds
 * the holder only when all three are found.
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

public final class ItemCheckboxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listCount;

  @NonNull
  public final View listDot;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, which has already checked that every child is
   * non-null.
   */
  private ItemCheckboxListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listCount, @NonNull View listDot, @NonNull TextView textView) {
    this.rootView = rootView;
    this.listCount = listCount;
    this.listDot = listDot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so parent can still supply its layout
    // params. Attaching happens separately below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_checkbox_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.listCount;
      TextView listCount = ViewBindings.findChildViewById(rootView, id);
      if (listCount == null) {
        break missingId;
      }

      id = R.id.listDot;
      View listDot = ViewBindings.findChildViewById(rootView, id);
      if (listDot == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCheckboxListBinding((LinearLayout) rootView, listCount, listDot, textView);
    }
    // Only a break reaches this line, so id holds the first id whose lookup returned null.
    // getResourceName gives it in package:type/entry form, for example ending in id/listDot when
    // listCount was found but listDot was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
