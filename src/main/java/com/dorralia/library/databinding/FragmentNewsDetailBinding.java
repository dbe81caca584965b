/*
 * Gives typed access to the fragment_news_detail tree under a FrameLayout root: twelve children,
 * two of them included layouts wrapped in their own bindings. Both inflate overloads produce the
 * tree and call bind, which searches the ids in alphabetical order and stops at the first one
 * missing. All fields are final and filled once by the private constructor. Replacing a view in
 * the tree later is not reflected here.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dorralia.library.R;

/**
 * Binds R.layout.fragment_news_detail: collapsing cover, title bar and the news content.
 */
public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView likes;

  /**
   * Nested holder for the included title bar. Its inner views are reached through it rather than
   * through fields of this class.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final CoordinatorLayout mainViewContainer;

  /**
   * Nested holder for the included placeholderNoConnection layout, bound after mainViewContainer
   * is found.
   */
  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  private FragmentNewsDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backWhite, @NonNull LinearLayout contentView, @NonNull TextView date,
      @NonNull TextView itemDesc, @NonNull ImageView itemImage, @NonNull TextView itemTitle,
      @NonNull LinearLayout jsContainer, @NonNull TextView likes,
      @NonNull ItemAppBarTitleBinding mainAppBar, @NonNull CoordinatorLayout mainViewContainer,
      @NonNull ItemNoConnectionBinding placeholderNoConnection) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backWhite = backWhite;
    this.contentView = contentView;
    this.date = date;
    this.itemDesc = itemDesc;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.jsContainer = jsContainer;
    this.likes = likes;
    this.mainAppBar = mainAppBar;
    this.mainViewContainer = mainViewContainer;
    this.placeholderNoConnection = placeholderNoConnection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the root without
   * container layout parameters.
   */
  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attachment is a separate step so
    // that bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every branch below sets id before its lookup and breaks on null. With twelve lookups, the
    // exception names the first absent id, for example date if appBar, backWhite and contentView
    // exist but date does not.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backWhite;
      ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
      if (backWhite == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      // The include is found as a plain View and then bound by ItemAppBarTitleBinding, which
      // checks its inner views and throws its own exception if one is missing.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.mainViewContainer;
      CoordinatorLayout mainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      // The second include follows the same pattern. A failure inside ItemNoConnectionBinding.bind
      // escapes directly and never reaches the throw at the end of this method.
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      // This line is reached only when all twelve lookups succeed. The root must be a FrameLayout,
      // matching getRoot's return type.
      return new FragmentNewsDetailBinding((FrameLayout) rootView, appBar, backWhite, contentView,
          date, itemDesc, itemImage, itemTitle, jsContainer, likes, binding_mainAppBar,
          mainViewContainer, binding_placeholderNoConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
