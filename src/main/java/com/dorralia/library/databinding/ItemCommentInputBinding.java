/*
 * Gives typed access to the views of the item_comment_input layout, whose root is a LinearLayout.
 * Its four required children are an addAttachment TextView, an attachmentItems RecyclerView, a
 * commentInput EditText and a commentSend ImageView. inflate builds the view tree and passes its
 * root to bind. bind resolves the children by id in a fixed order and throws on the first one
 * absent, so a returned holder always has all four references set.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final RecyclerView attachmentItems;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ImageView commentSend;

  /**
   * Private, so instances come only from bind, after every child has been null-checked.
   */
  private ItemCommentInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAttachment, @NonNull RecyclerView attachmentItems,
      @NonNull EditText commentInput, @NonNull ImageView commentSend) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachmentItems = attachmentItems;
    this.commentInput = commentInput;
    this.commentSend = commentSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so its layout params still come from parent;
    // attachToParent true therefore requires parent to be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.addAttachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.attachmentItems;
      RecyclerView attachmentItems = ViewBindings.findChildViewById(rootView, id);
      if (attachmentItems == null) {
        break missingId;
      }

      id = R.id.commentInput;
      // The generic lookup result is checked at this assignment, so a view with this id that is
      // not an EditText throws ClassCastException.
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentSend;
      ImageView commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCommentInputBinding((LinearLayout) rootView, addAttachment, attachmentItems,
          commentInput, commentSend);
    }
    // id is the last id tried, which is the first one not found; for example, a layout missing
    // only commentSend gives a message ending in id/commentSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
