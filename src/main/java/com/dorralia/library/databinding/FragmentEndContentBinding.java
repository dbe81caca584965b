/*
 * Binds the views of layout fragment_end_content: a button and two containers beneath a
 * ConstraintLayout root. inflate builds the tree and forwards it to bind. bind looks up btnOk,
 * endContent and jsEndContent in that order and throws NullPointerException naming the first one
 * absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentEndContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Same class as the root but found among its descendants, so this is a separate nested
   * ConstraintLayout, not the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout endContent;

  @NonNull
  public final LinearLayout jsEndContent;

  private FragmentEndContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull ConstraintLayout endContent,
      @NonNull LinearLayout jsEndContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.endContent = endContent;
    this.jsEndContent = jsEndContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root whether or not it gets attached, because inflate is
    // told not to attach. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_end_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Found views are locals inside the block, so the constructor call can only run after every
    // check has passed.
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.endContent;
      ConstraintLayout endContent = ViewBindings.findChildViewById(rootView, id);
      if (endContent == null) {
        break missingId;
      }

      id = R.id.jsEndContent;
      LinearLayout jsEndContent = ViewBindings.findChildViewById(rootView, id);
      if (jsEndContent == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout, which throws ClassCastException for any other root class.
      return new FragmentEndContentBinding((ConstraintLayout) rootView, btnOk, endContent,
          jsEndContent);
    }
    // Example: with btnOk present but endContent absent, id still equals R.id.endContent and the
    // message ends in id/endContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
