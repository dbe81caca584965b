/*
 * Hosts the bottom-tab screen and sends incoming events to whichever fragments are attached to
 * supportFragmentManager: download broadcasts, test-player results, notification counts and
 * push-notification intents. Tab items come from MainViewModel, and each menu item id is that
 * item's index in getTabBarItems(), so onNavigationItemSelected and openBottomMenu both map ids to
 * items by position. Three broadcast receivers are registered in onCreate and unregistered in
 * onDestroy. Notification extras are parsed in fetchDataFromIntent, which runs from onNewIntent
 * and, through it, from setClickListeners.
 */
package com.dorralia.library.ui.view.activities

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.offline.DownloadService
import com.dorralia.library.database.offline.isDownloadRun
import com.dorralia.library.databinding.ActivityMainBinding
import com.dorralia.library.fcm.FcmRegistration
import com.dorralia.library.models.NotificationsType
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.TabBarType
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.CourseDownloadsFragment
import com.dorralia.library.ui.view.fragments.DocumentsListFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MainPageFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.fragments.MoreFragment
import com.dorralia.library.ui.view.fragments.NewsDetailFragment
import com.dorralia.library.ui.view.fragments.NewsFragment
import com.dorralia.library.ui.view.fragments.NotificationsFragment
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestStartFragment
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.RateDataManager
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.showRateDialog
import com.dorralia.library.utils.ui.AlertView
import java.lang.ref.WeakReference

class MainActivity : BaseActivity(),
    NavigationBarView.OnItemSelectedListener,
    NotificationsCountDataView {

    /**
     * Set by the first back press at the root and cleared by CTRunnable 2000 ms later. While it is
     * true, another back press finishes the activity.
     */
    private var isDoubleBackToExitPressedOnce = false
    /**
     * Built on the first runDownloadService call and then reused for later starts and for
     * stopService.
     */
    private var intentDownload: Intent? = null
    /**
     * Created in onCreate with this activity as its view. Counts come back through
     * renderNotificationsCount, and onDestroy calls destroyPresenter.
     */
    private var notificationsCountPresenter: NotificationsCountPresenter? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var binding: ActivityMainBinding
    private lateinit var reviewManager: ReviewManager
    private lateinit var mainViewModel: MainViewModel
    /**
     * Filled from a successful requestReviewFlow task and then passed to launchReviewFlow.
     */
    private var reviewInfo: ReviewInfo? = null

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }

    /**
     * Handles the "DOWNLOAD_RECEIVER" action. The long "data" extra, or -1 when it is absent, goes
     * to every attached CourseDetailFragment.
     */
    private val downloadServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getLongExtra("data", -1)
            // Only fragments held directly by supportFragmentManager are searched. Fragments in
            // child fragment managers are not reached.
            supportFragmentManager.fragments.filterIsInstance(CourseDetailFragment::class.java)
                .forEach { it.onReceiveServiceResult(data) }
        }
    }
    /**
     * Handles "DOWNLOAD_PROGRESS_RECEIVER". It forwards the long "data" extra (default -1) and the
     * int "code" extra (default 0) to each CourseDetailFragment.
     */
    private val downloadProgressServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getLongExtra("data", -1)
            val code = intent.getIntExtra("code", 0)
            supportFragmentManager.fragments.filterIsInstance(CourseDetailFragment::class.java)
                .forEach {
                    it.onReceiveProgressServiceResult(data, code)
                }
        }
    }
    /**
     * Handles DownloadManager.ACTION_DOWNLOAD_COMPLETE. No extras are read: each attached fragment
     * of the six listed types just gets a no-argument onReceiveServiceResult call.
     */
    private val documentsDownloadServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            supportFragmentManager.fragments.filterIsInstance(DocumentsListFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
            supportFragmentManager.fragments.filterIsInstance(CourseDownloadsFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
            supportFragmentManager.fragments.filterIsInstance(CourseDetailFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
            supportFragmentManager.fragments.filterIsInstance(TestDetailFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
            supportFragmentManager.fragments.filterIsInstance(TaskDetailFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
            supportFragmentManager.fragments.filterIsInstance(ProgramDetailFragment::class.java)
                .forEach {
                    it.onReceiveServiceResult()
                }
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. Only RESULT_OK is handled.
     */
    private val getResultFromTestPlayer =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                supportFragmentManager.fragments.filterIsInstance(TestStartFragment::class.java)
                    .forEach {
                        // One back press is issued for each attached TestStartFragment, which
                        // removes the start screen before the detail screen is updated.
                        it.baseActivity.onBackPressed()
                    }
                supportFragmentManager.fragments.filterIsInstance(TestDetailFragment::class.java)
                    .forEach {
                        val isRedirectionNext =
                            result.data?.extras?.getBoolean("data") ?: false
                        it.updateDetails(isRedirectionNext)
                    }
            }
        }

    /**
     * Called from the showWebViewSurveyUrl observer set up in onCreate.
     */
    private fun showWebViewSurvey(url: String) {
        val fragment = WebViewFragment.getInstance(url)
        replaceFragment(fragment)
    }

    /**
     * Holds the activity only weakly, so the 2000 ms delayed post does not keep it reachable. If
     * the activity has been collected, run does nothing.
     */
    private class CTRunnable(private val weakRef: WeakReference<MainActivity>) : Runnable {
        override fun run() {
            weakRef.get()?.isDoubleBackToExitPressedOnce = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        notificationsCountPresenter = NotificationsCountPresenter(this)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Each item is added with its list index as its id, but only while the menu is below
        // maxItemCount. For example, six items with a limit of five show ids 0–4, and item 5 is
        // left out.
        mainViewModel.getTabBarItems().forEachIndexed { index, item ->
            if (binding.bottomNavigationView.menu.size() < binding.bottomNavigationView.maxItemCount) {
                binding.bottomNavigationView.menu
                    .add(Menu.NONE, index, Menu.NONE, item.name)
                    .setIcon(item.icon)
            }
        }
        setAccountColors()
        // Both custom actions use RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not
        // delivered to these receivers.
        ContextCompat.registerReceiver(
            this,
            downloadServiceReceiver,
            IntentFilter("DOWNLOAD_RECEIVER"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            downloadProgressServiceReceiver,
            IntentFilter("DOWNLOAD_PROGRESS_RECEIVER"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Registered as exported, unlike the two above, so this action is delivered even when it
        // is sent from outside the app.
        ContextCompat.registerReceiver(
            this,
            documentsDownloadServiceReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )

        FcmRegistration.registerPush()

        // The listener is attached before selectedItemId is set to 0, so that assignment runs
        // onNavigationItemSelected and loads the first tab.
        binding.bottomNavigationView.setOnItemSelectedListener(this)
        binding.bottomNavigationView.selectedItemId = 0
        // reviewManager is initialized only inside this branch. confirmRate is recorded only when
        // launchReviewFlow completes successfully, and a failed request falls back to
        // showRateDialog.
        if (RateDataManager.showRate()) {
            reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                    reviewInfo?.let { reviewManager.launchReviewFlow(this, it) }
                        ?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                RateDataManager.confirmRate()
                            }
                        }
                } else {
                    showRateDialog(this)
                }
            }
        }
        // The observer is tied to this activity's lifecycle, and a null URL is ignored.
        mainViewModel.showWebViewSurveyUrl.observe(this) { url ->
            url?.let { showWebViewSurvey(it) }
        }
    }

    /**
     * Icon tint and text color share one checked-state list, built from the chosen accent color
     * and ColorManager.colorDark.
     */
    private fun setAccountColors() {
        binding.bottomNavigationView.setBackgroundColor(ColorManager.colorWhite(this))
        // One hard-coded package name uses the purple color resource; every other package uses
        // ColorManager.colorPrimary.
        val color = if (packageName == "znanie.akademiya") {
            ContextCompat.getColor(this, R.color.purple)
        } else {
            ColorManager.colorPrimary(this)
        }
        val states: ColorStateList =
            ColorManager.getCheckedColorStateList(color, ColorManager.colorDark(this))
        binding.bottomNavigationView.itemIconTintList = states
        binding.bottomNavigationView.itemTextColor = states
    }

    /**
     * title and text are string resource ids. The expanded sheet is collapsed by tapping it
     * (onClick) or by pressing back.
     */
    fun openHint(title: Int, text: Int) {
        binding.hintSheet.hintTitle.setText(title)
        binding.hintSheet.hintText.setText(text)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        // A non-null listener starts the upload service and re-processes the launch intent. This
        // way a notification that started the activity is routed the same way as one delivered
        // later through onNewIntent.
        listener?.let {
            runUploadService()
            onNewIntent(intent)
        }
        // The sheet's click listener is assigned even when listener is null.
        binding.hintSheet.hintMainSheet.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.hintSheet.hintMainSheet.id -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // The intent is parsed before it is handed to super.
        fetchDataFromIntent(intent)
        super.onNewIntent(intent)
    }

    private fun fetchDataFromIntent(intent: Intent?) {
        // The "action" extra is upper-cased and matched with valueOf; for example, "open_news"
        // becomes OPEN_NEWS. An unknown name throws IllegalArgumentException, and so does toLong
        // on a non-numeric id, because NumberFormatException is its subclass. Both are caught
        // below, so the intent is ignored.
        intent?.extras?.getString("action")?.let { action ->
            try {
                when (NotificationsType.valueOf(action.uppercase())) {
                    NotificationsType.OPEN_COURSE_SECTION -> {
                        // Ids arrive as strings and are converted with toLong. If the id is
                        // missing, courseSessionId is null and no fragment opens.
                        val courseSessionId = intent.extras?.getString("course_session_id")?.toLong()
                        intent.extras?.getString("section_id")?.toLong()
                        courseSessionId?.let {
                            replaceFragment(CourseDetailFragment.getInstance(courseSessionId))
                        }
                    }
                    NotificationsType.OPEN_COURSE_SESSION -> {
                        val courseSessionId = intent.extras?.getString("course_session_id")?.toLong()
                        intent.extras?.getString("application_status")
                        courseSessionId?.let {
                            replaceFragment(CourseDetailFragment.getInstance(courseSessionId))
                        }
                    }
                    // A link is opened outside the app through openWebExternal instead of in a
                    // fragment.
                    NotificationsType.OPEN_EXTERNAL_LINK -> {
                        val url = intent.extras?.getString("url")
                        url?.let { openWebExternal(this, it) }
                    }
                    NotificationsType.OPEN_PROGRAM_SESSION -> {
                        val programSessionId = intent.extras?.getString("program_id")?.toLong()
                        programSessionId?.let {
                            replaceFragment(ProgramDetailFragment.getInstance(programSessionId))
                        }
                    }
                    NotificationsType.OPEN_QUIZ -> {
                        // The item id may be null. It is passed with SectionType.QUIZZES so
                        // CourseDetailFragment gets both the target section and the item.
                        val courseSessionId = intent.extras?.getString("course_sesion_id")?.toLong()
                        val quizId = intent.extras?.getString("quiz_id")?.toLong()
                        courseSessionId?.let {
                            replaceFragment(
                                CourseDetailFragment.getInstance(
                                    courseSessionId,
                                    quizId,
                                    SectionType.QUIZZES
                                )
                            )
                        }
                    }
                    NotificationsType.OPEN_TASK -> {
                        // Same pattern as OPEN_QUIZ, but uses "task_id" and SectionType.TASK.
                        val courseSessionId = intent.extras?.getString("course_sesion_id")?.toLong()
                        val taskId = intent.extras?.getString("task_id")?.toLong()
                        courseSessionId?.let {
                            replaceFragment(
                                CourseDetailFragment.getInstance(
                                    courseSessionId,
                                    taskId,
                                    SectionType.TASK
                                )
                            )
                        }
                    }
                    NotificationsType.OPEN_NOTIFICATIONS -> {
                        openNotifications()
                    }
                    // With "news_id", the news detail opens. Without it, the app switches to the
                    // news tab through openBottomMenu.
                    NotificationsType.OPEN_NEWS -> {
                        val newsId = intent.extras?.getString("news_id")
                        if (newsId != null) {
                            replaceFragment(NewsDetailFragment.getInstance(newsId.toLong()))
                        } else {
                            openNews()
                        }
                    }
                    NotificationsType.OPEN_WEBINAR -> {
                        // Uses toLongOrNull, so a non-numeric id opens nothing instead of
                        // throwing.
                        val webinarId = intent.extras?.getString("webinar_id")?.toLongOrNull()
                        webinarId?.let { replaceFragment(MeetingDetailFragment.getInstance(it)) }
                    }
                    NotificationsType.OPEN_EDU_LAUNCHER_CONTENT -> {
                        val activityId = intent.extras?.getString("content_id")?.toLongOrNull()
                        val contextId = intent.extras?.getString("context_id")?.toLongOrNull()
                        val sessionId = intent.extras?.getString("edu_launcher_session_id")?.toLongOrNull()
                        val contentType = intent.extras?.getString("content_type")
                        // All three ids must parse. A content_type of "edu_launcher_task" opens a
                        // task; any other value, null included, opens a test.
                        if (activityId != null && contextId != null && sessionId != null
                        ) {
                            when {
                                contentType == "edu_launcher_task" -> {
                                    replaceFragment(
                                        TaskDetailFragment.getInstance(
                                            contextId,
                                            activityId,
                                            sessionId
                                        )
                                    )
                                }
                                else -> {
                                    replaceFragment(
                                        TestDetailFragment.getInstance(
                                            contextId = contextId,
                                            activityId = activityId,
                                            eduLauncherSessionId = sessionId
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // don't handle
            }
        }
    }

    /**
     * dismissProgressDialog always runs first. After that, an expanded sheet collapses, then a
     * back stack of more than one entry pops, and only at the root does the double-press rule
     * apply.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else if (isDoubleBackToExitPressedOnce) {
            finish()
        } else {
            isDoubleBackToExitPressedOnce = true
            showErrorAlert(this, getString(R.string.back_logout), null, AlertView.AlertTypes.ALERT_SUCCESS)
            Handler(Looper.getMainLooper())
                .postDelayed(
                    CTRunnable(WeakReference<MainActivity>(this)),
                    2000
                )
        }
    }

    /**
     * Public tab switches go through openBottomMenu, so the highlighted tab and the shown fragment
     * come from the same selection.
     */
    fun openEducation() {
        openBottomMenu(TabBarType.EDUCATION)
    }

    fun openNews() {
        openBottomMenu(TabBarType.NEWS)
    }

    fun openMore() {
        openBottomMenu(TabBarType.MORE)
    }

    /**
     * Notifications are pushed as a fragment rather than a tab, so the selected tab does not
     * change.
     */
    fun openNotifications() {
        val fragment = NotificationsFragment.getInstance()
        replaceFragment(fragment)
    }

    /**
     * The index of the first item of the given type equals its menu id as assigned in onCreate.
     * Setting selectedItemId runs onNavigationItemSelected. If no item has that type, nothing
     * happens.
     */
    private fun openBottomMenu(type: TabBarType) {
        mainViewModel.getTabBarItems().find { it.type == type }?.let {
            mainViewModel.getTabBarItems().indexOf(it).takeIf { index -> index >= 0 }?.let { index ->
                binding.bottomNavigationView.selectedItemId = index
            }
        }
    }

    /**
     * Called on every tab selection, and the result reaches fragments through
     * renderNotificationsCount.
     */
    fun getNotificationCount() {
        notificationsCountPresenter?.notificationsCount()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        getNotificationCount()
        // item.itemId is used as a list index, which depends on onCreate giving each item its
        // position as its id.
        when (mainViewModel.getTabBarItems()[item.itemId].type) {
            TabBarType.MAIN -> {
                val fragment = MainPageFragment.getInstance()
                replaceMainFragment(fragment)
            }
            TabBarType.EDUCATION -> {
                val fragment = EducationFragment.getInstance()
                replaceMainFragment(fragment)
            }
            TabBarType.NEWS -> {
                val fragment = NewsFragment.getInstance()
                replaceMainFragment(fragment)
            }
            TabBarType.LIBRARY -> {
                val fragment = LibraryFragment.getInstance()
                replaceMainFragment(fragment)
            }
            TabBarType.MORE -> {
                val fragment = MoreFragment.getInstance()
                replaceMainFragment(fragment)
            }
        }
        // Returning true marks the tapped item as selected.
        return true
    }

    /**
     * super runs first. DownloadService is started as a foreground service only when
     * isDownloadRun() returns false, and any exception from the start is caught and ignored.
     */
    override fun runDownloadService() {
        super.runDownloadService()
        try {
            if (intentDownload == null) {
                intentDownload = Intent(this, DownloadService::class.java)
            }
            if (!isDownloadRun()) {
                intentDownload?.let {
                    ContextCompat.startForegroundService(this, it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the service, then calls runDownloadService, which starts it again if isDownloadRun()
     * returns false.
     */
    fun removeDownloadCourse(courseId: Long) {
        stopService(intentDownload)
        runDownloadService()
    }

    /**
     * Runs on every start, so returning to the activity starts the download service again if it is
     * not running.
     */
    override fun onStart() {
        super.onStart()
        runDownloadService()
    }

    /**
     * Unregisters each of the three receivers registered in onCreate, and releases the presenter
     * before super.onDestroy.
     */
    override fun onDestroy() {
        unregisterReceiver(downloadServiceReceiver)
        unregisterReceiver(downloadProgressServiceReceiver)
        unregisterReceiver(documentsDownloadServiceReceiver)
        notificationsCountPresenter?.destroyPresenter()
        super.onDestroy()
    }

    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        super.uploadResultComplete(materialId, timeSpent)
        // Only the last fragment in the list is notified, and only when it is a
        // CourseDetailFragment.
        supportFragmentManager.fragments.lastOrNull()?.let {
            (it as? CourseDetailFragment)?.uploadResultComplete(materialId, timeSpent)
        }
    }

    /**
     * The test player's result comes back to getResultFromTestPlayer.
     */
    fun startTestPlayer(contextId: Long, id: Long) {
        val intent = QuestionsTestActivity.newIntent(this, contextId, id)
        getResultFromTestPlayer.launch(intent)
    }

    override fun renderNotificationsCount(count: Int) {
        // Sends the count to every attached fragment that implements NotificationsCountDataView.
        supportFragmentManager.fragments.filterIsInstance<NotificationsCountDataView>().forEach { it.renderNotificationsCount(count) }
    }
}
