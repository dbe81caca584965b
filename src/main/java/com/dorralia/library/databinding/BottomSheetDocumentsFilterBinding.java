/*
 * Inflates the document filter sheet and binds its twenty required views under a LinearLayout
 * root: a back icon, a clear text, the radio group, eight radio buttons in Ask and Desk pairs for
 * name, rating, size and time, seven separator views and a sort button. inflate never lets the
 * inflater attach; it adds the root to parent itself and then binds the root. bind looks up the
 * views in alphabetical field order and throws a NullPointerException naming the first one
 * missing, so a layout must keep every ID, separators included, for bind to succeed.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * Binds R.layout.bottom_sheet_documents_filter, the sort options of the document list.
 */
public final class BottomSheetDocumentsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView clear;

  /**
   * group and the radio buttons are found separately by ID, so bind does not check that the
   * buttons are inside group.
   */
  @NonNull
  public final RadioGroup group;

  /**
   * The eight RadioButton fields come in Ask and Desk pairs per sort key, and which one is checked
   * is held by the views, not by this binding.
   */
  @NonNull
  public final RadioButton nameAsk;

  @NonNull
  public final RadioButton nameDesk;

  @NonNull
  public final RadioButton ratingAsk;

  @NonNull
  public final RadioButton ratingDesk;

  /**
   * Separator views are typed as plain View, so any view class carrying these IDs satisfies bind.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final View separator7;

  @NonNull
  public final RadioButton sizeAsk;

  @NonNull
  public final RadioButton sizeDesk;

  /**
   * sort and clear are found like the rest. This binding holds no listeners, so their actions are
   * set by the code that uses it.
   */
  @NonNull
  public final Button sort;

  @NonNull
  public final RadioButton timeAsk;

  @NonNull
  public final RadioButton timeDesk;

  /**
   * The constructor is private, and instances come only from bind after all twenty lookups
   * succeed.
   */
  private BottomSheetDocumentsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView clear, @NonNull RadioGroup group,
      @NonNull RadioButton nameAsk, @NonNull RadioButton nameDesk, @NonNull RadioButton ratingAsk,
      @NonNull RadioButton ratingDesk, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4, @NonNull View separator5,
      @NonNull View separator6, @NonNull View separator7, @NonNull RadioButton sizeAsk,
      @NonNull RadioButton sizeDesk, @NonNull Button sort, @NonNull RadioButton timeAsk,
      @NonNull RadioButton timeDesk) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clear = clear;
    this.group = group;
    this.nameAsk = nameAsk;
    this.nameDesk = nameDesk;
    this.ratingAsk = ratingAsk;
    this.ratingDesk = ratingDesk;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.sizeAsk = sizeAsk;
    this.sizeDesk = sizeDesk;
    this.sort = sort;
    this.timeAsk = timeAsk;
    this.timeDesk = timeDesk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the sheet's LinearLayout root, the view bind
    // must receive. With true, it would return parent.
    View root = inflater.inflate(R.layout.bottom_sheet_documents_filter, parent, false);
    if (attachToParent) {
      // An attachToParent of true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentsFilterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check jump past the constructor call to the error path
    // with id still set.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.nameAsk;
      RadioButton nameAsk = ViewBindings.findChildViewById(rootView, id);
      if (nameAsk == null) {
        break missingId;
      }

      id = R.id.nameDesk;
      RadioButton nameDesk = ViewBindings.findChildViewById(rootView, id);
      if (nameDesk == null) {
        break missingId;
      }

      id = R.id.ratingAsk;
      RadioButton ratingAsk = ViewBindings.findChildViewById(rootView, id);
      if (ratingAsk == null) {
        break missingId;
      }

      id = R.id.ratingDesk;
      RadioButton ratingDesk = ViewBindings.findChildViewById(rootView, id);
      if (ratingDesk == null) {
        break missingId;
      }

      // Every separator is required like the controls, so a layout without one fails bind.
      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.separator6;
      View separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.id.separator7;
      View separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.id.sizeAsk;
      RadioButton sizeAsk = ViewBindings.findChildViewById(rootView, id);
      if (sizeAsk == null) {
        break missingId;
      }

      id = R.id.sizeDesk;
      RadioButton sizeDesk = ViewBindings.findChildViewById(rootView, id);
      if (sizeDesk == null) {
        break missingId;
      }

      id = R.id.sort;
      Button sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.timeAsk;
      RadioButton timeAsk = ViewBindings.findChildViewById(rootView, id);
      if (timeAsk == null) {
        break missingId;
      }

      id = R.id.timeDesk;
      RadioButton timeDesk = ViewBindings.findChildViewById(rootView, id);
      if (timeDesk == null) {
        break missingId;
      }

      // The LinearLayout cast assumes that is the layout's root element, and another root type
      // throws ClassCastException.
      return new BottomSheetDocumentsFilterBinding((LinearLayout) rootView, backBtn, clear, group,
          nameAsk, nameDesk, ratingAsk, ratingDesk, separator1, separator2, separator3, separator4,
          separator5, separator6, separator7, sizeAsk, sizeDesk, sort, timeAsk, timeDesk);
    }
    // Example: if separator5 is missing, the first eleven lookups pass, id holds R.id.separator5,
    // and the message ends with its resource name. sizeAsk and the views after it are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an unknown ID rather than returning
    // null, so concat always receives a name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
