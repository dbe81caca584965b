/*
 * Binds the item_profile_additional_field_edit layout, whose LinearLayout root wraps a single
 * InputLayoutView. inflate builds the view tree and passes its root to bind. bind finds that one
 * child by ID and wraps root and child in a holder with final fields. The ID
 * additionalFieldDescription is also used by the read-only additional-field layout, but here it
 * must resolve to an InputLayoutView rather than a TextView.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class ItemProfileAdditionalFieldEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputLayoutView additionalFieldDescription;

  private ItemProfileAdditionalFieldEditBinding(@NonNull LinearLayout rootView,
      @NonNull InputLayoutView additionalFieldDescription) {
    this.rootView = rootView;
    this.additionalFieldDescription = additionalFieldDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root pick up that parent's layout parameters even when
   * it is not attached. With attachToParent true and parent null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemProfileAdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_additional_field_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAdditionalFieldEditBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.additionalFieldDescription;
      // findChildViewById is generic, so the type comes from this assignment. A view under this ID
      // of an unrelated class fails here with ClassCastException rather than returning null.
      InputLayoutView additionalFieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalFieldDescription == null) {
        break missingId;
      }

      // With one required child there is a single break point. The root must still be a
      // LinearLayout, or this cast fails.
      return new ItemProfileAdditionalFieldEditBinding((LinearLayout) rootView,
          additionalFieldDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
