/*
 * Wraps the root of R.layout.item_course_progress_view in a binding with no child fields, so any
 * view type is accepted as the root. inflate builds the tree and passes it to bind, which only
 * rejects null.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorralia.library.R;

public final class ItemCourseProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemCourseProgressViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the inflated root; attaching happens
    // separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_course_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseProgressViewBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure case; it is reported as a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCourseProgressViewBinding(rootView);
  }
}
