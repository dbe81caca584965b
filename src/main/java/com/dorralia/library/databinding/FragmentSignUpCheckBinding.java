/*
 * Binds the sign-up check layout to typed fields for a check button, a login input and a
 * more-about text, kept alongside a ConstraintLayout root. Both inflate overloads end in bind,
 * which can also be used on its own for a view tree that already exists.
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
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentSignUpCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton check;

  @NonNull
  public final InputLayoutView login;

  @NonNull
  public final TextView moreAbout;

  private FragmentSignUpCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton check, @NonNull InputLayoutView login,
      @NonNull TextView moreAbout) {
    this.rootView = rootView;
    this.check = check;
    this.login = login;
    this.moreAbout = moreAbout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order check, login, moreAbout. When several are absent, the first one
      // in this order is the one reported.
      id = R.id.check;
      AppCompatButton check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.login;
      InputLayoutView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.moreAbout;
      TextView moreAbout = ViewBindings.findChildViewById(rootView, id);
      if (moreAbout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type makes it
      // throw ClassCastException, even when all three children exist.
      return new FragmentSignUpCheckBinding((ConstraintLayout) rootView, check, login, moreAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException whose message is the full resource name of
    // the absent id, not as a null return. Callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
