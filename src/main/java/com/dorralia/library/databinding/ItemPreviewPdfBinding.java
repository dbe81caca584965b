/*
 * Gives typed access to the item_preview_pdf layout: a TextView and a PDFView from the pdfviewer
 * library, inside a LinearLayout root. inflate builds the tree, and bind finds both views by id,
 * throwing with the missing id's resource name if one is absent.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.dorralia.library.R;

public final class ItemPreviewPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pdfTitle;

  /**
   * Found under R.id.pdfView. A view of another class there makes bind throw ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final PDFView pdfView;

  private ItemPreviewPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView pdfTitle,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfTitle = pdfTitle;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_preview_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // pdfTitle is searched before pdfView, so when both are missing only pdfTitle is named.
    missingId: {
      id = R.id.pdfTitle;
      TextView pdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfTitle == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new ItemPreviewPdfBinding((LinearLayout) rootView, pdfTitle, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
