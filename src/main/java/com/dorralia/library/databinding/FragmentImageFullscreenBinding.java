/*
 * Binds the two views of the full-screen image layout, a close image and a PointImageView, to
 * typed fields under a CoordinatorLayout root, building them through inflate then bind and
 * throwing a NullPointerException naming the first id not found.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.PointImageView;

public final class FragmentImageFullscreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeTouchImage;

  /**
   * Typed as the app's PointImageView, so the layout must declare that class under this id for the
   * typed lookup to yield a view of this type.
   */
  @NonNull
  public final PointImageView touchImageFullScreen;

  private FragmentImageFullscreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeTouchImage, @NonNull PointImageView touchImageFullScreen) {
    this.rootView = rootView;
    this.closeTouchImage = closeTouchImage;
    this.touchImageFullScreen = touchImageFullScreen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand below, so root is always the layout root that
    // bind casts.
    View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id naming the absent view; on success the block returns,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.closeTouchImage;
      ImageView closeTouchImage = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchImage == null) {
        break missingId;
      }

      id = R.id.touchImageFullScreen;
      PointImageView touchImageFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (touchImageFullScreen == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and throws ClassCastException for any other
      // type.
      return new FragmentImageFullscreenBinding((CoordinatorLayout) rootView, closeTouchImage,
          touchImageFullScreen);
    }
    // Turns the leftover numeric id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
