/*
 * Gives typed access to the four containers of one inflated item_chart tree: the days, horizontal
 * and vertical LinearLayouts and the middleLayout View. Callers inflate through either inflate
 * overload or pass an existing tree to bind. Both paths end in the same checked lookups, done in
 * the order days, horizontal, middleLayout, vertical. The first absent id stops binding with a
 * NullPointerException, so a holder never has null fields.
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
 * Binds R.layout.item_chart: axis labels, bars, average line and the seven day labels.
 */
public final class ItemChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final LinearLayout horizontal;

  /**
   * Typed only as View, so callers can use it for sizing or visibility but not child management
   * without a cast.
   */
  @NonNull
  public final View middleLayout;

  @NonNull
  public final LinearLayout vertical;

  private ItemChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout days,
      @NonNull LinearLayout horizontal, @NonNull View middleLayout,
      @NonNull LinearLayout vertical) {
    this.rootView = rootView;
    this.days = days;
    this.horizontal = horizontal;
    this.middleLayout = middleLayout;
    this.vertical = vertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value. The optional parent
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.item_chart, parent, false);
    // A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing lookup jump to one shared error path. The id assigned
    // just before the jump names the view reported, for example vertical when the first three were
    // found.
    missingId: {
      id = R.id.days;
      LinearLayout days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.horizontal;
      LinearLayout horizontal = ViewBindings.findChildViewById(rootView, id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      View middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.vertical;
      LinearLayout vertical = ViewBindings.findChildViewById(rootView, id);
      if (vertical == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new ItemChartBinding((LinearLayout) rootView, days, horizontal, middleLayout,
          vertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
