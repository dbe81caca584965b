/*
 * Inflates the document viewer layout and binds eight required children under a FrameLayout root:
 * the toolbar with its back, download and info icons and title, the document pager, and the rating
 * bar inside its own container. Every field is a plain view, so bind builds no nested binding.
 * bind checks the children in alphabetical field order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorralia.library.R;

/**
 * Binds R.layout.activity_document: toolbar, document pager and rating bar.
 */
public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * alertRating and ratingContainer are each looked up from rootView, so bind does not check that
   * the bar sits inside the container.
   */
  @NonNull
  public final RatingBar alertRating;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final ConstraintLayout ratingContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDocumentBinding(@NonNull FrameLayout rootView, @NonNull RatingBar alertRating,
      @NonNull ImageView backBtn, @NonNull ImageView downloadBtn, @NonNull ImageView infoBtn,
      @NonNull ConstraintLayout ratingContainer, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.alertRating = alertRating;
    this.backBtn = backBtn;
    this.downloadBtn = downloadBtn;
    this.infoBtn = infoBtn;
    this.ratingContainer = ratingContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and nothing attached, so the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. With true, inflate would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      // An attachToParent of true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the error path after the block reads the ID that
      // failed.
      id = R.id.alertRating;
      RatingBar alertRating = ViewBindings.findChildViewById(rootView, id);
      if (alertRating == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      ConstraintLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast holds only if the layout's root element is a FrameLayout.
      return new ActivityDocumentBinding((FrameLayout) rootView, alertRating, backBtn, downloadBtn,
          infoBtn, ratingContainer, title, toolbar, viewPager);
    }
    // Example: a layout lacking infoBtn passes alertRating, backBtn and downloadBtn, then throws
    // with infoBtn's resource name, and the remaining four are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
