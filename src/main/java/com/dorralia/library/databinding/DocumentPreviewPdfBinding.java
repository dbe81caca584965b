/*
 * Wraps the document_preview_pdf layout in typed references to a PDFView, a
 * LinearProgressIndicator and a nested binding for an included loading layout, all under a
 * ConstraintLayout root. Inflation passes the tree to bind, which finds each child by id and, for
 * the loading layout, binds the found view through ItemProgressBinding so the field holds that
 * nested binding rather than a plain view. The object is built only when all three lookups
 * succeed.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorralia.library.R;

public final class DocumentPreviewPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object, not a view, built from the view found under R.id.loadingLayout.
   */
  @NonNull
  public final ItemProgressBinding loadingLayout;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearProgressIndicator progress;

  private DocumentPreviewPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemProgressBinding loadingLayout, @NonNull PDFView pdfView,
      @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.pdfView = pdfView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPreviewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPreviewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_preview_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPreviewPdfBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.loadingLayout;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // bound next.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // ItemProgressBinding.bind is called as soon as the loading view is found, before pdfView
      // and progress are checked.
      ItemProgressBinding binding_loadingLayout = ItemProgressBinding.bind(loadingLayout);

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DocumentPreviewPdfBinding((ConstraintLayout) rootView, binding_loadingLayout,
          pdfView, progress);
    }
    // id names the first failed lookup of loadingLayout, pdfView and progress, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
