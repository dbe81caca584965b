/*
 * Inflates item_question_position and binds its LinearLayout root together with a CustomChipLayout
 * variations and a RecyclerView variationsAnswers. Both inflate overloads finish in bind, which
 * requires variations and then variationsAnswers. The first absent view aborts the bind with a
 * NullPointerException carrying its resource name.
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
import com.dorralia.library.utils.ui.CustomChipLayout;

/**
 * Скомпилировано на основе item_question_position.xml
 */
public final class ItemQuestionPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomChipLayout variations;

  @NonNull
  public final RecyclerView variationsAnswers;

  private ItemQuestionPositionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomChipLayout variations, @NonNull RecyclerView variationsAnswers) {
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
  public static ItemQuestionPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so this returns the root rather than parent; any attaching
    // happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_question_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionPositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the search so the failure path below can report it. If variations
      // is missing, variationsAnswers is never looked up.
      id = R.id.variations;
      CustomChipLayout variations = ViewBindings.findChildViewById(rootView, id);
      if (variations == null) {
        break missingId;
      }

      id = R.id.variationsAnswers;
      // A found view whose class is not RecyclerView throws ClassCastException on this assignment
      // instead of returning null.
      RecyclerView variationsAnswers = ViewBindings.findChildViewById(rootView, id);
      if (variationsAnswers == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails this cast.
      return new ItemQuestionPositionBinding((LinearLayout) rootView, variations,
          variationsAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
