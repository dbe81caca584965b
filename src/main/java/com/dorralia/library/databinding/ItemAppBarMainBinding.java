/*
 * Gives callers typed fields for every view in the main-tabs header so they never search the tree
 * themselves. Both inflate overloads build the tree from R.layout.item_app_bar_main and pass its
 * root to bind. bind can also be called on a tree inflated elsewhere. It resolves each child by
 * id, stops at the first one that is absent, and builds the object only when all are present. The
 * notification field is a nested binding over the included layout, so its inner views are reached
 * through it. All fields are set once and never change afterwards.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.CustomSearchView;

/**
 * Binds R.layout.item_app_bar_main, the header of the main tabs: title, search field, back,
 * filter and user buttons and the included notification bell.
 */
public final class ItemAppBarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final ImageView appFilter;

  @NonNull
  public final CustomSearchView appSearch;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView appUser;

  @NonNull
  public final NotificationLayoutBinding notification;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of these fields is ever
   * null.
   */
  private ItemAppBarMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appBack,
      @NonNull ImageView appFilter, @NonNull CustomSearchView appSearch, @NonNull TextView appTitle,
      @NonNull ImageView appUser, @NonNull NotificationLayoutBinding notification) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.appFilter = appFilter;
    this.appSearch = appSearch;
    this.appTitle = appTitle;
    this.appUser = appUser;
    this.notification = notification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type. Attaching is
    // done in the next step so the inflater returns the new root and not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path. id always holds the id of the lookup in
    // progress, so the message names the first missing view in the order appBack, appFilter,
    // appSearch, appTitle, appUser, notification.
    missingId: {
      id = R.id.appBack;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = R.id.appFilter;
      ImageView appFilter = ViewBindings.findChildViewById(rootView, id);
      if (appFilter == null) {
        break missingId;
      }

      id = R.id.appSearch;
      CustomSearchView appSearch = ViewBindings.findChildViewById(rootView, id);
      if (appSearch == null) {
        break missingId;
      }

      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.appUser;
      ImageView appUser = ViewBindings.findChildViewById(rootView, id);
      if (appUser == null) {
        break missingId;
      }

      id = R.id.notification;
      // This is fetched as a plain View because the id marks an included layout. Its root is then
      // wrapped by NotificationLayoutBinding.bind.
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      NotificationLayoutBinding binding_notification = NotificationLayoutBinding.bind(notification);

      // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemAppBarMainBinding((RelativeLayout) rootView, appBack, appFilter, appSearch,
          appTitle, appUser, binding_notification);
    }
    // Example: if appSearch is absent, id is still R.id.appSearch, and the message ends with
    // "id/appSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
