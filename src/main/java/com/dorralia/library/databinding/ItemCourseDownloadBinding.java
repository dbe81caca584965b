/*
 * Holds typed references to the eight child views of R.layout.item_course_download, with a
 * ConstraintLayout as the root. inflate creates the tree and forwards it to bind, which finds each
 * child by ID and either builds the binding or throws a NullPointerException naming the first ID
 * it cannot find. Fields are final and set once in the private constructor, so a binding always
 * points at the same views.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCourseDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docRating;

  @NonNull
  public final ImageView docRatingIcon;

  @NonNull
  public final TextView docSize;

  @NonNull
  public final TextView docType;

  @NonNull
  public final LinearLayoutCompat fileTypeContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView linkDownload;

  @NonNull
  public final TextView linkName;

  /**
   * Reached only from bind, once all eight lookups have returned non-null views; it stores them
   * without further checks.
   */
  private ItemCourseDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docRating, @NonNull ImageView docRatingIcon, @NonNull TextView docSize,
      @NonNull TextView docType, @NonNull LinearLayoutCompat fileTypeContainer,
      @NonNull ImageView icon, @NonNull ImageView linkDownload, @NonNull TextView linkName) {
    this.rootView = rootView;
    this.docRating = docRating;
    this.docRatingIcon = docRatingIcon;
    this.docSize = docSize;
    this.docType = docType;
    this.fileTypeContainer = fileTypeContainer;
    this.icon = icon;
    this.linkDownload = linkDownload;
    this.linkName = linkName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; a non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.item_course_download, parent, false);
    // Attaching requires a non-null parent; otherwise addView fails on a null receiver.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any ConstraintLayout-rooted tree carrying these eight IDs, including one inflated
   * without inflate. Lookups follow field order, so only the first absent ID is reported.
   */
  @NonNull
  public static ItemCourseDownloadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out skips the constructor call and leaves id at the failed lookup, so the code
    // after the block can name it.
    missingId: {
      id = R.id.docRating;
      TextView docRating = ViewBindings.findChildViewById(rootView, id);
      if (docRating == null) {
        break missingId;
      }

      id = R.id.docRatingIcon;
      ImageView docRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (docRatingIcon == null) {
        break missingId;
      }

      id = R.id.docSize;
      TextView docSize = ViewBindings.findChildViewById(rootView, id);
      if (docSize == null) {
        break missingId;
      }

      id = R.id.docType;
      TextView docType = ViewBindings.findChildViewById(rootView, id);
      if (docType == null) {
        break missingId;
      }

      id = R.id.fileTypeContainer;
      LinearLayoutCompat fileTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linkDownload;
      ImageView linkDownload = ViewBindings.findChildViewById(rootView, id);
      if (linkDownload == null) {
        break missingId;
      }

      id = R.id.linkName;
      TextView linkName = ViewBindings.findChildViewById(rootView, id);
      if (linkName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException at this
      // cast.
      return new ItemCourseDownloadBinding((ConstraintLayout) rootView, docRating, docRatingIcon,
          docSize, docType, fileTypeContainer, icon, linkDownload, linkName);
    }
    // Example: a tree that has docRating, docRatingIcon and docSize but no docType breaks on the
    // fourth check, so the message names docType's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
