/*
 * Gives typed access to the fourteen views of the fragment_login layout under a ConstraintLayout
 * root, among them two InputLayoutView fields, three AppCompatButton fields and five image views.
 * Callers get an instance from inflate, which builds the tree from the layout resource and passes
 * it on, or from bind on a tree that already exists. bind resolves every field in one pass and
 * throws on the first absent view, so a returned binding never carries a null field.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so getRoot can return the specific root type instead of
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton authAdfs;

  @NonNull
  public final AppCompatButton enter;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  @NonNull
  public final InputLayoutView login;

  @NonNull
  public final NestedScrollView loginView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final InputLayoutView password;

  @NonNull
  public final AppCompatButton registrationBtn;

  @NonNull
  public final LinearLayout registrationLayout;

  @NonNull
  public final TextView restorePassword;

  @NonNull
  public final ImageView vk;

  @NonNull
  public final TextView withoutPassword;

  @NonNull
  public final ImageView yandex;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton authAdfs,
      @NonNull AppCompatButton enter, @NonNull ImageView facebook, @NonNull ImageView google,
      @NonNull InputLayoutView login, @NonNull NestedScrollView loginView, @NonNull ImageView logo,
      @NonNull InputLayoutView password, @NonNull AppCompatButton registrationBtn,
      @NonNull LinearLayout registrationLayout, @NonNull TextView restorePassword,
      @NonNull ImageView vk, @NonNull TextView withoutPassword, @NonNull ImageView yandex) {
    this.rootView = rootView;
    this.authAdfs = authAdfs;
    this.enter = enter;
    this.facebook = facebook;
    this.google = google;
    this.login = login;
    this.loginView = loginView;
    this.logo = logo;
    this.password = password;
    this.registrationBtn = registrationBtn;
    this.registrationLayout = registrationLayout;
    this.restorePassword = restorePassword;
    this.vk = vk;
    this.withoutPassword = withoutPassword;
    this.yandex = yandex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the root is created detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent; the parent still supplies layout params, and attaching is handled on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // parent is Nullable in the signature but must be non-null whenever attachToParent is true,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.authAdfs;
      // Views are checked in declared order and the first null ends the search; if both google and
      // vk were missing, only google would be named in the exception.
      AppCompatButton authAdfs = ViewBindings.findChildViewById(rootView, id);
      if (authAdfs == null) {
        break missingId;
      }

      id = R.id.enter;
      AppCompatButton enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.google;
      ImageView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.login;
      // The lookup's generic result is cast to the declared variable type, so a layout that puts a
      // different widget under this id fails with ClassCastException at this assignment rather
      // than returning null.
      InputLayoutView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginView;
      NestedScrollView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      InputLayoutView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registrationBtn;
      AppCompatButton registrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationBtn == null) {
        break missingId;
      }

      id = R.id.registrationLayout;
      LinearLayout registrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLayout == null) {
        break missingId;
      }

      id = R.id.restorePassword;
      TextView restorePassword = ViewBindings.findChildViewById(rootView, id);
      if (restorePassword == null) {
        break missingId;
      }

      id = R.id.vk;
      ImageView vk = ViewBindings.findChildViewById(rootView, id);
      if (vk == null) {
        break missingId;
      }

      id = R.id.withoutPassword;
      TextView withoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (withoutPassword == null) {
        break missingId;
      }

      id = R.id.yandex;
      ImageView yandex = ViewBindings.findChildViewById(rootView, id);
      if (yandex == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a tree whose top view has that
      // type; any other type throws before a binding exists.
      return new FragmentLoginBinding((ConstraintLayout) rootView, authAdfs, enter, facebook,
          google, login, loginView, logo, password, registrationBtn, registrationLayout,
          restorePassword, vk, withoutPassword, yandex);
    }
    // Only reachable by breaking out of the block, so id is the one whose lookup returned null;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
