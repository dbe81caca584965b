/*
 * Binds the views of layout fragment_education to typed fields: the app bar and no-connection
 * includes as nested bindings, plus a TabLayout and a ViewPager2. inflate builds the tree and
 * forwards it to bind. bind checks the four ids in order and calls the private constructor only
 * when none is missing. The tab strip and pager are exposed side by side, and nothing here
 * connects them.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorralia.library.R;

public final class FragmentEducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested bindings rather than raw views, so callers reach the included layouts' children through
   * these objects.
   */
  @NonNull
  public final ItemAppBarMainBinding mainAppBar;

  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentEducationBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppBarMainBinding mainAppBar,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.mainAppBar = mainAppBar;
    this.placeholderNoConnection = placeholderNoConnection;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches here, so the result is the layout
    // root. Attachment, if asked for, follows through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run mainAppBar, placeholderNoConnection, tabs, viewPager; when several are absent,
    // the first in this order is the one named.
    missingId: {
      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarMainBinding binding_mainAppBar = ItemAppBarMainBinding.bind(mainAppBar);

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      // findChildViewById's generic result is cast to the local's type, so a view of another class
      // under this id throws ClassCastException here.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Root cast to LinearLayout; this line is only reached with all four references non-null.
      return new FragmentEducationBinding((LinearLayout) rootView, binding_mainAppBar,
          binding_placeholderNoConnection, tabs, viewPager);
    }
    // Example: if mainAppBar is found but placeholderNoConnection is not, id equals
    // R.id.placeholderNoConnection here and the message ends in id/placeholderNoConnection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
