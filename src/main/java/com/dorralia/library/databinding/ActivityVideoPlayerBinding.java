/*
 * Inflates the video player layout and binds its single required child, the playerContainer frame.
 * inflate adds the root to parent itself when asked. bind throws a NullPointerException naming
 * playerContainer if the layout lacks it; otherwise it wraps the root, which must be a
 * FrameLayout, together with that container.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.activity_video_player; the player view is added to playerContainer in code.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root, and the explicit addView below
    // then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playerContainer;
      // The search covers only descendants of rootView, so the root frame itself never counts as
      // playerContainer.
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, playerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
