/*
 * Gives typed access to the views of the item_content_section_item layout, whose root is a
 * RelativeLayout. It holds a sectionName TextView, a statusImage ImageView and a statusView.
 * inflate builds the tree and passes its root to bind. bind resolves the three children by id in a
 * fixed order and returns a holder only when all are present, otherwise it throws naming the first
 * missing id.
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

public final class ItemContentSectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final View statusView;

  /**
   * Private, so bind is the only way in, and it supplies only non-null views.
   */
  private ItemContentSectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sectionName, @NonNull ImageView statusImage, @NonNull View statusView) {
    this.rootView = rootView;
    this.sectionName = sectionName;
    this.statusImage = statusImage;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only by the addView below; calling
    // with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.item_content_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentSectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusView;
      // Typed as a plain View, so any view class with this id passes.
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown.
      return new ItemContentSectionItemBinding((RelativeLayout) rootView, sectionName, statusImage,
          statusView);
    }
    // Example: if sectionName and statusImage are found but statusView is not, id is still
    // R.id.statusView and the message ends in id/statusView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
