/*
 * Binds the restore-password layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_restore_password and hands its root to bind. bind looks up the login input,
 * the restore button and the tech-support text by id and stores them with the root. Callers use
 * inflate or bind once and then read the public fields instead of searching the tree themselves.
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

public final class FragmentRestorePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputLayoutView login;

  @NonNull
  public final AppCompatButton restore;

  @NonNull
  public final TextView techSupport;

  private FragmentRestorePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputLayoutView login, @NonNull AppCompatButton restore,
      @NonNull TextView techSupport) {
    this.rootView = rootView;
    this.login = login;
    this.restore = restore;
    this.techSupport = techSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false but still passes parent, so the root takes its
    // layout params from it. Attaching is then done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name whichever view
    // was absent.
    int id;
    missingId: {
      id = R.id.login;
      InputLayoutView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.restore;
      AppCompatButton restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.techSupport;
      TextView techSupport = ViewBindings.findChildViewById(rootView, id);
      if (techSupport == null) {
        break missingId;
      }

      return new FragmentRestorePasswordBinding((ConstraintLayout) rootView, login, restore,
          techSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
