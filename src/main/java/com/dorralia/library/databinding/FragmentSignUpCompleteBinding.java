/*
 * Binds the sign-up completion form to typed fields: six InputLayoutView inputs for email, name,
 * password, repeated password, phone and surname, plus a send button, all under a ConstraintLayout
 * root. inflate builds the tree from R.layout.fragment_sign_up_complete and calls bind. bind
 * resolves each field in alphabetical id order and either returns a complete binding or throws.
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

public final class FragmentSignUpCompleteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its ConstraintLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final InputLayoutView name;

  @NonNull
  public final InputLayoutView password;

  /**
   * A separate input from password. The binding stores both but compares nothing between them.
   */
  @NonNull
  public final InputLayoutView passwordAgain;

  @NonNull
  public final InputLayoutView phone;

  @NonNull
  public final AppCompatButton send;

  @NonNull
  public final InputLayoutView surname;

  /**
   * Private so that instances come only from bind, which passes a found view for every field.
   */
  private FragmentSignUpCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputLayoutView email, @NonNull InputLayoutView name,
      @NonNull InputLayoutView password, @NonNull InputLayoutView passwordAgain,
      @NonNull InputLayoutView phone, @NonNull AppCompatButton send,
      @NonNull InputLayoutView surname) {
    this.rootView = rootView;
    this.email = email;
    this.name = name;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.phone = phone;
    this.send = send;
    this.surname = surname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from the container
    // without being added to it yet.
    View root = inflater.inflate(R.layout.fragment_sign_up_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id already set, so the single throw
    // statement below serves all seven lookups.
    missingId: {
      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      InputLayoutView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      InputLayoutView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordAgain;
      InputLayoutView passwordAgain = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgain == null) {
        break missingId;
      }

      id = R.id.phone;
      InputLayoutView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.surname;
      InputLayoutView surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      return new FragmentSignUpCompleteBinding((ConstraintLayout) rootView, email, name, password,
          passwordAgain, phone, send, surname);
    }
    // Example: if the form lacks the phone input, the lookups for email through passwordAgain
    // succeed and id is set to R.id.phone. The break then lands here, and the thrown message names
    // id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
