/*
 * Holds typed references to the parts of one inflated item_news card: the date and likes texts,
 * the title, the two images and the topLayout, plus the root exposed as newsMain. inflate builds
 * the card and calls bind. bind looks up the six child ids in order and throws for the first
 * missing one, then uses the root itself for newsMain. Every field of a built holder is non-null
 * and fixed to that one tree.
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

/**
 * Binds R.layout.item_news, one news card; newsMain is the root itself, so an include may give
 * the root another id.
 */
public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView likes;

  @NonNull
  public final ImageView newsImage;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout newsMain;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView likes, @NonNull ImageView newsImage, @NonNull LinearLayout newsMain,
      @NonNull TextView newsTitle, @NonNull ImageView pinIcon, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.date = date;
    this.likes = likes;
    this.newsImage = newsImage;
    this.newsMain = newsMain;
    this.newsTitle = newsTitle;
    this.pinIcon = pinIcon;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card root rather than the parent. The parent still
    // shapes layout parameters.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    // attachToParent true needs a non-null parent for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in the order date, likes, newsImage, newsTitle, pinIcon, topLayout. If likes is
    // absent, id is R.id.likes at the break and later ids are not searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // newsMain is taken from the root by cast rather than by lookup. The lookups above only
      // search below the root, and the root may carry a different id when included.
      LinearLayout newsMain = (LinearLayout) rootView;

      // Both casts apply to the same root, so a non-LinearLayout root fails with
      // ClassCastException.
      return new ItemNewsBinding((LinearLayout) rootView, date, likes, newsImage, newsMain,
          newsTitle, pinIcon, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
