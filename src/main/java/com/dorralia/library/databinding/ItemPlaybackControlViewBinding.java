/*
 * Gives typed access to the views of the item_playback_control_view layout, whose root must be a
 * RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * searches that tree for nine child views by id and builds a binding only if every one is found,
 * throwing otherwise. Since the private constructor is reached only from bind, each public field
 * of a returned binding refers to a view inside that tree.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.dorralia.library.R;

public final class ItemPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoFullscreen;

  @NonNull
  public final ImageView exoJumpBack;

  @NonNull
  public final ImageView exoJumpForward;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as the library's PreviewTimeBar. The generic findChildViewById call in bind casts to
   * this type, so a view of another class under R.id.exo_progress fails with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final PreviewTimeBar exoProgress;

  @NonNull
  public final TextView exoSlash;

  private ItemPlaybackControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageView exoFullscreen,
      @NonNull ImageView exoJumpBack, @NonNull ImageView exoJumpForward,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull PreviewTimeBar exoProgress,
      @NonNull TextView exoSlash) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFullscreen = exoFullscreen;
    this.exoJumpBack = exoJumpBack;
    this.exoJumpForward = exoJumpForward;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoSlash = exoSlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater applies none of the root's layout_ attributes as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout params can be generated from it, and
    // attaching is done by hand below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackControlViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run top to bottom and stop at the first null, so only that view is reported. If
    // exo_duration is found but exoFullscreen is not, id still holds R.id.exoFullscreen on leaving
    // the block, and the seven later views are never searched.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exoFullscreen;
      ImageView exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exoJumpBack;
      ImageView exoJumpBack = ViewBindings.findChildViewById(rootView, id);
      if (exoJumpBack == null) {
        break missingId;
      }

      id = R.id.exoJumpForward;
      ImageView exoJumpForward = ViewBindings.findChildViewById(rootView, id);
      if (exoJumpForward == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      PreviewTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exoSlash;
      TextView exoSlash = ViewBindings.findChildViewById(rootView, id);
      if (exoSlash == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new ItemPlaybackControlViewBinding((RelativeLayout) rootView, exoDuration,
          exoFullscreen, exoJumpBack, exoJumpForward, exoPause, exoPlay, exoPosition, exoProgress,
          exoSlash);
    }
    // getResourceName turns the int into the id's full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
