/*
 * Wraps the notification settings screen's layout, whose root is a LinearLayout, and exposes
 * twenty child views as typed final fields. One of them, placeholderNoConnection, is not a plain
 * view but an ItemNoConnectionBinding built from a subtree, so bind composes two bindings. The
 * inflate variants inflate the layout, optionally attach it, and delegate to bind. bind checks
 * each id in turn and throws at the first one it cannot find. Instances hold only references and
 * are created only by bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentProfileNotificationBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, unlike the RelativeLayout roots of the other profile
   * bindings, so getRoot and the cast in bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each radio button is bound by its own id; bind checks only that it exists, not where it sits
   * in the tree.
   */
  @NonNull
  public final RadioButton all;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SwitchCompat courseSwitch;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton important;

  @NonNull
  public final SwitchCompat newsSwitch;

  @NonNull
  public final TextView noticeEmailStatus;

  @NonNull
  public final TextView noticeEmailText;

  @NonNull
  public final Button notificationAccept;

  @NonNull
  public final Button notificationEmailAccept;

  /**
   * Holds a binding object rather than a view; it is built by ItemNoConnectionBinding.bind from
   * the view found under R.id.placeholderNoConnection.
   */
  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final LinearLayoutCompat profileDetailCompetenceContainer;

  @NonNull
  public final SwitchCompat programSwitch;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayoutCompat switchContainer;

  @NonNull
  public final SwitchCompat taskSwitch;

  @NonNull
  public final RadioButton ternOff;

  @NonNull
  public final SwitchCompat testSwitch;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final SwitchCompat webinarSwitch;

  /**
   * Private; bind passes each child in declaration order, and only after every lookup has
   * succeeded.
   */
  private FragmentProfileNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton all, @NonNull ImageView backBtn, @NonNull SwitchCompat courseSwitch,
      @NonNull RadioGroup group, @NonNull RadioButton important, @NonNull SwitchCompat newsSwitch,
      @NonNull TextView noticeEmailStatus, @NonNull TextView noticeEmailText,
      @NonNull Button notificationAccept, @NonNull Button notificationEmailAccept,
      @NonNull ItemNoConnectionBinding placeholderNoConnection,
      @NonNull LinearLayoutCompat profileDetailCompetenceContainer,
      @NonNull SwitchCompat programSwitch, @NonNull NestedScrollView scrollContainer,
      @NonNull LinearLayoutCompat switchContainer, @NonNull SwitchCompat taskSwitch,
      @NonNull RadioButton ternOff, @NonNull SwitchCompat testSwitch,
      @NonNull RelativeLayout toolbar, @NonNull SwitchCompat webinarSwitch) {
    this.rootView = rootView;
    this.all = all;
    this.backBtn = backBtn;
    this.courseSwitch = courseSwitch;
    this.group = group;
    this.important = important;
    this.newsSwitch = newsSwitch;
    this.noticeEmailStatus = noticeEmailStatus;
    this.noticeEmailText = noticeEmailText;
    this.notificationAccept = notificationAccept;
    this.notificationEmailAccept = notificationEmailAccept;
    this.placeholderNoConnection = placeholderNoConnection;
    this.profileDetailCompetenceContainer = profileDetailCompetenceContainer;
    this.programSwitch = programSwitch;
    this.scrollContainer = scrollContainer;
    this.switchContainer = switchContainer;
    this.taskSwitch = taskSwitch;
    this.ternOff = ternOff;
    this.testSwitch = testSwitch;
    this.toolbar = toolbar;
    this.webinarSwitch = webinarSwitch;
  }

  /**
   * Returns the LinearLayout captured in bind, which is the same object that was passed to it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the view is created detached and without container layout
   * params.
   */
  @NonNull
  public static FragmentProfileNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false stops the inflater from attaching, so the
    // return value stays the layout root.
    View root = inflater.inflate(R.layout.fragment_profile_notification, parent, false);
    // A true attachToParent with a null parent fails here, because parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the final cast to succeed, and each of the twenty ids must
   * resolve beneath it, or a NullPointerException is thrown.
   */
  @NonNull
  public static FragmentProfileNotificationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view id is reported.
    int id;
    missingId: {
      // Checks follow field order, so the first absent id in this sequence is the one reported;
      // for instance, if courseSwitch and webinarSwitch are both gone, the message names
      // courseSwitch.
      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.courseSwitch;
      SwitchCompat courseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (courseSwitch == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.important;
      RadioButton important = ViewBindings.findChildViewById(rootView, id);
      if (important == null) {
        break missingId;
      }

      id = R.id.newsSwitch;
      SwitchCompat newsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsSwitch == null) {
        break missingId;
      }

      id = R.id.noticeEmailStatus;
      TextView noticeEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (noticeEmailStatus == null) {
        break missingId;
      }

      id = R.id.noticeEmailText;
      TextView noticeEmailText = ViewBindings.findChildViewById(rootView, id);
      if (noticeEmailText == null) {
        break missingId;
      }

      id = R.id.notificationAccept;
      Button notificationAccept = ViewBindings.findChildViewById(rootView, id);
      if (notificationAccept == null) {
        break missingId;
      }

      id = R.id.notificationEmailAccept;
      Button notificationEmailAccept = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmailAccept == null) {
        break missingId;
      }

      id = R.id.placeholderNoConnection;
      // Looked up as a plain View, because the subtree is wrapped by a separate binding rather
      // than stored directly.
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      // Built before the remaining lookups run; the ids checked after this point are examined only
      // if this call returns.
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.profileDetailCompetenceContainer;
      LinearLayoutCompat profileDetailCompetenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailCompetenceContainer == null) {
        break missingId;
      }

      id = R.id.programSwitch;
      SwitchCompat programSwitch = ViewBindings.findChildViewById(rootView, id);
      if (programSwitch == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.switchContainer;
      LinearLayoutCompat switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.taskSwitch;
      SwitchCompat taskSwitch = ViewBindings.findChildViewById(rootView, id);
      if (taskSwitch == null) {
        break missingId;
      }

      id = R.id.ternOff;
      RadioButton ternOff = ViewBindings.findChildViewById(rootView, id);
      if (ternOff == null) {
        break missingId;
      }

      id = R.id.testSwitch;
      SwitchCompat testSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webinarSwitch;
      SwitchCompat webinarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (webinarSwitch == null) {
        break missingId;
      }

      // Hands the nested binding, not the raw placeholder view, to the constructor; the cast
      // throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentProfileNotificationBinding((LinearLayout) rootView, all, backBtn,
          courseSwitch, group, important, newsSwitch, noticeEmailStatus, noticeEmailText,
          notificationAccept, notificationEmailAccept, binding_placeholderNoConnection,
          profileDetailCompetenceContainer, programSwitch, scrollContainer, switchContainer,
          taskSwitch, ternOff, testSwitch, toolbar, webinarSwitch);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource as a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
