/*
 * Shows one training program by id: the presenter loads it, it is stored in an activity-scoped
 * DetailViewModel, and renderProgram fills the header, a description tab and a content tab.
 * setData must run first, because it reads the "code" argument into isOpenProgram before getData
 * picks the open-program or enrolled-program request. When the user enrolls, the program is
 * accepted or a form is passed, isOpenProgram is cleared and the program is fetched again in
 * enrolled mode. Enrolling or leaving sets needToUpdateLastFragment, which onDestroyView turns
 * into a library refresh and a fragment result. Certificate download asks the activity for storage
 * permission, and the DownloadManager request is queued only in the grant callback.
 */
package com.dorralia.library.ui.view.fragments

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentCourseDetailBinding
import com.dorralia.library.databinding.ItemProgramDetailDescriptionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.Course
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.ModerationStatus
import com.dorralia.library.models.Program
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.Task
import com.dorralia.library.models.Test
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.ProgramsPresenter
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProgramContentAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.loaddata.ProgramsDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import java.util.Calendar

/**
 * Acts as the presenter's view, the tab listener, the speaker click handler, the form-result
 * receiver and the storage-permission receiver, so each callback below comes from one of these
 * sources.
 */
class ProgramDetailFragment : BaseMainFragment(), ProgramsDataView, TabLayout.OnTabSelectedListener,
    BaseAdapter.BaseItemClicked<User>, FormResultListener, StoragePermissionListener {

    /**
     * The cast and !! throw if this is read before setViewBinding has produced a binding or after
     * the view binding is cleared.
     */
    private val binding: FragmentCourseDetailBinding
        get() = viewBinding!! as FragmentCourseDetailBinding
    private var presenter: ProgramsPresenter? = null
    /**
     * Opens the detail screen that matches the item's runtime type; items in a closed section and
     * any type other than these five do nothing.
     */
    private val contentListener = object : BaseAdapter.BaseItemClicked<BaseTraining> {
        override fun onBaseItemClicked(item: BaseTraining, position: Int) {
            if (item.sectionClosed) {
                return
            }
            if (item is Course) {
                baseActivity.replaceFragment(CourseDetailFragment.getInstance(item.id))
            } else if (item is Meeting) {
                baseActivity.replaceFragment(MeetingDetailFragment.getInstance(item.id))
            } else if (item is Event) {
                baseActivity.replaceFragment(EventDetailFragment.getInstance(item.id))
            } else if (item is Test) {
                // Tests and tasks need their contextId and sessionId besides the item id to open.
                baseActivity.replaceFragment(
                    TestDetailFragment.getInstance(
                        item.contextId,
                        item.id,
                        item.sessionId
                    )
                )
            } else if (item is Task) {
                baseActivity.replaceFragment(
                    TaskDetailFragment.getInstance(
                        item.contextId, item.id,
                        item.sessionId
                    )
                )
            }
        }
    }

    /**
     * Set once enrollment or leaving changes the user's programs; onDestroyView reads it to tell
     * the screens underneath to refresh.
     */
    private var needToUpdateLastFragment = false
    /**
     * True while the program is shown as open for enrollment rather than as the user's own; it
     * picks the request in getData and what the action button does.
     */
    private var isOpenProgram = false
    /**
     * Comes from the activity's ViewModelProvider, so the current program is shared with other
     * fragments of the same activity that use DetailViewModel.
     */
    private lateinit var programViewModel: DetailViewModel
    private var editorJSHelper: EditorJSHelper? = null
    private var bindingDesc: ItemProgramDetailDescriptionBinding? = null
    /**
     * Assigned in setData; showFormPassedDialog depends on it being set.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    companion object {
        // Puts the id under "data" and the openForm flag under "code"; setData reads "code" back
        // as isOpenProgram.
        fun getInstance(id: Long, openForm: Boolean = false): ProgramDetailFragment {
            val fragment = ProgramDetailFragment()
            val bundle = Bundle()
            bundle.putLong("data", id)
            bundle.putBoolean("code", openForm)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCourseDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Removes the activity permission listener and form-result registration and releases the
     * editor helper and presenter before the view goes away.
     */
    override fun onDestroyView() {
        baseActivity.setStoragePermissionListener(null)
        FormResultHolder.unregister(this)
        editorJSHelper?.release()
        presenter?.destroyPresenter()
        // Refreshes the library and sends "education_all_update" with need_to_update = true, but
        // only when the program state changed here.
        if (needToUpdateLastFragment){
            baseActivity.updateLibraryAfterSubscription()
            setFragmentResult("education_all_update", bundleOf("need_to_update" to true))
        }
        super.onDestroyView()
    }

    override fun getData() {
        // Bundle.getLong gives 0 for a missing key, so id is null only when there are no
        // arguments, and then nothing is requested.
        val id = arguments?.getLong("data")
        id?.let { it ->
            if (isOpenProgram) {
                presenter?.getOpenProgram(it)
            } else {
                presenter?.getProgram(it)
            }
        }
    }

    override fun setData() {
        // The permission listener must be set before the certificate button can trigger a request,
        // because the result arrives through it.
        baseActivity.setStoragePermissionListener(this)
        binding.hintSheet.root.elevation = baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        FormResultHolder.register(this)
        // The view model has to exist before getData, because renderProgram writes the program
        // into it.
        programViewModel = ViewModelProvider(baseActivity).get(DetailViewModel::class.java)
        binding.mainAppBar.titleCenter.setText(R.string.about_program)
        binding.itemTitle.setText(R.string.about_program)
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        presenter = ProgramsPresenter(this)
        arguments?.let {
            // Read before getData so that the first request already uses the right endpoint.
            isOpenProgram = it.getBoolean("code", false)
        }
        getData()
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
                binding.mainAppBar.titleCenter,
                binding.backWhite
            )
        )
        // childCount.dec() < 1 means fewer than two children, e.g. 0 or 1 child leads to inflating
        // and attaching the description layout, while 2 or more skips it and leaves bindingDesc
        // null.
        if (binding.descriptionContainer.childCount.dec() < 1) {
            bindingDesc =
                ItemProgramDetailDescriptionBinding.inflate(
                    LayoutInflater.from(baseActivity),
                    binding.descriptionContainer,
                    true
                )
        }
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentView.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.progressBar.progressTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        binding.offlineSwitch.thumbTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        binding.offlineSwitch.trackTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity, "33"))
        binding.descriptionContainer.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.bottomBtnLayout.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        // Enabled-state lists let the button switch colours on its own when isEnabled changes in
        // the waiting or no-places states.
        binding.actionBtn.setTextColor(
            ColorManager.getEnabledColorStateList(
                ColorManager.colorWhite(baseActivity),
                ColorManager.colorGrey(baseActivity)
            )
        )
        binding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )
        bindingDesc?.also {
            it.root?.setBackgroundColor(ColorManager.colorWhite(baseActivity))
            it.materialsCount?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
            it.certificate?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        }
    }

    /**
     * Guarded by tabCount == 0 because renderProgram runs on every load; without it each reload
     * would add two more tabs and another listener.
     */
    private fun setupTabs() {
        if (binding.tabs.tabCount == 0) {
            binding.tabs.addOnTabSelectedListener(this)
            binding.tabs.addTab(
                binding.tabs.newTab()
                    .also {
                        it.customView = prepareTabView(baseActivity.getString(R.string.description))
                    }
            )
            binding.tabs.addTab(
                binding.tabs.newTab()
                    .also {
                        it.customView = prepareTabView(baseActivity.getString(R.string.content))
                    }
            )
            // Calls onTabSelected directly for the first tab so the description is shown, the
            // content is hidden and the tab gets its selected style.
            onTabSelected(binding.tabs.getTabAt(0))
        }
    }

    @SuppressLint("InflateParams")
    private fun prepareTabView(text: String): View {
        val tabView = layoutInflater.inflate(R.layout.item_tab_wide, binding.root, false)
        val title = tabView.findViewById<TextView>(R.id.tabName)
        title?.also {
            it.text = text
            it.setTextColor(ContextCompat.getColor(baseActivity, R.color.black_40))
            it.setBackgroundResource(0)
            it.elevation = 0f
        }
        return tabView
    }

    /**
     * Position 0 shows the description and position 1 shows the content list; a null tab hides
     * both.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        bindingDesc?.root?.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
        binding.content.visibility = if (tab?.position == 1) View.VISIBLE else View.GONE
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.also {
            it.setTextColor(ContextCompat.getColor(baseActivity, R.color.dark))
            it.setBackgroundResource(R.drawable.background_tab)
            it.elevation = baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation).toFloat()
        }
        val program = programViewModel.program
        // The bottom bar shows when showActionBtn (which is given the button) returns true, or
        // moderation is PENDING or ACCEPTED, and even then never on the content tab.
        binding.bottomBtnLayout.visibility =
            if ((program?.showActionBtn(binding.actionBtn, isOpenProgram)
                    ?: false) || listOf(
                    ModerationStatus.PENDING,
                    ModerationStatus.ACCEPTED
                ).contains(program?.moderationStatus)
            ) {
                if (binding.tabs.selectedTabPosition != 1) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        // A passed survey or pending moderation forces the disabled "awaiting confirmation" state
        // again, because showActionBtn above may have reset the button.
        if (program?.isSurveyPassed == true || program?.moderationStatus == ModerationStatus.PENDING) {
            showWaitingConfirmation()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.also {
            it.setTextColor(ContextCompat.getColor(baseActivity, R.color.black_40))
            it.setBackgroundResource(0)
            it.elevation = 0f
        }
    }

    /**
     * Does nothing on the action button until a program has loaded; in open mode the presenter
     * handles enrollment, otherwise the click only switches to the content tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.actionBtn.id -> {
                programViewModel.program?.also {
                    if (isOpenProgram) {
                        presenter?.onOpenProgramActionBtnClicked(it)
                    } else {
                        binding.tabs.getTabAt(1)?.select()
                    }
                }
            }
            binding.downloadCertificate.id -> {
                if (programViewModel.program?.certUrl != null) {
                    // Only asks for permission here; the download itself starts in
                    // storagePermissionGranted.
                    baseActivity.requestStoragePermission()
                }
            }
            binding.leaveBtn.id -> {
                // The program is left only after the user confirms in the dialog.
                LeaveEducationDialog({
                    programViewModel.program?.also {
                        presenter?.leaveProgram(it.id)
                    }
                }).show(childFragmentManager, javaClass.javaClass.simpleName)
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }
    }

    /**
     * Sends the back arrows, action, leave and certificate buttons to onClick.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.backWhite.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.leaveBtn.setOnClickListener(listener)
        binding.downloadCertificate.setOnClickListener(listener)
    }

    /**
     * The list is ignored and taken only as the signal that enrollment succeeded, so the fragment
     * switches to enrolled mode and reloads the program.
     */
    override fun renderPrograms(list: List<Program>, totalCount: Int) {
        isOpenProgram = false
        needToUpdateLastFragment = true
        getData()
    }

    override fun renderProgram(program: Program) {
        // Stored first because setupTabs calls onTabSelected, which reads the program from the
        // view model.
        programViewModel.program = program
        program.iconUrl.loadImage(binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = program.name
        program.startedAt?.let {
            val beginCal = Calendar.getInstance()
            // startedAt is in seconds, so it is scaled to milliseconds, e.g. 90 becomes 90000.
            beginCal.timeInMillis = it * 1000
            program.getDate(beginCal, binding.itemDate, binding.itemStatus, false, true)
            val dateForegroundRes = program.dateTint
            ContextCompat.getColor(baseActivity, dateForegroundRes).let { color ->
                binding.itemDate.setTextColor(color)
                binding.itemDate.setTextViewDrawableColor(color)
            }
            binding.itemDate.visibility = View.VISIBLE
        } ?: run {
            binding.itemDate.visibility = View.GONE
        }
        // Without a listener limit the number of places is unbounded
        val isInfinitePlaces = program.maxListenersCountEnable == false
        // Clamped at zero, e.g. a limit of 20 with 23 listeners gives -3, then 0, shown as 0, the
        // "from" string, then 20.
        val freePlaces =
            (program.maxListenersCount - program.listenersCount).let { if (it < 0) 0 else it }
        bindingDesc?.also { bindingDesc ->
            bindingDesc.availablePlacesLayout?.visibility =
                if (isOpenProgram) View.VISIBLE else View.GONE
            bindingDesc.freePlacesCount?.text =
                if (isInfinitePlaces) {
                    "\u221E"
                } else {
                    "$freePlaces${baseActivity.getString(R.string.from)}${program.maxListenersCount}"
                }
        }
        // Needs both the certificate flag and a non-empty URL, since the download uses certUrl.
        binding.downloadCertificate.visibility =
            if (program.hasCertificate && !program.certUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.leaveBtn.visibility =
            if (!isOpenProgram && program.allowListenerLeave == true) View.VISIBLE else View.GONE
        binding.progressCount.text = program.progressCount
        binding.progressBar.progress = program.progress
        binding.scoredScoreLayout.visibility =
            if (program.score > 0) View.VISIBLE else View.GONE
        binding.scoredScore.text = "${program.score} (${program.scorePercent}%)"
        // A new adapter is built on every render, and a null training list gives an empty content
        // tab.
        binding.content.adapter =
            ProgramContentAdapter(program.trainingList ?: arrayListOf(), contentListener)
        updateDescription(program)
        setupTabs()
        binding.contentView.visibility = View.VISIBLE
        // Pending moderation disables the button with the waiting text and returns early, skipping
        // the accepted and open-mode handling below.
        if (program.moderationStatus == ModerationStatus.PENDING) {
            binding.bottomBtnLayout.visibility =
                if (binding.tabs.selectedTabPosition != 1) View.VISIBLE else View.GONE
            binding.actionBtn.isEnabled = false
            binding.actionBtn.text = getString(R.string.awaiting_confirmation)
            return
        }
        if (program.moderationStatus == ModerationStatus.ACCEPTED) {
            binding.bottomBtnLayout.visibility =
                if (binding.tabs.selectedTabPosition != 1) View.VISIBLE else View.GONE
            // When an open program is already accepted, "code" is rewritten to false and the
            // program is reloaded in enrolled mode; because isOpenProgram is now false, that
            // second render does not reload again.
            arguments?.takeIf { isOpenProgram }?.let {
                it.putBoolean("code", false)
                isOpenProgram = false
                getData()
            }
        } else {
            binding.bottomBtnLayout.visibility =
                if (program.showActionBtn(binding.actionBtn, isOpenProgram) && binding.tabs.selectedTabPosition != 1) View.VISIBLE else View.GONE
            // In open mode enrolling is allowed only when places are unlimited or at least one is
            // left, e.g. 10 of 10 taken disables the button.
            if (isOpenProgram) {
                binding.actionBtn.isEnabled =
                    isInfinitePlaces || (program.maxListenersCount - program.listenersCount) > 0
            }
        }
    }

    /**
     * Does nothing when the description layout was not inflated; the EditorJSHelper it makes is
     * kept so onDestroyView can release it.
     */
    private fun updateDescription(program: Program) {
        bindingDesc?.also { bindingDesc ->
            bindingDesc.materialsCount?.text = program.materialsCount(baseActivity)
            bindingDesc.certificate?.visibility =
                if (program.hasCertificate) View.VISIBLE else View.GONE
            val speakers = program.customAuthors
            bindingDesc.authors?.let {
                it.visibility = if (speakers.isEmpty()) View.GONE else View.VISIBLE
                it.adapter = SpeakersAdapter(speakers, this)
            }
            bindingDesc.jsContainer?.also {
                editorJSHelper = EditorJSHelper(
                    baseActivity,
                    bindingDesc.jsContainer,
                    program.editorJS
                )
                ColorManager.setupUIColors(bindingDesc.jsContainer)
            }
        }
    }

    /**
     * Speaker clicks do nothing.
     */
    override fun onBaseItemClicked(item: User, position: Int) {
    }

    override fun onSuccessProgramLeave() {
        // The flag is set before navigating back, because going back may destroy the view and
        // onDestroyView reads it.
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        baseActivity.showErrorAlert(
            msg = baseActivity.getString(R.string.leave_alert),
            type = AlertView.AlertTypes.ALERT_INFO
        )
    }

    override fun showError(message: ApiError) {
        super.showError(message)
        // Any API error disables the action button until the next render sets it again.
        binding.actionBtn.isEnabled = false
    }

    override fun onFormPassed() {
        val program = programViewModel.program
        // With moderation the survey is marked passed on the cached program, so later
        // onTabSelected calls keep the waiting state, and the confirmation sheet opens.
        if (program?.moderation == true) {
            program.isSurveyPassed = true
            showWaitingConfirmation()
            showFormPassedDialog()
        } else {
            // Without moderation, passing the form counts as enrolling: the fragment switches to
            // enrolled mode and reloads, but only when there are arguments.
            arguments?.also {
                it.putBoolean("code", false)
                isOpenProgram = false
                getData()
            }
        }
    }

    private fun showFormPassedDialog() {
        // Each call attaches a new dialog layout to the sheet container, and its bottom button
        // just collapses the sheet.
        DialogFormPassedBinding.inflate(
            layoutInflater,
            binding.hintSheet.sheetContainer,
            true
        ).also {
            it.btnBottom.setOnClickListener {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun openForm(url: String) {
        // Opens the form URL in a WebViewFragment added on top of this one.
        baseActivity.addFragment(WebViewFragment.getInstance(url, true, false))
    }

    private fun showWaitingConfirmation() {
        // Only the button changes here; the bottom bar's visibility is left to the render and tab
        // logic.
        binding.actionBtn.isEnabled = false
        binding.actionBtn.text = getString(R.string.awaiting_confirmation)
    }

    override fun storagePermissionGranted() {
        // Nothing is queued without a loaded program and a certificate URL; the file name is the
        // last path segment, e.g. "a/b/cert.pdf" gives "cert.pdf", and a missing program name
        // becomes an empty title.
        programViewModel.program?.also { program ->
            program.certUrl?.let {
                val downloadManager =
                    baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val request = baseActivity.prepareDownloadManager(
                    it,
                    program.name
                        ?: "",
                    it.split("/").last()
                )
                // The system notification stays visible after the download completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadManager?.enqueue(request)
            }
        }
    }

    /**
     * Permission denial is ignored, so nothing is downloaded.
     */
    override fun storagePermissionFail() {
    }

    fun onReceiveServiceResult() {
        // Shows an info alert that the certificate was downloaded.
        baseActivity.showErrorAlert(
            msg = baseActivity.getString(R.string.cert_successfully_downloaded),
            type = AlertView.AlertTypes.ALERT_INFO
        )
    }

    /**
     * Download manager results are ignored here.
     */
    override fun downloadManagerResult(link: SectionItem) {
    }
}
