/*
 * Binds the views of layout fragment_documents_list to typed fields, so callers use them without
 * their own findViewById calls. Either inflate overload builds the tree from that layout and hands
 * it to bind. bind also works alone on a tree that already exists. bind finds fifteen child views
 * by id, wraps the three included layouts in their own binding classes, and calls the private
 * constructor only when all are found. The object keeps no state beyond these final references,
 * and getRoot returns the CoordinatorLayout that must sit at the top of the tree.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.CustomSearchView;

public final class FragmentDocumentsListBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out only through getRoot. It is typed as
   * CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appUser;

  @NonNull
  public final ImageView backBtn;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to each view it references in the
   * layout.
   */
  @NonNull
  public final Group emptyFolderGroup;

  @NonNull
  public final ImageView emptyFolderIV;

  @NonNull
  public final TextView emptyFolderTV;

  @NonNull
  public final ImageButton filter;

  /**
   * Included layouts are held as their own bindings, not raw views, and their children are read
   * through those objects' fields.
   */
  @NonNull
  public final BottomSheetLanguagesBinding languagesSheet;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NotificationLayoutBinding notification;

  @NonNull
  public final ItemNoConnectionBinding placeholderNoConnection;

  @NonNull
  public final CustomSearchView search;

  @NonNull
  public final View searchClickHolder;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind passes a non-null reference for
   * every field.
   */
  private FragmentDocumentsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appUser, @NonNull ImageView backBtn, @NonNull Group emptyFolderGroup,
      @NonNull ImageView emptyFolderIV, @NonNull TextView emptyFolderTV,
      @NonNull ImageButton filter, @NonNull BottomSheetLanguagesBinding languagesSheet,
      @NonNull RecyclerView list, @NonNull NotificationLayoutBinding notification,
      @NonNull ItemNoConnectionBinding placeholderNoConnection, @NonNull CustomSearchView search,
      @NonNull View searchClickHolder, @NonNull ConstraintLayout searchContainer,
      @NonNull TextView title, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.appUser = appUser;
    this.backBtn = backBtn;
    this.emptyFolderGroup = emptyFolderGroup;
    this.emptyFolderIV = emptyFolderIV;
    this.emptyFolderTV = emptyFolderTV;
    this.filter = filter;
    this.languagesSheet = languagesSheet;
    this.list = list;
    this.notification = notification;
    this.placeholderNoConnection = placeholderNoConnection;
    this.search = search;
    this.searchClickHolder = searchClickHolder;
    this.searchContainer = searchContainer;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent and leaves attaching to the line below. The returned view is therefore always
    // the layout root, never parent.
    View root = inflater.inflate(R.layout.fragment_documents_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout and throws NullPointerException when a
   * required child is absent.
   */
  @NonNull
  public static FragmentDocumentsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and findChildViewById searches the root's children and their
    // subtrees, not the root itself. The first null ends the block, so a tree missing several ids
    // reports only the earliest in this sequence.
    missingId: {
      id = R.id.appUser;
      ImageView appUser = ViewBindings.findChildViewById(rootView, id);
      if (appUser == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.emptyFolderGroup;
      Group emptyFolderGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderGroup == null) {
        break missingId;
      }

      id = R.id.emptyFolderIV;
      ImageView emptyFolderIV = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderIV == null) {
        break missingId;
      }

      id = R.id.emptyFolderTV;
      TextView emptyFolderTV = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderTV == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // Included layouts are found as plain Views and then wrapped by the nested binding's bind,
      // which runs only after the null check passes.
      id = R.id.languagesSheet;
      View languagesSheet = ViewBindings.findChildViewById(rootView, id);
      if (languagesSheet == null) {
        break missingId;
      }
      BottomSheetLanguagesBinding binding_languagesSheet = BottomSheetLanguagesBinding.bind(languagesSheet);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      NotificationLayoutBinding binding_notification = NotificationLayoutBinding.bind(notification);

      id = R.id.placeholderNoConnection;
      View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNoConnection == null) {
        break missingId;
      }
      ItemNoConnectionBinding binding_placeholderNoConnection = ItemNoConnectionBinding.bind(placeholderNoConnection);

      id = R.id.search;
      CustomSearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchClickHolder;
      View searchClickHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchClickHolder == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root given to bind is not a CoordinatorLayout.
      return new FragmentDocumentsListBinding((CoordinatorLayout) rootView, appUser, backBtn,
          emptyFolderGroup, emptyFolderIV, emptyFolderTV, filter, binding_languagesSheet, list,
          binding_notification, binding_placeholderNoConnection, search, searchClickHolder,
          searchContainer, title, toolbar);
    }
    // id still holds the failing lookup's value, and getResourceName turns it into
    // package:type/entry form. For example, with appUser present and backBtn absent, the message
    // ends in id/backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
