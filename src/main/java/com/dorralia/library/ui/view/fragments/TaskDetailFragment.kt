/*
 * Shows one task's details in one of two modes: a regular task, loaded by context id, id and
 * section id, or an open task, loaded by section id alone, with the mode taken from the "code"
 * argument. setData wires the presenter, the activity-scoped view model and the bottom sheet, then
 * getData asks the presenter for the mode in force; results come back through the NewTasksDataView
 * callbacks, which fill one shared layout and let showElements switch its sections. In open mode,
 * a passed form either shows a waiting state or asks the presenter to move on, and renderTasks
 * then switches the screen to regular mode and reloads with the new context id. A certificate
 * download goes through a storage-permission request, with a flag carrying the intent to
 * storagePermissionGranted.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentNewTaskDetailBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.LastAttemptStatus
import com.dorralia.library.models.ModerationStatus
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.NewTasksPresenter
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.CategoriesDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.fragments.cplayer.NewTasksPlayerFragment
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import java.util.Calendar

class TaskDetailFragment : BaseMainFragment(), NewTasksDataView, BaseAdapter.BaseItemClicked<User>,
    FormResultListener, StoragePermissionListener {
    /**
     * Casts the base class's viewBinding on every read, so it only works while the view exists and
     * the binding was built by setViewBinding.
     */
    private val binding
        get() = viewBinding as FragmentNewTaskDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewTaskDetailBinding {
        return FragmentNewTaskDetailBinding.inflate(inflater, container, false)
    }

    private var presenter: NewTasksPresenter? = null
    /**
     * Set by renderTasks and onSuccessTaskLeave; onDestroyView reads it to refresh the library and
     * post the "education_all_update" result.
     */
    private var needToUpdateLastFragment = false
    /**
     * Chooses which presenter request getData makes and what the action button does; read from
     * "code" in setData and cleared once an open task becomes a regular one.
     */
    private var isOpenTask = false
    /**
     * Derived from completedAt in renderTaskDetails and passed on to the player fragment.
     */
    private var completed: Boolean = false
    private lateinit var taskViewModel: DetailViewModel
    private var editorJSHelper: EditorJSHelper? = null
    /**
     * Set only by a certificate click that has a URL, so storagePermissionGranted starts no
     * download for a grant that came from somewhere else.
     */
    private var isDownloadCerf = false
    /**
     * Used as the player title and as the download title; stays empty until renderTaskDetails
     * runs.
     */
    private var taskName = ""
    /**
     * Assigned in setData, so showFormPassedDialog must not run before setData.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>


    companion object {

        // backToCatalog is stored under "code" and later read as isOpenTask; for example,
        // getInstance(1, 2, 3, true) starts in open mode and requests getOpenTaskDetail(3).
        fun getInstance(
            context_id: Long,
            id: Long,
            sectionId: Long,
            backToCatalog: Boolean = false
        ) = TaskDetailFragment().apply {
            arguments = bundleOf().apply {
                putLong("context_id", context_id)
                putLong("id", id)
                putLong("section_id", sectionId)
                putBoolean("code", backToCatalog)
            }
        }

    }

    /**
     * Clears the permission listener and the FormResultHolder registration so that neither calls
     * back into a destroyed view, then releases the helper and presenter before any update result
     * is posted.
     */
    override fun onDestroyView() {
        baseActivity.setStoragePermissionListener(null)
        FormResultHolder.unregister(this)
        editorJSHelper?.release()
        presenter?.destroyPresenter()
        if (needToUpdateLastFragment) {
            baseActivity.updateLibraryAfterSubscription()
            setFragmentResult(
                "education_all_update",
                bundleOf("need_to_update" to true)
            )
        }

        super.onDestroyView()
    }

    /**
     * Reads the ids from arguments on every call, so context_id values rewritten by renderTasks or
     * putContextId take effect; without arguments nothing is requested.
     */
    override fun getData() {
        arguments?.let {
            if (isOpenTask) {
                presenter?.getOpenTaskDetail(it.getLong("section_id"))
            } else {
                presenter?.getTaskDetail(
                    it.getLong("context_id"),
                    it.getLong("id"),
                    it.getLong("section_id")
                )
            }
        }
    }

    /**
     * The order matters: the presenter and isOpenTask must be set before getData, and
     * bottomSheetBehavior must exist before a form-passed dialog can expand it.
     */
    override fun setData() {
        baseActivity.setStoragePermissionListener(this)
        // Raises the hint sheet so it draws above the scrolling content.
        binding.hintSheet.root.elevation =
            baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        FormResultHolder.register(this)
        // Scoped to the activity, so task and taskDetail outlive this view and can be shared with
        // other fragments of the same activity.
        taskViewModel = ViewModelProvider(baseActivity)[DetailViewModel::class.java]
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        presenter = NewTasksPresenter(this)
        arguments?.let {
            isOpenTask = it.getBoolean("code", false)
        }
        getData()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        // A view's parent is only a ViewParent, so the tint is applied only when it is actually a
        // ViewGroup.
        binding.contentView.parent.let {
            if (it is ViewGroup) {
                it.backgroundTintList =
                    ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
            }
        }
        binding.bottomBtnLayout.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.actionBtn.setTextColor(
            ColorManager.getEnabledColorStateList(
                ColorManager.colorWhite(baseActivity),
                ColorManager.colorGrey(baseActivity)
            )
        )
        // The button is tinted primary when enabled and grey when disabled; the render methods
        // decide the enabled state.
        binding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )
    }

    /**
     * Dispatches by view id. The back button, the white back button and a null view all fall to
     * the else branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.actionBtn.id -> {
                arguments?.let {
                    // Open mode hands the presenter the section id and the taskDetail from the
                    // last open render, which may be null. Regular mode opens the player with the
                    // name and completion flag from renderTaskDetails.
                    if (isOpenTask) presenter?.openTaskActionClicked(
                        it.getLong("section_id"), taskViewModel.taskDetail
                    )
                    else baseActivity.replaceFragment(
                        NewTasksPlayerFragment.getInstance(
                            it.getLong("context_id"),
                            it.getLong("id"),
                            taskName,
                            completed
                        )
                    )
                }

            }
            binding.leaveBtn.id -> {
                // Asks the presenter to leave only after the dialog confirms; success comes back
                // through onSuccessTaskLeave.
                LeaveEducationDialog({
                    arguments?.let {
                        presenter?.leaveTask(it.getLong("section_id"))
                    }
                }).show(childFragmentManager, javaClass.javaClass.simpleName)
            }
            // Only records the intent and asks for permission; the download itself happens in
            // storagePermissionGranted. Nothing happens before a task is loaded or when it has no
            // certUrl.
            binding.downloadCertificate.id -> {
                taskViewModel.task?.let { task ->
                    task.certUrl?.let { _ ->
                        isDownloadCerf = true
                        baseActivity.requestStoragePermission()
                    }
                }
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }
    }

    /**
     * All five views share one listener, and onClick tells them apart by id.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(l)
        binding.backWhite.setOnClickListener(l)
        binding.actionBtn.setOnClickListener(l)
        binding.leaveBtn.setOnClickListener(l)
        binding.downloadCertificate.setOnClickListener(l)
    }

    /**
     * Only the first task is used, and first() throws on an empty list. Rewriting the arguments
     * makes later getData and onClick calls use regular mode with that task's contextId; count is
     * ignored.
     */
    override fun renderTasks(tasks: List<Task>, count: Int) {
        val lastTask = tasks.first()
        isOpenTask = false
        needToUpdateLastFragment = true
        arguments?.let {
            it.putBoolean("code", false)
            it.putLong("context_id", lastTask.contextId)
        }
        getData()
    }

    /**
     * task goes into the view model for the certificate download, while taskDetail supplies most
     * of the displayed fields.
     */
    override fun renderTaskDetails(task: Task, taskDetail: Task) {
        taskViewModel.task = task
        taskName = taskDetail.name ?: ""
        completed = taskDetail.completedAt != null
        loadImage(
            taskDetail.cover?.viewUrl,
            binding.itemImage,
            R.drawable.ic_placeholder_training_big
        )
        binding.itemName.text = taskDetail.name
        binding.mainAppBar.titleCenter.text = taskDetail.name
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
                binding.mainAppBar.titleCenter,
                binding.backWhite,
                binding.statusLayout.takeIf {
                    // The status row is passed to the offset listener only for a finished attempt:
                    // lastTaskStat is non-null and its status is not IN_PROGRESS.
                    task.lastTaskStat != null && task.lastTaskStat?.status != LastAttemptStatus.IN_PROGRESS
                })
        )

        // getStatus both fills the given layout and returns whether it should show; the boolean
        // picks the top or the lower variant.
        binding.statusTopLayout.isVisible =
            task.getStatus(binding.statusTopLayout, binding.topStatus, false)
        binding.statusLayout.isVisible = task.getStatus(binding.statusLayout, binding.status, true)

        binding.actionBtn.isEnabled = task.showActionBtn(
            binding.actionBtn,
            taskDetail.startedAt,
            taskDetail.completedAt
        )
        binding.leaveBtn.isVisible =
            taskDetail.allowListenerLeave == true && taskDetail.completedAt == null

        // With a URL the download button shows, otherwise the hasCertificate view shows. Copying
        // certUrl onto task lets the download click find it. When withCert is not true, neither
        // view changes.
        if (taskDetail.withCert == true) {
            binding.certificateLayout.isVisible = true
            val certUrl = taskDetail.certUrl
            binding.downloadCertificate.isVisible = !certUrl.isNullOrEmpty()
            binding.hasCertificate.isVisible = certUrl.isNullOrEmpty()
            task.certUrl = taskDetail.certUrl
        }

        // startedAt is epoch milliseconds, converted through a Calendar; the date row is hidden
        // when it is null.
        taskDetail.startedAt?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            taskDetail.getDate(calendar, binding.itemDate, false)
            val color = ContextCompat.getColor(baseActivity, taskDetail.dateTint)
            binding.itemDate.setTextColor(color)
            setTextViewDrawableColor(binding.itemDate, color)
            binding.itemDate.isVisible = true
        } ?: run { binding.itemDate.isVisible = false }

        binding.authors.adapter = SpeakersAdapter(taskDetail.customAuthors, this)
        binding.authors.isVisible = taskDetail.customAuthors.isNotEmpty()

        editorJSHelper = EditorJSHelper(baseActivity, binding.jsContainer, taskDetail.editorJS)

        // The dialog opens only when categories or competences has at least one entry.
        binding.competenciesBtn.setOnClickListener {
            if (taskDetail.categories.isNullOrEmpty() && taskDetail.competences.isNullOrEmpty()) {
                return@setOnClickListener
            }
            CategoriesDialog(
                Pair(taskDetail.categories, taskDetail.competences)
            ).show(childFragmentManager, javaClass.javaClass.simpleName)
        }

        val linkUrl = taskDetail.customContentsLink
        if (linkUrl != null) {
            binding.promoLink.visible()
            binding.promoLink.setOnClickListener {
                openWebExternal(baseActivity, linkUrl)
            }
        }
        // Evaluated after the helper is built and the promo link is set up, so it sees the
        // children present at this point.
        binding.parentJsContainer.isVisible = binding.jsContainer.childCount > 0 || binding.promoLink.isVisible

        // The result block is filled only when a last attempt exists; answersCount shows how many
        // entries taskStats has.
        task.lastTaskStat?.let { stat ->
            binding.resultsHelper.gone()
            binding.maxScore.text = stat.maxScore
            binding.resultPoints.text = stat.passingScoreText()
            binding.lastAnswerTime.text = stat.lastAttemptTime
            binding.answersCount.text = task.taskStats?.size.toString()
        }

        showElements(isOpen = false)
    }

    /**
     * Stores taskDetail for the action click and onFormPassed. PENDING shows the waiting state,
     * ACCEPTED leaves open mode at once through the presenter, and any other status, null
     * included, lets showOpenActionBtn decide.
     */
    override fun renderOpenTaskDetails(task: Task, taskDetail: TaskDetail?) {
        taskViewModel.taskDetail = taskDetail

        loadImage(task.cover?.viewUrl, binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = task.name
        binding.mainAppBar.titleCenter.text = task.name
        task.startedAt?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            task.getDate(calendar, binding.itemDate, false)
            val color = ContextCompat.getColor(baseActivity, task.dateTint)
            binding.itemDate.setTextColor(color)
            setTextViewDrawableColor(binding.itemDate, color)
            binding.itemDate.isVisible = true
        } ?: run { binding.itemDate.isVisible = false }
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
                binding.mainAppBar.titleCenter,
                binding.backWhite
            )
        )
        when (taskDetail?.moderationStatus) {
            ModerationStatus.PENDING -> {
                binding.actionBtn.isEnabled = false
                binding.actionBtn.text = getString(R.string.awaiting_confirmation)
            }
            ModerationStatus.ACCEPTED -> {
                arguments?.let {
                    isOpenTask = false
                    presenter?.onOpenTaskFormPassed(it.getLong("section_id"), it.getLong("id"))
                }
            }
            else -> {
                binding.actionBtn.isEnabled = task.showOpenActionBtn(binding.actionBtn)
            }
        }

        binding.openAuthors.adapter = SpeakersAdapter(task.customAuthors, this)
        editorJSHelper = EditorJSHelper(baseActivity, binding.openJsContainer, task.editorJS)

        showElements(isOpen = true)
    }

    /**
     * Switches between the open-task sections and the regular-task section of the single layout.
     */
    private fun showElements(isOpen: Boolean) {
        binding.openTabLayout.isVisible = isOpen
        binding.openDescLayout.isVisible = isOpen
        binding.itemAbout.isVisible = isOpen
        binding.taskDescLayout.isVisible = !isOpen
    }

    override fun onSuccessTaskLeave() {
        // Set before navigating back so that onDestroyView posts the update.
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.leave_alert),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
    }

    override fun showError(baseError: ApiError) {
        super.showError(baseError)
        // For 403 and 404 the screen closes after the base handling; any other code gets only the
        // base handling.
        when (baseError.code) {
            in 403..404 -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun openForm(url: String) {
        baseActivity.addFragment(
            WebViewFragment.getInstance(url, true, false)
        )
    }

    private fun showWaitingConfirmation() {
        binding.actionBtn.isEnabled = false
        binding.actionBtn.text = getString(R.string.awaiting_confirmation)
    }

    /**
     * Relies on the taskDetail stored by renderOpenTaskDetails. When moderation is on, it shows
     * the waiting state and sheet; otherwise it drops open mode and asks the presenter to
     * continue.
     */
    override fun onFormPassed() {
        if (taskViewModel.taskDetail?.moderation == true) {
            showWaitingConfirmation()
            showFormPassedDialog()
        } else {
            arguments?.let {
                isOpenTask = false
                presenter?.onOpenTaskFormPassed(it.getLong("section_id"), it.getLong("id"))
            }
        }
    }

    override fun onBaseItemClicked(item: User, position: Int) {}

    override fun downloadManagerResult(link: SectionItem) {}

    /**
     * The next getData or player launch uses this id.
     */
    override fun putContextId(id: Long) {
        arguments?.putLong("context_id", id)
    }

    private fun showFormPassedDialog() {
        // Shadows the fragment binding and inflates a fresh dialog into sheetContainer on every
        // call; its button only collapses the sheet.
        val binding = DialogFormPassedBinding.inflate(
            layoutInflater,
            this.binding.hintSheet.sheetContainer,
            true
        )
        binding.btnBottom.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun storagePermissionGranted() {
        // Runs the download only when the flag is set and the task has a certUrl. The URL is the
        // base_url string followed by certUrl; for "files/c/a.pdf?t=1" the file name becomes
        // "a.pdf".
        taskViewModel.task?.let { task ->
            if (isDownloadCerf) {
                task.certUrl?.let { certUrl ->
                    val downloadManager =
                        baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                    // File name is the last path segment of the certificate URL without the query
                    val request = baseActivity.prepareDownloadManager(
                        getString(R.string.base_url) + certUrl,
                        taskName,
                        certUrl.split("/").last().substringBefore("?")
                    )
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // If the download service is unavailable, the cast gives null and nothing is
                    // queued.
                    downloadManager?.enqueue(request)
                }
            }
        }
    }

    override fun storagePermissionFail() {}

    /**
     * Shows an informational alert with the certificate-downloaded string.
     */
    fun onReceiveServiceResult() {
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.cert_successfully_downloaded),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
    }
}
