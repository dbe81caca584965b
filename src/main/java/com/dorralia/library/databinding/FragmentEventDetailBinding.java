/*
 * Gives typed, final references to the views of the event detail layout so callers need no id
 * lookups of their own. Either inflate overload creates the layout from
 * R.layout.fragment_event_detail and hands its root to bind. bind finds each required view by id
 * in field order, wraps the two included sub-layouts in their own binding classes, and passes
 * everything to the private constructor. An instance exists only when every view was found;
 * otherwise the first missing view stops the search and is named in a NullPointerException. The
 * root view must be a CoordinatorLayout.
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

public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; bind casts the view it was given to
   * CoordinatorLayout before it is stored here.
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
   * Binding for the included layout found under R.id.hintSheet, built by
   * BottomSheetContainerBinding.bind on that view, so views inside it are reached through this
   * object rather than through fields of this class.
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
   * Binding for the included layout found under R.id.mainAppBar, built by
   * ItemAppBarTitleBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final ItemAppBarTitleBinding mainAppBar;

  @NonNull
  public final TextView maxScore;

  @NonNull
  public final ConstraintLayout maxScoreLayout;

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

  /**
   * Only the list view itself is bound; this class sets no adapter on it, so the caller has to
   * supply one before items can show.
   */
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
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores references and checks nothing itself.
   */
  private FragmentEventDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout availablePlacesLayout, @NonNull ImageView backWhite,
      @NonNull LinearLayout contentView, @NonNull TextView descTitle,
      @NonNull TextView downloadFiles, @NonNull TextView duration,
      @NonNull TextView freePlacesCount, @NonNull BottomSheetContainerBinding hintSheet,
      @NonNull TextView itemDate, @NonNull TextView itemDetail, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemStatus, @NonNull TextView itemTitle,
      @NonNull LinearLayout jsContainer, @NonNull AppCompatButton leaveBtn,
      @NonNull TextView location, @NonNull ItemAppBarTitleBinding mainAppBar,
      @NonNull TextView maxScore, @NonNull ConstraintLayout maxScoreLayout,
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
    this.maxScore = maxScore;
    this.maxScoreLayout = maxScoreLayout;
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that bind received, so the whole screen can be placed into a hierarchy
    // or handed back as a fragment's content view.
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent is still used to build layout params of the parent's type from the
    // root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout root whichever way the
    // flag is set, which is the view bind and the CoordinatorLayout cast expect.
    if (attachToParent) {
      parent.addView(root);
    }
    // Looking up views happens only after inflation, so a layout lacking a required id fails here
    // with the missing id's name.
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the id that was just
    // looked for, while success returns from inside, so the code after the block runs only on
    // failure. For example, if actionBtn and appBar are found but availablePlacesLayout is not, id
    // holds R.id.availablePlacesLayout when the block is left.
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
      // The included layout is looked up as a plain View because only its own binding class knows
      // its inner structure.
      View hintSheet = ViewBindings.findChildViewById(rootView, id);
      if (hintSheet == null) {
        break missingId;
      }
      // Wrapping right after the null check means the nested binding is built only for a view that
      // exists.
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
      // Same pattern as hintSheet: fetched as a plain View, checked for null, then wrapped by its
      // own binding class below.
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

      id = R.id.maxScoreLayout;
      ConstraintLayout maxScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxScoreLayout == null) {
        break missingId;
      }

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

      // The cast requires rootView to be a CoordinatorLayout, which holds for a root produced by
      // inflate above; any other view type would throw ClassCastException here even after all
      // children were found.
      return new FragmentEventDetailBinding((CoordinatorLayout) rootView, actionBtn, appBar,
          availablePlacesLayout, backWhite, contentView, descTitle, downloadFiles, duration,
          freePlacesCount, binding_hintSheet, itemDate, itemDetail, itemImage, itemName, itemStatus,
          itemTitle, jsContainer, leaveBtn, location, binding_mainAppBar, maxScore, maxScoreLayout,
          metaLayout, password, roomPin, scoredScore, scoredScoreLayout, speakers, speakersTitle,
          token, toolbar, toolbarLayout);
    }
    // getResourceName turns the numeric id left in id into a readable name of the form
    // package:type/entry, so the error names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller sees the same exception type no matter which
    // of the views was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
