/*
 * Wraps the bottom_sheet_email_success layout, exposing its ConstraintLayout root, four TextViews
 * and an AppCompatButton named okButton. Both inflate overloads go through bind, which finds the
 * five children by ID in field order and either builds the binding with all of them or throws a
 * NullPointerException naming the first one not found.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class BottomSheetEmailSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailSendTo;

  @NonNull
  public final TextView emailSendToDescr;

  @NonNull
  public final TextView emailSendToTitle;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final AppCompatButton okButton;

  private BottomSheetEmailSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailSendTo, @NonNull TextView emailSendToDescr,
      @NonNull TextView emailSendToTitle, @NonNull TextView emailTV,
      @NonNull AppCompatButton okButton) {
    this.rootView = rootView;
    this.emailSendTo = emailSendTo;
    this.emailSendToDescr = emailSendToDescr;
    this.emailSendToTitle = emailSendToTitle;
    this.emailTV = emailTV;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEmailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEmailSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; the
    // optional addView then does the attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_email_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEmailSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the throw, with
    // id left at the ID that failed; with all five found, the return inside the block is taken
    // instead.
    missingId: {
      id = R.id.emailSendTo;
      TextView emailSendTo = ViewBindings.findChildViewById(rootView, id);
      if (emailSendTo == null) {
        break missingId;
      }

      id = R.id.emailSendToDescr;
      TextView emailSendToDescr = ViewBindings.findChildViewById(rootView, id);
      if (emailSendToDescr == null) {
        break missingId;
      }

      id = R.id.emailSendToTitle;
      TextView emailSendToTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailSendToTitle == null) {
        break missingId;
      }

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the rootView field and
      // the return type of getRoot.
      return new BottomSheetEmailSuccessBinding((ConstraintLayout) rootView, emailSendTo,
          emailSendToDescr, emailSendToTitle, emailTV, okButton);
    }
    // Built from the resource name rather than the numeric ID, so the message reads as the view's
    // ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
