/*
 * Gives typed access to the fragment_login_without_password layout: an InputLayoutView and an
 * AppCompatButton under a ConstraintLayout root. Both inflate overloads end in bind, which looks
 * the two views up in order and throws, naming the first one that is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentLoginWithoutPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputLayoutView login;

  @NonNull
  public final AppCompatButton sendCode;

  private FragmentLoginWithoutPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputLayoutView login, @NonNull AppCompatButton sendCode) {
    this.rootView = rootView;
    this.login = login;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithoutPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_without_password, parent, false);
    // parent may be null only when attachToParent is false, since it is dereferenced here
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithoutPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.login;
      // If login is missing, sendCode is never looked up, so the error names login even when both
      // are absent.
      InputLayoutView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.sendCode;
      AppCompatButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; both fields are non-null here because
      // each null check above breaks out before construction.
      return new FragmentLoginWithoutPasswordBinding((ConstraintLayout) rootView, login, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
