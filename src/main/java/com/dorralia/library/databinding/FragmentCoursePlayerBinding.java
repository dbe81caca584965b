/*
 * Holds typed references to the views of R.layout.fragment_course_player. Callers obtain an
 * instance from either inflate method, which inflates and then binds, or from bind on a root they
 * already have. bind checks each required ID in turn, wraps the included loadingLayout in
 * ItemProgressBinding, and throws a NullPointerException naming the first missing ID. The root
 * must be a LinearLayout.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;

/**
 * The constructor is private, so instances exist only after bind found every required view.
 */
public final class FragmentCoursePlayerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RelativeLayout cpContainer;

    public final FrameLayout cpContainerPdf;

    public final FrameLayout cpNotAvailable;

    public final ImageView landClose;

    public final LinearLayout landControls;

    public final ImageView landNext;

    public final ImageView landPrevious;

    /**
     * A nested binding, so the progress layout's children are reached through it instead of
     * through separate fields here.
     */
    public final ItemProgressBinding loadingLayout;

    public final RelativeLayout nextView;

    public final TextView previousView;

    public final NestedScrollView scrollView;

    public final TextView sectionName;

    public final RelativeLayout sectionTitleLayout;

    private FragmentCoursePlayerBinding(LinearLayout rootView, RelativeLayout cpContainer,
            FrameLayout cpContainerPdf, FrameLayout cpNotAvailable, ImageView landClose,
            LinearLayout landControls, ImageView landNext, ImageView landPrevious,
            ItemProgressBinding loadingLayout, RelativeLayout nextView, TextView previousView,
            NestedScrollView scrollView, TextView sectionName, RelativeLayout sectionTitleLayout) {
        this.rootView = rootView;
        this.cpContainer = cpContainer;
        this.cpContainerPdf = cpContainerPdf;
        this.cpNotAvailable = cpNotAvailable;
        this.landClose = landClose;
        this.landControls = landControls;
        this.landNext = landNext;
        this.landPrevious = landPrevious;
        this.loadingLayout = loadingLayout;
        this.nextView = nextView;
        this.previousView = previousView;
        this.scrollView = scrollView;
        this.sectionName = sectionName;
        this.sectionTitleLayout = sectionTitleLayout;
    }

    public static FragmentCoursePlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without letting LayoutInflater attach, so the layout's own root is returned; when
     * attachToParent is true parent must be non-null, as addView is then called on it.
     */
    public static FragmentCoursePlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_course_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the IDs in the constructor's order and stops at the first one missing, whose
     * resource name then appears in the exception.
     */
    public static FragmentCoursePlayerBinding bind(View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.cpContainer;
            RelativeLayout cpContainer = ViewBindings.findChildViewById(rootView, id);
            if (cpContainer == null) {
                break missingId;
            }

            id = R.id.cpContainerPdf;
            FrameLayout cpContainerPdf = ViewBindings.findChildViewById(rootView, id);
            if (cpContainerPdf == null) {
                break missingId;
            }

            id = R.id.cpNotAvailable;
            FrameLayout cpNotAvailable = ViewBindings.findChildViewById(rootView, id);
            if (cpNotAvailable == null) {
                break missingId;
            }

            id = R.id.landClose;
            ImageView landClose = ViewBindings.findChildViewById(rootView, id);
            if (landClose == null) {
                break missingId;
            }

            id = R.id.landControls;
            LinearLayout landControls = ViewBindings.findChildViewById(rootView, id);
            if (landControls == null) {
                break missingId;
            }

            id = R.id.landNext;
            ImageView landNext = ViewBindings.findChildViewById(rootView, id);
            if (landNext == null) {
                break missingId;
            }

            id = R.id.landPrevious;
            ImageView landPrevious = ViewBindings.findChildViewById(rootView, id);
            if (landPrevious == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            // Found as a plain View; ItemProgressBinding.bind then resolves the included layout's
            // own children and can fail on its own terms.
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ItemProgressBinding binding_loadingLayout = ItemProgressBinding.bind(loadingLayout);

            id = R.id.nextView;
            RelativeLayout nextView = ViewBindings.findChildViewById(rootView, id);
            if (nextView == null) {
                break missingId;
            }

            id = R.id.previousView;
            TextView previousView = ViewBindings.findChildViewById(rootView, id);
            if (previousView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sectionName;
            TextView sectionName = ViewBindings.findChildViewById(rootView, id);
            if (sectionName == null) {
                break missingId;
            }

            id = R.id.sectionTitleLayout;
            RelativeLayout sectionTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitleLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups pass, so a root of another
            // type fails with a ClassCastException, not the missing-view error.
            return new FragmentCoursePlayerBinding((LinearLayout) rootView, cpContainer, cpContainerPdf, cpNotAvailable, landClose, landControls, landNext, landPrevious, binding_loadingLayout, nextView, previousView, scrollView, sectionName, sectionTitleLayout);
        }
        // Converts the failing numeric ID to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view passed to bind, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
