/*
 * Gives typed access to the item_quizzes_timer_view layout, whose LinearLayout root holds a
 * ProgressBar, an ImageView and a TextView. The inflate methods create the tree and hand it to
 * bind. bind looks up the three children by ID in a fixed order. It returns a binding only when
 * all three exist, and otherwise throws an exception naming the first one that is absent.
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

public final class ItemQuizzesTimerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar quizzesProgress;

  @NonNull
  public final ImageView quizzesProgressCenter;

  @NonNull
  public final TextView quizzesTime;

  /**
   * Private, so every binding comes from bind with all three children already resolved.
   */
  private ItemQuizzesTimerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar quizzesProgress, @NonNull ImageView quizzesProgressCenter,
      @NonNull TextView quizzesTime) {
    this.rootView = rootView;
    this.quizzesProgress = quizzesProgress;
    this.quizzesProgressCenter = quizzesProgressCenter;
    this.quizzesTime = quizzesTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizzesTimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizzesTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater derive the root's layout params from
    // parent without adding it; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_quizzes_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizzesTimerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed; if
    // quizzesProgress and quizzesProgressCenter resolve but quizzesTime does not, the message
    // names quizzesTime.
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

      // The root is cast to LinearLayout, so the layout must keep that root type or this line
      // throws ClassCastException.
      return new ItemQuizzesTimerViewBinding((LinearLayout) rootView, quizzesProgress,
          quizzesProgressCenter, quizzesTime);
    }
    // Reached only through a break, so id here always belongs to a view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
