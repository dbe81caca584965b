/*
 * Gives typed access to the views of the fragment_library layout: a chip filter row, tabs, a
 * pager, an info text and two included sub-layouts that are wrapped in their own bindings. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each required view once
 * and throws as soon as one is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.dorralia.library.R;

public final class FragmentLibraryBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, so getRoot can return that narrower type instead of
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView chipParent;

  @NonNull
  public final ChipGroup filterParent;

  /**
   * Holds the included app bar as its own binding, so callers reach its inner views through
   * mainAppBar rather than looking them up again here.
   */
  @NonNull
  public final ItemAppBarMainBinding mainAppBar;

  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final TextView problematicInfo;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView chipParent, @NonNull ChipGroup filterParent,
      @NonNull ItemAppBarMainBinding mainAppBar,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull TextView problematicInfo,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.chipParent = chipParent;
    this.filterParent = filterParent;
    this.mainAppBar = mainAppBar;
    this.placeholderNoConnection = placeholderNoConnection;
    this.problematicInfo = problematicInfo;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the root's layout params are
    // generated from it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chipParent;
      // Lookups run in a fixed order and stop at the first null, so only the earliest missing id
      // is reported; for example, if both tabs and viewPager are absent, the error names tabs.
      HorizontalScrollView chipParent = ViewBindings.findChildViewById(rootView, id);
      if (chipParent == null) {
        break missingId;
      }

      id = R.id.filterParent;
      ChipGroup filterParent = ViewBindings.findChildViewById(rootView, id);
      if (filterParent == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before the remaining lookups run.
      ItemAppBarMainBinding binding_mainAppBar = ItemAppBarMainBinding.bind(mainAppBar);

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.problematicInfo;
      TextView problematicInfo = ViewBindings.findChildViewById(rootView, id);
      if (problematicInfo == null) {
        break missingId;
      }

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

      // The cast assumes the root of the bound tree is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLibraryBinding((LinearLayout) rootView, chipParent, filterParent,
          binding_mainAppBar, binding_placeholderNoConnection, problematicInfo, tabs, viewPager);
    }
    // Reached only through a break, so id holds the lookup that failed; its resource name becomes
    // readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
