/*
 * Gives typed access to the two child views of the item_preview_editor layout: a nested
 * LinearLayout and a TextView inside a LinearLayout root. inflate builds the tree, and bind checks
 * both ids, throwing with the missing id's name if either is absent.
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

public final class ItemPreviewEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second LinearLayout inside the root, distinct from rootView, which bind looks up by
   * R.id.editorContainer.
   */
  @NonNull
  public final LinearLayout editorContainer;

  @NonNull
  public final TextView editorTitle;

  private ItemPreviewEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editorContainer, @NonNull TextView editorTitle) {
    this.rootView = rootView;
    this.editorContainer = editorContainer;
    this.editorTitle = editorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_preview_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // editorContainer is checked first, so when both views are absent the message names
    // editorContainer and editorTitle is never searched.
    missingId: {
      id = R.id.editorContainer;
      LinearLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.editorTitle;
      TextView editorTitle = ViewBindings.findChildViewById(rootView, id);
      if (editorTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, so it must itself be a LinearLayout.
      return new ItemPreviewEditorBinding((LinearLayout) rootView, editorContainer, editorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
