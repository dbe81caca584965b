/*
 * Shows one meeting's details and lets the user register for it, join it, watch its recording or
 * leave it. setData reads the meeting id ("data") and the registration-mode flag ("code") from the
 * arguments and asks MeetingsPresenter for the meeting. The presenter calls back into
 * renderMeeting, which fills the views and picks the action button's label, visibility and enabled
 * state. onClick sends the action button into the questionnaire flow through runOpenMeeting, into
 * direct registration, or out to the join link. needToUpdateLastFragment is set after registering
 * or leaving and is acted on in onDestroyView.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.ColorManager.colorDark
import com.dorralia.library.database.ColorManager.colorGrey
import com.dorralia.library.database.ColorManager.colorPrimary
import com.dorralia.library.database.ColorManager.colorWhite
import com.dorralia.library.database.ColorManager.getEnabledColorStateList
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentMeetingDetailBinding
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.MeetingFrequency
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.MeetingsPresenter
import com.dorralia.library.ui.view.activities.helper.OpenCourseContract
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.loaddata.MeetingsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.getFormattedTimeInterval
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import java.util.Calendar

/**
 * Also acts as the click target for SpeakersAdapter items, but onBaseItemClicked does nothing with
 * them.
 */
internal class MeetingDetailFragment : BaseMainFragment(), MeetingsDataView, BaseAdapter.BaseItemClicked<User> {

    private val binding
        get() = viewBinding as FragmentMeetingDetailBinding

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Stays null until renderMeeting runs, so action and leave clicks before the meeting loads do
     * nothing.
     */
    private var meetingItem: Meeting? = null

    private var presenter: MeetingsPresenter? = null

    private var editorJSHelper: EditorJSHelper? = null

    /**
     * Set after a registration or a successful leave; onDestroyView reads it to tell the activity
     * and the previous screen to refresh.
     */
    private var needToUpdateLastFragment = false

    /**
     * True means registration mode; openMeetingStart turns it off once the user has registered,
     * and later renders then show the join/record state.
     */
    private var isOpenMeeting = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMeetingDetailBinding.inflate(inflater, container, false)


    /**
     * The presenter and the editor helper are released before super so that no callback touches
     * the view after it is gone.
     */
    override fun onDestroyView() {
        presenter?.destroyPresenter()
        editorJSHelper?.release()
        if (needToUpdateLastFragment) {
            baseActivity.updateLibraryAfterSubscription()
            // A fragment listening for the "education_all_update" result key gets need_to_update =
            // true.
            setFragmentResult("education_all_update", bundleOf("need_to_update" to true))
        }
        super.onDestroyView()
    }

    override fun setData() {
        binding.hintSheet.root.elevation = baseActivity.resources
            .getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        // bottomSheetBehavior is only initialised here, so openMeetingState must not run before
        // setData.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        binding.mainAppBar.titleCenter.setText(R.string.meeting_about)
        binding.itemTitle.setText(R.string.meeting_about)
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        presenter = MeetingsPresenter(this)
        arguments?.let {
            // getBoolean returns false when "code" is absent, which gives the normal
            // non-registration view.
            isOpenMeeting = it.getBoolean("code")
        }
        // getLong returns 0 when "data" is absent, and that id is still passed to the presenter.
        arguments?.let { presenter?.getMeeting(it.getLong("data"), isOpenMeeting) }
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
                binding.mainAppBar.titleCenter,
                binding.backWhite
            )
        )
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(colorWhite(baseActivity))
        // The tint is applied only when the parent is a ViewGroup; any other parent type is left
        // untouched.
        binding.contentView.parent.let {
            if (it is ViewGroup) it.backgroundTintList =
                ColorStateList.valueOf(colorWhite(baseActivity))
        }
        binding.roomPin.setTextViewDrawableColor(colorDark(baseActivity))
        binding.token.setTextViewDrawableColor(colorDark(baseActivity))
        binding.password.setTextViewDrawableColor(colorDark(baseActivity))
        binding.duration.setTextViewDrawableColor(colorDark(baseActivity))

        binding.actionBtn.parent.let {
            if (it is ViewGroup) it.backgroundTintList =
                ColorStateList.valueOf(colorWhite(baseActivity))
        }
        binding.actionBtn.setTextColor(
            getEnabledColorStateList(
                colorWhite(baseActivity), colorGrey(baseActivity)
            )
        )
        // When disabled (for example when no places are left), the button uses the grey variant
        // built with the "33" argument instead of the primary color.
        binding.actionBtn.backgroundTintList = getEnabledColorStateList(
            colorPrimary(baseActivity), colorGrey(baseActivity, "33")
        )
    }

    override fun getData() {}

    override fun onClick(v: View?) {
        // The back buttons also share this listener; they fall into the else branch and trigger
        // onBackPressed.
        when (v?.id) {
            // In registration mode this registers the user. Otherwise, when the tag set in
            // renderMeeting is true (a recording is available), this method does nothing, and in
            // the remaining case the join link opens.
            binding.actionBtn.id -> {
                meetingItem?.let {
                    if (isOpenMeeting) {
                        // A meeting with a survey first goes through the questionnaire screen.
                        // runOpenMeeting handles its result.
                        it.survey?.let { tqi ->
                            EventsManager.logEvent("registering_webinar_in_library_with_questionnaire")
                            runOpenMeeting.launch(
                                Bundle().apply {
                                    putLong("data", it.id)
                                    putLong("source", tqi.id)
                                    putInt("type", 2)
                                    putBoolean("meetings", true)
                                }
                            )
                        } ?: run {
                            EventsManager.logEvent("registering_webinar_in_library_with_out_questionnaire")
                            // Passing false switches to non-registration mode without a refetch,
                            // because the registration request is sent right after.
                            openMeetingStart(false)
                            presenter?.openMeetingRegistration(it.id)
                            needToUpdateLastFragment = true
                        }
                    } else if (binding.actionBtn.tag as? Boolean == true) {
                    } else {
                        // A null joinUrl leaves the click without effect.
                        it.joinUrl?.let { link ->
                            openWebExternal(baseActivity, link)
                        }
                    }
                }
            }
            binding.leaveBtn.id -> {
                // The presenter is asked to leave only if the dialog invokes its callback; success
                // comes back through onSuccessMeetingLeave.
                LeaveEducationDialog({
                    meetingItem?.let { m ->
                        presenter?.leaveMeeting(m.id)
                    }
                }).show(
                    childFragmentManager, this.javaClass.javaClass.simpleName
                )
            }
            else -> baseActivity.onBackPressed()
        }
    }

    override fun renderMeetings(list: List<Meeting>, totalCount: Int) {}

    /**
     * All four views share the one listener, so onClick tells them apart by view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.backWhite.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.leaveBtn.setOnClickListener(listener)
    }

    override fun renderMeeting(meeting: Meeting) {
        meetingItem = meeting
        loadImage(meeting.iconUrl, binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = meeting.name
        // Only an explicit false means unlimited places; a null flag is treated as limited.
        val isInfinityPlaces = meeting.maxListenersCountEnable == false
        // Clamped at zero: max 10 with 3 listeners gives 7, and max 10 with 12 listeners gives 0,
        // not -2.
        val availablePlaces =
            if ((meeting.maxListenersCount - meeting.listenersCount) >= 0)
                (meeting.maxListenersCount - meeting.listenersCount)
            else
                0
        meeting.startedAt?.let {
            val calendar = Calendar.getInstance()
            // startedAt is multiplied by 1000 before it becomes timeInMillis, so it holds seconds.
            val date = it * 1000

            calendar.timeInMillis = date
            meeting.getDate(calendar, binding.itemDate, binding.itemStatus, false, true)
            val tint = ContextCompat.getColor(
                baseActivity,
                meeting.getDateTint(calendar)
            )
            binding.itemDate.setTextColor(tint)
            binding.itemDate.setTextViewDrawableColor(tint)
            binding.itemDate.visible()
            // Outside registration mode the button shows only for a recording or a meeting that
            // isOpen reports as open. The tag records recordAvailable for onClick.
            if (!isOpenMeeting) {
                binding.actionBtn.visibility = if (meeting.recordAvailable || meeting.isOpen(calendar)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.actionBtn.tag = meeting.recordAvailable
            }
            // In registration mode a limited meeting with no free places shows no_place_left (for
            // example max 5 with 5 listeners); otherwise it shows sign_up_for_meeting.
            binding.actionBtn.setText(
                if (isOpenMeeting) {
                    if (isInfinityPlaces) {
                        R.string.sign_up_for_meeting
                    } else {
                        if ((meeting.maxListenersCount - meeting.listenersCount) <= 0) {
                            R.string.no_place_left
                        } else {
                            R.string.sign_up_for_meeting
                        }
                    }
                } else {
                    if (meeting.recordAvailable) {
                        R.string.watch_record
                    } else {
                        R.string.enter
                    }
                }
            )
        } ?: run { binding.itemDate.gone() }
        binding.availablePlacesLayout.visibility = if (isOpenMeeting) View.VISIBLE else View.GONE
        // Built by plain concatenation: 7 free of 10 gives "7", then the R.string.from text, then
        // "10".
        binding.freePlacesCount.text = if (isInfinityPlaces) {
            "∞"
        } else {
            "$availablePlaces${baseActivity.getString(R.string.from)}${meeting.maxListenersCount}"
        }
        binding.roomPin.visibility = if (meeting.roomPin.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.roomPin.text = meeting.roomPin

        binding.token.visibility = if (meeting.token.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.token.text = meeting.token

        binding.password.visibility = if (meeting.password.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.password.text = meeting.password

        // duration is also in seconds. It stays hidden for permanent meetings even when it is set.
        meeting.duration?.let {
            binding.duration.visibility =
                if (meeting.frequency == MeetingFrequency.PERMANENT) View.GONE else View.VISIBLE
            binding.duration.text = getFormattedTimeInterval(baseActivity, it * 1000)
        } ?: kotlin.run {
            binding.duration.visibility = View.GONE
        }
        binding.speakersTitle.visibility = if (meeting.presenters.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.speakers.visibility = if (meeting.presenters.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // An empty list still gets an adapter, but the views above are already hidden.
        meeting.presenters?.let {
            binding.speakers.adapter = SpeakersAdapter(it, this)
        }
        // A new helper is created on every render; the one kept in the field is released in
        // onDestroyView.
        editorJSHelper = EditorJSHelper(baseActivity, binding.jsContainer, meeting.editorJS)
        binding.descTitle.visibility = if (meeting.hasEditorJS) View.VISIBLE else View.GONE
        binding.contentView.visibility = View.VISIBLE

        if (isOpenMeeting) {
            // Enabled only when places are unlimited or at least one is free. Outside registration
            // mode the enabled state is not touched here.
            binding.actionBtn.isEnabled = ((isInfinityPlaces) || ((meeting.maxListenersCount - meeting.listenersCount) > 0))
        }

        // Leaving is offered only outside registration mode and only when allowListenerLeave is
        // exactly true; null hides the button.
        binding.leaveBtn.visibility =
            if (isOpenMeeting || meeting.allowListenerLeave != true) View.GONE else View.VISIBLE
        ColorManager.setupUIColors(binding.jsContainer)
    }

    override fun onBaseItemClicked(item: User, position: Int) {}

    /**
     * The refresh flag is set before navigating back, so onDestroyView still sees it when the view
     * is torn down.
     */
    override fun onSuccessMeetingLeave() {
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.leave_alert),
            null,
            AlertView.AlertTypes.ALERT_INFO
        )
    }

    /**
     * The new mode is written back into the arguments, so a later setData reads false for "code".
     * With isRequest true, the meeting is fetched again in that mode.
     */
    private fun openMeetingStart(isRequest: Boolean = true) {
        isOpenMeeting = false
        arguments?.let {
            it.putBoolean("code", isOpenMeeting)
            it.putLong("id", 0L)
            if (isRequest) presenter?.getMeeting(it.getLong("data"), isOpenMeeting)
        }
    }

    /**
     * Each call inflates and attaches another copy of the form-passed layout into the sheet
     * container before expanding the sheet. Its button collapses the sheet.
     */
    private fun openMeetingState() {
        DialogFormPassedBinding.inflate(
            layoutInflater,
            binding.hintSheet.sheetContainer,
            true
        ).btnBottom.setOnClickListener {
            bottomSheetBehavior.state = STATE_COLLAPSED
        }
        bottomSheetBehavior.state = STATE_EXPANDED
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. A null result or one without "data" is ignored. true
     * means registration finished, so the fragment leaves registration mode and refetches. false
     * refetches in the current mode and shows the form-passed sheet.
     */
    private val runOpenMeeting = registerForActivityResult(OpenCourseContract()) {
        if (it?.get("data") != null) {
            if (it.getBoolean("data", false)) {
                openMeetingStart()
                needToUpdateLastFragment = true
            } else {
                this@MeetingDetailFragment.arguments?.let { arguments ->
                    presenter?.getMeeting(
                        arguments.getLong("data"),
                        isOpenMeeting
                    )
                }
                openMeetingState()
            }
        }
    }

    companion object {
        /**
         * openForm becomes the "code" flag that setData reads; it defaults to the normal details
         * view.
         */
        fun getInstance(id: Long, openForm: Boolean = false) = MeetingDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("data", id)
                putBoolean("code", openForm)
            }
        }
    }
}
