/*
 * Binds the fragment_test_detail layout, whose root is a CoordinatorLayout, to one object that
 * keeps typed references to 27 named children. These are buttons, text and image views, layout
 * containers, the app bar, toolbar and tabs, plus five nested binding objects for hintSheet,
 * mainAppBar, openDesc, results and timerView. The inflate overloads build the view tree and hand
 * it to bind, and bind can also be called directly on a tree inflated elsewhere. bind looks the
 * ids up in a fixed order and wraps the five nested views by calling their own bind methods. It
 * then either builds the object through the private constructor or throws a NullPointerException
 * naming the first missing id. No field is reassigned after construction, so the object stays tied
 * to the one view tree it was built from.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorralia.library.R;

public final class FragmentTestDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a CoordinatorLayout and returned by getRoot; the constructor
   * is private, so this is only set through bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final TextView downloadCertificate;

  @NonNull
  public final TextView hasCertificate;

  /**
   * Holds the result of BottomSheetContainerBinding.bind on the hintSheet view, so code reaches
   * that view's children through this object rather than through a plain View.
   */
  @NonNull
  public final BottomSheetContainerBinding hintSheet;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final AppCompatButton leaveBtn;

  /**
   * Like hintSheet, this field and openDesc, results and timerView hold binding objects that wrap
   * a found view, not the view itself.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final ItemTestOpenDescriptionBinding openDesc;

  @NonNull
  public final LinearLayout openTabLayout;

  @NonNull
  public final ItemTestDetailResultsBinding results;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout statusTopLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ItemTestsTimerViewBinding timerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView topStatus;

  /**
   * Private, so bind is the only way to build an instance; it receives views that bind has already
   * checked for null and stores each one unchanged in its matching field.
   */
  private FragmentTestDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull AppBarLayout appBar,
      @NonNull ImageView backWhite, @NonNull LinearLayout bottomBtnLayout,
      @NonNull LinearLayout certificateLayout, @NonNull LinearLayout contentView,
      @NonNull FrameLayout descriptionContainer, @NonNull TextView downloadCertificate,
      @NonNull TextView hasCertificate, @NonNull BottomSheetContainerBinding hintSheet,
      @NonNull TextView itemAbout, @NonNull TextView itemDate, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull AppCompatButton leaveBtn,
      @NonNull ItemAppBarTitleBinding mainAppBar, @NonNull ItemTestOpenDescriptionBinding openDesc,
      @NonNull LinearLayout openTabLayout, @NonNull ItemTestDetailResultsBinding results,
      @NonNull TextView status, @NonNull LinearLayout statusLayout,
      @NonNull LinearLayout statusTopLayout, @NonNull TabLayout tabs,
      @NonNull ItemTestsTimerViewBinding timerView, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView topStatus) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.appBar = appBar;
    this.backWhite = backWhite;
    this.bottomBtnLayout = bottomBtnLayout;
    this.certificateLayout = certificateLayout;
    this.contentView = contentView;
    this.descriptionContainer = descriptionContainer;
    this.downloadCertificate = downloadCertificate;
    this.hasCertificate = hasCertificate;
    this.hintSheet = hintSheet;
    this.itemAbout = itemAbout;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.leaveBtn = leaveBtn;
    this.mainAppBar = mainAppBar;
    this.openDesc = openDesc;
    this.openTabLayout = openTabLayout;
    this.results = results;
    this.status = status;
    this.statusLayout = statusLayout;
    this.statusTopLayout = statusTopLayout;
    this.tabs = tabs;
    this.timerView = timerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topStatus = topStatus;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to LayoutInflater: the view is inflated against parent for its
    // layout parameters and added afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever overload built the tree, the same id checks in bind run on it.
    return bind(root);
  }

  @NonNull
  public static FragmentTestDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break and identifies the view
    // that failed.
    int id;
    // A break from any check below skips the constructor and lands on the exception code. The
    // checks run top to bottom, so only the first missing id is reported: if actionBtn and appBar
    // are both absent, id is still R.id.actionBtn when the block exits.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backWhite;
      ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
      if (backWhite == null) {
        break missingId;
      }

      id = R.id.bottomBtnLayout;
      LinearLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.certificateLayout;
      LinearLayout certificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.downloadCertificate;
      TextView downloadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (downloadCertificate == null) {
        break missingId;
      }

      id = R.id.hasCertificate;
      TextView hasCertificate = ViewBindings.findChildViewById(rootView, id);
      if (hasCertificate == null) {
        break missingId;
      }

      id = R.id.hintSheet;
      // Found as a plain View because it is handed on to BottomSheetContainerBinding.bind; the
      // null check comes first, so that call never receives null.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      BottomSheetContainerBinding binding_hintSheet = BottomSheetContainerBinding.bind(hintSheet);

      id = R.id.itemAbout;
      TextView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.itemDate;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.leaveBtn;
      AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      // mainAppBar, openDesc, results and timerView follow the same find, check, then wrap pattern
      // as hintSheet.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.openDesc;
      View openDesc = ViewBindings.findChildViewById(rootView, id);
      if (openDesc == null) {
        break missingId;
      }
      ItemTestOpenDescriptionBinding binding_openDesc = ItemTestOpenDescriptionBinding.bind(openDesc);

      id = R.id.openTabLayout;
      LinearLayout openTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (openTabLayout == null) {
        break missingId;
      }

      id = R.id.results;
      View results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }
      ItemTestDetailResultsBinding binding_results = ItemTestDetailResultsBinding.bind(results);

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTopLayout;
      LinearLayout statusTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTopLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.timerView;
      View timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }
      ItemTestsTimerViewBinding binding_timerView = ItemTestsTimerViewBinding.bind(timerView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topStatus;
      TextView topStatus = ViewBindings.findChildViewById(rootView, id);
      if (topStatus == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed; the cast assumes the root of the tree is a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentTestDetailBinding((CoordinatorLayout) rootView, actionBtn, appBar,
          backWhite, bottomBtnLayout, certificateLayout, contentView, descriptionContainer,
          downloadCertificate, hasCertificate, binding_hintSheet, itemAbout, itemDate, itemImage,
          itemName, leaveBtn, binding_mainAppBar, binding_openDesc, openTabLayout, binding_results,
          status, statusLayout, statusTopLayout, tabs, binding_timerView, toolbar, toolbarLayout,
          topStatus);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // view's id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // that catch binding failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
