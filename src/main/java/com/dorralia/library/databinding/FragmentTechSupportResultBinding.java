/*
 * Wraps the fragment_tech_support_result layout in an object with typed references to its
 * ConstraintLayout root, the returnBtn button and a nested ItemAuthBottomBinding for bottomLayout.
 * Both inflate overloads end in bind, and bind can also be called directly on a tree that was
 * inflated elsewhere. bind resolves each id in turn and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class FragmentTechSupportResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the result of ItemAuthBottomBinding.bind applied to the bottomLayout view, not the view
   * itself, so the children of bottomLayout are reached through this object.
   */
  @NonNull
  public final ItemAuthBottomBinding bottomLayout;

  @NonNull
  public final AppCompatButton returnBtn;

  private FragmentTechSupportResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAuthBottomBinding bottomLayout, @NonNull AppCompatButton returnBtn) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.returnBtn = returnBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechSupportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechSupportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, so parent only supplies layout
    // parameters; the view is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tech_support_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechSupportResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that was not found,
    // and the code after the block reports that id.
    missingId: {
      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      ItemAuthBottomBinding binding_bottomLayout = ItemAuthBottomBinding.bind(bottomLayout);

      id = R.id.returnBtn;
      AppCompatButton returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      return new FragmentTechSupportResultBinding((ConstraintLayout) rootView, binding_bottomLayout,
          returnBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
