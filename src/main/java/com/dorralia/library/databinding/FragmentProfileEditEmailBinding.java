/*
 * Wraps the email editing screen's layout and holds its seven child views as typed final fields.
 * Either inflate variant inflates the layout without attaching it, adds it to the parent if asked,
 * and then calls bind. bind resolves each child by id under the root. It stops at the first child
 * it cannot find and throws with that id's resource name.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentProfileEditEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView descr;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final TextView noticeEmailStatus;

  @NonNull
  public final TextView sendRequest;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private FragmentProfileEditEmailBinding(@NonNull RelativeLayout rootView, @NonNull Button accept,
      @NonNull ImageView backBtn, @NonNull TextView descr, @NonNull InputLayoutView email,
      @NonNull TextView noticeEmailStatus, @NonNull TextView sendRequest,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.accept = accept;
    this.backBtn = backBtn;
    this.descr = descr;
    this.email = email;
    this.noticeEmailStatus = noticeEmailStatus;
    this.sendRequest = sendRequest;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form, with no parent and no attachment.
   */
  @NonNull
  public static FragmentProfileEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below keeps the returned view equal to the
    // layout root, whereas letting the inflater attach would make it return the parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit_email, parent, false);
    // parent is dereferenced only on this path, so a null parent is fine when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end requires rootView to be a RelativeLayout.
   */
  @NonNull
  public static FragmentProfileEditEmailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view id is reported.
    int id;
    missingId: {
      // accept is checked first, so a tree that lacks every listed child reports accept's id.
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descr = ViewBindings.findChildViewById(rootView, id);
      if (descr == null) {
        break missingId;
      }

      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.noticeEmailStatus;
      TextView noticeEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (noticeEmailStatus == null) {
        break missingId;
      }

      id = R.id.sendRequest;
      TextView sendRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProfileEditEmailBinding((RelativeLayout) rootView, accept, backBtn, descr,
          email, noticeEmailStatus, sendRequest, toolbar);
    }
    // Reached only by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
