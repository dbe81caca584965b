/*
 * Gives typed access to three views of the item_preview_media layout: a RelativeLayout container,
 * an ImageView and a TextView, all under a LinearLayout root. inflate creates the tree and bind
 * resolves each view by id. Callers get either a binding with all three set or an exception naming
 * the first id that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemPreviewMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout nested in the LinearLayout root, so the binding mixes two layout types. bind
   * requires this exact class under R.id.mediaContainer.
   */
  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final TextView mediaTitle;

  private ItemPreviewMediaBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout mediaContainer, @NonNull ImageView mediaImage,
      @NonNull TextView mediaTitle) {
    this.rootView = rootView;
    this.mediaContainer = mediaContainer;
    this.mediaImage = mediaImage;
    this.mediaTitle = mediaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout's own root, which
    // bind needs for its cast and searches.
    View root = inflater.inflate(R.layout.item_preview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checked in the order mediaContainer, mediaImage, mediaTitle; the first null ends the search.
    missingId: {
      id = R.id.mediaContainer;
      RelativeLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.mediaImage;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.mediaTitle;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      return new ItemPreviewMediaBinding((LinearLayout) rootView, mediaContainer, mediaImage,
          mediaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
