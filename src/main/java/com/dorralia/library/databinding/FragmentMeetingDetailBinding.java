/*
 * Gives typed, non-null access to every view with an id in R.layout.fragment_meeting_detail, so
 * callers use fields rather than repeated id lookups. Control always ends in bind: either inflate
 * overload creates the layout and passes its root there, or a caller passes an existing tree
 * directly. bind looks up each required view under the root and wraps the two included sub-layouts
 * in their own binding objects. Only when every lookup succeeds does it call the private
 * constructor. Otherwise it throws a NullPointerException naming the first id it failed to find,
 * so no binding is ever returned half-filled.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorralia.library.R;

/**
 * Each instance is immutable. Every field is fixed once in the constructor and refers to a view
 * inside the single tree whose top is rootView.
 */
public final class FragmentMeetingDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's top-level container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout availablePlacesLayout;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final TextView downloadFiles;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView freePlacesCount;

  /**
   * This field holds a nested binding, not a view. The views inside the included sheet layout are
   * reached through that binding's own fields.
   */
  @NonNull
  public final BottomSheetContainerBinding hintSheet;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final AppCompatButton leaveBtn;

  @NonNull
  public final TextView location;

  /**
   * Like hintSheet, this field wraps an included layout in its own binding, so its inner views are
   * one field access further away.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView roomPin;

  @NonNull
  public final TextView scoredScore;

  @NonNull
  public final ConstraintLayout scoredScoreLayout;

  @NonNull
  public final RecyclerView speakers;

  @NonNull
  public final TextView speakersTitle;

  @NonNull
  public final TextView token;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * The constructor is private, so bind is the only way to get an instance. That guarantees every
   * argument was null-checked first. Parameters follow the same order as the fields, and each
   * assignment copies the reference unchanged.
   */
  private FragmentMeetingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout availablePlacesLayout, @NonNull ImageView backWhite,
      @NonNull LinearLayout contentView, @NonNull TextView descTitle,
      @NonNull TextView downloadFiles, @NonNull TextView duration,
      @NonNull TextView freePlacesCount, @NonNull BottomSheetContainerBinding hintSheet,
      @NonNull TextView itemDate, @NonNull TextView itemDetail, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemStatus, @NonNull TextView itemTitle,
      @NonNull LinearLayout jsContainer, @NonNull AppCompatButton leaveBtn,
      @NonNull TextView location, @NonNull ItemAppBarTitleBinding mainAppBar,
      @NonNull LinearLayout metaLayout, @NonNull TextView password, @NonNull TextView roomPin,
      @NonNull TextView scoredScore, @NonNull ConstraintLayout scoredScoreLayout,
      @NonNull RecyclerView speakers, @NonNull TextView speakersTitle, @NonNull TextView token,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.appBar = appBar;
    this.availablePlacesLayout = availablePlacesLayout;
    this.backWhite = backWhite;
    this.contentView = contentView;
    this.descTitle = descTitle;
    this.downloadFiles = downloadFiles;
    this.duration = duration;
    this.freePlacesCount = freePlacesCount;
    this.hintSheet = hintSheet;
    this.itemDate = itemDate;
    this.itemDetail = itemDetail;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemStatus = itemStatus;
    this.itemTitle = itemTitle;
    this.jsContainer = jsContainer;
    this.leaveBtn = leaveBtn;
    this.location = location;
    this.mainAppBar = mainAppBar;
    this.metaLayout = metaLayout;
    this.password = password;
    this.roomPin = roomPin;
    this.scoredScore = scoredScore;
    this.scoredScoreLayout = scoredScoreLayout;
    this.speakers = speakers;
    this.speakersTitle = speakersTitle;
    this.token = token;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same root object on every call. This is the view a caller hands on as the content
   * to display.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root then receives no layout params derived from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true. In that case parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. Inflating with attach set to true returns the parent
    // instead of the new layout root, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.fragment_meeting_detail, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, after inflation has already given it
      // parent-compatible layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be used on a tree inflated elsewhere. rootView must be the top of this layout, since
   * it is cast to CoordinatorLayout when the binding is built.
   */
  @NonNull
  public static FragmentMeetingDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break leaves this labeled block and skips the return. Control then falls through to the
    // error path, so the constructor runs only after all lookups succeed.
    missingId: {
      // Lookups run in the order written and stop at the first null. For example, if both duration
      // and token were absent, the exception would name duration, because its lookup comes
      // earlier.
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

      id = R.id.availablePlacesLayout;
      ConstraintLayout availablePlacesLayout = ViewBindings.findChildViewById(rootView, id);
      if (availablePlacesLayout == null) {
        break missingId;
      }

      id = R.id.backWhite;
      ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
      if (backWhite == null) {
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

      id = R.id.downloadFiles;
      TextView downloadFiles = ViewBindings.findChildViewById(rootView, id);
      if (downloadFiles == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.freePlacesCount;
      TextView freePlacesCount = ViewBindings.findChildViewById(rootView, id);
      if (freePlacesCount == null) {
        break missingId;
      }

      id = R.id.hintSheet;
      // The included layout is fetched as a plain View. Its nested binding decides what type its
      // root has and which views it contains.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and can throw for them. That
      // happens before any of the lookups below run.
      BottomSheetContainerBinding binding_hintSheet = BottomSheetContainerBinding.bind(hintSheet);

      id = R.id.itemDate;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemDetail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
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

      id = R.id.itemStatus;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.leaveBtn;
      AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      // Same pattern as hintSheet: found as a plain View here, then handed to the nested binding's
      // bind.
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.roomPin;
      TextView roomPin = ViewBindings.findChildViewById(rootView, id);
      if (roomPin == null) {
        break missingId;
      }

      id = R.id.scoredScore;
      TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
      if (scoredScore == null) {
        break missingId;
      }

      id = R.id.scoredScoreLayout;
      ConstraintLayout scoredScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoredScoreLayout == null) {
        break missingId;
      }

      id = R.id.speakers;
      RecyclerView speakers = ViewBindings.findChildViewById(rootView, id);
      if (speakers == null) {
        break missingId;
      }

      id = R.id.speakersTitle;
      TextView speakersTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakersTitle == null) {
        break missingId;
      }

      id = R.id.token;
      TextView token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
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

      // Reached only when every local is non-null. The cast throws ClassCastException if rootView
      // is not a CoordinatorLayout.
      return new FragmentMeetingDetailBinding((CoordinatorLayout) rootView, actionBtn, appBar,
          availablePlacesLayout, backWhite, contentView, descTitle, downloadFiles, duration,
          freePlacesCount, binding_hintSheet, itemDate, itemDetail, itemImage, itemName, itemStatus,
          itemTitle, jsContainer, leaveBtn, location, binding_mainAppBar, metaLayout, password,
          roomPin, scoredScore, scoredScoreLayout, speakers, speakersTitle, token, toolbar,
          toolbarLayout);
    }
    // id still holds the lookup that failed. getResourceName turns that integer into its
    // package:type/entry name, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the rule that callers receive either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
