/*
 * Shows a test's detail screen, loaded through TestsPresenter and drawn by renderTestAndAttempts
 * for a regular test or by renderOpenTestDetails for an open one. The fragment arguments hold the
 * ids and the "code" mode flag. Registration and a passed form rewrite these arguments and call
 * getData again, so the same fragment moves from open mode to regular mode. Bottom buttons
 * dispatch by mode in onClick. A certificate download waits for the storage-permission callback,
 * and form results arrive through the FormResultHolder registration. needToUpdateLastFragment
 * makes onDestroyView ask the library and the previous screen to refresh.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentTestDetailBinding
import com.dorralia.library.databinding.ItemTabTestWideBinding
import com.dorralia.library.databinding.ItemTestDetailDescriptionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.ModerationStatus
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestDetail
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.TestsPresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.CategoriesDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.fragments.testplayer.TestEndFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestStartFragment
import com.dorralia.library.ui.view.loaddata.TestsDataView
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import java.util.Calendar

/**
 * Test (edu-launcher) detail in two modes, like TaskDetailFragment. An open test ("code" true) is
 * looked up by its session and joined through registration or a form; a regular test shows its
 * description and last results and starts the test player.
 */
class TestDetailFragment : BaseMainFragment(), TestsDataView, BaseAdapter.BaseItemClicked<User>,
    FormResultListener, StoragePermissionListener, TabLayout.OnTabSelectedListener {
    /**
     * Valid only between view creation and destruction, as it casts the base class's viewBinding.
     */
    private val binding
        get() = viewBinding as FragmentTestDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestDetailBinding {
        return FragmentTestDetailBinding.inflate(inflater, container, false)
    }

    private var presenter: TestsPresenter? = null
    /**
     * Set after joining or leaving a test; read only in onDestroyView.
     */
    private var needToUpdateLastFragment = false
    /**
     * Read from "code" in setData and cleared once the test becomes regular; getData and the
     * action button branch on it.
     */
    private var isOpenTest = false
    /**
     * Session details of an open test: its moderation flag decides onFormPassed, and it is passed
     * along when the action button is tapped.
     */
    private var openDetails: TestDetail? = null
    /**
     * The session-side test from renderTestAndAttempts; its certUrl and name are used for the
     * certificate download.
     */
    private var certTest: Test? = null
    private var editorJSHelper: EditorJSHelper? = null
    /**
     * Created in setData only while the description container is empty; while it is null,
     * renderTestAndAttempts skips the description fields.
     */
    private var bindingDesc: ItemTestDetailDescriptionBinding? = null
    /**
     * Marks that the permission request came from the certificate button; it stays set after the
     * first tap.
     */
    private var isDownloadCerf = false
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    companion object {
        // backToCatalog is stored under "code" and read back in setData as the open-test flag; the
        // session id goes under "section_id".
        fun getInstance(
            contextId: Long,
            activityId: Long,
            eduLauncherSessionId: Long,
            backToCatalog: Boolean = false
        ) = TestDetailFragment().apply {
            arguments = bundleOf(
                "context_id" to contextId,
                "id" to activityId,
                "section_id" to eduLauncherSessionId,
                "code" to backToCatalog
            )
        }
    }

    /**
     * A pending refresh updates the library and posts an "education_all_update" result for
     * listeners of that key.
     */
    override fun onDestroyView() {
        baseActivity.setStoragePermissionListener(null)
        FormResultHolder.unregister(this)
        editorJSHelper?.release()
        presenter?.destroyPresenter()
        if (needToUpdateLastFragment) {
            baseActivity.updateLibraryAfterSubscription()
            setFragmentResult("education_all_update", bundleOf("need_to_update" to true))
        }
        super.onDestroyView()
    }

    override fun getData() {
        // Open tests load by session id alone, regular tests by context, activity and session ids;
        // without arguments nothing loads.
        arguments?.let {
            if (isOpenTest) presenter?.getOpenTestDetail(it.getLong("section_id"))
            else presenter?.getTestDetail(it.getLong("context_id"), it.getLong("id"), it.getLong("section_id"))
        }
    }

    /**
     * Registers the listeners and creates the presenter, and reads isOpenTest before getData,
     * which depends on both.
     */
    override fun setData() {
        baseActivity.setStoragePermissionListener(this)
        binding.hintSheet.root.elevation =
            baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        FormResultHolder.register(this)
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        if (binding.descriptionContainer.childCount == 0) {
            bindingDesc = ItemTestDetailDescriptionBinding.inflate(layoutInflater, binding.descriptionContainer, true)
        }
        presenter = TestsPresenter(this)
        isOpenTest = arguments?.getBoolean("code", false) ?: false
        getData()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentView.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
        binding.bottomBtnLayout.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        // The enabled and disabled states get separate colours, so the button shows when
        // showActionBtn or showWaitingConfirmation disables it.
        binding.actionBtn.setTextColor(
            ColorManager.getEnabledColorStateList(ColorManager.colorWhite(baseActivity), ColorManager.colorGrey(baseActivity))
        )
        binding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.actionBtn.id -> arguments?.let {
                // In open mode the presenter decides between registration and the form, using the
                // stored session details.
                if (isOpenTest) presenter?.openTestActionClicked(it.getLong("section_id"), openDetails)
                // The start content, when the test has one, comes before the player.
                else if (DataManager.test?.isStartContentEnabled == true) baseActivity.replaceFragment(
                    TestStartFragment.getInstance(it.getLong("context_id"), it.getLong("id"))
                )
                else (baseActivity as MainActivity).startTestPlayer(it.getLong("context_id"), it.getLong("id"))
            }
            // Leaving is confirmed in the dialog and is done by session id; success comes back
            // through onSuccessTestLeave.
            binding.leaveBtn.id -> LeaveEducationDialog({
                arguments?.let { presenter?.leaveTest(it.getLong("section_id")) }
            }).show(childFragmentManager, javaClass.simpleName)
            // Only possible with a certUrl; the download itself starts in
            // storagePermissionGranted.
            binding.downloadCertificate.id -> certTest?.certUrl?.let {
                isDownloadCerf = true
                baseActivity.requestStoragePermission()
            }
            else -> baseActivity.onBackPressed()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.backWhite.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.leaveBtn.setOnClickListener(listener)
        binding.downloadCertificate.setOnClickListener(listener)
    }

    /**
     * Called after registering in an open test: it becomes a regular one with the context id of
     * the returned test.
     */
    override fun renderTests(list: List<Test>, totalCount: Int) {
        // Expects at least one test; the first one supplies the context id for the regular mode.
        val lastTest = list.first()
        isOpenTest = false
        needToUpdateLastFragment = true
        arguments?.let {
            // The arguments are rewritten so later getData and onClick calls use the regular mode
            // and ids.
            it.putBoolean("code", false)
            it.putLong("context_id", lastTest.contextId)
        }
        getData()
    }

    /**
     * test is the test's own detail (content, permissions, attempt stats); testDetail is the test
     * as prepared from the user's session (dates, leaving, certificate).
     */
    override fun renderTestAndAttempts(test: Test, testDetail: Test, list: List<Attempt>) {
        // Shared through DataManager with onClick and updateDetails, which read its start and end
        // content flags.
        DataManager.test = test
        certTest = testDetail
        renderHeader(testDetail)
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(binding.mainAppBar.titleCenter, binding.backWhite, binding.statusLayout)
        )
        // getStatus fills the layout and its result decides whether the layout is shown.
        binding.statusTopLayout.isVisible = test.getStatus(binding.statusTopLayout, binding.topStatus, false)
        binding.statusLayout.isVisible = test.getStatus(binding.statusLayout, binding.status, true)
        binding.actionBtn.isEnabled = test.showActionBtn(binding.actionBtn)
        // Leaving is offered only when allowed and before completion.
        binding.leaveBtn.isVisible = testDetail.allowListenerLeave == true && testDetail.completedAt == null
        // With a certificate, the download button shows only when certUrl is non-empty and the
        // has-certificate view only when it is empty; without one the layout keeps its current
        // visibility.
        if (testDetail.withCert == true) {
            binding.certificateLayout.isVisible = true
            binding.downloadCertificate.isVisible = !testDetail.certUrl.isNullOrEmpty()
            binding.hasCertificate.isVisible = testDetail.certUrl.isNullOrEmpty()
        }

        binding.timerView.root.isVisible = test.timeLimit > 0
        // Integer division: a 90 s limit shows 1 minute; a limit of 0 hides the timer view.
        val minutes = test.timeLimit / 60
        binding.timerView.quizzesTime.text = resources.getQuantityString(R.plurals.array_minutes, minutes, minutes)

        bindingDesc?.apply {
            availableTries.text = test.triesText(baseActivity)
            passingScore.text = test.passingScoreText(baseActivity)
            numberQuestions.text = (test.questionsCount ?: 0).toString()
            conditionsScoringAttempts.setText(test.gradingMethodText)
            authors.adapter = SpeakersAdapter(test.customAuthors, this@TestDetailFragment)
            authorsLayout.isVisible = test.customAuthors.isNotEmpty()
            editorJSHelper?.release()
            editorJSHelper = EditorJSHelper(baseActivity, jsContainer, test.editorJS)
            competenciesBtn.setOnClickListener {
                // The dialog opens only if there is at least one category or competence.
                if (test.categories.isNullOrEmpty() && test.competences.isNullOrEmpty()) return@setOnClickListener
                CategoriesDialog(Pair(test.categories, test.competences))
                    .show(childFragmentManager, javaClass.simpleName)
            }
            test.customContentsLink?.let { url ->
                promoLink.isVisible = true
                promoLink.setOnClickListener { openWebExternal(baseActivity, url) }
            }
            // The description block shows if the EditorJS content added views or the promo link is
            // visible.
            parentJsContainer.isVisible = jsContainer.childCount > 0 || promoLink.isVisible
        }

        // The results tab shows the effective attempt, or the latest one.
        val attempt = list.firstOrNull { it.effective } ?: list.lastOrNull()
        // The helper text stands in for the results when there are no attempts.
        binding.results.attemptHelper.isVisible = attempt == null
        binding.results.metaLayout.isVisible = attempt != null
        attempt?.let {
            binding.results.attemptStatus.text = it.finishedText(baseActivity)
            binding.results.completionTime.text = it.summaryFinishedText()
            binding.results.timeSpent.text = it.getTimeSpentText()
            // An effective quiz stat takes priority; otherwise the attempt's own points are shown
            // against the test's total score.
            binding.results.resultPoints.text = test.effectiveQuizStat?.let { stat ->
                test.attemptScoreText(baseActivity, stat)
            } ?: it.resultPointsText(baseActivity, test.totalScore)
        }
        // Tabs are built on the first render only, so later reloads keep the selected tab.
        setupTabs()
        showElements(isOpen = false)
    }

    override fun renderOpenTestDetails(openTest: Test, details: TestDetail?) {
        openDetails = details
        renderHeader(openTest)
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(binding.mainAppBar.titleCenter, binding.backWhite)
        )
        // PENDING waits for moderation; ACCEPTED turns the test into a regular one as a passed
        // form without moderation does.
        when (details?.moderationStatus) {
            ModerationStatus.PENDING -> showWaitingConfirmation()
            ModerationStatus.ACCEPTED -> arguments?.let {
                isOpenTest = false
                // The flag is cleared before the call, so a later getData loads the regular
                // detail.
                presenter?.onOpenTestFormPassed(it.getLong("section_id"), it.getLong("id"))
            }
            else -> binding.actionBtn.isEnabled = openTest.showOpenActionBtn(binding.actionBtn)
        }
        binding.openDesc.authors.adapter = SpeakersAdapter(openTest.customAuthors, this)
        binding.openDesc.descTitle.isVisible = openTest.hasEditorJS
        editorJSHelper?.release()
        editorJSHelper = EditorJSHelper(baseActivity, binding.openDesc.jsContainer, openTest.editorJS)
        showElements(isOpen = true)
    }

    private fun renderHeader(test: Test) {
        loadImage(test.iconUrl, binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = test.name
        binding.mainAppBar.titleCenter.text = test.name
        // startedAt is treated as epoch ms; without it the date line is hidden.
        test.startedAt?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            test.getDate(calendar, binding.itemDate, false)
            val color = ContextCompat.getColor(baseActivity, test.dateTint)
            binding.itemDate.setTextColor(color)
            binding.itemDate.setTextViewDrawableColor(color)
            binding.itemDate.isVisible = true
        } ?: run { binding.itemDate.isVisible = false }
    }

    /**
     * Open mode hides both tab panels; regular mode leaves their visibility to tab selection.
     */
    private fun showElements(isOpen: Boolean) {
        binding.openTabLayout.isVisible = isOpen
        binding.openDesc.root.isVisible = isOpen
        binding.itemAbout.isVisible = isOpen
        binding.tabs.isVisible = !isOpen
        if (isOpen) {
            binding.descriptionContainer.isVisible = false
            binding.results.root.isVisible = false
        }
    }

    private fun setupTabs() {
        if (binding.tabs.tabCount == 0) {
            binding.tabs.addOnTabSelectedListener(this)
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(prepareTestTabView(R.string.description)))
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(prepareTestTabView(R.string.test_results)))
            // Applies tab 0's panel visibility directly, so the description shows first.
            onTabSelected(binding.tabs.getTabAt(0))
        }
    }

    private fun prepareTestTabView(@StringRes text: Int): View =
        ItemTabTestWideBinding.inflate(layoutInflater, binding.tabs, false).also {
            it.tabName.setText(text)
            it.tabName.setTextColor(ContextCompat.getColor(baseActivity, R.color.black_40))
        }.root

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Position 0 is the description and 1 the results; a null tab hides both.
        binding.descriptionContainer.isVisible = tab?.position == 0
        binding.results.root.isVisible = tab?.position == 1
        tabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = tabUnselected(tab)

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Called by MainActivity when the test player returns: the details are reloaded, and the end
     * content, when the test has one, is shown if the player asks to go on.
     */
    fun updateDetails(isRedirectionNext: Boolean) {
        getData()
        if (isRedirectionNext && DataManager.test?.isEndContentEnabled == true)
            baseActivity.replaceFragment(TestEndFragment.getInstance())
    }

    override fun onSuccessTestLeave() {
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        showErrorAlert(baseActivity, baseActivity.getString(R.string.leave_alert), alertType = AlertView.AlertTypes.ALERT_INFO)
    }

    override fun showError(message: ApiError) {
        super.showError(message)
        // 403 and 404 close the screen; other errors leave it open.
        if (message.code in 403..404) baseActivity.onBackPressed()
    }

    /**
     * The form is added on top; its outcome returns through onFormPassed.
     */
    override fun openForm(url: String) {
        baseActivity.addFragment(WebViewFragment.getInstance(url, true, false))
    }

    /**
     * Stores the context id in the arguments so a later getData loads the regular test with it.
     */
    override fun putContextId(id: Long) {
        arguments?.putLong("context_id", id)
    }

    private fun showWaitingConfirmation() {
        binding.actionBtn.isEnabled = false
        // Locks the button with the awaiting text; used both for PENDING moderation and after a
        // form that needs moderation.
        binding.actionBtn.text = getString(R.string.awaiting_confirmation)
    }

    override fun onFormPassed() {
        // With moderation, the user waits and a notice opens in the sheet, inflated into the
        // container on top of anything already there; without it the test becomes regular at once.
        if (openDetails?.moderation == true) {
            showWaitingConfirmation()
            DialogFormPassedBinding.inflate(layoutInflater, binding.hintSheet.sheetContainer, true)
                .btnBottom.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else arguments?.let {
            isOpenTest = false
            presenter?.onOpenTestFormPassed(it.getLong("section_id"), it.getLong("id"))
        }
    }

    override fun onBaseItemClicked(item: User, position: Int) {}

    override fun downloadManagerResult(link: SectionItem) {}

    override fun storagePermissionGranted() {
        // Ignores grants that did not come from the certificate button.
        if (!isDownloadCerf) return
        certTest?.let { test ->
            test.certUrl?.let { certUrl ->
                val downloadManager = baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val request = baseActivity.prepareDownloadManager(
                    getString(R.string.base_url) + certUrl,
                    test.name ?: "",
                    certUrl.split("/").last().substringBefore("?")
                )
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadManager?.enqueue(request)
            }
        }
    }

    override fun storagePermissionFail() {}

    fun onReceiveServiceResult() {
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.cert_successfully_downloaded),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
    }
}
