/*
 * Gives typed, non-null access to the views of the fragment_notifications layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which looks up each required child by
 * id in field order. bind either passes the found views to the private constructor or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentNotificationsBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the passed view to ConstraintLayout, so
     * a root of another class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appBack;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView emptyFolderIV;

    @NonNull
    public final TextView emptyFolderTV;

    @NonNull
    public final Group emptyHolder;

    /**
     * Stored as an ItemNoConnectionBinding that bind builds from the view found under this id, not
     * as the view itself.
     */
    @NonNull
    public final ItemNoConnectionBinding placeholderNoConnection;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * Private and unchecked: the non-null guarantee on each field comes from bind, which calls
     * this only after every lookup has returned a view.
     */
    private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView appBack, @NonNull ImageView delete,
                                         @NonNull ImageView emptyFolderIV,
                                         @NonNull TextView emptyFolderTV, @NonNull Group emptyHolder,
                                         @NonNull ItemNoConnectionBinding placeholderNoConnection,
                                         @NonNull RecyclerView recyclerView,
                                         @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                         @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.appBack = appBack;
        this.delete = delete;
        this.emptyFolderIV = emptyFolderIV;
        this.emptyFolderTV = emptyFolderTV;
        this.emptyHolder = emptyHolder;
        this.placeholderNoConnection = placeholderNoConnection;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root receives no layout parameters from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for building the root's layout parameters; attaching is always
        // false here and done by addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id that was not
        // found, skipping the constructor call and reaching the throw below.
        missingId:
        {
            // id is set before each lookup so it names the view being searched for; if several are
            // absent, the first one in this order is the one reported.
            id = R.id.appBack;
            ImageView appBack = ViewBindings.findChildViewById(rootView, id);
            if (appBack == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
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

            id = R.id.emptyHolder;
            Group emptyHolder = ViewBindings.findChildViewById(rootView, id);
            if (emptyHolder == null) {
                break missingId;
            }

            id = R.id.placeholderNoConnection;
            View placeholderNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (placeholderNoConnection == null) {
                break missingId;
            }
            ItemNoConnectionBinding binding_placeholderNoConnection =
                    ItemNoConnectionBinding.bind(placeholderNoConnection);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentNotificationsBinding((ConstraintLayout) rootView, appBack, delete,
                    emptyFolderIV, emptyFolderTV, emptyHolder, binding_placeholderNoConnection,
                    recyclerView, swipeRefreshLayout, toolbar);
        }
        // For example, if appBack and delete are found but emptyFolderIV is not, id still holds
        // R.id.emptyFolderIV and the message ends with its resource name, id/emptyFolderIV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
