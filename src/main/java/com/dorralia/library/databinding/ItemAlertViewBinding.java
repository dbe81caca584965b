/*
 * Resolves the five alert views beneath a container view instead of a root of its own. There is
 * only one inflate overload, because the layout's views must be added to an existing parent, and
 * that parent is then bound and returned by getRoot. The root is kept as a plain View and never
 * cast, so bind accepts any view that already holds these ids.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Holds the views of item_alert_view, merged into a given parent that then serves as the root.
 */
public final class ItemAlertViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout alertBkg;

  @NonNull
  public final ImageView alertClose;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  private ItemAlertViewBinding(@NonNull View rootView, @NonNull LinearLayout alertBkg,
      @NonNull ImageView alertClose, @NonNull ImageView alertIcon, @NonNull TextView alertMessage,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertBkg = alertBkg;
    this.alertClose = alertClose;
    this.alertIcon = alertIcon;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. That is
    // why parent, not the return value, is passed to bind.
    inflater.inflate(R.layout.item_alert_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemAlertViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go alertBkg, alertClose, alertIcon, alertMessage, alertTitle. A break carries the id
    // of the first missing one to the throw below.
    missingId: {
      id = R.id.alertBkg;
      LinearLayout alertBkg = ViewBindings.findChildViewById(rootView, id);
      if (alertBkg == null) {
        break missingId;
      }

      id = R.id.alertClose;
      ImageView alertClose = ViewBindings.findChildViewById(rootView, id);
      if (alertClose == null) {
        break missingId;
      }

      id = R.id.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alertMessage;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is stored as a plain View.
      return new ItemAlertViewBinding(rootView, alertBkg, alertClose, alertIcon, alertMessage,
          alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
