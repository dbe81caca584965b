/*
 * Wraps a view tree inflated from R.layout.item_course_big in an immutable holder of typed
 * references, so callers reach its sixteen child views without repeated lookups. Instances come
 * from inflate, which builds the tree and hands it to bind, or from bind called directly on a tree
 * inflated elsewhere. bind resolves every child by ID: either all are found and stored, or a
 * NullPointerException names the first missing ID, so a binding never holds a null child. The
 * layout's top element must be a ConstraintLayout, because bind casts the root to that type.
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

public final class ItemCourseBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ConstraintLayout progressLayoutBigCourse;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so the only route in is bind, which has already null-checked every argument; it just
   * stores references and does no lookups of its own.
   */
  private ItemCourseBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextView certificate,
      @NonNull ImageView download, @NonNull ImageView image, @NonNull ImageView imageShadow,
      @NonNull TextView materialsCount, @NonNull LinearLayout metaLayout, @NonNull TextView name,
      @NonNull TextView openHours, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCount, @NonNull ConstraintLayout progressLayoutBigCourse,
      @NonNull TextView status, @NonNull TextView tag, @NonNull TextView timeInterval,
      @NonNull RelativeLayout topLayout) {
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
    this.progressLayoutBigCourse = progressLayoutBigCourse;
    this.status = status;
    this.tag = tag;
    this.timeInterval = timeInterval;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied and the view is attached nowhere; the caller must add getRoot() to
   * a container.
   */
  @NonNull
  public static ItemCourseBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching is done separately below, so
    // bind always receives the inflated root and not the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.item_course_big, parent, false);
    // With attachToParent true the parent must be non-null; addView puts the root after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout holding all sixteen IDs below. Lookups run
   * in field order, so when several IDs are absent only the earliest in this sequence is reported.
   */
  @NonNull
  public static ItemCourseBigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block with id still holding the ID just tried, which tells
    // the code after the block what was missing; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.actionBtn;
      // The generic lookup takes its target type from the assignment, so a view that has this ID
      // but a different class fails with ClassCastException rather than yielding null.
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

      id = R.id.progressLayoutBigCourse;
      ConstraintLayout progressLayoutBigCourse = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutBigCourse == null) {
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

      id = R.id.timeInterval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException, even after every child has been found.
      return new ItemCourseBigBinding((ConstraintLayout) rootView, actionBtn, certificate, download,
          image, imageShadow, materialsCount, metaLayout, name, openHours, progressBar,
          progressCount, progressLayoutBigCourse, status, tag, timeInterval, topLayout);
    }
    // Reached only through a break. Example: if nothing carries R.id.certificate, the second check
    // breaks, id still holds that ID, and getResourceName turns it into a "package:id/certificate"
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
