/*
 * Plays a course one material per page in a ViewPager2 and keeps a record of the time spent on
 * each page. onCreate registers the page callback and the accelerometer, then asks
 * CoursesPresenter for the course. The presenter answers through renderCourse, which builds the
 * pager adapter and picks the start page on the first render and only refreshes statuses on later
 * renders. Each page change saves the partial time of the page being left through DataManager and
 * restarts a 20-second countdown, which saves a full interval and starts an upload every time it
 * runs out. A change in course status between two renders opens a bottom sheet with the result and
 * a rating bar. onDestroy undoes these registrations.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.offline.LocalHTTPD
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseAlertViewBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.CourseStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.UserRating
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.presenter.RatingPresenter
import com.dorralia.library.ui.view.adapters.CoursePagerAdapter
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerContentFragment
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.ui.view.loaddata.RatingDataView
import com.dorralia.library.ui.view.viewmodels.CoursePlayerViewModel
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.RateDataManager
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView

import java.io.IOException

class CoursePlayerActivity : BaseActivity(), CourseDataView, SensorEventListener, RatingDataView {

    /**
     * Length in milliseconds of one timing interval. Every countdown that runs to the end is saved
     * as 20000 ms against the current page.
     */
    private val timeInterval: Long = 20000

    private lateinit var binding: ActivityCoursePlayerBinding
    private lateinit var courseViewModel: DetailViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * Replaced on each page selection with the ViewModel stored under that page's position, so
     * orientation changes reach only the page on screen. It stays null until the first page is
     * selected.
     */
    private var orientationViewModel: CoursePlayerViewModel? = null
    private var pagerAdapter: CoursePagerAdapter? = null
    /**
     * Material id from the "data" extra. -1 means none was asked for, and renderCourse then opens
     * the first new material instead.
     */
    private var contentId: Long = -1

    /**
     * Milliseconds elapsed in the running interval, written by the countdown's onTick and read
     * when the page changes.
     */
    private var timeSpent: Long = 0

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private var courseAlertBinding: ItemCourseAlertViewBinding? = null
    /**
     * Captured before any status branch rewrites the button, so the branches other than
     * ACTION_NEEDED can put the label back.
     */
    private var btnBottomDefaultText: CharSequence? = null
    private lateinit var sm: SensorManager
    private var localHTTPD: LocalHTTPD? = null

    private var presenter: CoursesPresenter? = null
    private var presenterRating: RatingPresenter? = null

    /**
     * Set when the user taps complete, so the next renderCourse closes the activity instead of
     * drawing the course. showError clears it again.
     */
    private var finishCourseAndBack: Boolean = false

    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * The extra keys "id", "data" and "type" are read back by getCourse, onCreate and
         * renderCourse.
         */
        fun newIntent(baseActivity: Context, courseId: Long, materialId: Long, sectionType: SectionType?): Intent {
            return Intent(baseActivity, CoursePlayerActivity::class.java)
                .putExtra("id", courseId)
                .putExtra("data", materialId)
                .putExtra("type", sectionType)
        }
    }

    /**
     * The timer is cancelled here so its onFinish cannot save a session or restart after the
     * activity is gone.
     */
    override fun onDestroy() {
        pagerAdapter?.stopTrack()
        localHTTPD?.stop()
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        presenter?.destroyPresenter()
        presenterRating?.destroyPresenter()
        countDownTimer?.cancel()
        sm.unregisterListener(this)
        DataManager.setTimerActivity(null)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sm = getSystemService(SENSOR_SERVICE) as SensorManager
        // The accelerometer only serves as a frequent trigger. onSensorChanged ignores the event
        // values and reads the orientation from the configuration.
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)

        // Inflated once into the sheet container. checkCourseState refills these same views for
        // every status.
        courseAlertBinding = ItemCourseAlertViewBinding.inflate(layoutInflater, binding.hintSheet.sheetContainer, true)
        btnBottomDefaultText = courseAlertBinding?.btnBottom?.text

        courseViewModel = ViewModelProvider(this).get(DetailViewModel::class.java)

        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        contentId = intent.getLongExtra("data", -1)

        // Swiping is turned off, so pages change only through openNext, openPrevious, openById and
        // openNewMaterial.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pagerListener)
        presenter = CoursesPresenter(this)
        presenterRating = RatingPresenter(this)

        DataManager.setTimerActivity(this)

        // The progress indicator is shown only for this first load. Later refreshes pass false.
        getCourse(true)
        setAccountColors()
    }

    private fun setAccountColors() {
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(this))
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Runs on every sensor event, so the title and progress bars are hidden in landscape and
        // shown again in portrait soon after a rotation.
        val horisontal = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        binding.cpProgress.visibility = (if (horisontal)
            View.GONE
        else
            View.VISIBLE)

        binding.cpTitleLayout.visibility = (if (horisontal)
            View.GONE
        else
            View.VISIBLE)

        orientationViewModel?.orientationChanged(horisontal)
        mainViewModel.orientationChanged(horisontal)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Serves offline material from path with its first slash removed, so "/a/b" becomes "a/b". The
     * old server is stopped first so that only one instance uses LocalHTTPD.PORT. An IOException
     * from start is only printed, and localHTTPD still holds the new instance.
     */
    fun runLocalHost(path: String, materialId: Long) {
        localHTTPD?.stop()
        pagerAdapter?.resetPreviousOfflineScorm(materialId)
        localHTTPD =
            LocalHTTPD(LocalHTTPD.PORT, this, path.replaceFirst("/", ""), courseViewModel.course?.id, materialId)
        try {
            localHTTPD?.start(30_000)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun openNext() {
        // Moves one page forward. onPageSelected then records the time, and getCourse reloads the
        // course so statuses refresh.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem)
        getCourse(false)
    }

    fun openById(contentId: Long, type: SectionType?) {
        val materials = courseViewModel.course?.allMaterials

        // With no type given, the match is on id alone. The 0 fallback applies when there is no
        // course or material list.
        val exercisePos: Int = materials?.run {
            indexOf(firstOrNull {
                if (type == null) {
                    contentId == it.id
                } else {
                    contentId == it.id && type == it.type
                }
            })
        } ?: 0
        binding.viewPager.setCurrentItem(exercisePos, false)
    }

    /**
     * Opens the first material marked new. The return leaves the whole function, so page 0 is used
     * only when none is new.
     */
    private fun openNewMaterial() {
        val materials = courseViewModel.course?.allMaterials
        materials?.forEachIndexed { pos, it ->
            if (it.isNew) {
                binding.viewPager.setCurrentItem(pos, false)
                return
            }
        }

        binding.viewPager.setCurrentItem(0, false)
    }

    fun openPrevious() {
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem)
        getCourse(false)
    }

    /**
     * The listener argument is ignored, and the activity itself handles both clicks in onClick.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.apply {
            cpClose.setOnClickListener(this@CoursePlayerActivity)
            cpMenu.setOnClickListener(this@CoursePlayerActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.cpClose.id -> {
                finish()
            }

            // Reloads the course and opens the contents list at the current page position.
            binding.cpMenu.id -> {
                getCourse(false)
                replaceFragment(CoursePlayerContentFragment.getInstance(binding.viewPager.currentItem))
            }
        }
    }

    fun getCourse(showProgress: Boolean) {
        // The course id comes from the "id" extra, with -1 when it is absent.
        presenter?.getCourse(intent.getLongExtra("id", -1), showProgress = showProgress)
    }

    /**
     * Saves the rating locally under the course id and re-enables the bar, which was set to
     * indicator-only when the rating was sent.
     */
    override fun onSuccessRatingSet(courseId: Long, rating: Float) {
        showErrorAlert(this, getString(R.string.rated_success), null, AlertView.AlertTypes.ALERT_HAS_CONNECTION)
        RateDataManager.setRate(courseId, rating.toFloat())
        courseAlertBinding?.alertRating?.setIsIndicator(false)
    }

    override fun onFailureRatingSet() {
        showErrorAlert(this, getString(R.string.rated_failure), null, AlertView.AlertTypes.ALERT_INFO)
        courseAlertBinding?.alertRating?.setIsIndicator(false)
    }

    override fun showError(message: ApiError) {
        // Code 8888 is ignored without any message. After the base class handles an error, a 403
        // or 404 closes the player.
        if (message.code == 8888)
            return
        super.showError(message)
        finishCourseAndBack = false
        if (message.code in 403..404) {
            finish()
        }
    }

    override fun renderCourse(course: Course) {
        // Set by the complete button, so the course reply that follows finishCourse closes the
        // player.
        if (finishCourseAndBack) {
            finish()
            return
        }

        // Read before it is replaced so a status change can be detected. On the first render it is
        // null, and no sheet opens.
        val oldStatus = courseViewModel.course?.status

        courseViewModel.course = course

        // The first render builds the adapter and chooses the start page. Later renders rebuild
        // the sections only when the material count changes, and they keep the current position.
        when (pagerAdapter) {
            null -> {
                pagerAdapter = CoursePagerAdapter(this, course.allMaterials)
                binding.viewPager.adapter = pagerAdapter
                prepareProgressView(binding.cpProgress)
                if (contentId != -1L)
                    openById(contentId, intent.getSerializableExtra("type") as SectionType?)
                else
                    openNewMaterial()
            }

            else -> {
                pagerAdapter?.run {
                    if (course.allMaterials.size != itemCount) {
                        // Taken before updateSections so the buttons and the title are restored
                        // for the same page.
                        val pos = binding.viewPager.currentItem
                        updateSections(course.allMaterials)
                        updateViewPagerButtons(pos)
                        prepareProgressView(binding.cpProgress)
                        setViewPagerTitle(pos)
                    }
                    // Runs on every later render, even when the material count is unchanged.
                    updateStatus()
                }
            }
        }

        if (oldStatus != null && oldStatus != course.status) {
            checkCourseState()
        }
    }

    /**
     * Adds one child view per material, coloured by its status, with weightSum set to the
     * adapter's item count (5 materials give 5f). The current page is painted black separately in
     * onPageSelected.
     */
    fun prepareProgressView(prView: LinearLayout) {
        prView.run {
            weightSum = (pagerAdapter?.itemCount ?: 0).toFloat()
            removeAllViews()

            courseViewModel.course?.allMaterials?.forEach {
                ItemCourseProgressViewBinding.inflate(layoutInflater, this, true).run {
                    root.setBackgroundResource(it.getStatusColor())
                }
            }
        }
    }

    override fun renderCourses(courses: List<Course>, count: Int) {}

    /**
     * Fills the shared sheet for the new status. The first three cases are checked before progress
     * == 100 with IN_PROGRESS, and any other state returns without opening the sheet.
     */
    private fun checkCourseState() {
        courseAlertBinding?.apply {
            courseViewModel.course?.run {
                when {
                    status == CourseStatus.SUCCESS -> {
                        alertTitle.setText(R.string.course_completed)
                        alertTitle.setTextColor(ContextCompat.getColor(this@CoursePlayerActivity, R.color.green))

                        alertText.setText(R.string.course_completed_text)
                        alertImage.setImageResource(R.drawable.ic_course_completed)
                        alertImage.setBackgroundResource(R.color.course_status_green)
                        btnBottom.setOnClickListener {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        completeCourse.gone()
                        btnBottom.text = btnBottomDefaultText
                    }

                    status == CourseStatus.FAILED -> {
                        alertTitle.setText(R.string.course_not_completed)
                        alertTitle.setTextColor(ContextCompat.getColor(this@CoursePlayerActivity, R.color.red))
                        alertText.setText(R.string.course_not_completed_text)
                        alertImage.setImageResource(R.drawable.ic_course_not_completed)
                        alertImage.setBackgroundResource(R.color.course_status_red)
                        btnBottom.setOnClickListener {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        completeCourse.gone()
                        btnBottom.text = btnBottomDefaultText
                    }

                    status == CourseStatus.ACTION_NEEDED -> {
                        alertTitle.setText(R.string.action_required)
                        alertTitle.setTextColor(ContextCompat.getColor(this@CoursePlayerActivity, R.color.blue_link))
                        alertText.setText(R.string.action_required_text)
                        alertImage.setImageResource(R.drawable.ic_course_completed)
                        alertImage.setBackgroundResource(R.color.course_status_blue)
                        btnBottom.setOnClickListener {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        completeCourse.visible()
                        // Sets the flag before the request, so that renderCourse closes the
                        // activity once the finished course comes back.
                        completeCourse.setOnClickListener {
                            finishCourseAndBack = true
                            presenter?.finishCourse(id)
                        }
                        btnBottom.setText(R.string.improve_result)
                    }

                    progress == 100 && status == CourseStatus.IN_PROGRESS -> {
                        alertTitle.setText(R.string.course_pending)
                        alertTitle.setTextColor(ContextCompat.getColor(this@CoursePlayerActivity, R.color.grey_20))
                        alertText.setText(R.string.course_pending_text)
                        alertImage.setImageResource(R.drawable.ic_course_completed)
                        alertImage.setBackgroundResource(R.color.grey_40)
                        btnBottom.setOnClickListener {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        completeCourse.gone()
                        btnBottom.text = btnBottomDefaultText
                    }

                    else -> return
                }
                alertRating.rating = RateDataManager.getRate(rateId)
                // The third argument is true only for changes made by the user, so setting the
                // rating just above sends nothing. After sending, the bar stays indicator-only
                // until the presenter replies.
                alertRating.setOnRatingBarChangeListener { ratingBar, rating, b ->
                    if (b) {
                        presenterRating?.setUserRating(this, rating)
                        alertRating.setIsIndicator(true)
                    }
                }
                this@apply.progress.text = this.progressCount
                scoredScore.text = "${this.score} (${scorePercent}%)"
                // The percentage uses integer division: passingScore 7 of totalScore 20 gives 700
                // / 20 = 35%. The layout is hidden when either value is 0, so this line is not
                // reached with a zero divisor.
                passingScoreLayout.visibility = if (this.passingScore > 0 && this.totalScore > 0) View.VISIBLE else View.GONE
                if (passingScoreLayout.visibility == View.VISIBLE) {
                    this@apply.passingScore.text =
                        "${this.passingScore}${getString(R.string.from)}${this.totalScore} (${(this.passingScore * 100) / this.totalScore}%)"
                }
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


    override fun renderRating(userRating: List<UserRating>) {}
    override fun onSuccessCourseLeave() {}

    /**
     * The page shown before the current selection, so that the partial time is credited to the
     * page being left.
     */
    private var previousPosition = 0
    private val pagerListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pagerAdapter?.setItemTrack(position)
            // Saves the partial interval of the previous page before startCourseSession restarts
            // the countdown.
            if (timeSpent > 0) {
                saveCourseSession(previousPosition, timeSpent)
            }
            previousPosition = position
            startCourseSession()

            // The selected segment turns black. Every other segment takes its material's status
            // colour, or grey_20 if there is none.
            binding.cpProgress.children.forEachIndexed { index, view ->
                view.setBackgroundResource(
                    when {
                        index == position -> R.color.black
                        else -> courseViewModel.course?.allMaterials?.getOrNull(index)?.getStatusColor() ?: R.color.grey_20
                    }
                )
            }
            setViewPagerTitle(position)
            // Using the position string as the key gives each page its own CoursePlayerViewModel
            // instance.
            orientationViewModel = ViewModelProvider(this@CoursePlayerActivity)[position.toString(), CoursePlayerViewModel::class.java]
        }
    }

    /**
     * Back first collapses an open sheet, then pops a fragment, and only then leaves the activity.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Without a network connection, upload is skipped.
     */
    override fun runUploadService() {
        if (NetworkUtil.isConnected(this))
            super.runUploadService()
    }

    override fun uploadResultData(data: Bundle?) {
        super.uploadResultData(data)
        data?.apply {
            courseViewModel.course?.let {
                // The bundle stores the course id under this key. The course is reloaded only when
                // the result belongs to the course on screen.
                if (getLong("course_sessions/{id}") == it.id) {
                    getCourse(false)
                }
            }
        }
    }

    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        super.uploadResultComplete(materialId, timeSpent)
        pagerAdapter?.uploadResultComplete(materialId, timeSpent)
    }

    /**
     * Cancels any running countdown and starts a fresh one. Each tick stores the elapsed time, so
     * 15000 ms remaining gives a timeSpent of 5000. When the countdown runs out, it saves a full
     * interval for the current page, uploads if connected, and restarts itself.
     */
    fun startCourseSession() {
        countDownTimer?.cancel()
        countDownTimer = object :
            CountDownTimer(timeInterval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeSpent = timeInterval - millisUntilFinished
            }

            override fun onFinish() {
                saveCourseSession(binding.viewPager.currentItem)
                if (NetworkUtil.isConnected(this@CoursePlayerActivity))
                    runUploadService()
                startCourseSession()
            }

        }.start()
    }

    /**
     * Cancels the countdown without saving the time elapsed so far.
     */
    fun stopActivityTimer() {
        countDownTimer?.cancel()
    }

    /**
     * By default the whole interval is recorded. A position outside the list gives a null material
     * id.
     */
    private fun saveCourseSession(materialPosition: Int, timeSpent: Long = timeInterval) {
        val course_id: Long? = courseViewModel.course?.id
        val material_id: Long? = courseViewModel.course?.allMaterials?.getOrNull(materialPosition)?.id
        DataManager.manageCourseSession(course_id, material_id, timeSpent)
    }

    private fun setViewPagerTitle(position: Int) {
        // Puts the 1-based position in place of "#0#" and adds the material count: position 2 of 5
        // puts "3" in the template and then appends "5".
        binding.cpTitle.text = getString(R.string.material_of).replace("#0#", (position + 1).toString()) + courseViewModel.course?.allMaterials?.size
    }
}
