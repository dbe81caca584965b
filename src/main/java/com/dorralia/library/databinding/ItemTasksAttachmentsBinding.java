/*
 * Inflates or wraps the item_tasks_attachments layout and holds typed references to its
 * ConstraintLayout root, one ImageView and three TextViews. Both inflate overloads end in bind,
 * which resolves the four children by id and throws on the first absent one, so a returned binding
 * has no null view.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTasksAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView formatTag;

  private ItemTasksAttachmentsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView attachmentName, @NonNull TextView fileSize, @NonNull TextView formatTag) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.attachmentName = attachmentName;
    this.fileSize = fileSize;
    this.formatTag = formatTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTasksAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTasksAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated ConstraintLayout itself for bind; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tasks_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTasksAttachmentsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first failure: if fileSize and formatTag were both absent, id holds
    // R.id.fileSize at the break and that name alone is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.attachmentName;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.formatTag;
      TextView formatTag = ViewBindings.findChildViewById(rootView, id);
      if (formatTag == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires rootView to be a
      // ConstraintLayout.
      return new ItemTasksAttachmentsBinding((ConstraintLayout) rootView, arrow, attachmentName,
          fileSize, formatTag);
    }
    // The message carries the resource name of the id that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
