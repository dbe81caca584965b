/*
 * Binds the item_test_open_description layout, a NestedScrollView holding three required views, to
 * typed fields. Both inflate overloads finish in bind, which finds authors, descTitle and
 * jsContainer in that order under the root. If one is absent, bind throws a NullPointerException
 * naming the first one missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestOpenDescriptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final LinearLayout jsContainer;

  private ItemTestOpenDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView authors, @NonNull TextView descTitle,
      @NonNull LinearLayout jsContainer) {
    this.rootView = rootView;
    this.authors = authors;
    this.descTitle = descTitle;
    this.jsContainer = jsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes are not turned into layout
   * parameters.
   */
  @NonNull
  public static ItemTestOpenDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestOpenDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_test_open_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestOpenDescriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Leaving this labeled block through break means a lookup returned null; reaching the return
    // means all three views were found.
    missingId: {
      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      return new ItemTestOpenDescriptionBinding((NestedScrollView) rootView, authors, descTitle,
          jsContainer);
    }
    // Example: if jsContainer is missing, id holds R.id.jsContainer and the message names it in
    // the form package:id/jsContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
