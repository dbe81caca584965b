/*
 * Gives typed access to the five required views of R.layout.fragment_course_player_content. Both
 * inflate methods end in bind, which checks each ID in order, throws a NullPointerException naming
 * the first missing one, and casts the root to CoordinatorLayout. This layout contains no included
 * sub-layouts.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

public final class FragmentCoursePlayerContentBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final ImageView contentBack;

    public final LinearLayout contentProgress;

    public final TextView contentTitle;

    public final TextView courseName;

    public final RecyclerView recyclerView;

    private FragmentCoursePlayerContentBinding(CoordinatorLayout rootView, ImageView contentBack,
            LinearLayout contentProgress, TextView contentTitle, TextView courseName,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentBack = contentBack;
        this.contentProgress = contentProgress;
        this.contentTitle = contentTitle;
        this.courseName = courseName;
        this.recyclerView = recyclerView;
    }

    /**
     * No parent is given, so the inflated root is neither attached nor given parent layout
     * parameters.
     */
    public static FragmentCoursePlayerContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCoursePlayerContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_course_player_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All five views are required; binding a root from a different layout fails at the first ID it
     * lacks.
     */
    public static FragmentCoursePlayerContentBinding bind(View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.contentBack;
            ImageView contentBack = ViewBindings.findChildViewById(rootView, id);
            if (contentBack == null) {
                break missingId;
            }

            id = R.id.contentProgress;
            LinearLayout contentProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentProgress == null) {
                break missingId;
            }

            id = R.id.contentTitle;
            TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.courseName;
            TextView courseName = ViewBindings.findChildViewById(rootView, id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Runs only if every lookup succeeded; a root that is not a CoordinatorLayout fails
            // this cast with a ClassCastException.
            return new FragmentCoursePlayerContentBinding((CoordinatorLayout) rootView, contentBack, contentProgress, contentTitle, courseName, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the missing ID, such as the one for
        // contentTitle if only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
