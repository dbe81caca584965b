/*
 * Exposes the caption and the FrameLayout container of R.layout.item_block_miro as final fields.
 * inflate builds the tree, and bind resolves caption then miroVideo. If either is absent, bind
 * throws rather than building a partial object.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_block_miro, an embedded board with its caption.
 */
public final class ItemBlockMiroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Typed as FrameLayout, so callers can add child views into this container without a cast.
   */
  @NonNull
  public final FrameLayout miroVideo;

  private ItemBlockMiroBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull FrameLayout miroVideo) {
    this.rootView = rootView;
    this.caption = caption;
    this.miroVideo = miroVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockMiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockMiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. Attaching happens afterwards so the root itself is
    // returned. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_block_miro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockMiroBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. caption is
    // reported first if both are missing.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.miroVideo;
      FrameLayout miroVideo = ViewBindings.findChildViewById(rootView, id);
      if (miroVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBlockMiroBinding((LinearLayout) rootView, caption, miroVideo);
    }
    // Example: with no miroVideo child, the message ends with "id/miroVideo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
