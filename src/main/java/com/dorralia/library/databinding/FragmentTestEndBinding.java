/*
 * Binds the fragment_test_end layout, rooted at a LinearLayout, to an object with typed references
 * to six children: actionBtn, the cpClose and cpMenu images, the cpTitle text, its cpTitleLayout
 * container and jsContainer. Both inflate overloads end in bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks each id in order and either returns an object whose fields
 * all refer to found views or throws a NullPointerException naming the first id it could not find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentTestEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final ImageView cpClose;

  @NonNull
  public final ImageView cpMenu;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final RelativeLayout cpTitleLayout;

  @NonNull
  public final LinearLayout jsContainer;

  private FragmentTestEndBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull ImageView cpClose, @NonNull ImageView cpMenu,
      @NonNull TextView cpTitle, @NonNull RelativeLayout cpTitleLayout,
      @NonNull LinearLayout jsContainer) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.cpClose = cpClose;
    this.cpMenu = cpMenu;
    this.cpTitle = cpTitle;
    this.cpTitleLayout = cpTitleLayout;
    this.jsContainer = jsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated on its own and not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to LayoutInflater; the view is added manually below, so a
    // true flag requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_test_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestEndBinding bind(@NonNull View rootView) {
    int id;
    // Every check sets id first. If cpMenu is missing, for example, actionBtn and cpClose are
    // found, id holds R.id.cpMenu when the block is left, and the message names cpMenu.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cpClose;
      ImageView cpClose = ViewBindings.findChildViewById(rootView, id);
      if (cpClose == null) {
        break missingId;
      }

      id = R.id.cpMenu;
      ImageView cpMenu = ViewBindings.findChildViewById(rootView, id);
      if (cpMenu == null) {
        break missingId;
      }

      id = R.id.cpTitle;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cpTitleLayout;
      RelativeLayout cpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpTitleLayout == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns;
      // any other root type throws ClassCastException.
      return new FragmentTestEndBinding((LinearLayout) rootView, actionBtn, cpClose, cpMenu,
          cpTitle, cpTitleLayout, jsContainer);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
