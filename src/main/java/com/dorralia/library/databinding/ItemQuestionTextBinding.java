/*
 * Gives typed access to the views of the item_question_text layout, whose root is a LinearLayout
 * holding one InputLayoutView. The inflate methods build the view tree and pass it to bind, which
 * looks up the child by ID and wraps it together with the root. A binding is returned only when
 * the child was found; otherwise bind throws and names the missing ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class ItemQuestionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputLayoutView text;

  /**
   * Private, so instances come only from bind, after both references have been checked.
   */
  private ItemQuestionTextBinding(@NonNull LinearLayout rootView, @NonNull InputLayoutView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent without adding it; adding is done separately just below, so the root is added
    // once at most.
    View root = inflater.inflate(R.layout.item_question_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.text;
      InputLayoutView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new ItemQuestionTextBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
