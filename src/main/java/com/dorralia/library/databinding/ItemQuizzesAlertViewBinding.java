/*
 * Gives typed access to the item_quizzes_alert_view layout, whose root is a NestedScrollView
 * holding two AppCompatButtons. The inflate methods build the tree and defer to bind. bind
 * resolves each button by ID in turn and either returns a binding with every field set or throws
 * for the first ID it cannot find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemQuizzesAlertViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton continueTest;

  @NonNull
  public final AppCompatButton exitAnyWay;

  private ItemQuizzesAlertViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton continueTest, @NonNull AppCompatButton exitAnyWay) {
    this.rootView = rootView;
    this.continueTest = continueTest;
    this.exitAnyWay = exitAnyWay;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizzesAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizzesAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params here; attaching happens in the
    // next step when requested.
    View root = inflater.inflate(R.layout.item_quizzes_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizzesAlertViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order and id is overwritten before each one, so after a break it holds
    // the ID that failed; for example, with continueTest present but exitAnyWay absent, the
    // exception names exitAnyWay.
    missingId: {
      id = R.id.continueTest;
      AppCompatButton continueTest = ViewBindings.findChildViewById(rootView, id);
      if (continueTest == null) {
        break missingId;
      }

      id = R.id.exitAnyWay;
      AppCompatButton exitAnyWay = ViewBindings.findChildViewById(rootView, id);
      if (exitAnyWay == null) {
        break missingId;
      }

      return new ItemQuizzesAlertViewBinding((NestedScrollView) rootView, continueTest, exitAnyWay);
    }
    // getResourceName turns the integer ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
