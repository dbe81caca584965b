/*
 * Exposes the four views of the sign-in bar in R.layout.item_auth_app_bar as final fields. inflate
 * creates the tree and passes its root to bind. bind looks up back, language, servers and
 * titleAuthCenter in that order and stops at the first one that is absent. The object exists only
 * when all four were found, so callers never null-check the fields.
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
 * Binds R.layout.item_auth_app_bar, the sign-in bar with back, title, server and language buttons.
 */
public final class ItemAuthAppBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView language;

  @NonNull
  public final ImageView servers;

  @NonNull
  public final TextView titleAuthCenter;

  /**
   * Private; bind is the only path in, and it calls this only with non-null views.
   */
  private ItemAuthAppBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView language, @NonNull ImageView servers, @NonNull TextView titleAuthCenter) {
    this.rootView = rootView;
    this.back = back;
    this.language = language;
    this.servers = servers;
    this.titleAuthCenter = titleAuthCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes become LayoutParams of the right type. The
    // root is added in the next step so that the root, not the parent, is returned. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_auth_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthAppBarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // language is a TextView and servers an ImageView; if the layout declares other types at
      // these ids, the lookup result cannot be assigned as declared.
      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.servers;
      ImageView servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.titleAuthCenter;
      TextView titleAuthCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleAuthCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemAuthAppBarBinding((RelativeLayout) rootView, back, language, servers,
          titleAuthCenter);
    }
    // Example: if language and servers are both absent, the loop stops at language, so the message
    // ends with "id/language".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
