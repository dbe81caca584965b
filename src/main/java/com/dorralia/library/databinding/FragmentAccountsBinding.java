/*
 * Gives typed access to the fragment_accounts tree: a search field, a RecyclerView, a
 * SwipeRefreshLayout and an included placeholderNoConnection layout. bind looks the views up in a
 * fixed order and wraps the placeholder in its own ItemNoConnectionBinding, so callers reach the
 * placeholder's inner views through that nested holder. inflate only builds the tree and passes it
 * to bind.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.fragment_accounts: account search and list.
 */
public final class FragmentAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested holder for the included layout, bound from the view found under the
   * placeholderNoConnection id.
   */
  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull RecyclerView recyclerView,
      @NonNull EditText search, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.placeholderNoConnection = placeholderNoConnection;
    this.recyclerView = recyclerView;
    this.search = search;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below. Because id is reassigned before every search, the
    // message names the first missing view in this order.
    missingId: {
      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      // The nested bind checks the placeholder's own children and throws its own exception if one
      // is missing, before recyclerView is searched.
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reaching here means every lookup succeeded. The root must be a LinearLayout or the cast
      // fails.
      return new FragmentAccountsBinding((LinearLayout) rootView, binding_placeholderNoConnection,
          recyclerView, search, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
