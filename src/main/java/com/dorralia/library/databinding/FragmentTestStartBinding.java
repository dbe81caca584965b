/*
 * Binds the fragment_test_start layout, rooted at a LinearLayout, to an object holding typed
 * references to the cpClose and cpMenu images, the cpTitle text with its cpTitleLayout container,
 * jsContainer and nextBtn. The inflate overloads build the tree and pass it to bind, and bind may
 * also wrap a tree built elsewhere. Each id is checked in a fixed order, and the first missing one
 * ends binding with a NullPointerException that names it.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentTestStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cpClose;

  @NonNull
  public final ImageView cpMenu;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final RelativeLayout cpTitleLayout;

  @NonNull
  public final LinearLayout jsContainer;

  /**
   * Typed as a FrameLayout rather than a button, so only FrameLayout and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final FrameLayout nextBtn;

  private FragmentTestStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView cpClose,
      @NonNull ImageView cpMenu, @NonNull TextView cpTitle, @NonNull RelativeLayout cpTitleLayout,
      @NonNull LinearLayout jsContainer, @NonNull FrameLayout nextBtn) {
    this.rootView = rootView;
    this.cpClose = cpClose;
    this.cpMenu = cpMenu;
    this.cpTitle = cpTitle;
    this.cpTitleLayout = cpTitleLayout;
    this.jsContainer = jsContainer;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a standalone root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is applied by hand below rather than by LayoutInflater; parent still supplies
    // layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_test_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestStartBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing: with cpClose and
    // nextBtn both absent, the message names cpClose, because id is set to R.id.cpClose and the
    // first break fires there.
    missingId: {
      id = R.id.cpClose;
      ImageView cpClose = ViewBindings.findChildViewById(rootView, id);
      if (cpClose == null) {
        break missingId;
      }

      id = R.id.cpMenu;
      ImageView cpMenu = ViewBindings.findChildViewById(rootView, id);
      if (cpMenu == null) {
        break missingId;
      }

      id = R.id.cpTitle;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cpTitleLayout;
      RelativeLayout cpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpTitleLayout == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      FrameLayout nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new FragmentTestStartBinding((LinearLayout) rootView, cpClose, cpMenu, cpTitle,
          cpTitleLayout, jsContainer, nextBtn);
    }
    // Reached only by a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
