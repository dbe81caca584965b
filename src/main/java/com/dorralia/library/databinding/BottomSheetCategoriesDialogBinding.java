/*
 * Wraps the bottom_sheet_categories_dialog layout so callers get its root LinearLayout, an OK
 * button and two CustomChipLayout groups, each inside its own LinearLayout, as typed non-null
 * fields. Both inflate overloads end in bind, which looks up each child by ID once and passes them
 * all to the private constructor; after that the fields stay fixed to those views. If any child
 * cannot be found, bind throws instead of returning a partly filled binding.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.CustomChipLayout;

public final class BottomSheetCategoriesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final CustomChipLayout categories;

  @NonNull
  public final LinearLayout categoriesLayout;

  @NonNull
  public final CustomChipLayout competencies;

  @NonNull
  public final LinearLayout competenciesLayout;

  private BottomSheetCategoriesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull CustomChipLayout categories,
      @NonNull LinearLayout categoriesLayout, @NonNull CustomChipLayout competencies,
      @NonNull LinearLayout competenciesLayout) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.categories = categories;
    this.categoriesLayout = categoriesLayout;
    this.competencies = competencies;
    this.competenciesLayout = competenciesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attach false makes
    // the call return the inflated root itself rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_categories_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCategoriesDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup; a null result breaks out of this block,
    // skipping the return, so id still names the first absent view for the message below.
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.categories;
      CustomChipLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categoriesLayout;
      LinearLayout categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.competencies;
      CustomChipLayout competencies = ViewBindings.findChildViewById(rootView, id);
      if (competencies == null) {
        break missingId;
      }

      id = R.id.competenciesLayout;
      LinearLayout competenciesLayout = ViewBindings.findChildViewById(rootView, id);
      if (competenciesLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other view type throws ClassCastException
      // here.
      return new BottomSheetCategoriesDialogBinding((LinearLayout) rootView, btnOk, categories,
          categoriesLayout, competencies, competenciesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
