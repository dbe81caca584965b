/*
 * Gives typed access to the fragment_change_password form: two InputLayoutView fields, password
 * and passwordAgain, and a save button under a LinearLayout root. bind resolves them in that order
 * and builds the holder only when all three are present. A caller can therefore use each field
 * without null checks.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

/**
 * Binds R.layout.fragment_change_password.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputLayoutView password;

  @NonNull
  public final InputLayoutView passwordAgain;

  @NonNull
  public final Button save;

  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull InputLayoutView password, @NonNull InputLayoutView passwordAgain,
      @NonNull Button save) {
    this.rootView = rootView;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed on to inflate. The root is added with addView only when the flag is
    // true, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the exception below names exactly the view
    // that broke out, for example passwordAgain when only it is absent.
    missingId: {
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

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((LinearLayout) rootView, password, passwordAgain,
          save);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
