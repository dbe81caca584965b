/*
 * Collects typed, non-null references to the views of the fragment_profile_detail layout, whose
 * root is a CoordinatorLayout. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up thirty-nine required children by id in field order and stops at the first
 * absent one with a NullPointerException naming it. The languagesSheet child is wrapped in its own
 * BottomSheetLanguagesBinding before being stored. bind calls the private constructor only when
 * all lookups succeed, so every field of a returned binding holds a found view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.dorralia.library.R;

public final class FragmentProfileDetailBinding implements ViewBinding {
    /**
     * Root of the layout and the value of getRoot; typed as CoordinatorLayout, so bind fails with
     * ClassCastException if handed a root of another class, even when all children are present.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Like every other public field, this is final and set once by the constructor, so callers can
     * read the view reference but not replace it.
     */
    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView coins;

    @NonNull
    public final LinearLayoutCompat coinsContainer;

    @NonNull
    public final ImageView editProfileIcBtn;

    @NonNull
    public final ImageView facebook;

    @NonNull
    public final ImageView google;

    /**
     * Stored as the nested BottomSheetLanguagesBinding that bind builds from the view with the
     * languagesSheet id, not as the view itself.
     */
    @NonNull
    public final BottomSheetLanguagesBinding languagesSheet;

    @NonNull
    public final AppCompatButton logout;

    @NonNull
    public final LinearLayoutCompat mainContentContainer;

    @NonNull
    public final TextView offlineAccessBtn;

    @NonNull
    public final TextView points;

    @NonNull
    public final TextView profileAboutTV;

    @NonNull
    public final TextView profileAccountListBtn;

    /**
     * bind sets no adapter or layout manager on this or on the other RecyclerView fields; it only
     * locates them.
     */
    @NonNull
    public final RecyclerView profileAdditionalFieldRecycler;

    @NonNull
    public final ImageView profileAvatarEditBtn;

    @NonNull
    public final ImageView profileAvatarIV;

    @NonNull
    public final TextView profileAvatarNameHolder;

    @NonNull
    public final TextView profileChangePasswordBtn;

    @NonNull
    public final RecyclerView profileCompetencesList;

    @NonNull
    public final TextView profileConnectSocial;

    @NonNull
    public final ConstraintLayout profileConnectedSocialContainer;

    @NonNull
    public final LinearLayoutCompat profileDetailCompetenceContainer;

    @NonNull
    public final LinearLayoutCompat profileDetailTeamsContainer;

    @NonNull
    public final TextView profileEmailTV;

    @NonNull
    public final TextView profileFullNameTV;

    @NonNull
    public final TextView profileInterfaceLanguageBtn;

    @NonNull
    public final RecyclerView profileMyTeamsList;

    @NonNull
    public final TextView profileNotificationBtn;

    @NonNull
    public final TextView profilePhoneTV;

    @NonNull
    public final TextView profileSelectedLangugeTV;

    /**
     * From the Material components library; bind only locates it and adds no chips.
     */
    @NonNull
    public final ChipGroup profileSubgroups;

    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * Declared as plain View, so any view class carrying this id satisfies bind; only its presence
     * is checked.
     */
    @NonNull
    public final View separator1;

    @NonNull
    public final LinearLayoutCompat settingsContainer;

    @NonNull
    public final TextView socialText;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView version;

    @NonNull
    public final ImageView vk;

    @NonNull
    public final ImageView yandex;

    /**
     * Reached only from bind after all thirty-nine lookups succeed; it stores each argument
     * unchanged, in the same order as the field declarations.
     */
    private FragmentProfileDetailBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull ImageView backBtn, @NonNull TextView coins,
                                         @NonNull LinearLayoutCompat coinsContainer,
                                         @NonNull ImageView editProfileIcBtn,
                                         @NonNull ImageView facebook, @NonNull ImageView google,
                                         @NonNull BottomSheetLanguagesBinding languagesSheet,
                                         @NonNull AppCompatButton logout,
                                         @NonNull LinearLayoutCompat mainContentContainer,
                                         @NonNull TextView offlineAccessBtn, @NonNull TextView points,
                                         @NonNull TextView profileAboutTV,
                                         @NonNull TextView profileAccountListBtn,
                                         @NonNull RecyclerView profileAdditionalFieldRecycler,
                                         @NonNull ImageView profileAvatarEditBtn,
                                         @NonNull ImageView profileAvatarIV,
                                         @NonNull TextView profileAvatarNameHolder,
                                         @NonNull TextView profileChangePasswordBtn,
                                         @NonNull RecyclerView profileCompetencesList,
                                         @NonNull TextView profileConnectSocial,
                                         @NonNull ConstraintLayout profileConnectedSocialContainer,
                                         @NonNull LinearLayoutCompat profileDetailCompetenceContainer,
                                         @NonNull LinearLayoutCompat profileDetailTeamsContainer,
                                         @NonNull TextView profileEmailTV,
                                         @NonNull TextView profileFullNameTV,
                                         @NonNull TextView profileInterfaceLanguageBtn,
                                         @NonNull RecyclerView profileMyTeamsList,
                                         @NonNull TextView profileNotificationBtn,
                                         @NonNull TextView profilePhoneTV,
                                         @NonNull TextView profileSelectedLangugeTV,
                                         @NonNull ChipGroup profileSubgroups,
                                         @NonNull NestedScrollView scrollContainer,
                                         @NonNull View separator1,
                                         @NonNull LinearLayoutCompat settingsContainer,
                                         @NonNull TextView socialText, @NonNull RelativeLayout toolbar,
                                         @NonNull TextView version, @NonNull ImageView vk,
                                         @NonNull ImageView yandex) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.coins = coins;
        this.coinsContainer = coinsContainer;
        this.editProfileIcBtn = editProfileIcBtn;
        this.facebook = facebook;
        this.google = google;
        this.languagesSheet = languagesSheet;
        this.logout = logout;
        this.mainContentContainer = mainContentContainer;
        this.offlineAccessBtn = offlineAccessBtn;
        this.points = points;
        this.profileAboutTV = profileAboutTV;
        this.profileAccountListBtn = profileAccountListBtn;
        this.profileAdditionalFieldRecycler = profileAdditionalFieldRecycler;
        this.profileAvatarEditBtn = profileAvatarEditBtn;
        this.profileAvatarIV = profileAvatarIV;
        this.profileAvatarNameHolder = profileAvatarNameHolder;
        this.profileChangePasswordBtn = profileChangePasswordBtn;
        this.profileCompetencesList = profileCompetencesList;
        this.profileConnectSocial = profileConnectSocial;
        this.profileConnectedSocialContainer = profileConnectedSocialContainer;
        this.profileDetailCompetenceContainer = profileDetailCompetenceContainer;
        this.profileDetailTeamsContainer = profileDetailTeamsContainer;
        this.profileEmailTV = profileEmailTV;
        this.profileFullNameTV = profileFullNameTV;
        this.profileInterfaceLanguageBtn = profileInterfaceLanguageBtn;
        this.profileMyTeamsList = profileMyTeamsList;
        this.profileNotificationBtn = profileNotificationBtn;
        this.profilePhoneTV = profilePhoneTV;
        this.profileSelectedLangugeTV = profileSelectedLangugeTV;
        this.profileSubgroups = profileSubgroups;
        this.scrollContainer = scrollContainer;
        this.separator1 = separator1;
        this.settingsContainer = settingsContainer;
        this.socialText = socialText;
        this.toolbar = toolbar;
        this.version = version;
        this.vk = vk;
        this.yandex = yandex;
    }

    /**
     * Returns the CoordinatorLayout itself, a covariant form of ViewBinding.getRoot, so callers
     * get the root's class without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent; the root is then detached, and its layout attributes
     * meant for a parent are not applied.
     */
    @NonNull
    public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater use parent for the root's
        // layout parameters; addView then attaches the root only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on both paths, so a layout lacking any required id fails at inflation time
        // rather than later on field access.
        return bind(root);
    }

    @NonNull
    public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
        // Holds the id being searched for; it is overwritten before each lookup, so after a break
        // it identifies exactly the view that was missing.
        int id;
        // Labeled block used as an early exit: any break skips the constructor call at the end of
        // the block and reaches the throw after it.
        missingId:
        {
            id = R.id.backBtn;
            // findChildViewById is generic and returns whatever type the variable declares; a view
            // of another class under this id fails the implicit cast with ClassCastException, not
            // the missing-view NullPointerException.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.coins;
            // If coins is absent but backBtn was found, id now holds R.id.coins and the break
            // below reports it; the backBtn reference is simply dropped.
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.coinsContainer;
            // Each found view is held only in a local until the constructor call; a later break
            // discards all of them together.
            LinearLayoutCompat coinsContainer = ViewBindings.findChildViewById(rootView, id);
            if (coinsContainer == null) {
                break missingId;
            }

            id = R.id.editProfileIcBtn;
            ImageView editProfileIcBtn = ViewBindings.findChildViewById(rootView, id);
            if (editProfileIcBtn == null) {
                break missingId;
            }

            id = R.id.facebook;
            ImageView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.google;
            ImageView google = ViewBindings.findChildViewById(rootView, id);
            if (google == null) {
                break missingId;
            }

            id = R.id.languagesSheet;
            // Kept as a plain View here; only the wrapped binding built on the next step is passed
            // to the constructor.
            View languagesSheet = ViewBindings.findChildViewById(rootView, id);
            if (languagesSheet == null) {
                break missingId;
            }
            // Built before the remaining lookups, so the nested bind runs even if a later required
            // view turns out to be missing.
            BottomSheetLanguagesBinding binding_languagesSheet = BottomSheetLanguagesBinding.bind(languagesSheet);

            id = R.id.logout;
            // The view must be an AppCompatButton or a subclass; a plain framework Button instance
            // under this id would fail the cast.
            AppCompatButton logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.mainContentContainer;
            // LinearLayoutCompat, not the framework LinearLayout, is required; the two classes are
            // unrelated by inheritance, so one cannot stand in for the other.
            LinearLayoutCompat mainContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContentContainer == null) {
                break missingId;
            }

            id = R.id.offlineAccessBtn;
            TextView offlineAccessBtn = ViewBindings.findChildViewById(rootView, id);
            if (offlineAccessBtn == null) {
                break missingId;
            }

            id = R.id.points;
            TextView points = ViewBindings.findChildViewById(rootView, id);
            if (points == null) {
                break missingId;
            }

            id = R.id.profileAboutTV;
            TextView profileAboutTV = ViewBindings.findChildViewById(rootView, id);
            if (profileAboutTV == null) {
                break missingId;
            }

            id = R.id.profileAccountListBtn;
            TextView profileAccountListBtn = ViewBindings.findChildViewById(rootView, id);
            if (profileAccountListBtn == null) {
                break missingId;
            }

            id = R.id.profileAdditionalFieldRecycler;
            // Ids are checked in field declaration order; if both profileAdditionalFieldRecycler
            // and version were absent, this one would be reported because it is checked first.
            RecyclerView profileAdditionalFieldRecycler = ViewBindings.findChildViewById(rootView, id);
            if (profileAdditionalFieldRecycler == null) {
                break missingId;
            }

            id = R.id.profileAvatarEditBtn;
            ImageView profileAvatarEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarEditBtn == null) {
                break missingId;
            }

            id = R.id.profileAvatarIV;
            // profileAvatarIV and profileAvatarEditBtn are separate ids and separate lookups;
            // finding one says nothing about the other.
            ImageView profileAvatarIV = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarIV == null) {
                break missingId;
            }

            id = R.id.profileAvatarNameHolder;
            TextView profileAvatarNameHolder = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarNameHolder == null) {
                break missingId;
            }

            id = R.id.profileChangePasswordBtn;
            // Declared as TextView, so any TextView subclass, including Button, satisfies the cast
            // for this id.
            TextView profileChangePasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (profileChangePasswordBtn == null) {
                break missingId;
            }

            id = R.id.profileCompetencesList;
            RecyclerView profileCompetencesList = ViewBindings.findChildViewById(rootView, id);
            if (profileCompetencesList == null) {
                break missingId;
            }

            id = R.id.profileConnectSocial;
            TextView profileConnectSocial = ViewBindings.findChildViewById(rootView, id);
            if (profileConnectSocial == null) {
                break missingId;
            }

            id = R.id.profileConnectedSocialContainer;
            // Typed as ConstraintLayout while the root is a CoordinatorLayout; each lookup checks
            // its own class independently of the root's.
            ConstraintLayout profileConnectedSocialContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileConnectedSocialContainer == null) {
                break missingId;
            }

            id = R.id.profileDetailCompetenceContainer;
            LinearLayoutCompat profileDetailCompetenceContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileDetailCompetenceContainer == null) {
                break missingId;
            }

            id = R.id.profileDetailTeamsContainer;
            LinearLayoutCompat profileDetailTeamsContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileDetailTeamsContainer == null) {
                break missingId;
            }

            id = R.id.profileEmailTV;
            TextView profileEmailTV = ViewBindings.findChildViewById(rootView, id);
            if (profileEmailTV == null) {
                break missingId;
            }

            id = R.id.profileFullNameTV;
            TextView profileFullNameTV = ViewBindings.findChildViewById(rootView, id);
            if (profileFullNameTV == null) {
                break missingId;
            }

            id = R.id.profileInterfaceLanguageBtn;
            TextView profileInterfaceLanguageBtn = ViewBindings.findChildViewById(rootView, id);
            if (profileInterfaceLanguageBtn == null) {
                break missingId;
            }

            id = R.id.profileMyTeamsList;
            // Third RecyclerView in the layout; all three are located independently, and bind
            // links none of them to another.
            RecyclerView profileMyTeamsList = ViewBindings.findChildViewById(rootView, id);
            if (profileMyTeamsList == null) {
                break missingId;
            }

            id = R.id.profileNotificationBtn;
            TextView profileNotificationBtn = ViewBindings.findChildViewById(rootView, id);
            if (profileNotificationBtn == null) {
                break missingId;
            }

            id = R.id.profilePhoneTV;
            TextView profilePhoneTV = ViewBindings.findChildViewById(rootView, id);
            if (profilePhoneTV == null) {
                break missingId;
            }

            id = R.id.profileSelectedLangugeTV;
            TextView profileSelectedLangugeTV = ViewBindings.findChildViewById(rootView, id);
            if (profileSelectedLangugeTV == null) {
                break missingId;
            }

            id = R.id.profileSubgroups;
            // ChipGroup is a Material component class; the same implicit cast applies, so this id
            // on some other view class throws ClassCastException.
            ChipGroup profileSubgroups = ViewBindings.findChildViewById(rootView, id);
            if (profileSubgroups == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            // NestedScrollView comes from androidx.core and is not a subclass of the framework
            // ScrollView, so a ScrollView under this id would not pass the cast.
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.separator1;
            // Only non-null is required here; with View as the target type, no class check can
            // fail for this id.
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.settingsContainer;
            LinearLayoutCompat settingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            id = R.id.socialText;
            TextView socialText = ViewBindings.findChildViewById(rootView, id);
            if (socialText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar id is also used by the other bindings; each binding resolves it only
            // under its own root, so lookups do not cross layouts.
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            id = R.id.vk;
            ImageView vk = ViewBindings.findChildViewById(rootView, id);
            if (vk == null) {
                break missingId;
            }

            // Last of the thirty-nine checks; reaching the return below means every required id
            // was found under rootView.
            id = R.id.yandex;
            ImageView yandex = ViewBindings.findChildViewById(rootView, id);
            if (yandex == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout runs only here, after all lookups, so a wrong root
            // class is reported only when no child is missing.
            return new FragmentProfileDetailBinding((CoordinatorLayout) rootView, backBtn, coins,
                    coinsContainer, editProfileIcBtn, facebook, google, binding_languagesSheet, logout,
                    mainContentContainer, offlineAccessBtn, points, profileAboutTV,
                    profileAccountListBtn, profileAdditionalFieldRecycler, profileAvatarEditBtn,
                    profileAvatarIV, profileAvatarNameHolder, profileChangePasswordBtn,
                    profileCompetencesList, profileConnectSocial, profileConnectedSocialContainer,
                    profileDetailCompetenceContainer, profileDetailTeamsContainer, profileEmailTV,
                    profileFullNameTV, profileInterfaceLanguageBtn, profileMyTeamsList,
                    profileNotificationBtn, profilePhoneTV, profileSelectedLangugeTV, profileSubgroups,
                    scrollContainer, separator1, settingsContainer, socialText, toolbar, version, vk,
                    yandex);
        }
        // getResourceName gives the full package:type/entry name; for example, a missing logout
        // view yields a message ending in id/logout.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name in the message, so the failure
        // points at the first missing view rather than at a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
