/*
 * Binds the new_task_input_answer tree, a LinearLayout root, and exposes five of its children, one
 * of them the library's own InputLayoutView. Callers get an instance from an inflate overload,
 * which inflates and then calls bind, or by calling bind on a tree they already have. bind checks
 * each child in turn and either returns a fully populated binding or throws, naming the first
 * missing ID.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class NewTaskInputAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final AppCompatButton answer;

  @NonNull
  public final RecyclerView attachmentItems;

  @NonNull
  public final TextView attemptCount;

  /**
   * Typed as InputLayoutView, so the view with ID text must be that class or a subclass. Otherwise
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final InputLayoutView text;

  private NewTaskInputAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView addAttachment,
      @NonNull AppCompatButton answer, @NonNull RecyclerView attachmentItems,
      @NonNull TextView attemptCount, @NonNull InputLayoutView text) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.answer = answer;
    this.attachmentItems = attachmentItems;
    this.attemptCount = attemptCount;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static NewTaskInputAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only guides layout params during inflation. When attachToParent is true, the root
   * is added with addView afterward, so parent must not be null then.
   */
  @NonNull
  public static NewTaskInputAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_task_input_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTaskInputAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the lookup that returned null, and the later children are not
    // searched.
    missingId: {
      id = R.id.addAttachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.answer;
      AppCompatButton answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.attachmentItems;
      RecyclerView attachmentItems = ViewBindings.findChildViewById(rootView, id);
      if (attachmentItems == null) {
        break missingId;
      }

      id = R.id.attemptCount;
      TextView attemptCount = ViewBindings.findChildViewById(rootView, id);
      if (attemptCount == null) {
        break missingId;
      }

      id = R.id.text;
      InputLayoutView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayout.
      return new NewTaskInputAnswerBinding((LinearLayout) rootView, addAttachment, answer,
          attachmentItems, attemptCount, text);
    }
    // The resource name of the failing ID, rather than its integer value, is what goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
