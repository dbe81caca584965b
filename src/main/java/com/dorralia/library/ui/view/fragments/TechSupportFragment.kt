/*
 * Shows a tech-support request form, prefills it from the signed-in user's profile, validates it
 * and sends it as one composed text message. setData always creates the SupportPresenter but
 * creates the UserProfilePresenter only when DataManager holds an account, so guests get an empty
 * form and no profile request. The profile result arrives in renderUserResults. The send result
 * arrives in renderResponseSuccess, which swaps in TechSupportResultFragment. A no-connection
 * error hides the form behind a placeholder. The "data" argument written by getInstance decides
 * whether the title bar with its back button is shown and whether header colors are applied.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentTechSupportBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.SocialModel
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.SupportPresenter
import com.dorralia.library.ui.presenter.UserProfilePresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.ui.view.loaddata.UserProfileDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.isValidEmail
import com.dorralia.library.utils.visible
import java.util.ArrayList

class TechSupportFragment : BaseAuthFragment(), SimpleDataView, UserProfileDataView {

    /**
     * Assumes viewBinding was produced by setViewBinding below; any other binding type throws
     * ClassCastException here.
     */
    private val binding get() = viewBinding as FragmentTechSupportBinding

    private var presenter: SupportPresenter? = null
    /**
     * Stays null for guests, so the safe calls in getData and onDestroyView then do nothing.
     */
    private var userPresenter: UserProfilePresenter? = null
    
    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentTechSupportBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        userPresenter?.getUser()
    }

    override fun onDestroyView() {
        presenter?.destroy()
        userPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData() {
        presenter = SupportPresenter(this)
        // The title bar and its back button appear only when the fragment was created with
        // showBack = true; a missing argument bundle counts as false.
        binding.titleLayout.root.visibility =
            if (arguments?.getBoolean("data") == true) View.VISIBLE else View.GONE
        // The profile is fetched only for a logged-in account; otherwise the form starts blank and
        // userPresenter stays null.
        if (DataManager.getUserAccount() != null) {
            userPresenter = UserProfilePresenter(this)
            getData()
        }
    }

    override fun setAccountColors() {
        // The same flag that shows the title bar gates its coloring, so hidden headers are left
        // untouched.
        if (arguments?.getBoolean("data") == true) {
            super.setAccountColors()
            binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
            binding.titleLayout.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
            binding.titleLayout.back.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.header_text_color
                )
            )
        }
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        when (p0?.id) {
            binding.send.id -> {
                // Fields are checked in on-screen order and only the first failing one gets an
                // error. For example, a blank name with a bad email shows only the name error.
                // Email must be a valid address; the other fields only need non-blank text.
                if (binding.name.text.isBlank())
                    binding.name.showError(getString(R.string.fill_field))
                else if (!binding.email.text.isValidEmail())
                    binding.email.showError(getString(R.string.fill_field))
                else if (binding.phone.text.isBlank())
                    binding.phone.showError(getString(R.string.fill_field))
                else if (binding.detail.text.isBlank())
                    binding.detail.showError(getString(R.string.fill_field))
                else {
                    // The request goes out as one plain-text body: the detail text, the entered
                    // name, email and phone, the stored account id (the text null for a guest),
                    // the Android SDK level and a fixed version label.
                    presenter?.send(
                        "Текст обращения\n${binding.detail.text}\n\n" +
                                "Данные пользователя\nИмя Фамилия: ${binding.name.text}\n" +
                                "email: ${binding.email.text}\n" +
                                "номер: ${binding.phone.text}\n" +
                                "id аккаунта: ${DataManager.getUserAccount()?.id}\n\n---\n" +
                                "OS: Android ${Build.VERSION.SDK_INT}\n" +
                                    "Версия приложения: 3.11.0" )
                }
            }
            binding.titleLayout.back.id -> baseActivity.popBackStack()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.send.setOnClickListener(listener)
        binding.titleLayout.back.setOnClickListener(listener)
    }

    override fun showError(message: ApiError) {
        // code 8888 means there is no connection
        if (message.code == 8888) {
            // Replaces the whole form with the no-connection placeholder; renderUserResults
            // reverses this when a profile later arrives.
            binding.placeholderNoConnection.notAvailable.visible()
            binding.techSupportLayout.gone()
        } else super.showError(message)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        // After a successful send, MainActivity hosts switch screens with replaceFragment and any
        // other activity uses replaceMainFragment.
        if (baseActivity is MainActivity)
            baseActivity.replaceFragment(TechSupportResultFragment.getInstance())
        else baseActivity.replaceMainFragment(TechSupportResultFragment.getInstance())
    }

    override fun renderSocials(result: ArrayList<SocialModel>?) {}

    override fun renderUserResults(
        user: User?,
        subgroups: ArrayList<SimpleObject>?,
        competences: ArrayList<SimpleObjectWithProgress>?,
    ) {
        // A delivered profile undoes any earlier no-connection state.
        binding.placeholderNoConnection.notAvailable.gone()
        binding.techSupportLayout.visible()
        user?.let {
            // Prefilling overwrites whatever the user already typed, and null profile fields
            // become empty strings.
            binding.name.setText(it.fullName ?: "")
            binding.email.setText(if (user.email.isNullOrEmpty()) "" else user.email ?: "")
            binding.phone.setText(if (user.phone.isNullOrEmpty()) "" else user.phone ?: "")
        }
    }

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
    }

    companion object {
        /**
         * showBack is stored under "data" and read by setData and setAccountColors.
         */
        fun getInstance(showBack: Boolean = false): TechSupportFragment {
            return TechSupportFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("data", showBack)
                }
            }
        }
    }
}
