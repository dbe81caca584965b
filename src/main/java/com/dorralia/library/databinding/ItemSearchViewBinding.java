/*
 * Gives typed access to the item_search_view content, an EditText and a close ImageView. Unlike
 * inflate methods that create a new root, this inflate places the layout's views into a
 * caller-supplied parent and binds against that parent. The binding's root is therefore the
 * container the caller already owns. bind then finds both children by ID and throws for the first
 * one missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText customSearch;

  @NonNull
  public final ImageView customSearchClose;

  private ItemSearchViewBinding(@NonNull View rootView, @NonNull EditText customSearch,
      @NonNull ImageView customSearchClose) {
    this.rootView = rootView;
    this.customSearch = customSearch;
    this.customSearchClose = customSearchClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation,
    // since the content must go into an existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, and
    // bind then searches parent, so rootView ends up being the caller's container rather than a
    // fresh view.
    inflater.inflate(R.layout.item_search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSearchViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so if customSearch is found but customSearchClose is not, the
    // exception names customSearchClose.
    missingId: {
      id = R.id.customSearch;
      EditText customSearch = ViewBindings.findChildViewById(rootView, id);
      if (customSearch == null) {
        break missingId;
      }

      id = R.id.customSearchClose;
      ImageView customSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (customSearchClose == null) {
        break missingId;
      }

      // No cast is applied, so rootView can be any View type, matching the plain View root field.
      return new ItemSearchViewBinding(rootView, customSearch, customSearchClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
