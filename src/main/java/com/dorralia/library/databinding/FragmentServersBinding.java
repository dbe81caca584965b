/*
 * Binds the servers-list layout, whose root is a CoordinatorLayout, to typed fields for the
 * add-server button, the app-bar header, the recycler view and the server-name input. inflate
 * creates the tree and passes its root to bind. bind finds each child by id in a fixed order. For
 * the header it wraps the found view in an ItemAppBarTitleBinding, so the header's own children
 * are reached through appBarLayout.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentServersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton addServer;

  /**
   * A nested binding for an included layout rather than a plain view. It is built from the view
   * with id appBarLayout found in bind.
   */
  @NonNull
  public final ItemAppBarTitleBinding appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final InputLayoutView serverName;

  private FragmentServersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton addServer, @NonNull ItemAppBarTitleBinding appBarLayout,
      @NonNull RecyclerView recyclerView, @NonNull InputLayoutView serverName) {
    this.rootView = rootView;
    this.addServer = addServer;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.serverName = serverName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_servers, parent, false);
    if (attachToParent) {
      // Attaches by hand after an unattached inflate. A true flag with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addServer;
      AppCompatButton addServer = ViewBindings.findChildViewById(rootView, id);
      if (addServer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      // Found as a plain View and checked for null before it is handed to
      // ItemAppBarTitleBinding.bind, so the missing-id error below covers the header as well.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_appBarLayout = ItemAppBarTitleBinding.bind(appBarLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.serverName;
      InputLayoutView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      return new FragmentServersBinding((CoordinatorLayout) rootView, addServer,
          binding_appBarLayout, recyclerView, serverName);
    }
    // Reached only through a break, when id still holds the failed lookup. For example, if
    // recyclerView is absent, the message ends with a name of the form package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
