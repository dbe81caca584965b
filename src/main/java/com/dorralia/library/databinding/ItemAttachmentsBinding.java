/*
 * Exposes one attached-file row of R.layout.item_attachments as typed fields. inflate creates the
 * tree, and bind finds the name text and the separator by id. If either is missing, bind throws
 * instead of returning a partly filled object.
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
 * Binds R.layout.item_attachments, one attached file row.
 */
public final class ItemAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final View separator;

  private ItemAttachmentsBinding(@NonNull LinearLayout rootView, @NonNull TextView attachmentName,
      @NonNull View separator) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root matching LayoutParams. Attaching happens separately so
    // the new root is returned. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just searched for. When attachmentName is missing, the error names
    // attachmentName even if separator is missing too.
    missingId: {
      id = R.id.attachmentName;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is kept as a plain View because no subtype-specific calls are made on it here.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemAttachmentsBinding((LinearLayout) rootView, attachmentName, separator);
    }
    // Example: with no separator child, the message ends with "id/separator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
