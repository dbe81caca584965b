/*
 * Binds the eight views of the item_custom_player layout, which is inflated straight into a
 * required parent rather than under a root of its own. inflate adds the layout's views to parent
 * and then runs bind on parent itself. That makes parent the binding's root, and the lookups
 * search everything under parent, not just the newly added views. bind stops at the first id it
 * cannot find and throws with that id's resource name.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dorralia.library.R;

public final class ItemCustomPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final ImageView playerClose;

  @NonNull
  public final ProgressBar playerProgress;

  @NonNull
  public final ImageView playerSubMenu;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  @NonNull
  public final FrameLayout youTubePlayerViewFullScreenContainer;

  private ItemCustomPlayerBinding(@NonNull View rootView, @NonNull RelativeLayout background,
      @NonNull PlayerView exoPlayer, @NonNull ImageView playerClose,
      @NonNull ProgressBar playerProgress, @NonNull ImageView playerSubMenu,
      @NonNull TextView playerTitle, @NonNull YouTubePlayerView youTubePlayerView,
      @NonNull FrameLayout youTubePlayerViewFullScreenContainer) {
    this.rootView = rootView;
    this.background = background;
    this.exoPlayer = exoPlayer;
    this.playerClose = playerClose;
    this.playerProgress = playerProgress;
    this.playerSubMenu = playerSubMenu;
    this.playerTitle = playerTitle;
    this.youTubePlayerView = youTubePlayerView;
    this.youTubePlayerViewFullScreenContainer = youTubePlayerViewFullScreenContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the @NonNull annotation, a null parent is checked explicitly. The failure then
    // happens here, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to its non-null root, so the layout's views become
    // children of parent and the returned view is not needed.
    inflater.inflate(R.layout.item_custom_player, parent);
    // Calling inflate twice on the same parent adds a second set of views with the same ids, and
    // the lookups then return whichever match they reach first.
    return bind(parent);
  }

  @NonNull
  public static ItemCustomPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The eight lookups run from background to youTubePlayerViewFullScreenContainer. id keeps the
    // last one tried so the error can name it.
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.exoPlayer;
      // The generic result is assigned to PlayerView here, so a view with this id but another
      // class fails with ClassCastException rather than returning null; the same holds for
      // YouTubePlayerView below.
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.playerClose;
      ImageView playerClose = ViewBindings.findChildViewById(rootView, id);
      if (playerClose == null) {
        break missingId;
      }

      id = R.id.playerProgress;
      ProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.playerSubMenu;
      ImageView playerSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (playerSubMenu == null) {
        break missingId;
      }

      id = R.id.playerTitle;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      id = R.id.youTubePlayerViewFullScreenContainer;
      FrameLayout youTubePlayerViewFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerViewFullScreenContainer == null) {
        break missingId;
      }

      return new ItemCustomPlayerBinding(rootView, background, exoPlayer, playerClose,
          playerProgress, playerSubMenu, playerTitle, youTubePlayerView,
          youTubePlayerViewFullScreenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
