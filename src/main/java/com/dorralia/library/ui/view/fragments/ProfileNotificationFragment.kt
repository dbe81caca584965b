/*
 * Shows and edits the user's notification preferences: six topic switches, an email-frequency
 * radio group and the address that notices go to. setData creates a presenter and sends its
 * request, and results come back through the NotificationSettingsDataView callbacks.
 * renderResponses fills whichever parts arrived. The two accept buttons read the current switch or
 * radio state, and the presenter posts it, with renderSuccessResponse confirming the update.
 * Tapping the email text opens ProfileUpdateEmailFragment, whose "updateSuccess" fragment result
 * shows NotificationSuccessDialog with the new address.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentResultListener
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentProfileNotificationBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.EmailSetting
import com.dorralia.library.models.NotificationEmailSetting
import com.dorralia.library.models.NotificationSettings
import com.dorralia.library.models.NotificationSettingsResponse
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.NotificationSettingsPresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.dialog.NotificationSuccessDialog
import com.dorralia.library.ui.view.loaddata.NotificationSettingsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.toPx
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.visible

class ProfileNotificationFragment : BaseMainFragment(),
    CompoundButton.OnCheckedChangeListener,
    NotificationSettingsDataView,
    FragmentResultListener {

    /**
     * Created in setData and released in onDestroyView; nullable, so the safe calls make clicks
     * before setData do nothing.
     */
    private var presenter: NotificationSettingsPresenter? = null
    override fun getData() {
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentProfileNotificationBinding.inflate(inflater, container, false)

    /**
     * Casts the base class's viewBinding to the type that setViewBinding inflates; usable only
     * while the fragment's view exists.
     */
    private val binding: FragmentProfileNotificationBinding
        get() = viewBinding as FragmentProfileNotificationBinding

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        // Each setData call builds a fresh presenter, replacing any earlier one, and immediately
        // sends the load request.
        presenter = NotificationSettingsPresenter(this)
        presenter?.sendRequest()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.scrollContainer.setBackgroundColor(ColorManager.colorGrey(baseActivity, "33"))
        binding.switchContainer.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.profileDetailCompetenceContainer.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))

        // Both lists use the primary colour in the checked state and grey otherwise, built by
        // ColorManager.getCheckedColorStateList.
        val thumb: ColorStateList = ColorManager.getCheckedColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity)
        )
        val track: ColorStateList = ColorManager.getCheckedColorStateList(
            ColorManager.colorPrimary(baseActivity, "33"),
            ColorManager.colorGrey(baseActivity, "66")
        )
        // Only SwitchCompat children get the thumb and track tints, so any other view inside
        // switchContainer keeps its own look.
        binding.switchContainer.children.forEach {
            if (it is SwitchCompat) {
                it.thumbTintList = thumb
                it.trackTintList = track
            }
        }
        binding.notificationAccept.backgroundTintList =
            ColorStateList.valueOf(
                ColorManager.colorPrimary(baseActivity)
            )
        binding.notificationEmailAccept.backgroundTintList =
            ColorStateList.valueOf(
                ColorManager.colorPrimary(baseActivity)
            )
        binding.group.children.forEach {
            if (it is RadioButton) {
                it.buttonTintList = ColorStateList.valueOf(
                    ColorManager.colorPrimary(
                        baseActivity
                    )
                )
            }
        }
    }

    override fun onClick(id: View?) {
        when (id?.id) {
            // The field names sent here differ from the type strings read in
            // renderNotificationResponse: courseSwitch goes out as course_news but is filled from
            // "courses", and testSwitch goes out as quizzes.
            binding.notificationAccept.id -> {
                presenter?.postNotificationSettings(
                    NotificationSettings(
                        course_news = binding.courseSwitch.isChecked,
                        news = binding.newsSwitch.isChecked,
                        programs = binding.programSwitch.isChecked,
                        quizzes = binding.testSwitch.isChecked,
                        tasks = binding.taskSwitch.isChecked,
                        webinars = binding.webinarSwitch.isChecked
                    )
                )
            }
            binding.notificationEmailAccept.id -> {
                val setting = NotificationEmailSetting()
                // If no radio button is checked, checkedRadioButtonId is -1, no branch matches,
                // and the setting is posted with whatever fastSetting NotificationEmailSetting()
                // starts with.
                when (binding.group.checkedRadioButtonId) {
                    binding.all.id -> {
                        setting.fastSetting = EmailSetting.ALL
                    }
                    binding.important.id -> {
                        setting.fastSetting = EmailSetting.IMPORTANT
                    }
                    binding.ternOff.id -> {
                        setting.fastSetting = EmailSetting.NONE
                    }
                }
                presenter?.postNotificationEmailSettings(setting)
            }
            binding.noticeEmailText.id -> {
                // The result of that screen returns through the "updateSuccess" listener
                // registered in onViewCreated.
                baseActivity.replaceFragment(ProfileUpdateEmailFragment.instance)
            }
            binding.backBtn.id -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {

    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.notificationEmailAccept.setOnClickListener(listener)
        binding.noticeEmailText.setOnClickListener(listener)
        binding.notificationAccept.setOnClickListener(listener)
        binding.backBtn.setOnClickListener(listener)
        // Touches on the right edge of the "important" option open the hint instead of selecting it
        binding.important.setOnTouchListener { view, event ->
            if (event.x >= (view.right - 60.toPx.toInt())) {
                // Every event inside the zone is consumed, so down and move events never reach the
                // RadioButton either. The hint opens only on ACTION_UP and only when the host is a
                // MainActivity. Touches outside the zone return false and select the option
                // normally.
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        if (baseActivity is MainActivity)
                            (baseActivity as MainActivity).openHint(
                                R.string.description,
                                R.string.email_info_hint
                            )
                    }
                }
                return@setOnTouchListener true
            }
            false
        }

    }

    override fun showError(message: ApiError) {
        // Code 8888 swaps the settings content for the no-connection placeholder, and
        // renderResponses swaps it back. Every other code goes to the base handler.
        if (message.code == 8888) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.scrollContainer.gone()
        } else super.showError(message)
    }

    override fun renderNotificationResponse(notificationSetting: NotificationSettingsResponse) {
        // A null list leaves all switches as they are, and unknown type strings are skipped. A
        // null or false value unchecks a switch because only value == true checks it. If a type
        // repeats, the last entry wins.
        notificationSetting.settings?.forEach {
            when (it.type) {
                "news" -> {
                    binding.newsSwitch.isChecked = it.value == true
                }
                "webinars" -> {
                    binding.webinarSwitch.isChecked = it.value == true
                }
                "programs" -> {
                    binding.programSwitch.isChecked = it.value == true
                }
                "quizzes" -> {
                    binding.testSwitch.isChecked = it.value == true
                }
                "courses" -> {
                    binding.courseSwitch.isChecked = it.value == true
                }
                "tasks" -> {
                    binding.taskSwitch.isChecked = it.value == true
                }
            }

        }
    }

    override fun renderResponses(
        user: User?,
        notification: NotificationSettingsResponse?,
        emailSettings: NotificationEmailSetting?
    ) {
        // Clears the placeholder that showError may have shown before any data is drawn.
        binding.placeholderNoConnection.notAvailable.gone()
        binding.scrollContainer.visible()

        // Each part is applied on its own, so a missing part leaves its controls unchanged while
        // the others update.
        if (notification != null) renderNotificationResponse(notification)
        if (user != null) setUpUserEmails(user)
        if (emailSettings != null) setUpEmailSettings(emailSettings)
    }

    override fun renderSuccessResponse() {
        // Reuses the error alert helper with the success type to confirm that the settings were
        // saved.
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.settings_updated),
            alertType = AlertView.AlertTypes.ALERT_SUCCESS
        )
    }

    private fun setUpEmailSettings(emailSettings: NotificationEmailSetting) {
        // Any fastSetting outside the three known values, including null, leaves the radio group's
        // selection untouched.
        when (emailSettings.fastSetting) {
            EmailSetting.ALL -> binding.all.isChecked = true
            EmailSetting.IMPORTANT -> binding.important.isChecked = true
            EmailSetting.NONE -> binding.ternOff.isChecked = true
            else -> {}
        }
    }

    private fun setUpUserEmails(user: User) {
        // Prefers the notice email, falls back to the account email, and shows an empty string
        // when both are null.
        binding.noticeEmailText.text = user.noticeEmail ?: user.email ?: ""
        // Text and colour follow the same flag: verified gives green email_verified, otherwise
        // orange email_not_verified.
        binding.noticeEmailStatus.text = getString(
            if (user.emailVerified) R.string.email_verified
            else R.string.email_not_verified
        )
        binding.noticeEmailStatus.setTextColor(
            if (user.emailVerified) requireContext().getColor(R.color.green)
            else requireContext().getColor(R.color.orange)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the listener is dropped with the view and re-registered
        // when the view is created again.
        parentFragmentManager.setFragmentResultListener(
            "updateSuccess",
            viewLifecycleOwner,
            this
        )
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // newEmail is null when the bundle lacks that key, and the dialog receives it as is.
        NotificationSuccessDialog(result.getString("newEmail"))
            .show(childFragmentManager, "ModalBottomSheet")
    }

    companion object {
        /**
         * The getter builds a new fragment on every access, so no instance is shared.
         */
        val instance
            get() = ProfileNotificationFragment()
    }
}
