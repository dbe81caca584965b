/*
 * Exposes the quote text and caption of R.layout.item_block_quote as final fields. inflate creates
 * the tree, and bind finds caption and then textView by id. bind throws at the first one that is
 * absent, so the fields are never null.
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
 * Binds R.layout.item_block_quote, a quote with its caption.
 */
public final class ItemBlockQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView textView;

  private ItemBlockQuoteBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.caption = caption;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives LayoutParams of its type. The separate addView keeps the
    // return value the new root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockQuoteBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one error exit, and id holds the failed lookup's id when the break
    // happens.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemBlockQuoteBinding((LinearLayout) rootView, caption, textView);
    }
    // Example: if textView is absent but caption exists, the message ends with "id/textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
