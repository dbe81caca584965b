/*
 * Exposes the help text of R.layout.item_auth_bottom as a final field. inflate creates the tree,
 * and bind resolves bottomHelp by id or throws when it is missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_auth_bottom, the help link at the bottom of the sign-in screens.
 */
public final class ItemAuthBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomHelp;

  private ItemAuthBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomHelp) {
    this.rootView = rootView;
    this.bottomHelp = bottomHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. Attaching is done by hand so the new root is returned.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auth_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthBottomBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, but the labelled block keeps one error exit. id holds
    // R.id.bottomHelp at the break.
    missingId: {
      id = R.id.bottomHelp;
      TextView bottomHelp = ViewBindings.findChildViewById(rootView, id);
      if (bottomHelp == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAuthBottomBinding((LinearLayout) rootView, bottomHelp);
    }
    // The message ends with the resource name of the missing id, here "id/bottomHelp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
