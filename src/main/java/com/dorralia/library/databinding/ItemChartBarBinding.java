/*
 * Wraps one inflated item_chart_bar tree and exposes its four segment views as plain Views, so
 * callers can size or colour them without knowing their concrete type. inflate creates the tree
 * and delegates to bind. bind looks up course, event, meeting and program in that order and fails
 * on the first one absent. One instance belongs to one view tree, and its fields are final.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_chart_bar, one day bar with a segment per kind of activity.
 */
public final class ItemChartBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View course;

  @NonNull
  public final View event;

  @NonNull
  public final View meeting;

  @NonNull
  public final View program;

  private ItemChartBarBinding(@NonNull LinearLayout rootView, @NonNull View course,
      @NonNull View event, @NonNull View meeting, @NonNull View program) {
    this.rootView = rootView;
    this.course = course;
    this.event = event;
    this.meeting = meeting;
    this.program = program;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Adding the view separately keeps
    // the returned view equal to the layout root.
    View root = inflater.inflate(R.layout.item_chart_bar, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the exception reports the first id missing in
    // check order. If event and program are both absent, only event is named, because the later
    // lookups never run.
    missingId: {
      id = R.id.course;
      View course = ViewBindings.findChildViewById(rootView, id);
      if (course == null) {
        break missingId;
      }

      id = R.id.event;
      View event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.meeting;
      View meeting = ViewBindings.findChildViewById(rootView, id);
      if (meeting == null) {
        break missingId;
      }

      id = R.id.program;
      View program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails with ClassCastException for any other root
      // type.
      return new ItemChartBarBinding((LinearLayout) rootView, course, event, meeting, program);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
