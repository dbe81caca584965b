/*
 * Exposes the three views of a list row in R.layout.item_block_list: the count text, the dot and
 * the item text. inflate creates the tree and passes its root to bind. bind resolves listCount,
 * listDot and textView in that order and throws at the first missing one. Both marker views are
 * always bound, whichever one a row shows.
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

/**
 * Binds R.layout.item_block_list, one list row with a number or a dot.
 */
public final class ItemBlockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listCount;

  /**
   * A plain View, so only View methods such as visibility are available on it without a cast.
   */
  @NonNull
  public final View listDot;

  @NonNull
  public final TextView textView;

  private ItemBlockListBinding(@NonNull LinearLayout rootView, @NonNull TextView listCount,
      @NonNull View listDot, @NonNull TextView textView) {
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
  public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root matching LayoutParams, and attaching is done by hand so the root is
    // returned. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just searched for. Example: if listDot and textView are both absent,
    // the loop breaks at listDot and reports it.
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemBlockListBinding((LinearLayout) rootView, listCount, listDot, textView);
    }
    // getResourceName makes the error readable, giving for example a name ending in "id/textView"
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
