/*
 * Wraps R.layout.item_block_text, a layout consisting of one TextView. textView and getRoot()
 * return that same object. inflate builds the view, and bind only null-checks and casts it.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_block_text, a paragraph or header block; textView is the root itself.
 */
public final class ItemBlockTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemBlockTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides LayoutParams only. The root is attached separately so inflate returns it. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockTextBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so without this check a null root would be stored in both
    // fields. It fails here instead with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup. A root that is not a TextView throws ClassCastException.
    TextView textView = (TextView) rootView;
    return new ItemBlockTextBinding((TextView) rootView, textView);
  }
}
