/*
 * Binds the views of layout fragment_education_all to typed fields. Both inflate overloads build
 * the tree from that layout and pass it to bind. bind finds eight children by id, wraps mainAppBar
 * and placeholderNoConnection in their own bindings, and only then calls the private constructor.
 * Any absent child stops binding with a NullPointerException naming that id, so a returned
 * instance always has every field set, and getRoot gives the LinearLayout at the top.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.dorralia.library.R;

public final class FragmentEducationAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView chipParent;

  @NonNull
  public final ChipGroup filterParent;

  /**
   * Same nested binding type as in FragmentEducationBinding; the included layout's views are read
   * through its own fields.
   */
  @NonNull
  public final ItemAppBarMainBinding mainAppBar;

  @NonNull
  public final TextView placeholderImportant;

  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final TextView problematicInfo;

  @NonNull
  public final RecyclerView recyclerGridView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, because bind is the only caller and passes nothing it has not null-checked.
   */
  private FragmentEducationAllBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView chipParent, @NonNull ChipGroup filterParent,
      @NonNull ItemAppBarMainBinding mainAppBar, @NonNull TextView placeholderImportant,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull TextView problematicInfo,
      @NonNull RecyclerView recyclerGridView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.chipParent = chipParent;
    this.filterParent = filterParent;
    this.mainAppBar = mainAppBar;
    this.placeholderImportant = placeholderImportant;
    this.placeholderNoConnection = placeholderNoConnection;
    this.problematicInfo = problematicInfo;
    this.recyclerGridView = recyclerGridView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEducationAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens separately below, so the returned root
    // is the inflated layout itself.
    View root = inflater.inflate(R.layout.fragment_education_all, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducationAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in this fixed order and stop at the first absent id, so if both tabs and
    // chipParent are missing, only chipParent is reported.
    missingId: {
      id = R.id.chipParent;
      HorizontalScrollView chipParent = ViewBindings.findChildViewById(rootView, id);
      if (chipParent == null) {
        break missingId;
      }

      id = R.id.filterParent;
      ChipGroup filterParent = ViewBindings.findChildViewById(rootView, id);
      if (filterParent == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested ItemAppBarMainBinding.bind knows the
      // included layout's inner views. That call happens after the null check.
      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarMainBinding binding_mainAppBar = ItemAppBarMainBinding.bind(mainAppBar);

      id = R.id.placeholderImportant;
      TextView placeholderImportant = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImportant == null) {
        break missingId;
      }

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.problematicInfo;
      TextView problematicInfo = ViewBindings.findChildViewById(rootView, id);
      if (problematicInfo == null) {
        break missingId;
      }

      id = R.id.recyclerGridView;
      RecyclerView recyclerGridView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGridView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a different top view class fails here
      // with ClassCastException even though every child was found.
      return new FragmentEducationAllBinding((LinearLayout) rootView, chipParent, filterParent,
          binding_mainAppBar, placeholderImportant, binding_placeholderNoConnection, problematicInfo,
          recyclerGridView, tabs);
    }
    // id holds the last id assigned, which is the one whose lookup returned null. getResourceName
    // turns it into readable package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
