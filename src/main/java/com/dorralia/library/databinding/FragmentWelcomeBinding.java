/*
 * Binds the fragment_welcome layout, rooted at a ConstraintLayout, to an object with typed
 * references to the hasLogin and noLogin containers and the logo image. Both inflate overloads
 * finish in bind. bind looks up the three ids in order and either returns the object or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hasLogin;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout noLogin;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hasLogin, @NonNull ImageView logo, @NonNull LinearLayout noLogin) {
    this.rootView = rootView;
    this.hasLogin = hasLogin;
    this.logo = logo;
    this.noLogin = noLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand when attachToParent is true, which then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. If only noLogin is missing, hasLogin and logo are
    // found, id ends as R.id.noLogin, and that resource name goes into the message.
    missingId: {
      id = R.id.hasLogin;
      LinearLayout hasLogin = ViewBindings.findChildViewById(rootView, id);
      if (hasLogin == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.noLogin;
      LinearLayout noLogin = ViewBindings.findChildViewById(rootView, id);
      if (noLogin == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout, matching the type getRoot
      // returns; any other root throws ClassCastException.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, hasLogin, logo, noLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
