/*
 * Exposes the single file-name view of R.layout.item_attachments_upload. inflate builds the tree,
 * and bind resolves attachmentName by id. If the view is absent, bind throws rather than returning
 * an object with a null field.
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

/**
 * Binds R.layout.item_attachments_upload, one file row of an answer being uploaded.
 */
public final class ItemAttachmentsUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentName;

  private ItemAttachmentsUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentName) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of the parent's type
    // and returns the root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_attachments_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsUploadBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the label still gives a single error exit. id holds R.id.attachmentName when
    // the break happens.
    missingId: {
      id = R.id.attachmentName;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAttachmentsUploadBinding((LinearLayout) rootView, attachmentName);
    }
    // The error reads "Missing required view with ID: " followed by the resource name, which ends
    // in "id/attachmentName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
