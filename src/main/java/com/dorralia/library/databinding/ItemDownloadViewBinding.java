/*
 * Binds the cancel icon and progress bar of the item_download_view layout. inflate adds the layout
 * straight into a required parent, which then serves as the binding's root and as the area
 * searched by both lookups.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemDownloadViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView progressCancel;

  @NonNull
  public final ProgressBar progressDownload;

  private ItemDownloadViewBinding(@NonNull View rootView, @NonNull ImageView progressCancel,
      @NonNull ProgressBar progressDownload) {
    this.rootView = rootView;
    this.progressCancel = progressCancel;
    this.progressDownload = progressDownload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_download_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDownloadViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If progressCancel is missing, the error names it even when progressDownload is missing too.
    // id is set just before each lookup, and the block is left on the first null.
    missingId: {
      id = R.id.progressCancel;
      ImageView progressCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressCancel == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      // The binding keeps the view bind received as its root. When called from inflate that is the
      // parent, so getRoot returns the container, not a view from this layout.
      return new ItemDownloadViewBinding(rootView, progressCancel, progressDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
