/*
 * Holds typed references to the caption and player views of one inflated item_block_vimeo tree, so
 * callers do not look up ids again. Both inflate overloads build the tree and pass it to bind.
 * bind can also wrap a tree inflated elsewhere, as long as the tree has every required id. The
 * holder never changes after construction, and getRoot gives the LinearLayout that the caller
 * places on screen.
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
import com.dorralia.library.utils.ui.CustomPlayerView;

/**
 * Binds R.layout.item_block_vimeo, a video player with its caption.
 */
public final class ItemBlockVimeoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CustomPlayerView customVideo;

  private ItemBlockVimeoBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull CustomPlayerView customVideo) {
    this.rootView = rootView;
    this.caption = caption;
    this.customVideo = customVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVimeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockVimeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters, while inflate
    // still returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_block_vimeo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVimeoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id tried last, so a break leaves it naming the first missing view. With
    // caption found and customVideo absent, the message names customVideo.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.customVideo;
      CustomPlayerView customVideo = ViewBindings.findChildViewById(rootView, id);
      if (customVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemBlockVimeoBinding((LinearLayout) rootView, caption, customVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
