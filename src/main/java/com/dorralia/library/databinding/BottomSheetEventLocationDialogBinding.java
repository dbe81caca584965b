/*
 * Wraps the bottom_sheet_event_location_dialog layout, giving callers its ConstraintLayout root,
 * an OK button, a LinearLayout named jsContainer and two TextViews, locationName and locationDesc.
 * inflate builds the tree and passes the root to bind, which looks up the four children by ID and
 * constructs the binding only when every one of them is found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetEventLocationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView locationDesc;

  @NonNull
  public final TextView locationName;

  private BottomSheetEventLocationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull LinearLayout jsContainer,
      @NonNull TextView locationDesc, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.jsContainer = jsContainer;
    this.locationDesc = locationDesc;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEventLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEventLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return is the inflated root; it is added to parent by hand afterward
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_event_location_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEventLocationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnOk, jsContainer, locationDesc, locationName; the first null breaks out with id
    // still holding that view's ID for the message.
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.locationDesc;
      TextView locationDesc = ViewBindings.findChildViewById(rootView, id);
      if (locationDesc == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      return new BottomSheetEventLocationDialogBinding((ConstraintLayout) rootView, btnOk,
          jsContainer, locationDesc, locationName);
    }
    // Reached only through a break; getResourceName turns the failing ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
