/*
 * Binds the item_question_image_position layout: a LinearLayout root with two required
 * RecyclerViews, variations and variationsAnswers. inflate creates the tree and calls bind, which
 * looks up both children in that order and throws naming the first one that is missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuestionImagePositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two lists are separate RecyclerViews; this binding configures neither and leaves adapters
   * and layout managers to the caller.
   */
  @NonNull
  public final RecyclerView variations;

  @NonNull
  public final RecyclerView variationsAnswers;

  private ItemQuestionImagePositionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView variations, @NonNull RecyclerView variationsAnswers) {
    this.rootView = rootView;
    this.variations = variations;
    this.variationsAnswers = variationsAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionImagePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionImagePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the view handed to bind; addView then attaches it
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_image_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionImagePositionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both lists are absent, the break happens at variations and only that id is reported.
    missingId: {
      id = R.id.variations;
      RecyclerView variations = ViewBindings.findChildViewById(rootView, id);
      if (variations == null) {
        break missingId;
      }

      id = R.id.variationsAnswers;
      RecyclerView variationsAnswers = ViewBindings.findChildViewById(rootView, id);
      if (variationsAnswers == null) {
        break missingId;
      }

      return new ItemQuestionImagePositionBinding((LinearLayout) rootView, variations,
          variationsAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
