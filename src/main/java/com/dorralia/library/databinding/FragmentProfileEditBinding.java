/*
 * Wraps the profile edit screen's layout so that its child views can be reached as typed final
 * fields instead of by repeated id lookups. Both inflate variants end in bind, and bind also
 * accepts a tree that is already inflated. bind looks up each required child under the root by id,
 * in a fixed order. It then either builds the instance or throws, naming the first id it could not
 * find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentProfileEditBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot, which is the ViewBinding contract's
   * accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputLayoutView aboutEdit;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final InputLayoutView emailEdit;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final InputLayoutView nameEdit;

  @NonNull
  public final InputLayoutView phoneEdit;

  @NonNull
  public final Button save;

  @NonNull
  public final InputLayoutView surnameEdit;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so every instance comes out of bind, after each of the nine child views has been
   * found.
   */
  private FragmentProfileEditBinding(@NonNull RelativeLayout rootView,
      @NonNull InputLayoutView aboutEdit, @NonNull ImageView backBtn,
      @NonNull InputLayoutView emailEdit, @NonNull RecyclerView list,
      @NonNull InputLayoutView nameEdit, @NonNull InputLayoutView phoneEdit, @NonNull Button save,
      @NonNull InputLayoutView surnameEdit, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.aboutEdit = aboutEdit;
    this.backBtn = backBtn;
    this.emailEdit = emailEdit;
    this.list = list;
    this.nameEdit = nameEdit;
    this.phoneEdit = phoneEdit;
    this.save = save;
    this.surnameEdit = surnameEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match that container, while false
    // stops it from attaching, so attachment is decided just below.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the cast in the return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view id is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both save and toolbar are absent, the error names save.
      id = R.id.aboutEdit;
      InputLayoutView aboutEdit = ViewBindings.findChildViewById(rootView, id);
      if (aboutEdit == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      InputLayoutView emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      InputLayoutView nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      InputLayoutView phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.surnameEdit;
      InputLayoutView surnameEdit = ViewBindings.findChildViewById(rootView, id);
      if (surnameEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProfileEditBinding((RelativeLayout) rootView, aboutEdit, backBtn,
          emailEdit, list, nameEdit, phoneEdit, save, surnameEdit, toolbar);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
