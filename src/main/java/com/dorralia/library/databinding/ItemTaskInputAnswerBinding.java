/*
 * Inflates or wraps the item_task_input_answer layout and holds typed references to its
 * LinearLayout root and five child views, one of them an InputLayoutView. Inflation ends in bind,
 * which resolves each child by id and throws on the first it cannot find, so the private
 * constructor receives only non-null views.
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

public final class ItemTaskInputAnswerBinding implements ViewBinding {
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

  @NonNull
  public final InputLayoutView text;

  private ItemTaskInputAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAttachment, @NonNull AppCompatButton answer,
      @NonNull RecyclerView attachmentItems, @NonNull TextView attemptCount,
      @NonNull InputLayoutView text) {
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

  @NonNull
  public static ItemTaskInputAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskInputAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated LinearLayout for bind to cast; attachment,
    // if asked for, follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_input_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskInputAnswerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Order decides the report: if answer and text were both absent, the break fires at the second
    // check with id set to R.id.answer.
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
      // The generic result is cast to InputLayoutView at this assignment, so a view with this id
      // of another class throws ClassCastException rather than yielding null.
      InputLayoutView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ItemTaskInputAnswerBinding((LinearLayout) rootView, addAttachment, answer,
          attachmentItems, attemptCount, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
