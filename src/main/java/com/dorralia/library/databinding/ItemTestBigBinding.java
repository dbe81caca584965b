/*
 * Wraps the item_test_big layout so that callers reach its fourteen required child views through
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * searches under the root for each id, passes the found views to the private constructor, and
 * throws a NullPointerException naming the first id it cannot find. The object holds only view
 * references and never reassigns them.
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

public final class ItemTestBigBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a layout whose top element has another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextView certificate;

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
  public final ConstraintLayout progressLayoutBigTest;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private so that bind is the only way in, which guarantees every field points at a view already
   * checked to be non-null.
   */
  private ItemTestBigBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionBtn,
      @NonNull TextView certificate, @NonNull ImageView image, @NonNull ImageView imageShadow,
      @NonNull TextView materialsCount, @NonNull LinearLayout metaLayout, @NonNull TextView name,
      @NonNull TextView openHours, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCount, @NonNull ConstraintLayout progressLayoutBigTest,
      @NonNull TextView tag, @NonNull TextView timeInterval, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.certificate = certificate;
    this.image = image;
    this.imageShadow = imageShadow;
    this.materialsCount = materialsCount;
    this.metaLayout = metaLayout;
    this.name = name;
    this.openHours = openHours;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressLayoutBigTest = progressLayoutBigTest;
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
   * Convenience form with no parent and no attaching. Without a parent the inflater cannot turn
   * the root element's layout attributes into layout parameters, so prefer the other overload when
   * the parent is known.
   */
  @NonNull
  public static ItemTestBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. parent is still passed
    // so the root gets layout parameters suited to that parent, and attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_test_big, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fourteen ids, whether inflated above or obtained
   * elsewhere. Lookups run in field order and stop at the first null.
   */
  @NonNull
  public static ItemTestBigBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the error code below
    // only after a failed lookup.
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById looks among the views under rootView, not at rootView itself. Its result
      // is cast on assignment, so a view with the right id but another class throws
      // ClassCastException instead of being reported missing.
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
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

      id = R.id.progressLayoutBigTest;
      ConstraintLayout progressLayoutBigTest = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutBigTest == null) {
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

      return new ItemTestBigBinding((ConstraintLayout) rootView, actionBtn, certificate, image,
          imageShadow, materialsCount, metaLayout, name, openHours, progressBar, progressCount,
          progressLayoutBigTest, tag, timeInterval, topLayout);
    }
    // Example: if actionBtn is found but certificate is not, id still holds R.id.certificate, and
    // getResourceName turns it into a name of the form package:id/certificate for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
