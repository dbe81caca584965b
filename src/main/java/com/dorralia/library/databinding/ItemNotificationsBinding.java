/*
 * Binds one inflated item_notifications card: body, date, name and type texts, the showAll icon
 * inside showAllLayout, the unread marker, and the root as newsMain. Both inflate overloads create
 * the card and end in bind. bind looks up seven child ids in a fixed order and throws a
 * NullPointerException for the first one absent, then reuses the root for newsMain. A built holder
 * has no null fields and serves a single card tree.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_notifications, one notification card; newsMain is the root itself.
 */
public final class ItemNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  /**
   * The root LinearLayout itself, identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout newsMain;

  @NonNull
  public final ImageView showAll;

  @NonNull
  public final FrameLayout showAllLayout;

  @NonNull
  public final TextView type;

  /**
   * Held as a plain View, so callers can toggle its visibility without knowing its concrete type.
   */
  @NonNull
  public final View unread;

  private ItemNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView date, @NonNull TextView name, @NonNull LinearLayout newsMain,
      @NonNull ImageView showAll, @NonNull FrameLayout showAllLayout, @NonNull TextView type,
      @NonNull View unread) {
    this.rootView = rootView;
    this.body = body;
    this.date = date;
    this.name = name;
    this.newsMain = newsMain;
    this.showAll = showAll;
    this.showAllLayout = showAllLayout;
    this.type = type;
    this.unread = unread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, which keeps the returned view as the card
    // root.
    View root = inflater.inflate(R.layout.item_notifications, parent, false);
    // attachToParent true requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as body, date, name, showAll, showAllLayout, type, unread. If showAll is
    // missing, the message names showAll and the last three are never searched.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.showAll;
      ImageView showAll = ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.showAllLayout;
      FrameLayout showAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (showAllLayout == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.unread;
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // Taken from the root by cast, since the lookups above never match the root view itself.
      LinearLayout newsMain = (LinearLayout) rootView;

      // The root must be a LinearLayout, or the casts throw ClassCastException.
      return new ItemNotificationsBinding((LinearLayout) rootView, body, date, name, newsMain,
          showAll, showAllLayout, type, unread);
    }
    // The failing id is reported by resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
