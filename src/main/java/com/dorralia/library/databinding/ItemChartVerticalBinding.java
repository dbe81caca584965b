/*
 * Wraps an item_chart_vertical tree whose root is itself the only bound view, a TextView. inflate
 * creates it and bind checks the root and casts it, with no child lookups. The caller sets the
 * label text through verticalTitle or getRoot, which are the same object.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorralia.library.R;

/**
 * Binds R.layout.item_chart_vertical, one axis label; verticalTitle is the root itself.
 */
public final class ItemChartVerticalBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set here shows on the root returned by getRoot.
   */
  @NonNull
  public final TextView verticalTitle;

  private ItemChartVerticalBinding(@NonNull TextView rootView, @NonNull TextView verticalTitle) {
    this.rootView = rootView;
    this.verticalTitle = verticalTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chart_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartVerticalBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException carrying the message
    // rootView. Without it, the failure would come later from the cast or constructor path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView verticalTitle = (TextView) rootView;
    return new ItemChartVerticalBinding((TextView) rootView, verticalTitle);
  }
}
