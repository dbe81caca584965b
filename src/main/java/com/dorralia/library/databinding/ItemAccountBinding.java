/*
 * Gives typed access to an item_account view: a RelativeLayout root with the name and blocked
 * TextViews and the icon and image ImageViews. Either inflate overload creates the view and calls
 * bind. bind finds the four children in alphabetical order and builds the holder only if all of
 * them exist.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_account, one account row.
 */
public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blocked;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ItemAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView blocked,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.blocked = blocked;
    this.icon = icon;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent without attaching gives the root parent's layout parameters while
    // leaving it unattached. This suits a container that adds its children itself. When
    // attachToParent is true the view is added immediately.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and the first null breaks here. So a view missing icon
    // throws with icon's resource name even if image and name are also absent.
    missingId: {
      id = R.id.blocked;
      TextView blocked = ViewBindings.findChildViewById(rootView, id);
      if (blocked == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, as getRoot declares. Any other root type throws
      // ClassCastException.
      return new ItemAccountBinding((RelativeLayout) rootView, blocked, icon, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
