/*
 * Inflates item_question_nps and binds its ConstraintLayout root, the TextViews maxValue and
 * minValue, and the IndicatorSeekBar npsSeekBar. Both inflate overloads funnel into bind, which
 * looks up maxValue, then minValue, then npsSeekBar. It stops at the first one that is missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Скомпилировано на основе item_question_nps.xml
 */
public final class ItemQuestionNpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final IndicatorSeekBar npsSeekBar;

  private ItemQuestionNpsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView maxValue,
      @NonNull TextView minValue, @NonNull IndicatorSeekBar npsSeekBar) {
    this.rootView = rootView;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.npsSeekBar = npsSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the ConstraintLayout root take layout params from
    // parent, while the method still returns the root itself.
    View root = inflater.inflate(R.layout.item_question_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionNpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.maxValue;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.minValue;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.npsSeekBar;
      // If the view with this id is of another class, this assignment throws ClassCastException
      // rather than yielding null.
      IndicatorSeekBar npsSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (npsSeekBar == null) {
        break missingId;
      }

      return new ItemQuestionNpsBinding((ConstraintLayout) rootView, maxValue, minValue, npsSeekBar);
    }
    // This line is reached only through a break. getResourceName turns the stored int id into a
    // readable resource name for the message, for example the name for maxValue when that view is
    // the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
