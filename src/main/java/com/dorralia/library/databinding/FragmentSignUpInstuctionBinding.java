/*
 * Binds the sign-up instruction layout to typed fields: an included auth bottom section, a check
 * text, a detail button and a logo image, under a ConstraintLayout root. inflate creates the tree
 * and delegates to bind. bind finds each view by id and wraps the included section in its own
 * ItemAuthBottomBinding, so that section's children are reached through authBotLayout.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentSignUpInstuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemAuthBottomBinding authBotLayout;

  /**
   * Declared as a TextView here, while the field also named check in FragmentSignUpCheckBinding is
   * a button. The two bindings are unrelated types.
   */
  @NonNull
  public final TextView check;

  @NonNull
  public final AppCompatButton detail;

  @NonNull
  public final ImageView logo;

  private FragmentSignUpInstuctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAuthBottomBinding authBotLayout, @NonNull TextView check,
      @NonNull AppCompatButton detail, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.authBotLayout = authBotLayout;
    this.check = check;
    this.detail = detail;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpInstuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpInstuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_instuction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpInstuctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authBotLayout;
      // The included section is looked up first. A null here is reported before check, detail or
      // logo are even searched for.
      View authBotLayout = ViewBindings.findChildViewById(rootView, id);
      if (authBotLayout == null) {
        break missingId;
      }
      // Built only after the null check, so ItemAuthBottomBinding.bind always receives an existing
      // view.
      ItemAuthBottomBinding binding_authBotLayout = ItemAuthBottomBinding.bind(authBotLayout);

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.detail;
      AppCompatButton detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout needs the layout's root to have that type.
      return new FragmentSignUpInstuctionBinding((ConstraintLayout) rootView,
          binding_authBotLayout, check, detail, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
