/*
 * Gives typed access to the six child views of the item_position_view layout, whose root must be a
 * LinearLayout. Each inflate overload inflates that layout and hands its root to bind. bind finds
 * every child by id or throws, naming the first one absent, so a returned binding never holds a
 * null field.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemPositionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vAnswer;

  @NonNull
  public final ImageView vClose;

  @NonNull
  public final TextView vError;

  /**
   * The only container among the six views. A view of another class under R.id.vField makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout vField;

  @NonNull
  public final TextView vPosition;

  @NonNull
  public final TextView vTitle;

  private ItemPositionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView vAnswer,
      @NonNull ImageView vClose, @NonNull TextView vError, @NonNull FrameLayout vField,
      @NonNull TextView vPosition, @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vAnswer = vAnswer;
    this.vClose = vClose;
    this.vError = vError;
    this.vField = vField;
    this.vPosition = vPosition;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout_ attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind always receives the inflated root itself,
    // not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_position_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order decides the reported id. With vAnswer and vClose present and vError missing, the block
    // exits with id equal to R.id.vError, and vField, vPosition and vTitle go unchecked.
    missingId: {
      id = R.id.vAnswer;
      TextView vAnswer = ViewBindings.findChildViewById(rootView, id);
      if (vAnswer == null) {
        break missingId;
      }

      id = R.id.vClose;
      ImageView vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.vError;
      TextView vError = ViewBindings.findChildViewById(rootView, id);
      if (vError == null) {
        break missingId;
      }

      id = R.id.vField;
      FrameLayout vField = ViewBindings.findChildViewById(rootView, id);
      if (vField == null) {
        break missingId;
      }

      id = R.id.vPosition;
      TextView vPosition = ViewBindings.findChildViewById(rootView, id);
      if (vPosition == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new ItemPositionViewBinding((LinearLayout) rootView, vAnswer, vClose, vError, vField,
          vPosition, vTitle);
    }
    // Turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
