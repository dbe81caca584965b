/*
 * Wraps the bottom_sheet_custom_dialog layout, giving callers its LinearLayout root, the
 * alertTitle and alertText TextViews, and cancel and OK buttons as non-null fields. inflate
 * creates the view tree and delegates to bind, which resolves the four children by ID and fails
 * fast with a NullPointerException when one is not found.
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

public final class BottomSheetCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  private BottomSheetCustomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertText, @NonNull TextView alertTitle,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.alertTitle = alertTitle;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the layout root; it is then added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go alertText, alertTitle, btnCancel, btnOk; a null result breaks out of the block
    // with id still set, so the throw below names the first absent view in that order.
    missingId: {
      id = R.id.alertText;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Casting the root ties this binding to a LinearLayout root; bind fails with
      // ClassCastException for any other root type.
      return new BottomSheetCustomDialogBinding((LinearLayout) rootView, alertText, alertTitle,
          btnCancel, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
