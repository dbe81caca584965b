/*
 * Wraps the social settings screen's layout and exposes only its back button and toolbar beneath a
 * RelativeLayout root. inflate inflates the layout, optionally attaches it to a parent, and then
 * calls bind. bind finds both children by id and throws, naming the first one that is absent.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentProfileSocialSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances come only from bind, after both lookups succeed.
   */
  private FragmentProfileSocialSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSocialSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSocialSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives container layout params without attaching; attachment, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_social_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSocialSettingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block so the first missing view id is reported.
    int id;
    missingId: {
      // backBtn is checked first, so if both views are absent, the error names backBtn.
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProfileSocialSettingBinding((RelativeLayout) rootView, backBtn, toolbar);
    }
    // Reached only through a break, with id holding the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
