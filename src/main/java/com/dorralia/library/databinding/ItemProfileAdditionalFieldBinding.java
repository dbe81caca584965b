/*
 * Binds the item_profile_additional_field layout: a LinearLayout root holding two TextViews, a
 * description and a title. Both inflate overloads build the view tree and pass its root to bind. A
 * caller can also pass an already inflated view straight to bind. bind looks up each child by
 * resource ID and wraps the root and the children in a holder with final fields. The holder only
 * keeps references, so callers set text on the public fields after binding.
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

public final class ItemProfileAdditionalFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalFieldDescription;

  @NonNull
  public final TextView additionalFieldTitle;

  private ItemProfileAdditionalFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalFieldDescription, @NonNull TextView additionalFieldTitle) {
    this.rootView = rootView;
    this.additionalFieldDescription = additionalFieldDescription;
    this.additionalFieldTitle = additionalFieldTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout
   * parameters. Attachment, when requested, happens through addView below. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemProfileAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_additional_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAdditionalFieldBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // Lookups run in a fixed order: description, then title. If both views are missing, only the
    // description's name appears in the exception.
    missingId: {
      id = R.id.additionalFieldDescription;
      TextView additionalFieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalFieldDescription == null) {
        break missingId;
      }

      id = R.id.additionalFieldTitle;
      TextView additionalFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalFieldTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when both children are found.
      return new ItemProfileAdditionalFieldBinding((LinearLayout) rootView,
          additionalFieldDescription, additionalFieldTitle);
    }
    // getResourceName returns a name of the form package:id/additionalFieldTitle, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
