/*
 * Gives typed access to the views of the item_content_section layout, whose root is a
 * LinearLayout. It has five required children: blockReason, downloadFiles and sectionName
 * TextViews, a materials RecyclerView and a nested sectionLayout LinearLayout. inflate builds the
 * tree and passes its root to bind. bind looks up the children in a fixed order, so any holder it
 * returns has every reference set, and a missing child ends in an exception naming the first
 * absent id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemContentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockReason;

  @NonNull
  public final TextView downloadFiles;

  @NonNull
  public final RecyclerView materials;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  /**
   * Private, so instances are built only by bind, after all five children have been found.
   */
  private ItemContentSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockReason, @NonNull TextView downloadFiles,
      @NonNull RecyclerView materials, @NonNull LinearLayout sectionLayout,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.blockReason = blockReason;
    this.downloadFiles = downloadFiles;
    this.materials = materials;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so parent still supplies layout params; the
    // separate addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_content_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.blockReason;
      TextView blockReason = ViewBindings.findChildViewById(rootView, id);
      if (blockReason == null) {
        break missingId;
      }

      id = R.id.downloadFiles;
      TextView downloadFiles = ViewBindings.findChildViewById(rootView, id);
      if (downloadFiles == null) {
        break missingId;
      }

      id = R.id.materials;
      RecyclerView materials = ViewBindings.findChildViewById(rootView, id);
      if (materials == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      // The generic result is checked at this assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemContentSectionBinding((LinearLayout) rootView, blockReason, downloadFiles,
          materials, sectionLayout, sectionName);
    }
    // Reached only by a break, so id is the first id found missing; for example, if the three
    // views before it are present but sectionLayout is absent, the message ends in
    // id/sectionLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
