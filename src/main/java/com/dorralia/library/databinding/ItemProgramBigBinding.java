/*
 * Binds item_program_big, a ConstraintLayout card with fifteen child views. It holds an action
 * button, three image views, seven text labels, a progress bar and three containers. inflate
 * creates the tree and passes the root to bind. bind resolves every child by ID in alphabetical
 * field order and builds one holder. The containers metaLayout, progressLayoutBigProgram and
 * topLayout are exposed alongside the other views. Callers can therefore change a group's
 * visibility through its container, or a single view's through its own field.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProgramBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so bind fails with ClassCastException if the view under this ID is
   * of an unrelated class.
   */
  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageShadow;

  @NonNull
  public final TextView materialsCount;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCount;

  /**
   * This is a RelativeLayout container bound separately from progressBar. It exposes that section
   * of the card as a single view.
   */
  @NonNull
  public final RelativeLayout progressLayoutBigProgram;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * The constructor takes the root and fifteen views in field order. bind is its only caller, so
   * adding a view means adding a field, a parameter here and a lookup in bind.
   */
  private ItemProgramBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView certificate,
      @NonNull ImageView download, @NonNull ImageView image, @NonNull ImageView imageShadow,
      @NonNull TextView materialsCount, @NonNull LinearLayout metaLayout, @NonNull TextView name,
      @NonNull TextView openHours, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCount, @NonNull RelativeLayout progressLayoutBigProgram,
      @NonNull TextView status, @NonNull TextView tag, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.certificate = certificate;
    this.download = download;
    this.image = image;
    this.imageShadow = imageShadow;
    this.materialsCount = materialsCount;
    this.metaLayout = metaLayout;
    this.name = name;
    this.openHours = openHours;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressLayoutBigProgram = progressLayoutBigProgram;
    this.status = status;
    this.tag = tag;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, using parent only for layout parameters. If attachToParent is
   * true, parent must not be null.
   */
  @NonNull
  public static ItemProgramBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBigBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // There are fifteen lookups in field order. For example, if tag and topLayout are both
    // missing, the first twelve succeed, the thirteenth breaks out with id set to R.id.tag, and
    // only tag is named.
    missingId: {
      id = R.id.actionBtn;
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageShadow;
      ImageView imageShadow = ViewBindings.findChildViewById(rootView, id);
      if (imageShadow == null) {
        break missingId;
      }

      id = R.id.materialsCount;
      TextView materialsCount = ViewBindings.findChildViewById(rootView, id);
      if (materialsCount == null) {
        break missingId;
      }

      id = R.id.metaLayout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      // IDs such as name, image, tag and status are short and generic. If one were duplicated in
      // the subtree, it would resolve to whichever view the search reaches first.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openHours;
      TextView openHours = ViewBindings.findChildViewById(rootView, id);
      if (openHours == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCount;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progressLayoutBigProgram;
      RelativeLayout progressLayoutBigProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutBigProgram == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast happens only after all fifteen children are found. A root other than
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ItemProgramBigBinding((ConstraintLayout) rootView, actionBtn, certificate,
          download, image, imageShadow, materialsCount, metaLayout, name, openHours, progressBar,
          progressCount, progressLayoutBigProgram, status, tag, topLayout);
    }
    // The message carries a readable package:id/entry name for the one lookup that failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
