/*
 * Gives typed access to the fragment_tech_support tree under a LinearLayout root: four
 * InputLayoutView fields (detail, email, name, phone), a send button, a ScrollView, and two
 * included layouts bound as ItemNoConnectionBinding and ItemAppBarTitleBinding. inflate builds the
 * tree and passes its root to bind, which must find every view or throw, so a returned binding has
 * no null fields. Callers keep the binding and read its final fields instead of searching the tree
 * again.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

/**
 * Binds R.layout.fragment_tech_support: the support request form.
 */
public final class FragmentTechSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputLayoutView detail;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final InputLayoutView name;

  @NonNull
  public final InputLayoutView phone;

  /**
   * Held as a binding, not a view. Its root and inner views come from ItemNoConnectionBinding.
   */
  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final Button send;

  @NonNull
  public final ScrollView techSupportLayout;

  /**
   * Nested holder for the included title bar. The include's id here is titleLayout, while the
   * other layouts in this package use mainAppBar for the same binding type.
   */
  @NonNull
  public final ItemAppBarTitleBinding titleLayout;

  private FragmentTechSupportBinding(@NonNull LinearLayout rootView,
      @NonNull InputLayoutView detail, @NonNull InputLayoutView email,
      @NonNull InputLayoutView name, @NonNull InputLayoutView phone,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull Button send,
      @NonNull ScrollView techSupportLayout, @NonNull ItemAppBarTitleBinding titleLayout) {
    this.rootView = rootView;
    this.detail = detail;
    this.email = email;
    this.name = name;
    this.phone = phone;
    this.placeholderNoConnection = placeholderNoConnection;
    this.send = send;
    this.techSupportLayout = techSupportLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent if one is given. The view is attached separately only
    // when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tech_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechSupportBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here to the throw below. id is always set just before the search, so
    // the message names that view.
    missingId: {
      id = R.id.detail;
      InputLayoutView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      InputLayoutView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      InputLayoutView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      // Binding the include checks its own children. Any failure there propagates from
      // ItemNoConnectionBinding.bind before send is searched.
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.techSupportLayout;
      ScrollView techSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (techSupportLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_titleLayout = ItemAppBarTitleBinding.bind(titleLayout);

      // All eight lookups succeeded. The root is cast to LinearLayout to match getRoot.
      return new FragmentTechSupportBinding((LinearLayout) rootView, detail, email, name, phone,
          binding_placeholderNoConnection, send, techSupportLayout, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
