/*
 * Binds the views of the filter screen layout, whose root is a RelativeLayout, to typed final
 * fields. inflate creates R.layout.fragment_filter and passes its root to bind, which looks up all
 * fourteen child views by id in field order and builds the instance through the private
 * constructor. If any view is absent, the search stops at the first one and a NullPointerException
 * names its id.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot and cast from the view handed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept2;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatButton clear;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final TextView filterRating;

  @NonNull
  public final TextView filterSize;

  @NonNull
  public final TextView filterUpdate;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final ConstraintLayout pickerContainer;

  /**
   * The three separators are bound as plain View, so only the base View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final AppCompatButton sort;

  /**
   * Typed as RelativeLayout, not as a toolbar widget, so only layout methods are available through
   * this field.
   */
  @NonNull
  public final RelativeLayout toolbar;

  private FragmentFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept2,
      @NonNull ImageView backBtn, @NonNull AppCompatButton clear, @NonNull TextView filterName,
      @NonNull TextView filterRating, @NonNull TextView filterSize, @NonNull TextView filterUpdate,
      @NonNull NumberPicker picker, @NonNull ConstraintLayout pickerContainer,
      @NonNull View separator1, @NonNull View separator2, @NonNull View separator3,
      @NonNull AppCompatButton sort, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.accept2 = accept2;
    this.backBtn = backBtn;
    this.clear = clear;
    this.filterName = filterName;
    this.filterRating = filterRating;
    this.filterSize = filterSize;
    this.filterUpdate = filterUpdate;
    this.picker = picker;
    this.pickerContainer = pickerContainer;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.sort = sort;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding by hand keeps root as the layout root, which bind
    // requires; parent only supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so leaving the block by break leaves it pointing at the
    // first view that was not found, and only that path reaches the throw below.
    missingId: {
      id = R.id.accept2;
      TextView accept2 = ViewBindings.findChildViewById(rootView, id);
      if (accept2 == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.filterRating;
      TextView filterRating = ViewBindings.findChildViewById(rootView, id);
      if (filterRating == null) {
        break missingId;
      }

      id = R.id.filterSize;
      TextView filterSize = ViewBindings.findChildViewById(rootView, id);
      if (filterSize == null) {
        break missingId;
      }

      id = R.id.filterUpdate;
      TextView filterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (filterUpdate == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The resource id is picker_container while the field is pickerContainer; renaming the id in
      // the layout requires changing this reference too.
      id = R.id.picker_container;
      ConstraintLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.sort;
      AppCompatButton sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentFilterBinding((RelativeLayout) rootView, accept2, backBtn, clear,
          filterName, filterRating, filterSize, filterUpdate, picker, pickerContainer, separator1,
          separator2, separator3, sort, toolbar);
    }
    // Converts the numeric id of the missing view into its package:type/entry name so the
    // exception message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
