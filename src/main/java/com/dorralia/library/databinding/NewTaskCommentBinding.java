/*
 * Holds typed references to four views of an inflated new_task_comment tree, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and hand its root to bind, and bind
 * can also wrap a tree that already exists. bind looks up the four children in order and throws,
 * naming the first one it cannot find, so a returned binding always has every field set.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class NewTaskCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerImage;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answerTime;

  @NonNull
  public final RecyclerView attachments;

  private NewTaskCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answerImage,
      @NonNull TextView answerText, @NonNull TextView answerTime,
      @NonNull RecyclerView attachments) {
    this.rootView = rootView;
    this.answerImage = answerImage;
    this.answerText = answerText;
    this.answerTime = answerTime;
    this.attachments = attachments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is done separately by
   * addView when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static NewTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_task_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTaskCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any break, id still holds the ID whose lookup returned null, and the code after the block
    // turns it into the error message.
    missingId: {
      id = R.id.answerImage;
      ImageView answerImage = ViewBindings.findChildViewById(rootView, id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.answerTime;
      TextView answerTime = ViewBindings.findChildViewById(rootView, id);
      if (answerTime == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new NewTaskCommentBinding((ConstraintLayout) rootView, answerImage, answerText,
          answerTime, attachments);
    }
    // Resolves the failing ID to its full resource name, so the exception names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
