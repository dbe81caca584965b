/*
 * Binds the task detail layout, whose root is a LinearLayout, to typed fields. These are a
 * recycler for additional items, three LinearLayout containers, a close image, and three text
 * views for points, task title and title. inflate builds the tree and delegates to bind. bind
 * looks up all eight children by id in a fixed order and returns a binding only when every one is
 * found.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalItems;

  /**
   * Separate from additionalItems: this one is a LinearLayout found under its own id. The binding
   * records no parent-child relation between the two.
   */
  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final LinearLayout jsContainer;

  @NonNull
  public final ImageView taskClose;

  @NonNull
  public final TextView taskPoints;

  /**
   * taskTitle and title are two distinct text views that come from different ids and can hold
   * different text.
   */
  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView title;

  /**
   * Argument order matches the field order and the lookup order in bind. Swapping same-typed
   * parameters, such as the three LinearLayouts, would still compile and would silently misassign
   * them.
   */
  private FragmentTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalItems, @NonNull LinearLayout additionalLayout,
      @NonNull LinearLayout answersContainer, @NonNull LinearLayout jsContainer,
      @NonNull ImageView taskClose, @NonNull TextView taskPoints, @NonNull TextView taskTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalItems = additionalItems;
    this.additionalLayout = additionalLayout;
    this.answersContainer = answersContainer;
    this.jsContainer = jsContainer;
    this.taskClose = taskClose;
    this.taskPoints = taskPoints;
    this.taskTitle = taskTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached. If attachToParent is true, the parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additionalItems;
      RecyclerView additionalItems = ViewBindings.findChildViewById(rootView, id);
      if (additionalItems == null) {
        break missingId;
      }

      id = R.id.additionalLayout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.answersContainer;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.jsContainer;
      LinearLayout jsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jsContainer == null) {
        break missingId;
      }

      id = R.id.taskClose;
      ImageView taskClose = ViewBindings.findChildViewById(rootView, id);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.taskPoints;
      TextView taskPoints = ViewBindings.findChildViewById(rootView, id);
      if (taskPoints == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views, so every public field of the
      // result is set.
      return new FragmentTaskDetailBinding((LinearLayout) rootView, additionalItems,
          additionalLayout, answersContainer, jsContainer, taskClose, taskPoints, taskTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
