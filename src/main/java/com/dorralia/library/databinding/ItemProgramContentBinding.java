/*
 * Holds typed references to the views of the item_program_content layout, so callers can reach
 * them without doing their own lookups. A binding comes either from inflate, which inflates the
 * layout and passes the new root to bind, or from bind called on a view tree that already exists.
 * bind looks up each required child id in a fixed order and builds the binding only when all
 * nineteen are found; otherwise it throws, naming the first missing id. Every field is final and
 * set once, and all of them point into the one tree under rootView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemProgramContentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and handed out through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView materialsCount;

  @NonNull
  public final LinearLayout metaLayoutCourse;

  @NonNull
  public final LinearLayout metaLayoutMeeting;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openHours;

  @NonNull
  public final TextView password;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView roomPin;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final TextView token;

  private ItemProgramContentBinding(@NonNull LinearLayout rootView, @NonNull TextView certificate,
      @NonNull ImageView download, @NonNull TextView duration, @NonNull ImageView lock,
      @NonNull TextView materialsCount, @NonNull LinearLayout metaLayoutCourse,
      @NonNull LinearLayout metaLayoutMeeting, @NonNull TextView name, @NonNull TextView openHours,
      @NonNull TextView password, @NonNull ProgressBar progressBar,
      @NonNull TextView progressCount, @NonNull RelativeLayout progressLayout,
      @NonNull ImageView record, @NonNull TextView roomPin, @NonNull TextView status,
      @NonNull TextView tag, @NonNull TextView timeInterval, @NonNull TextView token) {
    this.rootView = rootView;
    this.certificate = certificate;
    this.download = download;
    this.duration = duration;
    this.lock = lock;
    this.materialsCount = materialsCount;
    this.metaLayoutCourse = metaLayoutCourse;
    this.metaLayoutMeeting = metaLayoutMeeting;
    this.name = name;
    this.openHours = openHours;
    this.password = password;
    this.progressBar = progressBar;
    this.progressCount = progressCount;
    this.progressLayout = progressLayout;
    this.record = record;
    this.roomPin = roomPin;
    this.status = status;
    this.tag = tag;
    this.timeInterval = timeInterval;
    this.token = token;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container resolves the layout parameters on the XML root; use
   * the three-argument form when the parent is known.
   */
  @NonNull
  public static ItemProgramContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false because attaching through the inflater would return parent instead of the new
    // root, and bind must receive the root; the layout is attached by hand below, and with
    // attachToParent true and a null parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_program_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that carries these ids, such as one inflated elsewhere; the root must be a
   * LinearLayout or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ItemProgramContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks run in alphabetical field order, and id is set before each lookup, so after an
    // early break id still holds the id that failed. Example: if both download and token are
    // absent, the break happens at download and the error names download only.
    missingId: {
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

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.materialsCount;
      TextView materialsCount = ViewBindings.findChildViewById(rootView, id);
      if (materialsCount == null) {
        break missingId;
      }

      id = R.id.metaLayoutCourse;
      LinearLayout metaLayoutCourse = ViewBindings.findChildViewById(rootView, id);
      if (metaLayoutCourse == null) {
        break missingId;
      }

      id = R.id.metaLayoutMeeting;
      LinearLayout metaLayoutMeeting = ViewBindings.findChildViewById(rootView, id);
      if (metaLayoutMeeting == null) {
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

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.roomPin;
      TextView roomPin = ViewBindings.findChildViewById(rootView, id);
      if (roomPin == null) {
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

      id = R.id.token;
      TextView token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new ItemProgramContentBinding((LinearLayout) rootView, certificate, download,
          duration, lock, materialsCount, metaLayoutCourse, metaLayoutMeeting, name, openHours,
          password, progressBar, progressCount, progressLayout, record, roomPin, status, tag,
          timeInterval, token);
    }
    // getResourceName gives a name of the form package:id/entry, so a layout without a required
    // view fails here at bind time, with that name in the message, rather than later when a field
    // is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
