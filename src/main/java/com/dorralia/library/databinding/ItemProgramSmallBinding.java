/*
 * Binds the ten required views of the item_program_small layout, which has a RelativeLayout root,
 * to public final fields. A binding is made through inflate, which inflates without attaching and
 * then calls bind, or by calling bind directly on an existing tree. bind stops at the first absent
 * id and throws with its resource name, so a layout that only partly matches never yields a
 * binding.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProgramSmallBinding implements ViewBinding {
  /**
   * Separate from topLayout and progressProgramContainer, which are RelativeLayout children found
   * by id beneath this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final RelativeLayout progressProgramContainer;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private ItemProgramSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView download,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView openHours,
      @NonNull ProgressBar progressBar, @NonNull TextView progressCount,
      @NonNull RelativeLayout progressProgramContainer, @NonNull TextView status,
      @NonNull TextView tag, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.download = download;
    this.image = image;
    this.name = name;
    this.openHours = openHours;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressProgramContainer = progressProgramContainer;
    this.status = status;
    this.tag = tag;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container applies the layout parameters on the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and returning parent in place of the new root; the
    // addView that follows throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.item_program_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so on an early break it holds the id of the view that
    // failed; for example, with image and tag both missing, only image is reported.
    missingId: {
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openHours;
      TextView openHours = ViewBindings.findChildViewById(rootView, id);
      if (openHours == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCount;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progressProgramContainer;
      RelativeLayout progressProgramContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressProgramContainer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Because rootView is cast here, a root that is not a RelativeLayout throws
      // ClassCastException even after all ten children were found.
      return new ItemProgramSmallBinding((RelativeLayout) rootView, download, image, name, openHours,
          progressBar, progressCount, progressProgramContainer, status, tag, topLayout);
    }
    // Turns the numeric id into a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
