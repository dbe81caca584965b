/*
 * Holds typed, non-null references to the views of the fragment_profile_change_password layout.
 * The inflate overloads inflate that layout and pass its root to bind. bind finds six required
 * children by id in field order, then either builds the binding from them or throws a
 * NullPointerException naming the first one missing.
 */
package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorralia.library.R;
import com.dorralia.library.utils.ui.InputLayoutView;

public final class FragmentProfileChangePasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied view to ConstraintLayout when building the
     * binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    /**
     * bind tells the three InputLayoutView fields apart only by their ids.
     */
    @NonNull
    public final InputLayoutView confirmPassword;

    @NonNull
    public final InputLayoutView currentPassword;

    @NonNull
    public final InputLayoutView newPassword;

    @NonNull
    public final Button save;

    @NonNull
    public final RelativeLayout toolbar;

    private FragmentProfileChangePasswordBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull ImageView backBtn,
                                                 @NonNull InputLayoutView confirmPassword,
                                                 @NonNull InputLayoutView currentPassword,
                                                 @NonNull InputLayoutView newPassword,
                                                 @NonNull Button save,
                                                 @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.confirmPassword = confirmPassword;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.save = save;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is not placed in
        // any view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call; attaching happens through addView instead,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // Every null lookup breaks out of this block, skipping the return and landing on the throw
        // with id naming the missing view.
        missingId:
        {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.confirmPassword;
            // findChildViewById is generic, so the assignment to InputLayoutView casts the result;
            // a view of another class under this id throws ClassCastException instead of the
            // missing-view error.
            InputLayoutView confirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (confirmPassword == null) {
                break missingId;
            }

            id = R.id.currentPassword;
            InputLayoutView currentPassword = ViewBindings.findChildViewById(rootView, id);
            if (currentPassword == null) {
                break missingId;
            }

            id = R.id.newPassword;
            InputLayoutView newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentProfileChangePasswordBinding((ConstraintLayout) rootView, backBtn,
                    confirmPassword, currentPassword, newPassword, save, toolbar);
        }
        // For example, if backBtn and confirmPassword are present but currentPassword is absent,
        // id still holds R.id.currentPassword and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
