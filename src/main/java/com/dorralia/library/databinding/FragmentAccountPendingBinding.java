/*
 * Gives typed access to the fragment_account_pending tree: a LinearLayout root holding the
 * confirmLogin text, the sendEmail button and a SwipeRefreshLayout. The inflate overloads create
 * the tree and defer to bind. bind resolves all three children in a fixed order and only then
 * constructs the holder, so a returned binding never has a null field.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.fragment_account_pending.
 */
public final class FragmentAccountPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmLogin;

  @NonNull
  public final Button sendEmail;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAccountPendingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmLogin, @NonNull Button sendEmail,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.confirmLogin = confirmLogin;
    this.sendEmail = sendEmail;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPendingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. The first absent view breaks out and skips the rest, and
    // its resource name goes into the NullPointerException. For example, a layout lacking
    // sendEmail fails at the second lookup, before swipeRefreshLayout is searched.
    missingId: {
      id = R.id.confirmLogin;
      TextView confirmLogin = ViewBindings.findChildViewById(rootView, id);
      if (confirmLogin == null) {
        break missingId;
      }

      id = R.id.sendEmail;
      Button sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout, as getRoot declares.
      return new FragmentAccountPendingBinding((LinearLayout) rootView, confirmLogin, sendEmail,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
