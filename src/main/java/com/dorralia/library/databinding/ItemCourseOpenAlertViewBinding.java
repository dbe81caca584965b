/*
 * Binds the two child views of R.layout.item_course_open_alert_view, a button and a text view,
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which either stores
 * both children or throws a NullPointerException naming the first missing ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCourseOpenAlertViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBottom;

  @NonNull
  public final TextView pendingText;

  private ItemCourseOpenAlertViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBottom, @NonNull TextView pendingText) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.pendingText = pendingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseOpenAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseOpenAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached; attaching is done below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_open_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root containing both IDs; btnBottom is checked first, so if both are
   * absent only btnBottom is named.
   */
  @NonNull
  public static ItemCourseOpenAlertViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBottom;
      AppCompatButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.pendingText;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemCourseOpenAlertViewBinding((LinearLayout) rootView, btnBottom, pendingText);
    }
    // Example: when pendingText is missing, id still holds R.id.pendingText from the second
    // lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
