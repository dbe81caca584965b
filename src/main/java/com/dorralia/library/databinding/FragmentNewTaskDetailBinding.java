/*
 * Holds typed references to the views of the fragment_new_task_detail layout, so callers can reach
 * each view without searching by id. Either inflate method builds the view tree and hands its root
 * to bind. bind looks up every required id below that root, wraps the included hintSheet and
 * mainAppBar sections in their own bindings, and passes all results to the private constructor. If
 * any lookup fails, bind stops at that view and throws with its resource name, so a binding exists
 * only when every field has a view. getRoot returns the CoordinatorLayout at the top of the tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorralia.library.R;

/**
 * Final, and built only through the static factories because the constructor is private, so every
 * instance has passed the checks in bind.
 */
public final class FragmentNewTaskDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind casts the given
   * root to CoordinatorLayout, so a layout with a different root type would fail there with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public final view fields are assigned once in the constructor and never change, so they
   * stay tied to this one inflated tree. Each new inflate produces new views and a new binding.
   */
  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView answersCount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView authors;

  @NonNull
  public final LinearLayout authorsLayout;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final TextView competenciesBtn;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final TextView downloadCertificate;

  @NonNull
  public final TextView hasCertificate;

  /**
   * An included section held as its own binding. It is built by BottomSheetContainerBinding.bind
   * on the view found under the hintSheet id, so its inner views are reached through this field.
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
  public final LinearLayout jsContainer;

  @NonNull
  public final TextView lastAnswerTime;

  @NonNull
  public final AppCompatButton leaveBtn;

  /**
   * Also an included section, wrapped by ItemAppBarTitleBinding.bind rather than exposed as a bare
   * View.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final TextView maxScore;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView openAuthors;

  @NonNull
  public final LinearLayout openDescLayout;

  @NonNull
  public final LinearLayout openJsContainer;

  @NonNull
  public final LinearLayout openTabLayout;

  @NonNull
  public final LinearLayout parentJsContainer;

  @NonNull
  public final LinearLayout promoLink;

  @NonNull
  public final TextView resultPoints;

  @NonNull
  public final FrameLayout resultsHelper;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout statusTopLayout;

  @NonNull
  public final LinearLayout taskDescLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView topStatus;

  /**
   * Stores the references in parameter order with no checks of its own and relies on bind having
   * already rejected any null. The long parameter list must stay in the same order as the
   * arguments bind passes.
   */
  private FragmentNewTaskDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView answersCount,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView authors,
      @NonNull LinearLayout authorsLayout, @NonNull ImageView backWhite,
      @NonNull LinearLayout bottomBtnLayout, @NonNull LinearLayout certificateLayout,
      @NonNull TextView competenciesBtn, @NonNull LinearLayout contentView,
      @NonNull TextView descTitle, @NonNull TextView downloadCertificate,
      @NonNull TextView hasCertificate, @NonNull BottomSheetContainerBinding hintSheet,
      @NonNull TextView itemAbout, @NonNull TextView itemDate, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull LinearLayout jsContainer,
      @NonNull TextView lastAnswerTime, @NonNull AppCompatButton leaveBtn,
      @NonNull ItemAppBarTitleBinding mainAppBar, @NonNull TextView maxScore,
      @NonNull LinearLayout metaLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView openAuthors, @NonNull LinearLayout openDescLayout,
      @NonNull LinearLayout openJsContainer, @NonNull LinearLayout openTabLayout,
      @NonNull LinearLayout parentJsContainer, @NonNull LinearLayout promoLink,
      @NonNull TextView resultPoints, @NonNull FrameLayout resultsHelper, @NonNull TextView status,
      @NonNull LinearLayout statusLayout, @NonNull LinearLayout statusTopLayout,
      @NonNull LinearLayout taskDescLayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView topStatus) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.answersCount = answersCount;
    this.appBar = appBar;
    this.authors = authors;
    this.authorsLayout = authorsLayout;
    this.backWhite = backWhite;
    this.bottomBtnLayout = bottomBtnLayout;
    this.certificateLayout = certificateLayout;
    this.competenciesBtn = competenciesBtn;
    this.contentView = contentView;
    this.descTitle = descTitle;
    this.downloadCertificate = downloadCertificate;
    this.hasCertificate = hasCertificate;
    this.hintSheet = hintSheet;
    this.itemAbout = itemAbout;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.jsContainer = jsContainer;
    this.lastAnswerTime = lastAnswerTime;
    this.leaveBtn = leaveBtn;
    this.mainAppBar = mainAppBar;
    this.maxScore = maxScore;
    this.metaLayout = metaLayout;
    this.nestedScrollView = nestedScrollView;
    this.openAuthors = openAuthors;
    this.openDescLayout = openDescLayout;
    this.openJsContainer = openJsContainer;
    this.openTabLayout = openTabLayout;
    this.parentJsContainer = parentJsContainer;
    this.promoLink = promoLink;
    this.resultPoints = resultPoints;
    this.resultsHelper = resultsHelper;
    this.status = status;
    this.statusLayout = statusLayout;
    this.statusTopLayout = statusTopLayout;
    this.taskDescLayout = taskDescLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topStatus = topStatus;
  }

  /**
   * Satisfies ViewBinding with the narrower CoordinatorLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container until someone adds it to one.
   */
  @NonNull
  public static FragmentNewTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is passed to LayoutInflater only so that the root's layout
   * parameters are created for that kind of container. Attaching is always left to the explicit
   * addView below, so the view handed to bind is the layout's own root rather than the parent.
   */
  @NonNull
  public static FragmentNewTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_task_detail, parent, false);
    // With attachToParent false, the root stays detached and the caller decides where it goes.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the lookups see the same tree either way.
    return bind(root);
  }

  /**
   * Fetches each required view in a fixed order, from actionBtn through topStatus. The first view
   * not found ends the search, so only that single id is reported even when several are absent.
   * For example, if the layout lacks both leaveBtn and topStatus, the leaveBtn lookup fails first
   * and the exception names leaveBtn.
   */
  @NonNull
  public static FragmentNewTaskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup rather than after it, so the value reaching the throw
    // belongs to the view that failed. Swapping those two lines would report the previous view's
    // id instead.
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null instead of throwing when nothing matches.
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.answersCount;
      TextView answersCount = ViewBindings.findChildViewById(rootView, id);
      if (answersCount == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.authors;
      RecyclerView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.authorsLayout;
      LinearLayout authorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorsLayout == null) {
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

      id = R.id.competenciesBtn;
      TextView competenciesBtn = ViewBindings.findChildViewById(rootView, id);
      if (competenciesBtn == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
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
      // Fetched as a plain View because only its own binding class knows its inner structure. The
      // null check comes before BottomSheetContainerBinding.bind, so an absent include is reported
      // here under the hintSheet id.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // The nested bind handles the views inside the sheet, and its result replaces the raw view
      // in the constructor call.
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

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.lastAnswerTime;
      TextView lastAnswerTime = ViewBindings.findChildViewById(rootView, id);
      if (lastAnswerTime == null) {
        break missingId;
      }

      id = R.id.leaveBtn;
      AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      // Same pattern as hintSheet: the included view is null-checked here before its nested
      // binding is built.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.maxScore;
      TextView maxScore = ViewBindings.findChildViewById(rootView, id);
      if (maxScore == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.openAuthors;
      RecyclerView openAuthors = ViewBindings.findChildViewById(rootView, id);
      if (openAuthors == null) {
        break missingId;
      }

      id = R.id.openDescLayout;
      LinearLayout openDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (openDescLayout == null) {
        break missingId;
      }

      id = R.id.openJsContainer;
      LinearLayout openJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (openJsContainer == null) {
        break missingId;
      }

      id = R.id.openTabLayout;
      LinearLayout openTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (openTabLayout == null) {
        break missingId;
      }

      id = R.id.parentJsContainer;
      LinearLayout parentJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentJsContainer == null) {
        break missingId;
      }

      id = R.id.promoLink;
      LinearLayout promoLink = ViewBindings.findChildViewById(rootView, id);
      if (promoLink == null) {
        break missingId;
      }

      id = R.id.resultPoints;
      TextView resultPoints = ViewBindings.findChildViewById(rootView, id);
      if (resultPoints == null) {
        break missingId;
      }

      id = R.id.resultsHelper;
      FrameLayout resultsHelper = ViewBindings.findChildViewById(rootView, id);
      if (resultsHelper == null) {
        break missingId;
      }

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

      id = R.id.taskDescLayout;
      LinearLayout taskDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDescLayout == null) {
        break missingId;
      }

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

      // Reached only when every lookup above succeeded, so every argument is non-null. The
      // argument order mirrors the constructor's parameters one for one.
      return new FragmentNewTaskDetailBinding((CoordinatorLayout) rootView, actionBtn, answersCount,
          appBar, authors, authorsLayout, backWhite, bottomBtnLayout, certificateLayout,
          competenciesBtn, contentView, descTitle, downloadCertificate, hasCertificate,
          binding_hintSheet, itemAbout, itemDate, itemImage, itemName, jsContainer, lastAnswerTime,
          leaveBtn, binding_mainAppBar, maxScore, metaLayout, nestedScrollView, openAuthors,
          openDescLayout, openJsContainer, openTabLayout, parentJsContainer, promoLink, resultPoints,
          resultsHelper, status, statusLayout, statusTopLayout, taskDescLayout, toolbar,
          toolbarLayout, topStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example a name
    // ending in id/leaveBtn, so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
