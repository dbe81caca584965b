/*
 * Wraps the dialog_form_passed layout in typed references to a bottom button and a pending text
 * view under a LinearLayout root. Both inflate paths end in bind, which finds the two children by
 * id and throws naming the first missing one instead of returning a partial object.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class DialogFormPassedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBottom;

  @NonNull
  public final TextView pendingText;

  private DialogFormPassedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBottom, @NonNull TextView pendingText) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.pendingText = pendingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormPassedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormPassedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only lends layout params; attaching happens next and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_form_passed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormPassedBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBottom;
      AppCompatButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.pendingText;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      // The root is cast only after both children exist; a root that is not a LinearLayout fails
      // here.
      return new DialogFormPassedBinding((LinearLayout) rootView, btnBottom, pendingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
