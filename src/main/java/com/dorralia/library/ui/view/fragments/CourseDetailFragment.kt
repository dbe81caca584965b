/*
 * Shows one course's detail screen, loading the course for an id from the fragment arguments and
 * filling a header, a description panel, and a tab strip for description, content and ratings. The
 * fragment asks a CoursesPresenter and a RatingPresenter for data, and they call back through
 * renderCourse, renderRating and the other view-interface methods. The loaded course is kept in an
 * activity-scoped DetailViewModel that every click handler reads. The same screen handles
 * open-course registration, offline download of the course through a switch and progress view,
 * certificate download, and leaving the course. Argument keys "data", "code", "id" and "type" are
 * written by getInstance and are later rewritten to change the screen's mode.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.LinkedTreeMap
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentCourseDetailBinding
import com.dorralia.library.databinding.ItemCourseDetailDescriptionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ApplicationStatus
import com.dorralia.library.models.Course
import com.dorralia.library.models.CourseStatus
import com.dorralia.library.models.Section
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.User
import com.dorralia.library.models.UserRating
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.presenter.RatingPresenter
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.helper.OpenCourseContract
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.RatingAdapter
import com.dorralia.library.ui.view.adapters.SectionContentAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.CourseRatingDialog
import com.dorralia.library.ui.view.dialog.CustomDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.ui.view.loaddata.RatingDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.RateDataManager
import com.dorralia.library.utils.getFloat
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import com.dorralia.library.utils.visible
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Acts as the view for both presenters, the tab listener, the section-list listener and the
 * storage-permission listener. The activity's permission callbacks and download-service results
 * reach it through the public onReceive methods. Which branch runs after a permission is granted
 * depends on the flags kept below.
 */
class CourseDetailFragment : BaseMainFragment(),
    CourseDataView, TabLayout.OnTabSelectedListener, BaseAdapter.BaseItemClicked<User>,
    SectionContentAdapter.SectionContentListener,
    StoragePermissionListener, RatingDataView {
    /**
     * Casts the base class's generic binding to the type that setViewBinding inflates, so both
     * must stay in step.
     */
    private val binding get() = viewBinding as FragmentCourseDetailBinding
    private lateinit var courseViewModel: DetailViewModel
    private var presenter: CoursesPresenter? = null
    private var presenterRating: RatingPresenter? = null
    private var sectionContentAdapter: SectionContentAdapter? = null
    private var ratingAdapter: RatingAdapter? = null
    /**
     * Kept so the offline switch's listener can be detached around programmatic isChecked changes
     * and then attached again.
     */
    private var checkListener: DownloadCheckListener? = null
    /**
     * Set only by the update button; onReceiveServiceResult reads it to choose between the
     * "updated" and "downloaded" messages and then clears it.
     */
    private var isRunCourseUpdate: Boolean = false
    /**
     * Picks the branch in storagePermissionGranted: true after the certificate button, false after
     * the offline switch is turned on.
     */
    private var isDownloadCerf: Boolean = false
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * True while the course is shown as open for registration. It is read from the "code" argument
     * and cleared by openCourseStart.
     */
    private var isOpenCourse = false
    /**
     * When set, onDestroyView refreshes the library and posts the "education_all_update" result so
     * the previous screen reloads. It is set after registration or after leaving the course.
     */
    private var needToUpdateLastFragment = false
    private var editorJSHelper: EditorJSHelper? = null
    /**
     * Description panel inflated into descriptionContainer; it stays null if setData skips the
     * inflation.
     */
    private var bindingDesc: ItemCourseDetailDescriptionBinding? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCourseDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Detaches this fragment from the activity's permission callbacks and releases the presenters
     * and the EditorJS helper before the view goes away. The pending update result is posted while
     * the fragment is still attached.
     */
    override fun onDestroyView() {
        baseActivity.setStoragePermissionListener(null)
        editorJSHelper?.release()
        presenter?.destroyPresenter()
        presenterRating?.destroyPresenter()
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
     * One-time view setup. It creates both presenters and the rating adapter, and scopes the view
     * model to the activity so the course object outlives this fragment's view.
     */
    override fun setData() {
        baseActivity.setStoragePermissionListener(this)
        courseViewModel = ViewModelProvider(baseActivity)[DetailViewModel::class.java]
        binding.hintSheet.root.elevation = baseActivity.resources.getDimensionPixelOffset(
            R.dimen.elevation_big
        ).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        binding.mainAppBar.titleCenter.text = getString(R.string.about_course)
        binding.itemTitle.text = getString(R.string.about_course)
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        presenter = CoursesPresenter(this)
        presenterRating = RatingPresenter(this)
        ratingAdapter = RatingAdapter()
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
                binding.mainAppBar.titleCenter, binding.backWhite
            )
        )
        // Inflates the description panel only while the container holds at most one child, so a
        // container that already holds the panel is not given a second copy.
        if (binding.descriptionContainer.childCount <= 1) {
            bindingDesc = ItemCourseDetailDescriptionBinding.inflate(
                LayoutInflater.from(baseActivity),
                binding.descriptionContainer,
                true
            )
        }
    }

    /**
     * Applies account colors. The description-panel lines use safe calls because bindingDesc can
     * be null.
     */
    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentView.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(
            ColorManager.colorWhite(baseActivity)
        )
        binding.progressBar.progressTintList = ColorStateList.valueOf(
            ColorManager.colorPrimary(baseActivity)
        )
        binding.offlineSwitch.thumbTintList = ColorManager.getCheckedColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity)
        )
        binding.offlineSwitch.trackTintList = ColorManager.getCheckedColorStateList(
            ColorManager.colorPrimary(baseActivity, "33"),
            ColorManager.colorGrey(baseActivity, "66")
        )
        binding.descriptionContainer.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.bottomBtnLayout.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.actionBtn.setTextColor(
            ColorManager.getEnabledColorStateList(
                ColorManager.colorWhite(baseActivity),
                ColorManager.colorGrey(baseActivity)
            )
        )
        binding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity), ColorManager.colorGrey(
                baseActivity, "33"
            )
        )

        bindingDesc?.root?.setBackgroundColor(ColorManager.colorWhite(baseActivity))

        bindingDesc?.materialsCount?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        bindingDesc?.taskCount?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        bindingDesc?.timeInterval?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        bindingDesc?.certificate?.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        binding.offlineInfo.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
    }

    /**
     * Adds the description and content tabs only on the first render; later renderCourse calls
     * leave the tabs and the current selection alone.
     */
    private fun setupTabs() {
        if (binding.tabs.tabCount == 0) {
            binding.tabs.addOnTabSelectedListener(this)
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(prepareTabView(R.string.description)))
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(prepareTabView(R.string.content)))
            // Called by hand so the first tab gets the selected styling and the description panel
            // is shown right away.
            onTabSelected(binding.tabs.getTabAt(0))
        }
    }

    /**
     * Builds a tab view in the unselected look (grey text, no background, no elevation), which is
     * the same look onTabUnselected restores.
     */
    private fun prepareTabView(@StringRes text: Int): View {
        val view = layoutInflater.inflate(R.layout.item_tab_wide, binding.root, false)
        view.findViewById<TextView>(R.id.tabName)?.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(baseActivity, R.color.black_40))
            setBackgroundResource(0)
            elevation = 0f
        }
        return view
    }

    /**
     * Position 0 shows the description panel, 1 puts the section adapter in the shared list, and 2
     * puts the rating adapter there. A null tab falls into neither branch, so both the panel and
     * the list are hidden.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        bindingDesc?.root?.visibility = if (tab?.position == 0) VISIBLE else GONE
        if (tab?.position in 1..2) {
            binding.content.adapter = if (tab?.position == 1) sectionContentAdapter else ratingAdapter
            binding.content.visible()
        } else binding.content.gone()
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.apply {
            setTextColor(ContextCompat.getColor(baseActivity, R.color.dark))
            setBackgroundResource(R.drawable.background_tab)
            elevation = baseActivity.resources.getDimensionPixelOffset(
                R.dimen.elevation
            ).toFloat()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.apply {
            setTextColor(ContextCompat.getColor(baseActivity, R.color.black_40))
            setBackgroundResource(0)
            elevation = 0f
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Dispatches every click by view id. Any id not matched, which covers both back buttons, goes
     * back.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Does anything only when the server reports an updated version. The flag makes the
            // later service result show the "course updated" message.
            binding.courseUpdate.id -> {
                courseViewModel.course?.apply {
                    updatedCourse?.let {
                        isRunCourseUpdate = true
                        isDownloading()
                        downloadCourse(it)
                    }
                }
            }
            binding.offlineDocs.id -> baseActivity.addFragment(
                CourseOfflineContentFragment.getInstance(),
                false
            )
            binding.completeCourse.id -> {
                courseViewModel.course?.let { presenter?.finishCourse(it.id) }
            }
            // In open mode the button registers for the course; otherwise it opens the player.
            binding.actionBtn.id -> {
                courseViewModel.course?.let {
                    when (isOpenCourse) {
                        true -> {
                            // A course with a survey goes through the questionnaire contract with
                            // course id, survey id and type 2; its result arrives in
                            // runOpenCourse.
                            it.surveyId?.let { id ->
                                EventsManager.logEvent("registering_course_in_library_with_questionnaire")
                                val bundle = Bundle()
                                bundle.putLong("data", it.id)
                                bundle.putLong("source", id)
                                bundle.putInt("type", 2)
                                runOpenCourse.launch(bundle)
                            } ?: run {
                                EventsManager.logEvent("registering_course_in_library_with_out_questionnaire")
                                // Switches to enrolled mode without asking for the course again,
                                // then sends the registration request.
                                openCourseStart(false)
                                presenter?.openCourseRegistration(it.id)
                                needToUpdateLastFragment = true
                            }
                        }
                        false -> {
                            // startedAt is in seconds, so startedAt = 100 becomes 100000 ms. A
                            // null start time counts as 0, so the player always opens.
                            if (System.currentTimeMillis() >= (it.startedAt ?: 0) * 1000) {
                                courseViewModel.course?.apply {
                                    baseActivity.startActivity(
                                        CoursePlayerActivity.newIntent(
                                            baseActivity = baseActivity,
                                            courseId = id,
                                            materialId = -1L,
                                            sectionType = null
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The download starts only after the activity grants storage permission, which calls
            // storagePermissionGranted with this flag set.
            binding.downloadCertificate.id -> {
                courseViewModel.course?.let {
                    if (it.certUrl != null) {
                        isDownloadCerf = true
                        baseActivity.requestStoragePermission()
                    }
                }
            }
            // On confirm, a fully downloaded offline copy is removed first, then the leave request
            // is sent; success comes back through onSuccessCourseLeave.
            binding.leaveBtn.id -> {
                val dialog = LeaveEducationDialog({
                    courseViewModel.course?.apply {
                        if (downloadStatus == "completed") removeCourse(this)
                        presenter?.leaveCourse(this.id)
                    }
                })
                dialog.show(childFragmentManager, javaClass.javaClass.simpleName)
            }
            else -> baseActivity.onBackPressed()
        }
    }

    /**
     * Passing a non-null listener also starts loading the course; passing null only detaches the
     * buttons.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.backWhite.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
        binding.leaveBtn.setOnClickListener(listener)
        binding.downloadCertificate.setOnClickListener(listener)
        binding.completeCourse.setOnClickListener(listener)
        binding.courseUpdate.setOnClickListener(listener)

        if (listener != null) {
            getCourseRequest()
        }
    }

    /**
     * Reads the arguments again on each call, so changes made by openCourseStart take effect.
     * Bundle.getLong returns 0 when "data" is absent.
     */
    private fun getCourseRequest() {
        arguments?.apply {
            isOpenCourse = getBoolean("code", false)
            val courseId = arguments?.getLong("data") ?: -1L
            presenter?.getCourse(courseId, isOpenCourse)
        }
    }

    /**
     * Called by the presenter for each loaded course, including refetches after a download,
     * removal or registration. It rebuilds the view state from the course each time.
     */
    override fun renderCourse(course: Course) {
        // Every click handler and service callback reads the course from here, so it must be
        // stored before anything else runs.
        courseViewModel.course = course
        loadImage(course.iconUrl, binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = course.name

        var hasDate = false
        var timeInMillis = 0L
        // hasDate comes from course.getDate, which also fills the date and status views; the
        // certificate button below depends on it.
        if (course.startedAt != null) {
            timeInMillis = course.startedAt!! * 1000
            val date = Calendar.getInstance()
            date.timeInMillis = timeInMillis
            hasDate = course.getDate(date, binding.itemDate, binding.itemStatus, false, true)
            binding.itemDate.setTextColor(
                ContextCompat.getColor(baseActivity, course.dateTint)
            )
            binding.itemDate.setTextViewDrawableColor(
                ContextCompat.getColor(baseActivity, course.dateTint)
            )
            binding.itemDate.visible()
        } else binding.itemDate.gone()

        bindingDesc?.availablePlacesLayout?.visibility = if (isOpenCourse) VISIBLE else GONE
        val noSetLimit = course.maxListenersCountEnable == false
        // Free places are clamped at zero: max 10 with 12 open gives 0, and max 10 with 3 open
        // gives "7", the "from" string, then "10".
        val count = if (course.maxListenersCount - course.openListenersCount >= 0)
            course.maxListenersCount - course.openListenersCount else 0
        // Shows the infinity sign only when the limit flag is explicitly false; a null flag counts
        // as limited.
        bindingDesc?.freePlacesCount?.text = if (noSetLimit) "\u221E"
        else "$count${getString(R.string.from)}${course.maxListenersCount}"

        // The certificate button needs all three: a URL, a start date that getDate accepted, and
        // SUCCESS status.
        binding.downloadCertificate.visibility = if (course.certUrl != null
            && hasDate && course.status == CourseStatus.SUCCESS
        ) VISIBLE else GONE
        binding.leaveBtn.visibility = if (!isOpenCourse && course.allowListenerLeave == true)
            VISIBLE else GONE
        binding.progressCount.text = course.progressCount
        binding.progressBar.progress = course.progress

        binding.scoredScoreLayout.visibility = if (course.score > 0) VISIBLE else GONE
        binding.scoredScore.text = "${course.score} (${course.scorePercent}%)"
        binding.passingScoreLayout.visibility = if (
            course.passingScore > 0 && course.totalScore > 0
        ) VISIBLE else GONE
        // Integer percent: passing 45 of total 60 gives 4500 / 60 = 75. The visibility check above
        // keeps totalScore above zero here.
        if (binding.passingScoreLayout.isVisible) {
            binding.passingScore.text = "${course.passingScore}" +
                    "${getString(R.string.from)}${course.totalScore}" +
                    " (${course.passingScore * 100 / course.totalScore}%)"
        }

        // A new section adapter is built on every render. If the ratings tab is selected, the
        // rating adapter stays in the list.
        sectionContentAdapter = SectionContentAdapter(course.sections ?: ArrayList(), this)
        binding.content.adapter = if (
            binding.tabs.selectedTabPosition == 2
        ) ratingAdapter else sectionContentAdapter
        updateDescription(course)
        setupTabs()
        // Ratings are requested only for enrolled courses; the result arrives in renderRating.
        if (!isOpenCourse) presenterRating?.getUserRating(course.id)

        // A material id passed in the arguments opens once. Resetting "id" to -1 stops later
        // renders from opening it again.
        val materialId = arguments?.getLong("id", -1L) ?: -1L
        if (materialId != -1L) {
            arguments?.putLong("id", -1)
            openMaterial(materialId, arguments?.getSerializable("type") as? SectionType)
        }
        // ACTION_NEEDED overrides the status text and icon that getDate set, with the orange2
        // color and a warning drawable.
        val needAction = course.status == CourseStatus.ACTION_NEEDED
        binding.actionNeeded.visibility = if (needAction) VISIBLE else GONE
        if (needAction) {
            val warn = ContextCompat.getColor(baseActivity, R.color.orange2)
            binding.itemStatus.compoundDrawables.getOrNull(0)?.colorFilter = PorterDuffColorFilter(
                warn, PorterDuff.Mode.SRC_IN
            )
            binding.itemStatus.setTextColor(warn)
            binding.itemStatus.setText(R.string.program_action_needed)
            binding.itemStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_status_warning_detail, 0, 0, 0
            )
            binding.itemStatus.visibility = VISIBLE
        }

        binding.contentView.visibility = VISIBLE
        binding.bottomBtnLayout.visibility = if (course.showActionBtn(
                binding.actionBtn, isOpenCourse, noSetLimit
            )
        ) VISIBLE else GONE

        // In open mode the button is enabled only with no application yet and either no limit or a
        // free seat: max 5 with 5 open stays disabled unless the limit is off.
        if (isOpenCourse) binding.actionBtn.isEnabled = (
                course.appStatus == ApplicationStatus.NONE && noSetLimit
                        ||
                        course.appStatus == ApplicationStatus.NONE
                        && course.maxListenersCount - course.openListenersCount > 0
                )
        else {
            // In enrolled mode this can only turn the button off: an enabled button stays enabled
            // only if some section is active.
            if (binding.actionBtn.isEnabled) binding.actionBtn.isEnabled = course.sections?.any {
                it.activeSection
            } == true
        }

        binding.offlineLayout.visibility = if (
            course.hasOfflineAccess && !isOpenCourse
        ) VISIBLE else GONE
        // While a stored download has status "start", the progress view is shown. Progress is last
        // downloaded offline item index + 2 over the item count: index 1 of 5 items gives 3 * 100
        // / 5 = 60.
        if (course.hasOfflineAccess) {
            val downloadCourse = DataManager.getDownloadCourse(course.id)
            if (downloadCourse != null && downloadCourse.downloadStatus == "start") {
                isDownloading()
                val docs = downloadCourse.allMaterials.filter { it.hasOfflineAccess }
                val index = docs.indexOfLast {
                    it.isDownloaded
                }
                // downloaded items plus the one currently loading
                val progress = if (index == -1) 0 else index + 2
                onReceiveProgressServiceResult(course.id,
                    progress * 100 / docs.size)
            } else {
                // The listener is detached first so setting isChecked from the stored status does
                // not start a download or open the remove dialog.
                binding.offlineSwitch.setOnCheckedChangeListener(null)
                binding.offlineSwitch.isChecked = course.downloadStatus == "completed"
                showSwitch()
                downloadCourse?.let { presenter?.getCourses(arrayListOf(it), false) }
            }
            // A fresh listener holds the fragment only weakly and captures this render's course
            // object.
            checkListener = DownloadCheckListener(WeakReference(this), course)
            binding.offlineSwitch.setOnCheckedChangeListener(checkListener)
            // Closing the progress view removes the course; the removeCourse override then loads
            // the course again.
            binding.downloadView.setCloseClickListener {
                binding.offlineSwitch.setOnCheckedChangeListener(null)
                removeCourse(course)
            }
            binding.offlineDocs.setText(R.string.offline_percent_temp)
        }

        bindingDesc?.ratingLayout?.setOnClickListener {
            if (course.courseRates != null) {
                val dialog = CourseRatingDialog(course.courseRates)
                dialog.show(childFragmentManager, javaClass.javaClass.simpleName)
            }
        }
        // Only user changes are sent. The bar is locked until onSuccessRatingSet or
        // onFailureRatingSet unlocks it.
        bindingDesc?.alertRating?.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                presenterRating?.setUserRating(course, rating)
                bindingDesc?.alertRating?.setIsIndicator(true)
            }
        }
    }

    /**
     * The flag is set before going back so onDestroyView posts the library update.
     */
    override fun onSuccessCourseLeave() {
        needToUpdateLastFragment = true
        baseActivity.onBackPressed()
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.leave_alert),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
    }

    override fun renderCourses(list: List<Course>, totalCount: Int) {}

    /**
     * After the base removal, the course is fetched again so the switch and progress views match
     * the new state.
     */
    override fun removeCourse(course: Course, runService: Boolean) {
        super.removeCourse(course, runService)
        getCourseRequest()
    }

    private fun openMaterial(materialId: Long, sectionType: SectionType?) {
        courseViewModel.course?.apply {
            baseActivity.startActivity(
                CoursePlayerActivity.newIntent(
                    baseActivity = baseActivity,
                    courseId = id,
                    materialId = materialId,
                    sectionType = sectionType
                )
            )
        }
    }

    /**
     * Fills the description panel. It returns without effect when the panel was never inflated.
     */
    private fun updateDescription(course: Course) {
        bindingDesc?.apply {
            materialsCount.text = course.materialsCount(baseActivity)
            materialsCount.visibility = if (
                materialsCount.text.isNullOrBlank()
            ) GONE else VISIBLE

            taskCount.text = course.taskCount(baseActivity)
            taskCount.visibility = if (
                taskCount.text.isNullOrBlank()
            ) GONE else VISIBLE

            timeInterval.visibility = if (course.duration > 0) VISIBLE else GONE
            timeInterval.text = course.getTimeInterval(baseActivity)

            certificate.visibility = if (course.hasCertificate) VISIBLE else GONE
            ratingLayout.visibility = if (course.hasRating) VISIBLE else GONE
            alertRatingLayout.visibility = if (isOpenCourse) GONE else VISIBLE
            // The star bar shows the rating saved locally in RateDataManager, not the server's
            // average, which goes into the text below.
            alertRating.rating = RateDataManager.getRate(course.rateId)
            rating.text = String.format("%.1f", course.rating.getFloat())

            competences.visibility = if (
                course.competences != null && course.competences.isNotEmpty()
            ) VISIBLE else GONE
            // Old chips are cleared first because this runs on every render.
            competences.removeAllViews()
            course.competences?.forEach {
                val textView = TextView(baseActivity).apply {
                    setPadding(
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding)
                    )
                    // Each competence must be a Gson LinkedTreeMap; the cast throws for any other
                    // type. Its "name" entry is printed, and a missing key prints "null".
                    text = "${(it as LinkedTreeMap<*, *>)["name"]}"
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.text_size_12)
                    )
                    setTextColor(ColorManager.colorDark(baseActivity))
                    background = ContextCompat.getDrawable(baseActivity, R.drawable.background_grey_20)
                    isClickable = false
                }
                competences.addView(textView)
            }
            authors.adapter = SpeakersAdapter(course.customAuthors, this@CourseDetailFragment)

            // A new helper is built on every render; onDestroyView releases the one held last.
            editorJSHelper = EditorJSHelper(baseActivity, jsContainer, course.editorJS)
            descTitle.visibility = if (course.hasEditorJS) VISIBLE else GONE
            ColorManager.setupUIColors(jsContainer)
        }
    }

    /**
     * If the user ranks in positions 1 to 4 the full list is shown. Otherwise the list shows the
     * leader, a placeholder row of -1 values, and the user with one neighbour on each side; a user
     * at index 9 gives entries 0, placeholder, 8, 9, 10.
     */
    override fun renderRating(list: List<UserRating>) {
        val index = list.indexOfFirst {
            it.userId == DataManager.user?.id
        }
        val me = list.getOrNull(index)
        if (me?.position in 1..4) ratingAdapter?.setAll(list)
        else {
            val filteredList = ArrayList<UserRating>()
            list.getOrNull(0)?.let { filteredList.add(it) }
            filteredList.add(UserRating(-1, -1, -1, "", -1, -1))
            list.getOrNull(index - 1)?.let { filteredList.add(it) }
            list.getOrNull(index)?.let { filteredList.add(it) }
            list.getOrNull(index + 1)?.let { filteredList.add(it) }
            ratingAdapter?.setAll(filteredList)
        }
        // The ratings tab is added once, only while just the two initial tabs exist and there is
        // at least one rating.
        if (binding.tabs.tabCount == 2 && list.isNotEmpty()) {
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(prepareTabView(R.string.ratings)))
        }
    }

    /**
     * Saves the rating locally so updateDescription shows it after later renders, then unlocks the
     * bar.
     */
    override fun onSuccessRatingSet(courseId: Long, rating: Float) {
        showErrorAlert(
            baseActivity,
            getString(R.string.rated_success),
            alertType = AlertView.AlertTypes.ALERT_HAS_CONNECTION
        )
        RateDataManager.setRate(courseId, rating)
        bindingDesc?.alertRating?.setIsIndicator(false)
    }

    override fun onFailureRatingSet() {
        showErrorAlert(
            baseActivity,
            getString(R.string.rated_failure),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
        bindingDesc?.alertRating?.setIsIndicator(false)
    }

    /**
     * A 403 or 404 closes the screen after the base class reports the error.
     */
    override fun showError(error: ApiError) {
        super.showError(error)
        if (error.code in 403..404) baseActivity.onBackPressed()
    }

    /**
     * Downloads open only for an active section; the course id may be null when no course is
     * loaded.
     */
    override fun onDownloadsClicked(section: Section) {
        if (section.activeSection) baseActivity.replaceFragment(
            CourseDownloadsFragment.getInstance(courseViewModel.course?.id, section.id)
        )
    }

    override fun onSectionItemClicked(item: SectionItem) {
        openMaterial(item.id, item.type)
    }

    override fun onBaseItemClicked(item: User, position: Int) {
    }

    /**
     * Inflates the confirmation layout straight into the sheet container and expands the sheet;
     * its button only collapses the sheet. Each call adds another copy of the layout.
     */
    private fun openCourseState() {
        val view = DialogFormPassedBinding.inflate(layoutInflater, binding.hintSheet.sheetContainer, true)
        view.btnBottom.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Registered as a property initializer, which the result API requires before the fragment is
     * created. A true "data" switches to enrolled mode and reloads; false reloads in open mode and
     * shows the sheet; a missing key does nothing.
     */
    private val runOpenCourse = registerForActivityResult(OpenCourseContract()) { result ->
        if (result?.get("data") != null) {
            if (result.getBoolean("data", false)) {
                openCourseStart()
                needToUpdateLastFragment = true
            } else {
                arguments?.apply {
                    val courseId = arguments?.getLong("data") ?: -1
                    presenter?.getCourse(courseId, isOpenCourse)
                }
                openCourseState()
            }
        }
    }

    /**
     * Rewrites the arguments so later getCourseRequest calls load the course in enrolled mode and
     * no material is opened. runRequest = false lets the caller send its own request instead.
     */
    private fun openCourseStart(runRequest: Boolean = true) {
        isOpenCourse = false
        arguments?.apply {
            putBoolean("code", false)
            putLong("id", -1)
            if (runRequest) {
                val courseId = arguments?.getLong("data") ?: -1
                presenter?.getCourse(courseId, isOpenCourse)
            }
        }
    }

    override fun downloadManagerResult(link: SectionItem) {
    }

    override fun getData() {}

    /**
     * The certificate branch uses the system DownloadManager and names the file by the last URL
     * segment: ".../files/cert.pdf" gives "cert.pdf". Otherwise it starts the offline course
     * download.
     */
    override fun storagePermissionGranted() {
        courseViewModel.course?.let {
            if (isDownloadCerf) {
                it.certUrl?.let { link ->
                    val manager = baseActivity.getSystemService(
                        Context.DOWNLOAD_SERVICE
                    ) as DownloadManager?
                    val request = baseActivity.prepareDownloadManager(link,
                        courseViewModel.course?.name ?: "",
                        link.split("/").last()
                    )
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    manager?.enqueue(request)
                }
            } else {
                isDownloading()
                downloadCourse(it)
            }
        }
    }

    /**
     * Turns the switch back off without firing DownloadCheckListener, then attaches that listener
     * again.
     */
    override fun storagePermissionFail() {
        showSwitch()
        binding.offlineSwitch.setOnCheckedChangeListener(null)
        binding.offlineSwitch.isChecked = false
        binding.offlineSwitch.setOnCheckedChangeListener(checkListener)
    }

    /**
     * Swaps the switch and update button for the progress view while a download runs.
     */
    private fun isDownloading() {
        binding.courseUpdate.gone()
        binding.offlineSwitch.gone()
        binding.downloadView.visible()
    }

    private fun showSwitch() {
        binding.offlineSwitch.visible()
        binding.downloadView.gone()
    }

    /**
     * Handles a finished course download for the shown course only. It reloads the course and
     * shows a message chosen by isRunCourseUpdate, which is reset here.
     */
    fun onReceiveServiceResult(courseId: Long) {
        courseViewModel.course?.let {
            if (courseId == it.id) {
                getCourseRequest()
                if (isRunCourseUpdate) {
                    isRunCourseUpdate = false
                    showErrorAlert(
                        baseActivity,
                        getString(R.string.course_updated),
                        alertType = AlertView.AlertTypes.ALERT_SUCCESS
                    )
                } else {
                    showErrorAlert(
                        baseActivity,
                        getString(R.string.course_successfully_downloaded),
                        alertType = AlertView.AlertTypes.ALERT_INFO
                    )
                }
            }
        }
    }

    /**
     * Progress for other courses is ignored.
     */
    fun onReceiveProgressServiceResult(courseId: Long, progress: Int) {
        courseViewModel.course?.let {
            if (courseId == it.id) binding.downloadView.setProgress(progress)
        }
    }

    fun onReceiveServiceResult() {
        showErrorAlert(
            baseActivity,
            getString(R.string.cert_successfully_downloaded),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
    }

    /**
     * Marks a material passed locally once the reported time reaches its threshold: 30 spent
     * against 30 required passes. Only items of type MATERIAL count, and the shown list adapter is
     * redrawn.
     */
    fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        courseViewModel.course?.allMaterials?.let { materials ->
            val item = materials.firstOrNull {
                it.id == materialId && it.type == SectionType.MATERIAL
            }
            if (item != null && timeSpent >= item.secondsForComplete) {
                item.status = SectionStatus.PASSED
                binding.content.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Handles the offline switch. Turning it on asks for storage permission with the certificate
     * flag cleared, so a grant starts the course download. Turning it off first sets the switch
     * back to on with the listener detached, then asks for confirmation; confirming unchecks the
     * switch while still detached and removes the course, and dismissing attaches this listener
     * again.
     */
    class DownloadCheckListener(
        private val weakRef: WeakReference<CourseDetailFragment>,
        val course: Course) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            weakRef.get()?.let {
                if (isChecked) {
                    it.isDownloadCerf = false
                    it.baseActivity.requestStoragePermission()
                    EventsManager.logEvent("activate_offline")
                } else {
                    it.showSwitch()
                    it.binding.offlineSwitch.setOnCheckedChangeListener(null)
                    it.binding.offlineSwitch.isChecked = true
                    val dialog = CustomDialog(
                        title = it.baseActivity.getString(R.string.remove_offline_course_title),
                        text = it.baseActivity.getString(R.string.remove_offline_course_text),
                        posBtn = R.string.remove,
                        showNegativeBtn = true,
                        onPositiveClick = {
                            it.binding.offlineSwitch.isChecked = false
                            it.removeCourse(course)
                            showErrorAlert(
                                it.baseActivity,
                                it.baseActivity.getString(R.string.course_removed),
                                alertType = AlertView.AlertTypes.ALERT_INFO
                            )
                        },
                        onDismissDialog = {
                            it.binding.offlineSwitch.setOnCheckedChangeListener(this@DownloadCheckListener)
                        })
                    dialog.show(it.childFragmentManager, javaClass.javaClass.simpleName)
                }
            }
        }
    }

    /**
     * Builds the argument bundle that getCourseRequest, renderCourse and openCourseStart read:
     * "data" course id, "code" open mode, and optional "id" and "type" for a material to open on
     * load.
     */
    companion object {
        fun getInstance(
            courseId: Long,
            materialId: Long? = null,
            materialType: SectionType? = null,
            openForm: Boolean = false
        ): CourseDetailFragment {
            if (openForm) EventsManager.logEvent("transition_to_detail_page_course_of_library")
            val bundle = Bundle()
            bundle.putLong("data", courseId)
            bundle.putBoolean("code", openForm)
            materialId?.let {
                bundle.putLong("id", it)
            }
            materialType?.let {
                bundle.putSerializable("type", it)
            }
            val fragment = CourseDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
