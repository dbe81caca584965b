/*
 * Wraps the document_other layout in typed references to a description text, a loading
 * ProgressBar, a media container with its image, and a LinearProgressIndicator, all under a
 * ConstraintLayout root. The inflate methods produce the tree and pass it to bind, which looks up
 * the five children by id in a fixed order and constructs the object only when all are present.
 * The binding keeps no other state; it mirrors one tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorralia.library.R;

public final class DocumentOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final LinearProgressIndicator progress;

  private DocumentOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTV, @NonNull ProgressBar loading,
      @NonNull RelativeLayout mediaContainer, @NonNull ImageView mediaImage,
      @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.loading = loading;
    this.mediaContainer = mediaContainer;
    this.mediaImage = mediaImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching by the inflater; addView below runs only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.document_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentOtherBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookup order sets the reported id: with loading and progress both missing, the message
      // names loading, the earlier check.
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The container and the image inside it are each searched from the root by id, so both must
      // carry their ids in the layout.
      id = R.id.mediaContainer;
      RelativeLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.mediaImage;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast runs last, after all five children were found, and needs a ConstraintLayout
      // root.
      return new DocumentOtherBinding((ConstraintLayout) rootView, descriptionTV, loading,
          mediaContainer, mediaImage, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
