/*
 * Gives typed access to the views of the item_comment layout, whose root is a ConstraintLayout.
 * The layout has six required children, including a RecyclerView, a LinearLayout, an ImageView and
 * three TextViews. inflate creates the view tree and passes its root to bind. bind looks up the
 * children in a fixed order and fails with the id of the first one it cannot find, so a caller
 * either gets a holder with all six references or gets an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView nameText;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * been null-checked.
   */
  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull ImageView avatar, @NonNull TextView date, @NonNull TextView detail,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.avatar = avatar;
    this.date = date;
    this.detail = detail;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root takes parent's layout params; the addView below does
    // the attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Six lookups run in sequence. Any null breaks out of the block, which skips the remaining
    // lookups and the return and falls through to the throw below.
    missingId: {
      id = R.id.additionalItems;
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // raises ClassCastException instead of the missing-view error.
      return new ItemCommentBinding((ConstraintLayout) rootView, additionalItems, additionalLayout,
          avatar, date, detail, nameText);
    }
    // Example: if additionalItems and additionalLayout are found but avatar is not, id is
    // R.id.avatar and the message ends in id/avatar; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
