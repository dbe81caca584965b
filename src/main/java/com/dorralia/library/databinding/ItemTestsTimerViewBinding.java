/*
 * Binds the item_tests_timer_view layout, a LinearLayout with a progress bar, a center image and
 * two text views, to typed final fields. inflate hands the new tree to bind, which looks up the
 * four ids in order under the root. It either builds the object or throws a NullPointerException
 * naming the first id that is missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class ItemTestsTimerViewBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar quizzesProgress;

  @NonNull
  public final ImageView quizzesProgressCenter;

  @NonNull
  public final TextView quizzesTime;

  @NonNull
  public final TextView quizzesTimeHelper;

  private ItemTestsTimerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar quizzesProgress, @NonNull ImageView quizzesProgressCenter,
      @NonNull TextView quizzesTime, @NonNull TextView quizzesTimeHelper) {
    this.rootView = rootView;
    this.quizzesProgress = quizzesProgress;
    this.quizzesProgressCenter = quizzesProgressCenter;
    this.quizzesTime = quizzesTime;
    this.quizzesTimeHelper = quizzesTimeHelper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestsTimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestsTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach; when attachToParent is true, addView below attaches the
    // root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_tests_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestsTimerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block, past the return, into the error path below.
    missingId: {
      id = R.id.quizzesProgress;
      ProgressBar quizzesProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizzesProgress == null) {
        break missingId;
      }

      id = R.id.quizzesProgressCenter;
      ImageView quizzesProgressCenter = ViewBindings.findChildViewById(rootView, id);
      if (quizzesProgressCenter == null) {
        break missingId;
      }

      id = R.id.quizzesTime;
      TextView quizzesTime = ViewBindings.findChildViewById(rootView, id);
      if (quizzesTime == null) {
        break missingId;
      }

      id = R.id.quizzesTimeHelper;
      TextView quizzesTimeHelper = ViewBindings.findChildViewById(rootView, id);
      if (quizzesTimeHelper == null) {
        break missingId;
      }

      // Construction happens only after all four checks pass, so no field is ever null.
      return new ItemTestsTimerViewBinding((LinearLayout) rootView, quizzesProgress,
          quizzesProgressCenter, quizzesTime, quizzesTimeHelper);
    }
    // Example: if quizzesProgress and quizzesProgressCenter are found but quizzesTime is not, id
    // holds R.id.quizzesTime and the message ends with package:id/quizzesTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
