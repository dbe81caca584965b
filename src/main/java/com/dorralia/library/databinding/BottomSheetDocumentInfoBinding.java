/*
 * Wraps the bottom_sheet_document_info layout under a ConstraintLayout root, exposing nine
 * TextViews and three children typed only as View as non-null fields. This class treats every
 * field alike, whether its name is descriptive or numbered, such as textView3 or view1. inflate
 * produces the tree and passes it to bind, which fetches all twelve children in field order and
 * throws on the first one it cannot find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView creatorTV;

  @NonNull
  public final TextView editDateTV;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView sizeTV;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  /**
   * view, view1 and view2 are typed only as View, so callers reach just the base View API on them
   * unless they cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView viewCountTV;

  /**
   * Called only from bind after all twelve lookups succeed; arguments are stored as given, in the
   * same order as the fields.
   */
  private BottomSheetDocumentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView creatorTV, @NonNull TextView editDateTV, @NonNull TextView infoTitle,
      @NonNull TextView sizeTV, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull TextView textView9, @NonNull View view,
      @NonNull View view1, @NonNull View view2, @NonNull TextView viewCountTV) {
    this.rootView = rootView;
    this.creatorTV = creatorTV;
    this.editDateTV = editDateTV;
    this.infoTitle = infoTitle;
    this.sizeTV = sizeTV;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching by hand afterward
    // keeps that root as what bind receives.
    View root = inflater.inflate(R.layout.bottom_sheet_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before the lookup, so when a result is null the break leaves id naming
    // that view; for example, a layout lacking view1 fails on view1 even if viewCountTV is also
    // absent, since view1 is checked first.
    missingId: {
      id = R.id.creatorTV;
      TextView creatorTV = ViewBindings.findChildViewById(rootView, id);
      if (creatorTV == null) {
        break missingId;
      }

      id = R.id.editDateTV;
      TextView editDateTV = ViewBindings.findChildViewById(rootView, id);
      if (editDateTV == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.sizeTV;
      TextView sizeTV = ViewBindings.findChildViewById(rootView, id);
      if (sizeTV == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants and not the root itself, so this ID must
      // belong to a child even though the field is a plain View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      TextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      return new BottomSheetDocumentInfoBinding((ConstraintLayout) rootView, creatorTV, editDateTV,
          infoTitle, sizeTV, textView3, textView5, textView7, textView9, view, view1, view2,
          viewCountTV);
    }
    // getResourceName converts the failing ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
