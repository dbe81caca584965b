/*
 * Inflates the sign-in layout and binds its two included sections, the app bar and the language
 * sheet, each to its own binding object. inflate always inflates without attaching, adds the root
 * to the parent itself when asked, then hands the root to bind. bind looks up each required child
 * by ID in a fixed order and fails on the first one absent with a NullPointerException naming that
 * resource.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.activity_auth: the sign-in app bar, the screen containers and the language sheet.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ItemAuthAppBarBinding authAppBar;

  @NonNull
  public final BottomSheetLanguagesBinding languagesSheet;

  private ActivityAuthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemAuthAppBarBinding authAppBar,
      @NonNull BottomSheetLanguagesBinding languagesSheet) {
    this.rootView = rootView;
    this.authAppBar = authAppBar;
    this.languagesSheet = languagesSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make inflate return the parent instead of the layout root, so the root
    // is added separately below.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the check, so breaking out leaves the missing view's ID
    // for the message.
    missingId: {
      id = R.id.authAppBar;
      View authAppBar = ViewBindings.findChildViewById(rootView, id);
      if (authAppBar == null) {
        break missingId;
      }
      ItemAuthAppBarBinding binding_authAppBar = ItemAuthAppBarBinding.bind(authAppBar);

      id = R.id.languagesSheet;
      View languagesSheet = ViewBindings.findChildViewById(rootView, id);
      if (languagesSheet == null) {
        break missingId;
      }
      BottomSheetLanguagesBinding binding_languagesSheet = BottomSheetLanguagesBinding.bind(languagesSheet);

      return new ActivityAuthBinding((CoordinatorLayout) rootView, binding_authAppBar,
          binding_languagesSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
