/*
 * Gives typed access to the item_tab_test_wide layout, a LinearLayout root with one TextView. The
 * inflate methods create the tree and pass it to bind. bind looks up the tab name view by ID and
 * returns a binding when it exists, or throws an exception naming its ID when it does not.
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

public final class ItemTabTestWideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabName;

  private ItemTabTestWideBinding(@NonNull LinearLayout rootView, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTestWideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTestWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater size the root's layout params for
    // that parent; attaching is a separate, optional step below.
    View root = inflater.inflate(R.layout.item_tab_test_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTestWideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tabName;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the RelativeLayout roots of the other tab
      // layouts, so changing its type here throws ClassCastException.
      return new ItemTabTestWideBinding((LinearLayout) rootView, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
