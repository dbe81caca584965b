/*
 * Shows one event's details, loaded by id, in one of two modes: a registration mode with sign-up
 * and free-place info, or a normal mode with a leave option. getInstance stores the id and mode in
 * the arguments. setData reads the mode, builds the presenter and calls getData, which asks the
 * presenter for the open or the regular event. The EventsDataView callbacks then fill the views,
 * and renderEvent stores the event in an activity-scoped DetailViewModel that onClick reads later.
 * Sign-up goes through openForm to a web form; FormResultHolder then calls onFormPassed, which
 * shows a waiting state or reloads in normal mode. needToUpdateLastFragment records a membership
 * change so that onDestroyView can tell the library and other fragments to refresh.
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
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentEventDetailBinding
import com.dorralia.library.models.Event
import com.dorralia.library.models.ModerationStatus
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.EventsPresenter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.EventLocationDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.loaddata.EventsDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import com.dorralia.library.utils.visible
import com.dorralia.library.ui.view.adapters.BaseAdapter
import java.util.Calendar

class EventDetailFragment : BaseMainFragment(), EventsDataView,
    BaseAdapter.BaseItemClicked<User>, FormResultListener {

    /**
     * Non-null asserted, so it is usable only while the view exists; reading it before the view is
     * created or after it is destroyed throws.
     */
    private val binding : FragmentEventDetailBinding
        get() = viewBinding!! as FragmentEventDetailBinding

    /**
     * Picks getEventOpen over getEvent in getData and turns on the registration-only views; it is
     * reset to false once the user is registered or accepted.
     */
    private var isOpenEvent = false
    /**
     * Rebuilt on every renderEvent and released only in onDestroyView.
     */
    private var editorJSHelper : EditorJSHelper? = null
    private lateinit var eventViewModel: DetailViewModel
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private var presenter: EventsPresenter? = null
    /**
     * Set after a successful sign-up (renderEvents) or leave, and read once in onDestroyView.
     */
    private var needToUpdateLastFragment = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentEventDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Unregisters first so that form results can no longer reach a view that is being torn down.
     */
    override fun onDestroyView() {
        FormResultHolder.unregister(this)
        presenter?.destroyPresenter()
        editorJSHelper?.release()

        if (needToUpdateLastFragment) {
            baseActivity.updateLibraryAfterSubscription()

            // Lets listeners in the parent fragment manager know that education lists need
            // reloading.
            setFragmentResult(
                "education_all_update",
                bundleOf("need_to_update" to true)
            )
        }

        super.onDestroyView()
    }

    /**
     * Bundle.getLong returns 0 when "data" is missing; with no arguments at all, nothing is
     * requested.
     */
    override fun getData() {
        arguments?.let { arg ->
            arg.getLong("data").let { id ->
                if (isOpenEvent) {
                    presenter?.getEventOpen(id)
                } else {
                    presenter?.getEvent(id)
                }
            }
        }
    }

    /**
     * Order matters: bottomSheetBehavior and eventViewModel must be set before any click or form
     * callback uses them, and the presenter must exist before getData, because presenter?. calls
     * are silently skipped while it is null.
     */
    override fun setData() {
        binding.hintSheet.root.elevation = baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)

        // Scoped to the activity, so the same instance is shared with other fragments of that
        // activity.
        eventViewModel = ViewModelProvider(baseActivity).get(DetailViewModel::class.java)
        FormResultHolder.register(this)
        binding.mainAppBar.titleCenter.setText(R.string.event_about)
        binding.itemTitle.setText(R.string.event_about)
        binding.metaLayout.visibility = View.GONE
        binding.actionBtn.visibility = View.GONE
        presenter = EventsPresenter(this)

        // A missing "code" key reads as false, so the fragment defaults to normal mode.
        isOpenEvent = arguments?.getBoolean("code") ?: false

        getData()

        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(binding.mainAppBar.titleCenter, binding.backWhite)
        )
    }

    override fun setAccountColors() {
        super.setAccountColors()

        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentView.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))

        binding.roomPin.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        binding.token.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        binding.password.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        binding.duration.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))

        (binding.actionBtn.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.actionBtn.setTextColor(ColorManager.getEnabledColorStateList(
            ColorManager.colorWhite(baseActivity),
            ColorManager.colorGrey(baseActivity)
        ))
        binding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity), ColorManager.colorGrey(baseActivity, "33")
        )
    }

    /**
     * Any view not matched below, which from setOnClickListener means mainAppBar.back or
     * backWhite, navigates back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.itemDetail.id -> eventViewModel.event?.link?.let { openWebExternal(baseActivity, it) }
            binding.location.id -> {
                val dialog = EventLocationDialog(
                    eventViewModel.event?.location?.name,
                    eventViewModel.event?.location?.editorJS
                )

                dialog.show(
                    childFragmentManager,
                    javaClass::class.java.simpleName
                )
            }
            binding.leaveBtn.id -> {
                LeaveEducationDialog({
                    // Uses the event cached by renderEvent; before it has loaded, confirming the
                    // dialog does nothing.
                    eventViewModel.event?.let { presenter?.leaveEvent(it.id) }
                }).show(childFragmentManager, javaClass::class.java.simpleName)
            }
            binding.actionBtn.id -> {
                eventViewModel.event?.let {
                    presenter?.openEventRegistration(it)
                }
            }
            binding.downloadFiles.id -> {
                // This is the same DetailViewModel instance as eventViewModel, because the owner
                // and class are the same; the documents are placed there for
                // CourseDownloadsFragment.
                val courseDetailViewModel = ViewModelProvider(baseActivity).get(DetailViewModel::class.java)
                courseDetailViewModel.setDocuments(eventViewModel.event?.documents)
                baseActivity.addFragment(CourseDownloadsFragment.getInstance(-1L, -1L), false)
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.backWhite.setOnClickListener(listener)
        binding.itemDetail.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.leaveBtn.setOnClickListener(listener)
        binding.location.setOnClickListener(listener)
        binding.downloadFiles.setOnClickListener(listener)
    }

    /**
     * The list is ignored; the call only switches to normal mode, marks the data for refresh and
     * reloads.
     */
    override fun renderEvents(list: List<Event>, totalCount: Int) {
        isOpenEvent = false
        needToUpdateLastFragment = true
        getData()
    }

    /**
     * Caches the event for onClick and onFormPassed, then sets every section's visibility from the
     * event and the current mode.
     */
    override fun renderEvent(event: Event) {
        eventViewModel.event = event

        loadImage(event.iconUrl, binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = event.name

        binding.itemDetail.visibility = if (event.link.isNullOrBlank()) View.GONE else View.VISIBLE

        val startedTime = event.startedAt
        // startedAt is in seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms; event.getDate
        // also fills itemDate and itemStatus and returns whether the event is past.
        val isPast = if (startedTime != null) {
            val startDate = Calendar.getInstance()
            startDate.timeInMillis = startedTime * 1000L

            val date = event.getDate(startDate, binding.itemDate, binding.itemStatus, false, true)
            val colorTint = ContextCompat.getColor(baseActivity, event.getDateTint(startDate))
            binding.itemDate.setTextColor(colorTint)
            binding.itemDate.setTextViewDrawableColor(colorTint)
            binding.itemDate.visible()
            date
        } else {
            binding.itemDate.gone()
            false
        }

        binding.availablePlacesLayout.visibility = if (isOpenEvent) View.VISIBLE else View.GONE
        // A capacity of 0 means unlimited; capacity 20 with 5 listeners shows "15", the "from"
        // string, then "20".
        val capacityUnlimited = event.capacity == 0
        binding.freePlacesCount.text = if (capacityUnlimited) "∞" else "${event.capacity - event.listenersCount}${baseActivity.getString(R.string.from)}${event.capacity}"

        binding.location.visibility = if (event.location != null) View.VISIBLE else View.GONE

        binding.actionBtn.visibility = if (!isOpenEvent) View.GONE else View.VISIBLE
        if (isOpenEvent) {
            // PENDING leaves the button disabled and awaiting confirmation. ACCEPTED switches to
            // normal mode and reloads, writing "code" back to the arguments so a recreated
            // fragment also loads normally. Any other status enables the button from capacity and
            // date.
            when (event.moderationStatus) {
                ModerationStatus.PENDING -> showWaitingConfirmation()
                ModerationStatus.ACCEPTED -> {
                    if (arguments !== null) {
                        isOpenEvent = false
                        arguments?.putBoolean("code", false)
                        getData()
                    }
                }
                else -> {
                    // && binds tighter than ||. Capacity 0 and not past is enabled; capacity 10
                    // with 10 listeners is disabled; a past event is always disabled.
                    binding.actionBtn.isEnabled = capacityUnlimited && !isPast || event.capacity > event.listenersCount && !isPast

                    // isPast is checked first, so a full past event reads event_completed rather
                    // than no_place_left.
                    binding.actionBtn.setText(if (isPast) R.string.event_completed
                        else if (capacityUnlimited) R.string.sign_up_for_event
                        else if (event.capacity > event.listenersCount) R.string.sign_up_for_event
                        else R.string.no_place_left)
                }
            }
        }

        binding.maxScoreLayout.visibility = if (event.maxScore > 0) View.VISIBLE else View.GONE
        binding.maxScore.text = event.maxScore.toString()

        binding.scoredScoreLayout.visibility = if (event.score > 0) View.VISIBLE else View.GONE
        // A score of 8 at 80 percent shows "8 (80%)"; the text is set even while the layout is
        // hidden.
        binding.scoredScore.text = "${event.score} (${event.scorePercent}%)"

        val listPresenters = event.presenters
        val havePresenters = !listPresenters.isNullOrEmpty()
        binding.speakersTitle.visibility = if (havePresenters) View.VISIBLE else View.GONE
        binding.speakers.visibility = if (havePresenters) View.VISIBLE else View.GONE
        // An empty list still gets an adapter, but havePresenters keeps both views hidden.
        if (listPresenters != null) {
            binding.speakersTitle.text = getString(R.string.event_speakers)
            binding.speakers.adapter = SpeakersAdapter(listPresenters, this)
        }

        editorJSHelper = EditorJSHelper(baseActivity, binding.jsContainer, event.editorJS)
        binding.descTitle.visibility = if (event.hasEditorJS) View.VISIBLE else View.GONE

        binding.contentView.visibility = View.VISIBLE

        val files = event.documents
        if (!files.isNullOrEmpty()) {
            binding.downloadFiles.visible()
            binding.downloadFiles.text = "${baseActivity.getString(R.string.download_content)}${files.size}"
        } else {
            binding.downloadFiles.gone()
        }
        // A null allowListenerLeave counts as false; leaving is offered only in normal mode.
        binding.leaveBtn.visibility =  if (!isOpenEvent && event.allowListenerLeave == true)  View.VISIBLE else View.GONE

        ColorManager.setupUIColors(binding.jsContainer)
    }

    /**
     * The flag is set before navigating back so that it is already true when this view is
     * destroyed.
     */
    override fun onSuccessEventLeave() {
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        showErrorAlert(baseActivity, baseActivity.getString(R.string.leave_alert), null, AlertView.AlertTypes.ALERT_INFO)
    }

    override fun openForm(url: String) {
        baseActivity.addFragment(WebViewFragment.getInstance(url, isForm = true, isCloseVisible = false))
    }

    private fun showWaitingConfirmation() {
        // Used both for a PENDING moderation status and right after a moderated form is submitted.
        binding.actionBtn.isEnabled = false
        binding.actionBtn.text = getString(R.string.awaiting_confirmation)
    }

    /**
     * Called through FormResultHolder, registered in setData. Moderated events wait for approval;
     * otherwise the user is treated as registered and the event reloads in normal mode.
     */
    override fun onFormPassed() {
        if (eventViewModel.event?.moderation == true) {
            showWaitingConfirmation()
            showFormPassedDialog()
        } else {
            isOpenEvent = false
            arguments?.putBoolean("code", false)
            getData()
        }
    }

    override fun onBaseItemClicked(item: User, position: Int) {
        //NOP
    }

    /**
     * Inflates the dialog layout into the sheet container and expands the sheet; its bottom button
     * collapses it again.
     */
    private fun showFormPassedDialog() {
        val dialogView = DialogFormPassedBinding.inflate(layoutInflater, binding.hintSheet.sheetContainer, true)

        dialogView.btnBottom.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /**
         * "data" holds the event id and "code" holds whether to open in registration mode;
         * openForm defaults to false.
         */
        fun getInstance(id: Long, openForm: Boolean = false) =
            EventDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("data", id)
                    putBoolean("code", openForm)
                }
            }
    }
}
