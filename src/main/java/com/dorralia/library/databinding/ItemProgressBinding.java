/*
 * Binds the item_progress layout, whose RelativeLayout root holds one required ProgressBar child.
 * inflate hands the new root to bind, which throws naming animationView when that child is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final RelativeLayout progressLayout;

  private ItemProgressBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar animationView,
      @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    // Only animationView is looked up, so it is the only id that can reach the exception below.
    int id;
    missingId: {
      id = R.id.animationView;
      ProgressBar animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // progressLayout is the root view itself, taken by a cast rather than by a child lookup, so
      // progressLayout and getRoot return the same object.
      RelativeLayout progressLayout = (RelativeLayout) rootView;

      return new ItemProgressBinding((RelativeLayout) rootView, animationView, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
