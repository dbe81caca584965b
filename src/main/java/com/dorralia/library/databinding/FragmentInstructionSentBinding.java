/*
 * Binds the instruction-sent layout: a ConstraintLayout root, an included bottom section wrapped
 * in ItemAuthBottomBinding, and a return button. inflate creates the layout and passes its root to
 * bind, which looks up both views by id and throws a NullPointerException naming the first one not
 * found.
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

public final class FragmentInstructionSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout under R.id.bottomLayout, so its inner views are reached
   * through this object rather than as fields here.
   */
  @NonNull
  public final ItemAuthBottomBinding bottomLayout;

  @NonNull
  public final AppCompatButton returnBtn;

  private FragmentInstructionSentBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentInstructionSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_instruction_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionSentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // Fetched as a plain View because the included layout's structure is known only to its own
      // binding class.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so ItemAuthBottomBinding.bind receives only a
      // view that exists.
      ItemAuthBottomBinding binding_bottomLayout = ItemAuthBottomBinding.bind(bottomLayout);

      id = R.id.returnBtn;
      AppCompatButton returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentInstructionSentBinding((ConstraintLayout) rootView, binding_bottomLayout,
          returnBtn);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
