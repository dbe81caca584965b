/*
 * Wraps the document_preview_media layout in typed references to a media container, a media image,
 * a play button image and a LinearProgressIndicator under a ConstraintLayout root. Inflation hands
 * the tree to bind, which resolves the four children by id in order and constructs the object only
 * when every one is found, otherwise throwing with the first missing id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorralia.library.R;

public final class DocumentPreviewMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView mediaPlayBtn;

  @NonNull
  public final LinearProgressIndicator progress;

  private DocumentPreviewMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout mediaContainer, @NonNull ImageView mediaImage,
      @NonNull ImageView mediaPlayBtn, @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.mediaContainer = mediaContainer;
    this.mediaImage = mediaImage;
    this.mediaPlayBtn = mediaPlayBtn;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPreviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured below with addView, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.document_preview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPreviewMediaBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.mediaContainer;
      RelativeLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // mediaImage and mediaPlayBtn are both ImageView, so their distinct ids are what keep them
      // apart; swapping the ids in the layout would swap the fields silently.
      id = R.id.mediaImage;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.mediaPlayBtn;
      ImageView mediaPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast then requires a ConstraintLayout
      // root.
      return new DocumentPreviewMediaBinding((ConstraintLayout) rootView, mediaContainer, mediaImage,
          mediaPlayBtn, progress);
    }
    // id still holds the lookup that failed, for example R.id.mediaPlayBtn if only the play button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
