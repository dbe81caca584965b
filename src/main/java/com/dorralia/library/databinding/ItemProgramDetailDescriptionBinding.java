/*
 * Gives typed access to the seven required children of the item_program_detail_description layout,
 * whose root is a NestedScrollView. inflate builds the tree and passes its root to bind. bind
 * fetches each child id in order, stops at the first one that is absent and throws with its
 * resource name; otherwise it hands all seven to the private constructor. The fields are final and
 * set once.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProgramDetailDescriptionBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll container itself, and bind casts the
   * given view to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Only a RecyclerView reference; this binding sets no adapter or layout manager, so the caller
   * must attach them before the list can show items.
   */
  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final ConstraintLayout availablePlacesLayout;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final TextView freePlacesCount;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView materialsCount;

  @NonNull
  public final LinearLayout metaLayout;

  private ItemProgramDetailDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView authors, @NonNull ConstraintLayout availablePlacesLayout,
      @NonNull TextView certificate, @NonNull TextView freePlacesCount,
      @NonNull LinearLayout jsContainer, @NonNull TextView materialsCount,
      @NonNull LinearLayout metaLayout) {
    this.rootView = rootView;
    this.authors = authors;
    this.availablePlacesLayout = availablePlacesLayout;
    this.certificate = certificate;
    this.freePlacesCount = freePlacesCount;
    this.jsContainer = jsContainer;
    this.materialsCount = materialsCount;
    this.metaLayout = metaLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the inflated root that bind needs; when
    // attachment is asked for, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_program_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramDetailDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: a layout without freePlacesCount passes the authors, availablePlacesLayout and
    // certificate checks, then breaks with id set to R.id.freePlacesCount, and the error names
    // that id; the later children are never looked up.
    missingId: {
      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.availablePlacesLayout;
      ConstraintLayout availablePlacesLayout = ViewBindings.findChildViewById(rootView, id);
      if (availablePlacesLayout == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.freePlacesCount;
      TextView freePlacesCount = ViewBindings.findChildViewById(rootView, id);
      if (freePlacesCount == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.materialsCount;
      TextView materialsCount = ViewBindings.findChildViewById(rootView, id);
      if (materialsCount == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a NestedScrollView, even when
      // every child was found.
      return new ItemProgramDetailDescriptionBinding((NestedScrollView) rootView, authors,
          availablePlacesLayout, certificate, freePlacesCount, jsContainer, materialsCount,
          metaLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
