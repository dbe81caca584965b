/*
 * Wraps R.layout.item_block_latex, whose root TextView is its only view. katexView and getRoot()
 * are therefore the same object. bind does no lookup; it checks the root for null and casts it.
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
 * Binds R.layout.item_block_latex, a formula block shown as its source text; katexView is the
 * root.
 */
public final class ItemBlockLatexBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView katexView;

  private ItemBlockLatexBinding(@NonNull TextView rootView, @NonNull TextView katexView) {
    this.rootView = rootView;
    this.katexView = katexView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockLatexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockLatexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the root gets LayoutParams. It is attached separately so the root is
    // returned. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_latex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockLatexBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and be stored in both fields, so it fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    TextView katexView = (TextView) rootView;
    return new ItemBlockLatexBinding((TextView) rootView, katexView);
  }
}
