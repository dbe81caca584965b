/*
 * Binds the new_task_comment_input tree, a ConstraintLayout root with five required children,
 * among them an EditText and a nested ConstraintLayout. Both inflate overloads end in bind, which
 * resolves the children in declaration order and builds the binding only when all five exist. A
 * missing child stops the lookups at that point and raises a NullPointerException whose message
 * carries that child's resource name.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class NewTaskCommentInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFile;

  @NonNull
  public final RecyclerView attachmentItems;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ImageView commentSend;

  /**
   * This is a nested ConstraintLayout found by ID among the root's descendants, distinct from
   * rootView, which is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout frame;

  private NewTaskCommentInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addFile,
      @NonNull RecyclerView attachmentItems, @NonNull EditText commentInput,
      @NonNull ImageView commentSend, @NonNull ConstraintLayout frame) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.attachmentItems = attachmentItems;
    this.commentInput = commentInput;
    this.commentSend = commentSend;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTaskCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, so the returned view is the layout's own root. The optional
   * addView then attaches it, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static NewTaskCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_task_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTaskCommentInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so a break leaves id at the view that failed. For example, a
    // tree with addFile and attachmentItems but no commentInput ends with id equal to
    // R.id.commentInput, and commentSend and frame are never looked up.
    missingId: {
      id = R.id.addFile;
      TextView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.attachmentItems;
      RecyclerView attachmentItems = ViewBindings.findChildViewById(rootView, id);
      if (attachmentItems == null) {
        break missingId;
      }

      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentSend;
      ImageView commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, or it throws ClassCastException.
      return new NewTaskCommentInputBinding((ConstraintLayout) rootView, addFile, attachmentItems,
          commentInput, commentSend, frame);
    }
    // getResourceName produces the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
