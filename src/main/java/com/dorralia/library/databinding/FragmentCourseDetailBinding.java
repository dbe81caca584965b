/*
 * Wraps the views of the layout R.layout.fragment_course_detail in one object with a typed, final
 * reference to each, so callers skip repeated lookups. Both inflate methods inflate that layout
 * and then call bind. A caller holding an already inflated root can call bind directly. bind looks
 * up every required child ID in a fixed order and passes the results to the private constructor;
 * two of them, hintSheet and mainAppBar, are included sub-layouts wrapped by their own binding
 * classes. If any required view is absent, bind throws a NullPointerException naming that ID
 * rather than returning a partly filled object.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorralia.library.R;
import com.dorralia.library.utils.ui.DownloadView;

/**
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view that was present when binding succeeded.
 */
public final class FragmentCourseDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout because
     * bind casts the root to that type.
     */
    private final CoordinatorLayout rootView;

    public final AppCompatButton actionBtn;

    public final LinearLayout actionNeeded;

    public final AppBarLayout appBar;

    public final ImageView backWhite;

    public final LinearLayout bottomBtnLayout;

    public final AppCompatButton completeCourse;

    public final RecyclerView content;

    public final LinearLayout contentView;

    public final ImageView courseUpdate;

    public final FrameLayout descriptionContainer;

    public final TextView downloadCertificate;

    /**
     * Typed as the app's own DownloadView class, so the view found under this ID must be that
     * class for the assignment in bind to succeed.
     */
    public final DownloadView downloadView;

    /**
     * Holds a nested binding rather than a raw view, so callers reach the included sheet's
     * children through this object's own fields.
     */
    public final BottomSheetContainerBinding hintSheet;

    public final TextView itemDate;

    public final ImageView itemImage;

    public final TextView itemName;

    public final TextView itemStatus;

    public final TextView itemTitle;

    public final AppCompatButton leaveBtn;

    /**
     * Also a nested binding, built from the view under R.id.mainAppBar by
     * ItemAppBarTitleBinding.bind.
     */
    public final ItemAppBarTitleBinding mainAppBar;

    public final TextView offlineDocs;

    public final TextView offlineInfo;

    public final ConstraintLayout offlineLayout;

    public final SwitchCompat offlineSwitch;

    public final TextView passingScore;

    public final RelativeLayout passingScoreLayout;

    public final ProgressBar progressBar;

    public final TextView progressCount;

    public final TextView scoredScore;

    public final RelativeLayout scoredScoreLayout;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Only stores references; every argument has already been checked for null in bind, and the
     * argument order must match the order bind passes them in.
     */
    private FragmentCourseDetailBinding(CoordinatorLayout rootView, AppCompatButton actionBtn,
            LinearLayout actionNeeded, AppBarLayout appBar, ImageView backWhite,
            LinearLayout bottomBtnLayout, AppCompatButton completeCourse, RecyclerView content,
            LinearLayout contentView, ImageView courseUpdate, FrameLayout descriptionContainer,
            TextView downloadCertificate, DownloadView downloadView,
            BottomSheetContainerBinding hintSheet, TextView itemDate, ImageView itemImage,
            TextView itemName, TextView itemStatus, TextView itemTitle, AppCompatButton leaveBtn,
            ItemAppBarTitleBinding mainAppBar, TextView offlineDocs, TextView offlineInfo,
            ConstraintLayout offlineLayout, SwitchCompat offlineSwitch, TextView passingScore,
            RelativeLayout passingScoreLayout, ProgressBar progressBar, TextView progressCount,
            TextView scoredScore, RelativeLayout scoredScoreLayout, TabLayout tabs, Toolbar toolbar,
            CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.actionNeeded = actionNeeded;
        this.appBar = appBar;
        this.backWhite = backWhite;
        this.bottomBtnLayout = bottomBtnLayout;
        this.completeCourse = completeCourse;
        this.content = content;
        this.contentView = contentView;
        this.courseUpdate = courseUpdate;
        this.descriptionContainer = descriptionContainer;
        this.downloadCertificate = downloadCertificate;
        this.downloadView = downloadView;
        this.hintSheet = hintSheet;
        this.itemDate = itemDate;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.itemStatus = itemStatus;
        this.itemTitle = itemTitle;
        this.leaveBtn = leaveBtn;
        this.mainAppBar = mainAppBar;
        this.offlineDocs = offlineDocs;
        this.offlineInfo = offlineInfo;
        this.offlineLayout = offlineLayout;
        this.offlineSwitch = offlineSwitch;
        this.passingScore = passingScore;
        this.passingScoreLayout = passingScoreLayout;
        this.progressBar = progressBar;
        this.progressCount = progressCount;
        this.scoredScore = scoredScore;
        this.scoredScoreLayout = scoredScoreLayout;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Convenience form with no parent: the root is neither attached nor given layout parameters
     * from a parent, as LayoutInflater ignores the root's layout_ attributes when the parent is
     * null.
     */
    public static FragmentCourseDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds; the returned object's getRoot is the same view
     * that was added to parent.
     */
    public static FragmentCourseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so LayoutInflater returns the layout's own root rather
        // than the parent; a non-null parent still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.fragment_course_detail, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView is called on
        // null; attaching happens before bind, so a missing view throws after the root is already
        // in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root view, inflated here or elsewhere, but every listed ID must exist under it
     * and the root itself must be a CoordinatorLayout.
     */
    public static FragmentCourseDetailBinding bind(View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw below, with
        // id still set to the ID that failed.
        missingId: {
            id = R.id.actionBtn;
            // For example, if actionBtn is found but actionNeeded is not, id holds
            // R.id.actionNeeded when the break runs, the message names actionNeeded, and no later
            // ID is checked.
            AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.actionNeeded;
            LinearLayout actionNeeded = ViewBindings.findChildViewById(rootView, id);
            if (actionNeeded == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.backWhite;
            ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
            if (backWhite == null) {
                break missingId;
            }

            id = R.id.bottomBtnLayout;
            LinearLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtnLayout == null) {
                break missingId;
            }

            id = R.id.completeCourse;
            AppCompatButton completeCourse = ViewBindings.findChildViewById(rootView, id);
            if (completeCourse == null) {
                break missingId;
            }

            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.courseUpdate;
            ImageView courseUpdate = ViewBindings.findChildViewById(rootView, id);
            if (courseUpdate == null) {
                break missingId;
            }

            id = R.id.descriptionContainer;
            FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.downloadCertificate;
            TextView downloadCertificate = ViewBindings.findChildViewById(rootView, id);
            if (downloadCertificate == null) {
                break missingId;
            }

            id = R.id.downloadView;
            DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
            if (downloadView == null) {
                break missingId;
            }

            id = R.id.hintSheet;
            // Fetched as a plain View because only its ID is checked here; the included layout's
            // own children are resolved next.
            View hintSheet = ViewBindings.findChildViewById(rootView, id);
            if (hintSheet == null) {
                break missingId;
            }
            // BottomSheetContainerBinding.bind resolves the sheet's own children, so a problem
            // inside the included layout surfaces from that call, not from this method's error
            // message.
            BottomSheetContainerBinding binding_hintSheet = BottomSheetContainerBinding.bind(hintSheet);

            id = R.id.itemDate;
            TextView itemDate = ViewBindings.findChildViewById(rootView, id);
            if (itemDate == null) {
                break missingId;
            }

            id = R.id.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.itemName;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.itemStatus;
            TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
            if (itemStatus == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.leaveBtn;
            AppCompatButton leaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (leaveBtn == null) {
                break missingId;
            }

            id = R.id.mainAppBar;
            View mainAppBar = ViewBindings.findChildViewById(rootView, id);
            if (mainAppBar == null) {
                break missingId;
            }
            // Same pattern as hintSheet: the included view is found by ID, then wrapped so its
            // children are reachable as fields.
            ItemAppBarTitleBinding binding_mainAppBar = ItemAppBarTitleBinding.bind(mainAppBar);

            id = R.id.offlineDocs;
            TextView offlineDocs = ViewBindings.findChildViewById(rootView, id);
            if (offlineDocs == null) {
                break missingId;
            }

            id = R.id.offlineInfo;
            TextView offlineInfo = ViewBindings.findChildViewById(rootView, id);
            if (offlineInfo == null) {
                break missingId;
            }

            id = R.id.offlineLayout;
            ConstraintLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineLayout == null) {
                break missingId;
            }

            id = R.id.offlineSwitch;
            SwitchCompat offlineSwitch = ViewBindings.findChildViewById(rootView, id);
            if (offlineSwitch == null) {
                break missingId;
            }

            id = R.id.passingScore;
            TextView passingScore = ViewBindings.findChildViewById(rootView, id);
            if (passingScore == null) {
                break missingId;
            }

            id = R.id.passingScoreLayout;
            RelativeLayout passingScoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (passingScoreLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressCount;
            TextView progressCount = ViewBindings.findChildViewById(rootView, id);
            if (progressCount == null) {
                break missingId;
            }

            id = R.id.scoredScore;
            TextView scoredScore = ViewBindings.findChildViewById(rootView, id);
            if (scoredScore == null) {
                break missingId;
            }

            id = R.id.scoredScoreLayout;
            RelativeLayout scoredScoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (scoredScoreLayout == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast fails with a ClassCastException
            // if the root is not a CoordinatorLayout, even though all children were found.
            return new FragmentCourseDetailBinding((CoordinatorLayout) rootView, actionBtn, actionNeeded, appBar, backWhite, bottomBtnLayout, completeCourse, content, contentView, courseUpdate, descriptionContainer, downloadCertificate, downloadView, binding_hintSheet, itemDate, itemImage, itemName, itemStatus, itemTitle, leaveBtn, binding_mainAppBar, offlineDocs, offlineInfo, offlineLayout, offlineSwitch, passingScore, passingScoreLayout, progressBar, progressCount, scoredScore, scoredScoreLayout, tabs, toolbar, toolbarLayout);
        }
        // Turns the numeric ID into its full resource name (package, type and entry), so the error
        // names the view instead of printing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so callers of bind or inflate need no try block but
        // will crash if the layout lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The covariant return type lets callers use CoordinatorLayout methods on the root without
     * casting.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
