/*
 * Gives typed access to the six views of the fragment_login_code layout: a PinEntryEditText for
 * entering a code plus five TextView fields, under a ConstraintLayout root. inflate builds the
 * tree and delegates to bind. bind resolves each view once and throws on the first one that is
 * absent, so every field of a returned binding is non-null.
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

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dorralia.library.R;

public final class FragmentLoginCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as PinEntryEditText from an external library; if the layout declares a different widget
   * for this id, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final PinEntryEditText codeEntry;

  @NonNull
  public final TextView codeErrorText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView timer;

  private FragmentLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinEntryEditText codeEntry, @NonNull TextView codeErrorText,
      @NonNull TextView codeText, @NonNull TextView codeTitle, @NonNull TextView resend,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.codeEntry = codeEntry;
    this.codeErrorText = codeErrorText;
    this.codeText = codeText;
    this.codeTitle = codeTitle;
    this.resend = resend;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards and only when
    // requested, and a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.codeEntry;
      // Lookups run from codeEntry first to timer last; a null at any step skips the rest, so a
      // layout missing both resend and timer reports resend.
      PinEntryEditText codeEntry = ViewBindings.findChildViewById(rootView, id);
      if (codeEntry == null) {
        break missingId;
      }

      id = R.id.codeErrorText;
      TextView codeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorText == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.codeTitle;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentLoginCodeBinding((ConstraintLayout) rootView, codeEntry, codeErrorText,
          codeText, codeTitle, resend, timer);
    }
    // id still holds the failed lookup's id when control leaves the block, and that id is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
