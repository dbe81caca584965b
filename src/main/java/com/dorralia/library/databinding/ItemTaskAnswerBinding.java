/*
 * Inflates or wraps the item_task_answer layout and holds typed references to its LinearLayout
 * root and eight child views, two of them RecyclerViews. The inflate overloads hand the inflated
 * root to bind, which resolves every child by id in a fixed order and throws on the first one it
 * cannot find. The constructor is reached only from bind after all checks pass, so a returned
 * binding holds no null view.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTaskAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final TextView answerDate;

  @NonNull
  public final TextView answerNumber;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answerTextMore;

  @NonNull
  public final RecyclerView commentsItems;

  @NonNull
  public final TextView viewComments;

  private ItemTaskAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull TextView answerDate, @NonNull TextView answerNumber, @NonNull TextView answerText,
      @NonNull TextView answerTextMore, @NonNull RecyclerView commentsItems,
      @NonNull TextView viewComments) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.answerDate = answerDate;
    this.answerNumber = answerNumber;
    this.answerText = answerText;
    this.answerTextMore = answerTextMore;
    this.commentsItems = commentsItems;
    this.viewComments = viewComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with false, so root stays the inflated
    // LinearLayout that bind casts; inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.item_task_answer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskAnswerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // id is overwritten before each lookup, so the message names the first absent view in this
    // order: if answerDate and viewComments were both absent, the break fires at the third check
    // with id still R.id.answerDate.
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

      id = R.id.answerDate;
      TextView answerDate = ViewBindings.findChildViewById(rootView, id);
      if (answerDate == null) {
        break missingId;
      }

      id = R.id.answerNumber;
      TextView answerNumber = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.answerTextMore;
      TextView answerTextMore = ViewBindings.findChildViewById(rootView, id);
      if (answerTextMore == null) {
        break missingId;
      }

      id = R.id.commentsItems;
      RecyclerView commentsItems = ViewBindings.findChildViewById(rootView, id);
      if (commentsItems == null) {
        break missingId;
      }

      id = R.id.viewComments;
      TextView viewComments = ViewBindings.findChildViewById(rootView, id);
      if (viewComments == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemTaskAnswerBinding((LinearLayout) rootView, additionalItems,
          additionalLayout, answerDate, answerNumber, answerText, answerTextMore, commentsItems,
          viewComments);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
