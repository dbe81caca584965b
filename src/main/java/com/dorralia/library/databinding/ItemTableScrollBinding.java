/*
 * Inflates or wraps the item_table_scroll layout and keeps typed references to its
 * HorizontalScrollView root and the TableLayout inside it. Both inflate overloads end in bind,
 * which looks the table up by id and throws if it is absent, so a returned binding holds no null
 * view.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTableScrollBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TableLayout table;

  private ItemTableScrollBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TableLayout table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but passing parent gives the root the parent's layout params and still
    // returns the root itself; with true, inflate would return parent and the cast in bind would
    // fail.
    View root = inflater.inflate(R.layout.item_table_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableScrollBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // Casts on the assumption that rootView is the HorizontalScrollView root; any other view
      // type throws ClassCastException.
      return new ItemTableScrollBinding((HorizontalScrollView) rootView, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
