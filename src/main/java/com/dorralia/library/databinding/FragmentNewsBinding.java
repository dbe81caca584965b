/*
 * Binds the fragment_news layout, whose root is a LinearLayout. It holds a RecyclerView and a
 * SwipeRefreshLayout directly, plus three included sections wrapped in their own bindings. bind
 * checks ids in a fixed order, builds each nested binding as soon as its view is found, and throws
 * with the name of the first absent id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app bar, news item and no-connection sections are exposed as nested bindings, so their
   * inner views are reached through these fields rather than through this class.
   */
  @NonNull
  public final ItemAppBarMainBinding mainAppBar;

  @NonNull
  public final ItemNewsBinding pinnedNew;

  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppBarMainBinding mainAppBar, @NonNull ItemNewsBinding pinnedNew,
      @NonNull ItemNoConnectionBinding placeholderNoConnection,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.mainAppBar = mainAppBar;
    this.pinnedNew = pinnedNew;
    this.placeholderNoConnection = placeholderNoConnection;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: mainAppBar, pinnedNew, placeholderNoConnection, recyclerView,
   * swipeRefreshLayout. A layout missing both pinnedNew and recyclerView therefore reports
   * pinnedNew.
   */
  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mainAppBar;
      // Each include is looked up as a plain View and null-checked before its own bind runs, so an
      // absent include is reported under this layout's id.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      // Built right after its check and before the later lookups, so the nested binding's own
      // checks run at this point in the sequence.
      ItemAppBarMainBinding binding_mainAppBar = ItemAppBarMainBinding.bind(mainAppBar);

      id = R.id.pinnedNew;
      View pinnedNew = ViewBindings.findChildViewById(rootView, id);
      if (pinnedNew == null) {
        break missingId;
      }
      ItemNewsBinding binding_pinnedNew = ItemNewsBinding.bind(pinnedNew);

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Every argument is non-null at this point, and the cast assumes a LinearLayout root.
      return new FragmentNewsBinding((LinearLayout) rootView, binding_mainAppBar, binding_pinnedNew,
          binding_placeholderNoConnection, recyclerView, swipeRefreshLayout);
    }
    // Resource name of the id that broke out of the block, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
