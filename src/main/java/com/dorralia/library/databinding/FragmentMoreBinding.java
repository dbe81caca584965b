/*
 * Binds R.layout.fragment_more to typed fields, including one included sub-layout wrapped in its
 * own binding. Both inflate overloads produce the layout root and pass it to bind. bind checks
 * each id in turn and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appUser;

  @NonNull
  public final TextView documents;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A nested binding over an included layout. Its inner views are reached through its own fields.
   */
  @NonNull
  public final NotificationLayoutBinding notification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView techSupport;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView appUser,
      @NonNull TextView documents, @NonNull RelativeLayout headerLayout,
      @NonNull NotificationLayoutBinding notification, @NonNull RecyclerView recyclerView,
      @NonNull TextView techSupport) {
    this.rootView = rootView;
    this.appUser = appUser;
    this.documents = documents;
    this.headerLayout = headerLayout;
    this.notification = notification;
    this.recyclerView = recyclerView;
    this.techSupport = techSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the layout root; inflating with
    // attach set to true would return parent instead. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break anywhere in this block jumps past the return to the throw below.
    missingId: {
      id = R.id.appUser;
      ImageView appUser = ViewBindings.findChildViewById(rootView, id);
      if (appUser == null) {
        break missingId;
      }

      id = R.id.documents;
      TextView documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.notification;
      // Looked up as a plain View, because the nested binding's bind decides the included layout's
      // type. That bind may throw for its own missing views.
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      NotificationLayoutBinding binding_notification = NotificationLayoutBinding.bind(notification);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.techSupport;
      TextView techSupport = ViewBindings.findChildViewById(rootView, id);
      if (techSupport == null) {
        break missingId;
      }

      // Requires rootView to be the layout's LinearLayout root; any other type makes the cast
      // throw ClassCastException.
      return new FragmentMoreBinding((LinearLayout) rootView, appUser, documents, headerLayout,
          binding_notification, recyclerView, techSupport);
    }
    // Builds the error message from the id of the last lookup tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
