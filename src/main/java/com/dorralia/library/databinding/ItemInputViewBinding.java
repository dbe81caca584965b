/*
 * Binds the six views of the item_input_view layout, which inflate places directly into a
 * caller-supplied parent. The parent is then passed to bind and kept as the root. Every lookup
 * therefore searches the whole parent, including any children it held before. Lookups run from
 * errorText to topHint, and the first absent id ends the search with an exception naming it.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemInputViewBinding implements ViewBinding {
  /**
   * Holds the View that bind was called with. No cast is applied, so getRoot returns it as a plain
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText field;

  @NonNull
  public final RelativeLayout fieldBkg;

  @NonNull
  public final TextView fieldText;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final TextView topHint;

  private ItemInputViewBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull EditText field, @NonNull RelativeLayout fieldBkg, @NonNull TextView fieldText,
      @NonNull CheckBox showPassword, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.field = field;
    this.fieldBkg = fieldBkg;
    this.fieldText = fieldText;
    this.showPassword = showPassword;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check comes before inflation, so nothing is inflated when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, adding the layout's views to it.
    // The returned view is ignored, and parent is bound instead.
    inflater.inflate(R.layout.item_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemInputViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.field;
      EditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.fieldBkg;
      RelativeLayout fieldBkg = ViewBindings.findChildViewById(rootView, id);
      if (fieldBkg == null) {
        break missingId;
      }

      id = R.id.fieldText;
      TextView fieldText = ViewBindings.findChildViewById(rootView, id);
      if (fieldText == null) {
        break missingId;
      }

      id = R.id.showPassword;
      // showPassword must be a CheckBox or a subclass of it. Another view type with this id fails
      // the assignment with ClassCastException.
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.topHint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      return new ItemInputViewBinding(rootView, errorText, field, fieldBkg, fieldText, showPassword,
          topHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
